/*
 * Collects a report text and submits it off the main thread. onClick checks the text, shows a
 * progress dialog and starts AccusationSubmitTask on a new thread. That task calls
 * submitAccusation, which stores the backend's data value in resultCode, then posts
 * AccusationResultTask to handler. AccusationResultTask then closes the dialog and reports the
 * outcome.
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

/**
 * 举报: sends the report text to the backend (act=jubao); AccusationResultTask shows the outcome.
 */
public class AccusationActivity extends Activity implements View.OnClickListener {
	private EditText contentEdit;
	private TextView submitView;
	private ImageView backButton;
	private String content;
	ProgressDialog progressDialog;
	/**
	 * Created during construction on the main thread, so anything posted to it runs on the main
	 * looper.
	 */
	Handler handler = new Handler();
	/**
	 * One task object serves every click; each click starts a new thread with it.
	 */
	Runnable submitTask = new AccusationSubmitTask(this);
	/**
	 * Starts at 0 and keeps its last value when a request fails. The result task treats anything
	 * other than 1 as failure.
	 */
	int resultCode;

	/**
	 * Blocks on HttpUtil.get, so it runs on the worker thread started in onClick.
	 */
	final void submitAccusation() {
		String url;
		try {
			url = "http://api.shop.example/Ajax/Handler.ashx?act=jubao&user_id=" + UserSession.userId
					+ "&content=" + URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			url = "http://api.shop.example/Ajax/Handler.ashx?act=jubao&user_id=" + UserSession.userId
					+ "&content=" + content.replaceAll(" ", "");
		}
		try {
			// Any failure, whether in the network call or in parsing, is swallowed and leaves
			// resultCode unchanged.
			resultCode = new JSONObject(HttpUtil.get(url)).getInt("data");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			content = contentEdit.getText().toString();
			// Blank or whitespace-only text is refused with a toast, and nothing is sent.
			if (content.trim().length() <= 0) {
				Toast.makeText(this, "请填写举报内容", Toast.LENGTH_LONG).show();
			} else {
				// AccusationResultTask dismisses this dialog once the request returns.
				progressDialog = ProgressDialog.show(this, null, "提交举报中，请稍后...");
				new Thread(submitTask).start();
			}
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accusation);
		contentEdit = (EditText) findViewById(R.id.accusation_content);
		submitView = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
		submitView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
