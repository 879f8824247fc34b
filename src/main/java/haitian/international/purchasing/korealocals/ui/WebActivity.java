/*
 * Shows text loaded from a URL passed in the intent, under a title also passed in. onCreate stores
 * the intent and initViews looks up the views. loadPage then sets the title, stores the "url"
 * extra and starts loadTask on a new thread. fetchContent makes the blocking GET and keeps the
 * response's "data" string in content.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

public class WebActivity extends Activity implements View.OnClickListener{
	
	private ImageView backButton;
	TextView webContent;
	private TextView titleView;
	private Intent intent;
	private String url;
	private JSONObject responseJson;
        
    private void initViews(){
    	backButton=(ImageView) findViewById(R.id.back_btn);
    	webContent = (TextView) findViewById(R.id.web_view);
    	titleView=(TextView) findViewById(R.id.webtitle);
	 }
    
    private void loadPage() {
    	backButton.setOnClickListener(this);
    	titleView.setText(intent.getStringExtra("title"));
    	url = intent.getStringExtra("url");
        // url must be set before the thread starts, because fetchContent reads it.
        new Thread(loadTask).start();
    }
    
    Handler handler = new Handler();
    
    final void fetchContent() {
    	try {
    		responseJson = new JSONObject(HttpUtil.get(url));
            // Any failure prints the stack trace and leaves content unchanged, which is null on
            // the first load.
            content = responseJson.getString("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
    
    String content;
    Runnable loadTask = new WebRefreshTask(this);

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
		setContentView(R.layout.activity_web);
		intent = getIntent();
		initViews();
		loadPage();
	}
}
