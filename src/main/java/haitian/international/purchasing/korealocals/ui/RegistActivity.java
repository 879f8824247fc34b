/*
 * Collects a phone number and password for registration and moves on to the captcha screen.
 * initViews finds the form fields, and bindListeners attaches the agreement and submit listeners.
 * goToCaptcha adds a country code to the phone number, sets the user type and passes phone, pwd
 * and type to CaptchaActivity. onResume closes the screen once AppState reports a login.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

/**
 * 注册界面
 **/
public class RegistActivity extends BaseActivity {

	EditText usernameEdt; // 注册用户名
	EditText passwordEdt; // 密码
	EditText passwordCertEdt; // 确认密码
	private TextView protocolText; // 用户协议TextView
	private View formView;	//注册表单
	CheckBox agreeCheck; // 同意用户协议checkbox
	/**
	 * Set to "1" for a Korean number or "0" for a Chinese one in goToCaptcha, and passed on as the
	 * "type" extra.
	 */
	String userType;
	String phone;
	String password;
	String confirmPassword;
	private RadioButton chinaRadio;	//选中为中国区号，否则为韩国区号

	/**
	 * 补全区号后跳转到验证码界面
	 **/
	public void goToCaptcha() {
		// Reads the phone, password and userType fields, which must be set before the call. The
		// type is set only when a prefix is added, so a number that already starts with the code
		// keeps the earlier userType.
		Intent intent = new Intent(this, CaptchaActivity.class);
		if (!chinaRadio.isChecked()) {
			// With Korea chosen, "1012345678" becomes "821012345678" with type "1"; with China
			// chosen, the same number becomes "861012345678" with type "0".
			if (!phone.startsWith("82")) {
				phone = "82" + phone;
				userType = "1";
			}
		} else if (!phone.startsWith("86")) {
			phone = "86" + phone;
			userType = "0";
		}
		intent.putExtra("phone", phone);
		intent.putExtra("pwd", password);
		intent.putExtra("type", userType);
		startActivity(intent);
	}

	/**
	 * 视图初始化
	 **/
	protected void initViews() {
		usernameEdt = (EditText) findViewById(R.id.username);
		agreeCheck = (CheckBox) findViewById(R.id.check);
		passwordEdt = (EditText) findViewById(R.id.password);
		passwordCertEdt = (EditText) findViewById(R.id.password_cert);
		formView = findViewById(R.id.regist_form);
		protocolText = (TextView) findViewById(R.id.user_protocal);
		chinaRadio = (RadioButton) findViewById(R.id.china_area);
	}

	/**
	 * 点击监听初始化
	 **/
	protected void bindListeners() {

		// 点击用户协议，弹出协议
		protocolText.setOnClickListener(new RegistAgreementClickListener(this));

		// 点击注册事件
		findViewById(R.id.regist_button).setOnClickListener(
				new RegistSubmitClickListener(this));
	}

	/**
	 * OnCreate重载
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_regist);
		initViews();
		bindListeners();
	}

	/**
	 * 销毁
	 **/
	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Finishing here closes the form once a login has completed elsewhere, for example after
		// the captcha step.
		if (AppState.loggedIn)
			this.finish();
		super.onResume();
	}

}
