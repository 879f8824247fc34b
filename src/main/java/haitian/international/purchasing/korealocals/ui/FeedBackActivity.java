/*
 * Collects a feedback text and an email address and sends them, with the signed-in user id, to the
 * server as a GET query. A tap on the finish view checks that the text is not empty, shows a
 * blocking progress dialog and runs submitTask on a new thread. submitAdvice makes the request and
 * leaves the server's "data" integer in resultCode. handler, progressDialog and resultCode are
 * package-visible state shared with the FeedbackSubmitTask built from this activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

public class FeedBackActivity extends Activity implements View.OnClickListener {
	private EditText adviceEdit, emailEdit;
	private TextView submitView;
	private ImageView backButton;
	private String adviceText, email;
	ProgressDialog progressDialog;
	private JSONObject response;
	Handler handler = new Handler();
	Runnable submitTask = new FeedbackSubmitTask(this);
	int resultCode;

	private void bindViews() {
		adviceEdit = (EditText) findViewById(R.id.advice);
		emailEdit = (EditText) findViewById(R.id.emailaddr);
		submitView = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
	}

	private void setListeners() {
		submitView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Only the advice text is URL-encoded; if UTF-8 encoding throws, the text is sent with every
	 * space removed instead. Any failure in fetching or parsing the reply is swallowed, so
	 * resultCode keeps its previous value, which is 0 on the first attempt.
	 */
	final void submitAdvice() {
		String url;
		try {
			url = "http://api.shop.example/Ajax/Handler.ashx?act=yijian&user_id=" + UserSession.userId
					+ "&mail=" + email + "&content="
					+ URLEncoder.encode(adviceText, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			url = "http://api.shop.example/Ajax/Handler.ashx?act=yijian&user_id=" + UserSession.userId
					+ "&mail=" + email + "&content="
					+ adviceText.replaceAll(" ", "");
		}
		try {
			response = new JSONObject(HttpUtil.get(url));
			resultCode = response.getInt("data");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			email = emailEdit.getText().toString();
			adviceText = adviceEdit.getText().toString();
			// An empty advice field stops here with a toast. Every other tap starts a fresh thread
			// and dialog, so repeated taps send repeated requests.
			if(adviceText==null||adviceText.length()<=0){
				Toast.makeText(FeedBackActivity.this, "请填写您的意见", Toast.LENGTH_LONG).show();
			}else{
			progressDialog = ProgressDialog.show(FeedBackActivity.this, null,
					"提交意见中，请稍后...");
			new Thread(submitTask).start();
			}
			break;
		case R.id.back_btn:
			this.finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		bindViews();
		setListeners();
	}

}
