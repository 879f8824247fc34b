/*
 * Receives the Weibo user lookup result. A non-empty body is parsed into activity.weiboUser,
 * weiboUid is set to "1", and userInfoUpdateTask starts on a new thread. An empty body does
 * nothing, and an exception only shows a toast with its text.
 */
package haitian.international.purchasing.korealocals.ui;

import android.text.TextUtils;
import android.widget.Toast;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.models.User;

class WeiboUserListener implements RequestListener {
	final LoadingActivity activity;

	WeiboUserListener(LoadingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(String response) {
		// 调用 User#parse 将JSON串解析成User对象
		if (!TextUtils.isEmpty(response)) {
			activity.weiboUser = User.parse(response);
			activity.weiboUid = "1";
			// 加载商品数据
			new Thread(activity.userInfoUpdateTask).start();
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Toast.makeText(activity, "获取微博用户信息失败,遇到问题:" + e.toString(),
				Toast.LENGTH_SHORT).show();
	}
}
