/*
 * Requests a password-reset verification code over HTTP for the entered phone number and area
 * code, then parses the JSON reply. It records the outcome on FindPwdActivity: a status message
 * for the toast and, on success, the code itself. Every path ends by posting a FindPwdCodeUpdater,
 * which reads those fields.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class FindPwdCodeTask implements Runnable {
	final FindPwdActivity findPwdActivity;
	FindPwdCodeTask(FindPwdActivity findPwdActivity) {
		this.findPwdActivity = findPwdActivity;
	}
	
	@Override
	public void run() {

		String requestUrl = "http://shop.example/Ajax/Handler.ashx?"
				+ "act=getcode" + "&tel=" + encodeParam(findPwdActivity.phoneEdit.getText().toString()) + "&type="
				+ encodeParam(String.valueOf(findPwdActivity.areaCode));

		System.out.println(requestUrl);

		JSONObject result = null;

		try {

			String requestResult = HttpUtil.get(requestUrl);
			// A null response posts the updater right away and returns, skipping JSON parsing.
			if (requestResult == null) {
				findPwdActivity.statusMessage = "访问失败";
				findPwdActivity.handler.post(new FindPwdCodeUpdater(this));
				return;
			}

			result = new JSONObject(requestResult);
			
			System.out.println(result.toString());

			int code = result.getInt("data");

			// A data value of 0 means failure. Any other value is stored as the code, e.g. 4821
			// becomes "4821" in verifyCode, which FindPwdCodeUpdater checks to start the
			// countdown.
			if (code == 0)
				findPwdActivity.statusMessage = "获取验证码失败";
			else {
				findPwdActivity.verifyCode = String.valueOf(code);
				findPwdActivity.statusMessage = "获取验证码成功，请耐心等待验证短信";
			}
		} catch (JSONException e) {
			findPwdActivity.statusMessage = "访问失败";
		}

		findPwdActivity.handler.post(new FindPwdCodeUpdater(this));
	}

	/**
	 * Percent-encodes one query parameter as UTF-8. UTF-8 is always supported, so the checked
	 * exception is only rethrown unchecked.
	 */
	private static String encodeParam(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

}
