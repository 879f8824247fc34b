/*
 * Settings screen. onCreate inflates the layout, bindViews looks up the back button, ten setting
 * rows and the exit button, and setClickListeners routes all of them to the single onClick switch.
 * Most rows open another activity. Clearing the cache empties the memory caches, deletes the
 * contents of two app folders on external storage and rebuilds the two LruCaches. The update check
 * runs updateTask on a background thread. fetchLatestVersion, downloadApk and installApk are the
 * blocking steps available to it, and downloadApk reports progress to progressHandler through
 * sendProgress with the codes 0, 1 and 2.
 */
package haitian.international.purchasing.korealocals.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.CacheCleaner;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.json.JSONObject;

public class SettingsActivity extends Activity implements View.OnClickListener{
	
	private  ImageView backButton;
	/**
	 * One field per row, all set in bindViews. setClickListeners dereferences every one, so
	 * bindViews must run first.
	 */
	private  RelativeLayout messageRow, changePwdRow, blackListRow, rateRow, feedbackRow, protocolRow, aboutRow, clearCacheRow, accusationRow, checkUpdateRow;
	private  Button exitButton;
	/**
	 * The last response parsed by fetchLatestVersion; it stays null while no fetch has succeeded.
	 */
	private  JSONObject versionJson;
	
	/**
	 * 初始化
	 */
	private void bindViews(){
		//实例化
		backButton=(ImageView) findViewById(R.id.back_btn);
		messageRow=(RelativeLayout) findViewById(R.id.msgnotification);
		changePwdRow=(RelativeLayout) findViewById(R.id.changepwd);
		blackListRow=(RelativeLayout) findViewById(R.id.black_list);
		rateRow=(RelativeLayout) findViewById(R.id.qupingfen);
		feedbackRow=(RelativeLayout) findViewById(R.id.fankuiyijian);
		protocolRow=(RelativeLayout) findViewById(R.id.user_protocal);
		aboutRow=(RelativeLayout) findViewById(R.id.aboutus);
		clearCacheRow=(RelativeLayout) findViewById(R.id.clear_cache);
		accusationRow=(RelativeLayout) findViewById(R.id.accusation);
		checkUpdateRow=(RelativeLayout) findViewById(R.id.checkupdate);
		exitButton=(Button) findViewById(R.id.exit);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			//返回
			 case R.id.back_btn:
				 this.finish();
				 break;
			 //用户协议
			 case R.id.user_protocal:
				 Intent intent = new Intent(this,WebActivity.class);
				 intent.putExtra("title", "用户协议");
				 // WebActivity reads the title and url extras, fetches that URL and shows the
				 // response's data field.
				 intent.putExtra("url", "http://backend.example/Ajax/Handler.ashx?act=getabout&type=8");
				 startActivity(intent);
				 break;
			 //消息设置
			 case R.id.msgnotification:
				 // Only sets the shared AppState.tabIndex to 3 and closes; this screen opens
				 // nothing itself.
				 AppState.tabIndex=3;
				 this.finish();
				 break;
			 //修改密码
			 case R.id.changepwd:
				 Intent changePwdIntent=new Intent(this, ChangePwdActivity.class);
				 startActivity(changePwdIntent);
				 break;
			//清除缓存
			 case R.id.clear_cache:
				 //清除内存缓存
				 AppState.clearMemoryCache();
				 CacheCleaner.clear(getApplicationContext());
				 
				 //清除磁盘缓存
				 File appDir = new File(Environment.getExternalStorageDirectory().getPath() + "/KoreaLocals/");
				 File videoDir = new File(Environment.getExternalStorageDirectory().getPath() + "/KoreaLocalvideos/");
				 // Each call empties the folder's contents; a folder that does not exist is
				 // skipped.
				 deleteRecursive(appDir);
				 deleteRecursive(videoDir);
				 //重新设置，释放内存
				 int maxMemory = (int) Runtime.getRuntime().maxMemory();
				 AppState.largeCache = new android.support.v4.util.LruCache(maxMemory >> 1);
				 AppState.smallCache = new android.support.v4.util.LruCache(maxMemory >> 3);
				 //提示用户
				 Toast.makeText(SettingsActivity.this, "已清空缓存", Toast.LENGTH_LONG).show();
				 break;
			//检查更新
			 case R.id.checkupdate:
		
				 // Runs on a new thread so the blocking network work stays off the UI thread.
				 new Thread(updateTask).start();
				 break;
			//黑名单
			 case R.id.black_list:
				 Intent blacklistIntent=new Intent(this,BlacksActivity.class);
				 startActivity(blacklistIntent);
				 break;
			//去评分
			 case R.id.qupingfen:
				 // Builds a market URI for this app's own package name.
				 Uri uri= Uri.parse("market://details?id="+ getPackageName());
				 Intent marketIntent=new Intent(Intent.ACTION_VIEW, uri);
				 marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 startActivity(marketIntent);
				 break;
			//意见反馈
			 case R.id.fankuiyijian:
				 Intent feedbackIntent=new Intent(this,FeedBackActivity.class);
				 startActivity(feedbackIntent);
				 break;
			//关于我们
			 case R.id.aboutus:
				 Intent aboutIntent = new Intent(this,WebActivity.class);
				 aboutIntent.putExtra("title", "关于我们");
				 aboutIntent.putExtra("url", "http://backend.example/Ajax/Handler.ashx?act=getabout&type=7");
				 startActivity(aboutIntent);
				 break;
			//举报
			 case R.id.accusation:
				 Intent accuastionIntent=new Intent(this,AccusationActivity.class);
				 startActivity(accuastionIntent);
				 break;
			//退出 
			 case R.id.exit:
				 AlertDialog.Builder builder=new AlertDialog.Builder(SettingsActivity.this);
				 builder.setTitle("退出").setMessage("确认退出登录吗？");
				 // Confirm and cancel are handled by separate listener objects built with this
				 // activity.
				 builder.setPositiveButton("确定", new SettingsLogoutListener(this)).setNegativeButton("取消", new SettingsCancelListener(this)).show();
				 break;
			default:
				break;
		}
	}
	
	/**
	 * 删除
	 */
	private void deleteRecursive(File fileOrDirectory) {
        // listFiles returns null for a missing path, a plain file or an unreadable folder, so
        // those return at once. Children are removed depth-first, each folder after its contents,
        // and the starting folder itself is kept. Exceptions from delete are swallowed.
        File[] childFiles = fileOrDirectory.listFiles();
        if (childFiles != null) {
        	for(File file:childFiles){
        		if(file.isDirectory()){
        			deleteRecursive(file);
        			try{
        				file.delete();
        			}catch(Exception e){}
        		}else{
        			if(file.exists()){
        				deleteRecursive(file);
        				try{
            				file.delete();
            			}catch(Exception e){}
        			}
        		}
        	}
        }
    }
	
	String apkUrl="http://203.0.113.10:8081/KoreaLocalsAndroid.apk";
	/**
	 * Version code read by fetchLatestVersion; it stays 0 until a fetch succeeds.
	 */
	int remoteVersion;

	// 安装apk
	void installApk(String fileSavePath) {
		File file = new File(fileSavePath);
		// The installer is launched only if the archive passes hasSameSignature; a file that fails
		// is deleted.
		if (!hasSameSignature(fileSavePath)) {
			Log.e("install", "package signature does not match: " + fileSavePath);
			file.delete();
			return;
		}
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		// Hands the file to the system installer through ACTION_VIEW with the package-archive MIME
		// type, then closes this screen.
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		startActivity(intent);
		this.finish();
		Log.e("success", "the end");
		
		try {
			// Only logs the installed package info; a NameNotFoundException is just printed.
			PackageInfo info = this.getPackageManager().getPackageInfo("haitian.international.purchasing.korealocals", 0);
			Log.i("version", String.valueOf(info));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断安装包与当前应用的包名和签名是否一致
	 */
	private boolean hasSameSignature(String apkPath) {
		PackageManager pm = getPackageManager();
		// Returns false if the archive cannot be read, has no signatures, or declares a different
		// package name. Arrays.equals then needs the same number of signatures in the same order
		// as the installed app's.
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * 判断版本
	 */
	boolean isNewerVersion(int versionCode){
		try {
			 // True only when the given code is strictly greater than the installed versionCode.
			 // For example, 12 against 11 is true, 11 against 11 is false, and a failed lookup is
			 // also false.
			 int currentCode=getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
			 if(versionCode>currentCode){
				 return true;
			 }
			 return false;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return false;
	}
	
	 /**
     * 添加一系列的ClickListener
     */
	
	 final void setClickListeners(){
		    backButton.setOnClickListener(this);
		    messageRow.setOnClickListener(this);
		    changePwdRow.setOnClickListener(this);
		    blackListRow.setOnClickListener(this);
		    rateRow.setOnClickListener(this);
		    feedbackRow.setOnClickListener(this);
		    protocolRow.setOnClickListener(this);
		    aboutRow.setOnClickListener(this);
		    clearCacheRow.setOnClickListener(this);
		    accusationRow.setOnClickListener(this);
		    checkUpdateRow.setOnClickListener(this);
		    exitButton.setOnClickListener(this);
	}
    /**
     * 发送消息
     * @param what
     */
    private void sendProgress(int what){
    	// Lets downloadApk, running on a worker thread, report progress: the Message is handled by
    	// progressHandler on the thread that created it when this activity was constructed.
    	Message msg=new Message();
    	msg.what=what;
    	progressHandler.sendMessage(msg);
    }
    
    @SuppressLint("HandlerLeak")
	Handler progressHandler = new SettingsMessageHandler(this);

	// 手动通过http，返回 JSON对象
	final void fetchLatestVersion(){
		try {
			// Blocking GET that expects a JSON object whose integer "data" is the version code. On
			// failure the error is swallowed, and versionJson and remoteVersion keep their old
			// values.
			versionJson = new JSONObject(HttpUtil.get("http://backend.example/Ajax/Handler.ashx?act=checkup"));
			remoteVersion = versionJson.getInt("data");
			System.out.println(remoteVersion);

		} catch (Exception e) {
		}
		
	}
	
	Runnable updateTask = new SettingsCheckUpdateTask(this);
	String fileName;
	/**
	 * downloadedBytes and totalBytes are written by downloadApk on the worker thread.
	 */
	int downloadedBytes, totalBytes, downloadPercent;
	ProgressDialog progressDialog;
	
	/**
	 * Creates views, so it must be called on the UI thread. It is not cancelable by the user and
	 * starts at 0, then is nudged to 1.
	 */
	final void showDownloadDialog() { //进度框
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setTitle("提示");
		progressDialog.setMessage("正在下载中，请稍后");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
		progressDialog.setProgress(0);  
		progressDialog.incrementProgressBy(1);  
		progressDialog.show();
	}
	public void showUpdateDialog(Context context, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setPositiveButton("立即更新", new SettingsUpdateNowListener(this));
		builder.setNegativeButton("暂不更新", new SettingsUpdateLaterListener(this));
		builder.create().show();
	}

	// 下载apk
	public void downloadApk(String urlStr, String path) throws IOException {
		
		// Always saves under this one name in the external storage root, replacing any earlier
		// download.
		fileName="KoreaLocals.apk";
		
		// 下载
		URL url = new URL(urlStr);
		URLConnection conn = url.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		// getContentLength returns -1 when the size is unknown. Then, or when it is 0, the
		// download aborts before the output file is created.
		totalBytes = conn.getContentLength();
		if(totalBytes <= 0)  
            throw new RuntimeException("无法获知文件大小 ");  
        if(is == null)  
            throw new RuntimeException("stream is null");  
        
		FileOutputStream fos = new FileOutputStream(Environment
				.getExternalStorageDirectory().getPath() + "/" + fileName);
		byte[] buf = new byte[1024];
		
		
        // Sends code 0 before the first read, code 1 after each chunk of up to 1024 bytes, and
        // code 2 at end of stream. A 3000-byte file sends 0, then at least three 1s (a read may
        // return less than 1024), then 2.
        downloadedBytes = 0; 
        sendProgress(0);
        
		int ch = -1;
		while ((ch = is.read(buf)) != -1) {
			fos.write(buf, 0, ch);
			downloadedBytes += ch;
			sendProgress(1);
		}

		sendProgress(2);
		// Errors while closing are logged and not rethrown.
		try {
			is.close();
			fos.close();
		} catch (Exception e) {
			Log.e("tag", "error: " + e.getMessage(), e);
		}
	}

	
	Runnable downloadTask = new SettingsDownloadTask(this);


    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// bindViews must come before setClickListeners, which uses the views it found.
		bindViews();
		setClickListeners();
	}
	
    
    @Override
    protected void onResume() {
        super.onResume();
    }
}
