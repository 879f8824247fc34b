/*
 * Opens the page named by the intent's "url" extra in a WebView with JavaScript, DOM storage, app
 * cache and file access turned on. The back key first walks the WebView history. On the first page
 * it shows a toast and sets backPressed, and another back press while it is set closes the
 * activity. The WebView is paused, resumed and destroyed along with the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;

/**
 * 网页详情的Activity
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebDetailActivity extends Activity implements View.OnClickListener{

	private TextView backButton;
	private WebView webView;
	private Intent intent;
	private String url;
			
	private void initViews(){
        backButton = (TextView) findViewById(R.id.back_btn);
        webView = (WebView) findViewById(R.id.play_view);
    }

    private void setupWebView() {
    		backButton.setOnClickListener(this);
        url = intent.getStringExtra("url");
        // 补全url
        if (!url.startsWith("http")) {
            url = "http://" + url;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        
        webView.setWebChromeClient(new WebChromeClient());
		// Page events go to a client object built with this activity.
		webView.setWebViewClient(new WebDetailPageClient(this));
		webView.loadUrl(url);
    }
    
    private void emptyInit(){
    	
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webdetail);
		intent = getIntent();
		initViews();
		setupWebView();
		emptyInit();
	} 
	
	/**
	 * 退出销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.destroy();
	}
	/**
	 * Set by the first back press on the first page; a second press while it is true finishes the
	 * activity.
	 */
	boolean backPressed;
	/**
	 * 按返回键时能回退则回退一页，已是第一页时提示，再按一次才退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(webView.canGoBack()){
				webView.goBack();
			}else{
				if(!backPressed){
					backPressed = true;
		        	 Toast.makeText(this, "已是第一页,若要退出该页请再点击返回键", Toast.LENGTH_SHORT).show();
		        	 Handler handler = new Handler(); 
		                 // A Runnable built with this activity is posted to run 2500 ms later.
		                 Runnable r = new WebDetailBackPressReset(this);
		                handler.postDelayed(r, 2500);
				}else{
					WebDetailActivity.this.finish();
				}
			}
			// Every back press is consumed, so the default back handling never runs and the
			// activity closes only through the explicit finish call.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	 /**
     * 暂停播放
     */
    @Override 
    protected void onPause() { 
            super.onPause(); 
            // Pauses the WebView along with the activity; onResume resumes it.
            webView.onPause();
    }
    
    /**
     * 重新开始播放
     */
    @Override 
    protected void onResume() { 
            super.onResume(); 
            webView.onResume();
    }
}
