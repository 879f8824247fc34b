/*
 * Collects a photo and an ID number and submits them as an application. The upload button hides
 * the keyboard and shows a bottom popup offering camera, album or cancel. Camera and album start
 * activities with request codes 2 and 1, whose results go to cropImage with request code 3, and
 * the cropped bitmap is shown and stored as a Base64 JPEG string in imageData. Finish checks both
 * inputs, shows a progress dialog and runs submitTask, which posts the form on a worker thread and
 * then either toasts the failure or opens WaitingCheckInActivity with the result message.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.Base64Codec;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class NextActivity extends Activity implements View.OnClickListener {

	private TextView finishButton;
	private Button uploadPhotoButton;
	/**
	 * Set by submitApplication; its failure text is also the marker submitTask compares against.
	 */
	String resultMessage;
	ProgressDialog progressDialog;

	private LayoutInflater inflater;
	private View popupView;
	private PopupWindow popupWindow;
	private Button cameraButton;
	private Button albumButton;
	private Button cancelButton;
	private ImageView demoImage;
	private EditText idCardInput;
	private String imageData;
	Handler handler = new Handler();
	/**
	 * Ties a camera capture to its result: set when the camera starts and used for request code 2
	 * to rebuild the same file path.
	 */
	private String photoTimestamp;

	Runnable submitTask = new Runnable() {
		@Override
		public void run() {
			// Runs the blocking POST on this worker thread; the dialog and navigation happen only
			// after it returns.
			submitApplication();
			handler.post(new Runnable() {
				@Override
				public void run() {
					progressDialog.dismiss();
					if (resultMessage.equals("提交失败")) { // 失败时留在本页，可重新提交
						Toast.makeText(NextActivity.this, resultMessage, Toast.LENGTH_SHORT).show();
						return;
					}
					// Every non-failure message, including the already-applied one, moves on to
					// the waiting screen and is shown there.
					Intent toFinish = new Intent(NextActivity.this, WaitingCheckInActivity.class);
					toFinish.putExtra("message", resultMessage);
					startActivity(toFinish);
				}
			});
		}
	};

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	/**
	 * The crop activity returns the bitmap in the "data" extra because cropImage asks for
	 * return-data. It is shown, compressed to JPEG at quality 100 and Base64-encoded into
	 * imageData, which later becomes the img form field.
	 */
	private void setImageFromIntent(Intent intent) {
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			Bitmap photo = (Bitmap) bundle.getParcelable("data");
			demoImage.setImageBitmap(photo);

			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			photo.compress(Bitmap.CompressFormat.JPEG, 100, stream); // (0-100)压缩文件
			byte[] b = stream.toByteArray();// 这个包含，图片的所有信息，我们需要的
			//将图片流以字符串形式存储下来
			imageData = new String(Base64Codec.encode(b));
		}
	}
	
	private void initViews(){
		inflater = this.getLayoutInflater();
		finishButton = (TextView) findViewById(R.id.finish);
		uploadPhotoButton = (Button) findViewById(R.id.upload_photo);
		//下面的pop程序
		popupView = inflater.inflate(R.layout.three_btn_pop, null);
		// The popup's share_to_fc and share_to_wx buttons serve as the camera and album buttons;
		// bindListeners relabels them.
		cameraButton = (Button) popupView.findViewById(R.id.share_to_fc);
		albumButton = (Button) popupView.findViewById(R.id.share_to_wx);
		cancelButton = (Button) popupView.findViewById(R.id.cancel);
		demoImage = (ImageView) findViewById(R.id.demo_pic);
		idCardInput = (EditText) findViewById(R.id.idcardno);
	}
	
	private void bindListeners(){
		finishButton.setOnClickListener(this);
		uploadPhotoButton.setOnClickListener(this);
		cameraButton.setOnClickListener(this);
		cameraButton.setText("拍照");
		albumButton.setOnClickListener(this);
		albumButton.setText("从手机相册中选择");
		cancelButton.setOnClickListener(this);
	}
	
	/**
	 * Blocking, so it only runs inside submitTask. It sends act, user_id, img and pn as a UTF-8
	 * URL-encoded form, with a 3 s connect and 5 s read timeout.
	 */
	public void submitApplication() {
		String postURL = "http://api.example/Ajax/Handler.ashx";
		HttpPost post = new HttpPost(postURL);
		List parameters = new ArrayList();
		
		parameters.add(new BasicNameValuePair("act", "shenqing2"));
		parameters.add(new BasicNameValuePair("user_id", String.valueOf(UserSession.userId)));
		parameters.add(new BasicNameValuePair("img", imageData));
		parameters.add(new BasicNameValuePair("pn", idCardInput.getText().toString()));
		try {
			UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(parameters, HTTP.UTF_8);
			post.setEntity(formEntity);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 建立HTTP Post联机
		HttpParams httpParameters = new BasicHttpParams();
		// 设置联机超时，Socket超时
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);

		HttpClient httpclient = new DefaultHttpClient(httpParameters);

		// Failure is the default, so a non-200 status or any exception leaves it. A data value of
		// 1 means submitted, 99 means already applied and any other value means failure.
		resultMessage = "提交失败";
		try {
			HttpResponse response = httpclient.execute(post);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String responseText = EntityUtils.toString(response.getEntity(),
						"utf-8");
				JSONObject object = new JSONObject(responseText);
				if (object.getInt("data") == 1) {
					resultMessage = "提交成功";
				} else if (object.getInt("data") == 99) {
					resultMessage = "您已经申请过了";
				} else {
					resultMessage = "提交失败";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// A new client is built per call and shut down here whether or not the request
			// succeeded.
			httpclient.getConnectionManager().shutdown();
		}
	}
	
	//下面的照相程序
	public void cropImage(Uri uri) {
		// 裁剪图片意图
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		//前两行设置截图的比例，后两行设置输出尺寸
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", 320);
		intent.putExtra("outputY", 240);
		intent.putExtra("return-data", true);
		// Asks for a 4:3 crop scaled to 320 by 240 and returned in the result intent; the result
		// arrives with request code 3.
		startActivityForResult(intent, 3);
	}

	/**
	 *       调用相机或者手机相册获取后的动作，为后续截图做准备
	 *       
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled camera, album or crop step only toasts and skips super.
		if (resultCode == RESULT_CANCELED) {
			Toast.makeText(this, "已取消", Toast.LENGTH_SHORT).show();
		} else {
			switch (requestCode) {
			// 如果直接从相册获取
			case 1:
				if (data != null) {
					Uri photoUri = data.getData();
					if (photoUri != null) {
						try {
							cropImage(photoUri);  //对照片进行截图
						} catch (Exception e) {
						}
					} else {
						Toast.makeText(getApplicationContext(), "获取图片失败", Toast.LENGTH_LONG).show();
						return;
					}
				}
				break;
			// 如果是调用相机拍照时
			case 2:
				// The camera wrote the full image to this file through EXTRA_OUTPUT; the same
				// timestamp rebuilds the same path. deleteOnExit only schedules removal when the
				// VM exits, so the crop activity can still read it.
				File temp = new File(Environment.getExternalStorageDirectory() + "/avatar" + photoTimestamp + ".jpg");
				cropImage(Uri.fromFile(temp));   //对照片进行截图
				if (temp.exists())
					temp.deleteOnExit();
				break;
			// 取得裁剪后的图片
			case 3:
				if (data != null) {
					setImageFromIntent(data); //将照片的数据装入
				}
				break;
			default:
				break;
			}

			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.finish:
			// Both a stored photo and a non-empty ID number are required before submitting.
			if (imageData != null && imageData.length() > 0 && idCardInput.getText().toString() != null && idCardInput.getText().toString().length() > 0) {
				progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
				new Thread(submitTask).start();
			} else {
				Toast.makeText(this, "请选择要上传的认证照片并输入身份证账号!", Toast.LENGTH_SHORT).show();
			}
			break;
		//这里是弹出pop使用的
		case R.id.upload_photo:
			InputMethodManager imm = (InputMethodManager) this
			.getSystemService(Context.INPUT_METHOD_SERVICE);
			View v = this.getWindow().getDecorView();//窗口的根视图，没有控件获取焦点时也有窗口令牌
			IBinder ibinder = v.getWindowToken();
			imm.hideSoftInputFromWindow(ibinder,
					InputMethodManager.HIDE_NOT_ALWAYS);  
			//通过构造函数设定了pop的长和宽
	        popupWindow = new PopupWindow(popupView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT,true);
	        popupWindow.setOutsideTouchable(true);
	        popupWindow.setTouchable(true);
	        popupWindow.setAnimationStyle(R.style.AnimBottom);
	        //显示的位置,parent是父布局中添加popwindow的控件，Gravity.xxx是将pop定向显示在指定位置，后两个是偏移量
	        popupWindow.showAtLocation((View) findViewById(R.id.next_layout), Gravity.BOTTOM, 0, 0);
			break;
		//使用照相机的时候  
		case R.id.share_to_fc:
			try {
				popupWindow.dismiss();
				
				// The current time in milliseconds makes each capture file name distinct.
				photoTimestamp = String.valueOf(System.currentTimeMillis());

				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT,
						Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/avatar" + photoTimestamp + ".jpg")));
				startActivityForResult(intent, 2);
			} catch (Exception e) {
			}
			popupWindow.dismiss();
			break;
		//使用相册的时候
		case R.id.share_to_wx:
			try {
				popupWindow.dismiss();

				// The picker's chosen image comes back as a content Uri with request code 1.
				Intent intent = new Intent(Intent.ACTION_PICK, null);
				//使用API为向媒体数据库发出数据检索请求创建一个意向。
				//指定要获取的数据表格；
				//指定数据的定义：使用通用类型 image/*，然后 Intent 会解译为使手机的一般文件管理器；
				intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				//开启一种返回机制，即选择相关数据并返回结果
				startActivityForResult(intent, 1);
			} catch (ActivityNotFoundException e) {
			}
			popupWindow.dismiss();
			break;
		case R.id.cancel:
			popupWindow.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * initViews must run before bindListeners, because the buttons it finds are what bindListeners
	 * wires.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_next);
		
		initViews();
		bindListeners();
	}

}
