/*
 * Signs a user in with a phone number and password over HTTP and stores the result in the static
 * UserSession and AppState fields that other screens read. A login button click copies both input
 * fields into phone and password. startLogin then shows a progress dialog and starts loginTask on
 * a new thread, while login does the blocking request. loadUserInfo fills the profile fields from
 * a second request keyed by UserSession.userId. onResume closes this screen once AppState.loggedIn
 * is true.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import java.net.URLEncoder;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText usernameInput, passwordInput;
	private View loginForm;
	private Button loginButton, registerButton;
	private ImageView backButton;
	private TextView forgotPasswordView;
	private RadioButton chinaAreaRadio;

	/**
	 * Outcome text set by login for each branch; it stays unchanged when the server answers with a
	 * non-200 status.
	 */
	String message;
	private String phone, password;
	ProgressDialog progressDialog;
	JSONObject userInfo;

	Handler handler = new Handler();
	Runnable loginTask = new LoginSetupTask(this);
	Runnable userInfoTask = new InfoFetchTask(this);

	/**
	 * Runs on the UI thread from onClick; the dialog is created before the thread starts, so the
	 * dismiss calls in login normally find it non-null.
	 */
	public void startLogin() {
		progressDialog = ProgressDialog.show(this, null, "登录中，请稍后...");
		new Thread(loginTask).start();
	}

	/**
	 * Blocking network call for a worker thread. The phone field itself is rewritten: with the
	 * China radio checked, "13800000000" becomes "8613800000000", while a number already starting
	 * with "86" is kept as is, so a retry never doubles the prefix; otherwise "82" is applied the
	 * same way.
	 */
	final void login() {
		// Prefix the phone number with the selected country code
		if (chinaAreaRadio.isChecked()) {
			if (!phone.startsWith("86"))
				phone = "86" + phone;
		} else {
			if (!phone.startsWith("82"))
				phone = "82" + phone;
		}

		// Gives up after 3000 ms to connect or 5000 ms waiting for data, so an unreachable server
		// ends in the catch branch instead of blocking the thread indefinitely.
		BasicHttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
		HttpConnectionParams.setSoTimeout(httpParameters, 5000);

		HttpClient client = new DefaultHttpClient(httpParameters);
		try {
			// Both values are URL-encoded so characters such as '&' or '+' in the password cannot
			// split the query string.
			String url = "http://server.example/Ajax/Handler.ashx?act=user_login&cn="
					+ URLEncoder.encode(phone, "UTF-8") + "&pw=" + URLEncoder.encode(password, "UTF-8");

			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode == 200) {
				String retSrc = EntityUtils.toString(response.getEntity(),
						"UTF-8");

				JSONObject result = new JSONObject(retSrc);
				// A positive "data" value is the user id; 0 and -1 are separate rejection codes,
				// and any other negative value is a generic failure; a missing or non-numeric key
				// throws into the catch block.
				int id = result.getInt("data");

				if (id > 0) {
					message = "登录成功";

					UserSession.phone = phone;
					UserSession.userStatus = 1;
					UserSession.userId = id;
					UserSession.password = password;
					AppState.editor.putInt("userstatus", UserSession.userStatus);
					AppState.editor.putInt("userId", UserSession.userId);
					AppState.editor.putString("pwd", UserSession.password);

					AppState.editor.commit();

					// Set last, after the session fields and the stored values are committed, so
					// onResume only closes the screen once all of them are written.
					AppState.loggedIn = true;
				} else if (id == 0) {
					message = "用户名或密码错误";
				} else if (id == -1) {
					message = "不存在该用户";
				} else
					message = "访问失败";
			}
		} catch (Exception e) {
			if (null != progressDialog)
				progressDialog.dismiss();
			message = "访问失败";
			return;
		} finally {
			if (null != progressDialog)
				progressDialog.dismiss();
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Meaningful only after login has set UserSession.userId. Keys are copied in order, so a
	 * missing or mistyped key throws midway, leaving earlier fields updated and later ones
	 * untouched.
	 */
	final void loadUserInfo() {
		String url = "http://server.example/Ajax/Handler.ashx?act=get_userinfo&user_id="
				+ UserSession.userId;
		System.out.println(UserSession.userId);
		try {
			userInfo = new JSONObject(HttpUtil.fetch(url));
			UserSession.nickname = userInfo.getString("nickname");
			UserSession.avatarUrl = userInfo.getString("pic");
			UserSession.type = userInfo.getInt("type");
			UserSession.vipType = userInfo.getInt("viptype");
			UserSession.locType = userInfo.getInt("loctype");
			UserSession.vlocType = userInfo.getInt("vloctype");
			UserSession.sex = userInfo.getInt("sex");
			UserSession.address = userInfo.getString("addr");
			UserSession.area = userInfo.getString("area");
			UserSession.realName = userInfo.getString("realname");
			UserSession.birthday = userInfo.getString("birthday");
			UserSession.mail = userInfo.getString("mail");
			UserSession.wxNo = userInfo.getString("wxno");
			UserSession.wbName = userInfo.getString("wbname");
			UserSession.remark = userInfo.getString("remark");
			UserSession.userNo = userInfo.getString("user_no");
			UserSession.price = userInfo.getDouble("price");
			UserSession.tags = userInfo.getString("tags");

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View view) {
		// Read on every click, including register and forgot-password, so startLogin always sees
		// the current input.
		phone = usernameInput.getText().toString();
		password = passwordInput.getText().toString();

		switch (view.getId()) {
		case R.id.login_button:
			startLogin();
			break;
		case R.id.reg_button:
			startActivity(new Intent(this, RegistActivity.class));
			break;
		case R.id.fp:
			startActivity(new Intent(this, FindPwdActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		forgotPasswordView = (TextView) findViewById(R.id.fp);
		forgotPasswordView.setOnClickListener(this);

		usernameInput = (EditText) findViewById(R.id.username);
		chinaAreaRadio = (RadioButton) findViewById(R.id.china_area);

		passwordInput = (EditText) findViewById(R.id.password);

		loginForm = findViewById(R.id.login_form);
		backButton = (ImageView) findViewById(R.id.back_btn);
		// The back button gets its own listener; only the forgot-password text and the two buttons
		// route through onClick.
		backButton.setOnClickListener(new FinishClickListener(this));

		loginButton = (Button) findViewById(R.id.login_button);
		registerButton = (Button) findViewById(R.id.reg_button);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (AppState.loggedIn)
			finish();
	}
}
