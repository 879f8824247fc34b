/*
 * Checks the registration form before going on to the captcha step. The agreement box must be
 * ticked, the phone must be at least 11 characters, the password at least 6, and the confirmation
 * must equal the password.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.Toast;

class RegistSubmitClickListener implements View.OnClickListener {
	final RegistActivity owner;

	RegistSubmitClickListener(RegistActivity activity) {
		owner = activity;
	}

	@Override
	public void onClick(View v) {
		owner.phone = owner.usernameEdt.getText().toString();
		owner.password = owner.passwordEdt.getText().toString();
		owner.confirmPassword = owner.passwordCertEdt.getText().toString();

		if (!owner.agreeCheck.isChecked()) {
			Toast.makeText(owner, "若您不同意用户协议则无法注册", Toast.LENGTH_SHORT).show();
			return;
		}
		// A phone shorter than 11 characters gets a toast only when userType is "0"; for other
		// user types the click does nothing.
		if (owner.phone != null && owner.phone.length() >= 11) {
			if (owner.password != null && owner.password.length() > 5) {
				if (owner.confirmPassword.equals(owner.password)) {
					owner.goToCaptcha();
				} else {
					Toast.makeText(owner, "两次输入的密码不一致!", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(owner, "密码长度最小为6，密码不能为空", Toast.LENGTH_SHORT).show();
			}
		} else if ("0".equals(owner.userType)) {
			Toast.makeText(owner, "用户名必须为正确的手机号码，且不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
