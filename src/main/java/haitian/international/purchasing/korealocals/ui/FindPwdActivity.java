/*
 * Resets a forgotten password by phone number in two steps: the get-code button asks for an SMS
 * code, and the reset button checks the form and then sends the new password. Both steps show a
 * progress dialog, set areaCode to "0" when the China radio button is checked and to "1"
 * otherwise, and start their Runnable on a new thread. resetPassword reports its outcome through
 * statusMessage, which it shares with the FindPwdVerifyTask built from this activity, along with
 * handler and progressDialog.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

import java.net.URLEncoder;

public class FindPwdActivity extends Activity implements View.OnClickListener {
	private EditText passwordEdit, confirmEdit, codeEdit;
	EditText phoneEdit;
	private Button resetButton;
	private RadioButton chinaRadio;
	String areaCode;
	String verifyCode;
	private String inputCode;
	Handler handler = new Handler();
	Runnable getCodeTask = new FindPwdCodeTask(this);
	Runnable resetTask = new FindPwdVerifyTask(this);
	ProgressDialog progressDialog;
	Button getCodeButton;
	/**
	 * Starts at 60 and is not changed anywhere in this class.
	 */
	int countdown = 60;
	String statusMessage;

	private void bindViews() {
		getCodeButton = (Button) findViewById(R.id.getbtn);
		phoneEdit = (EditText) findViewById(R.id.username);
		passwordEdit = (EditText) findViewById(R.id.password);
		confirmEdit = (EditText) findViewById(R.id.passwordct);
		codeEdit = (EditText) findViewById(R.id.shortverify);
		resetButton = (Button) findViewById(R.id.regist_button);
		chinaRadio = (RadioButton) findViewById(R.id.china_area);
	}

	private void setListeners() {
		resetButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	/**
	 * Must run after onClick has set areaCode, since both prefix checks dereference it. For
	 * example, "13800000000" with areaCode "0" becomes "8613800000000", while a number that
	 * already starts with "86" is sent unchanged.
	 */
	final void resetPassword() {
		String str = null;
		String url;
		String phone = phoneEdit.getText().toString();
		// prefix the country code for China ("0") or Korea ("1")
		if (areaCode.equals("0") && !phone.startsWith("86")) {
			phone = "86" + phone;
		}
		if (areaCode.equals("1") && !phone.startsWith("82")) {
			phone = "82" + phone;
		}
		try {
			url = "http://api.shop.example/Ajax/Handler.ashx?act=find_pwd&phone=" + URLEncoder.encode(phone, "UTF-8")
					+ "&pwd=" + URLEncoder.encode(passwordEdit.getText().toString(), "UTF-8");
			System.out.println(url);
			str = HttpUtil.get(url);
			if (str == null) {
				statusMessage = "访问失败";
			} else {
				 JSONObject object = new JSONObject(str);
				 int result = object.getInt("data");
				 // A "data" of 1 sets statusMessage to "1" and saves the new password both in
				 // UserSession and through the shared preferences editor. A 0 means the server
				 // refused. Any other value, a null body or an exception gives the generic
				 // access-failure message.
				 if (result==1) {
				 statusMessage = "1";
				 UserSession.password = passwordEdit.getText().toString();
				 AppState.editor.putString("pwd", passwordEdit
				 .getText().toString());
				 AppState.editor.commit();
				 } else if(result==0){
					 statusMessage = "找回密码失败";
				 }else{
					 statusMessage = "访问失败";
				 }
			}
		} catch (Exception e) {
			statusMessage = "访问失败";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getbtn:
			// This counts raw characters, so only an input exactly 11 characters long requests a
			// code.
			if (phoneEdit.getText().length() != 11) {
				Toast.makeText(this, "手机号不为11位!", Toast.LENGTH_SHORT)
						.show();
			} else {
				progressDialog = ProgressDialog.show(this, null, "获取验证码中，请稍后...");
				if (chinaRadio.isChecked()) {
					areaCode = "0";
				} else
					areaCode = "1";
				new Thread(getCodeTask).start();
			}
			break;
		case R.id.regist_button:
			inputCode = codeEdit.getText().toString();
			if (phoneEdit.getText().toString().length() < 1) {
				Toast.makeText(this, "手机号不能为空!", Toast.LENGTH_SHORT)
						.show();
			} else if (passwordEdit.getText().toString().length() < 6) {
				Toast.makeText(this, "密码最少6位", Toast.LENGTH_SHORT).show();
			} else if (!passwordEdit.getText().toString()
					.equals(confirmEdit.getText().toString())) {
				Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT)
						.show();
			} else if (inputCode == null || inputCode.length() != 6){
				Toast.makeText(this, "验证码不为6位", Toast.LENGTH_SHORT).show();
			} else if(inputCode.equals(verifyCode)){
				progressDialog = ProgressDialog.show(this, null, "找回密码中，请稍后...");
				if (chinaRadio.isChecked()) {
					areaCode = "0";
				} else
					areaCode = "1";
				new Thread(resetTask).start();
			}else {
				Toast.makeText(this, "您输入的验证码有误", Toast.LENGTH_SHORT)
					.show();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		bindViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
}
