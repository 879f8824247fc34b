/*
 * Copies QQ profile fields from the getUserInfo response into LoadingActivity. It then posts
 * QQUserInfoDoneTask to the handler whether or not reading succeeded.
 */
package haitian.international.purchasing.korealocals.ui;

import org.json.JSONException;
import org.json.JSONObject;

class QQUserInfoThread extends Thread {
	final QQLoginListener task;
	private final Object response;

	QQUserInfoThread(QQLoginListener task, Object response) {
		this.task = task;
		this.response = response;
	}

	@Override
	public void run() {
		JSONObject json = (JSONObject) response;
		try {
			// Fields are read only when figureurl is present. A JSONException on a missing key
			// stops the copying partway, and fields already set keep their new values.
			if (json.has("figureurl")) {
				task.task.task.task.activity.qqNickname = json
						.getString("nickname");
				task.task.task.task.activity.qqHeader = json
						.getString("figureurl_qq_2");
				task.task.task.task.activity.qqGender = json
						.getString("gender");
				if (json.has("city"))
					task.task.task.task.activity.qqRefreshToken = json
							.getString("province");
				if (json.has("city"))
					task.task.task.task.activity.qqCity = json
							.getString("city");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		LoadingActivity.handler.post(new QQUserInfoDoneTask(this));
	}

}
