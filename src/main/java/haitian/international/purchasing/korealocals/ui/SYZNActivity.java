/*
 * Shows a screen with three tappable rows and a back button; each row opens InsActivity with fixed
 * extras, and the back button closes the screen. onCreate inflates the layout, then initViews
 * looks up the four views and setListeners registers this activity as their shared click listener.
 * That order must hold, because setListeners works on fields that only initViews fills. onClick
 * picks a case by the clicked view's id and builds a new Intent for each tap, so nothing is kept
 * between clicks.
 */
package haitian.international.purchasing.korealocals.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import haitian.international.purchasing.korealocals.R;

public class SYZNActivity extends Activity implements View.OnClickListener {

	/**
	 * These fields stay null until initViews runs, so any use before onCreate reaches initViews
	 * would throw.
	 */
	private ImageView backButton;
	private RelativeLayout introLayout;
	private RelativeLayout checkInLayout;
	private RelativeLayout bookingLayout;

	/**
	 * Must run after setContentView, because findViewById searches only the inflated layout. An id
	 * missing from that layout yields null, which setListeners would then dereference.
	 */
	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		introLayout = (RelativeLayout) findViewById(R.id.jianjie);
		checkInLayout = (RelativeLayout) findViewById(R.id.zycwzhddr);
		bookingLayout = (RelativeLayout) findViewById(R.id.rhyyzhddr);
	}

	/**
	 * One listener, this activity, serves all four views, which is why onClick has to tell them
	 * apart by id.
	 */
	private void setListeners() {
		backButton.setOnClickListener(this);
		introLayout.setOnClickListener(this);
		checkInLayout.setOnClickListener(this);
		bookingLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Declared once and reassigned in each case, so every branch creates its own Intent and
		// extras never carry over from an earlier tap.
		Intent infoIntent;
		switch (v.getId()) {
		case R.id.back_btn:
			// Closes this screen, returning to whatever activity sits below it in the task.
			finish();
			break;
		case R.id.jianjie:
			// The intro row sends only the title and url extras; unlike the other two cases, this
			// intent carries no urls extra.
			infoIntent = new Intent(SYZNActivity.this, InsActivity.class);
			infoIntent.putExtra("title", "\u7b80\u4ecb");
			infoIntent.putExtra("url", "\u5728\u97e9\u5f53\u5730\u4eba\u96b6\u5c5e\u793a\u4f8b\u79d1\u6280\u516c\u53f8\uff0c\u793a\u4f8b\u79d1\u6280\u516c\u53f8\u6210\u7acb\u4e8e2015\u5e742\u6708\uff0c\u4e3b\u8981\u4e3a\u5404\u884c\u4e1a\u4f01\u4e1a\u63d0\u4f9b\u4e13\u4e1a\u5316\u3001\u672c\u5730\u5316\u7684\u9ad8\u7aef\u7f51\u7ad9\u8bbe\u8ba1\u3001\u7f51\u7edc\u7b56\u5212\u3001\u7f51\u7edc\u8425\u9500\u3001\u7f51\u7edc\u63a8\u5e7f\u3001\u827a\u4eba\u5ba3\u4f20\u7b49\u670d\u52a1\u3002\n\u00a0    \u793a\u4f8b\u79d1\u6280\u81f4\u529b\u4e8e\u4f01\u4e1a\u7f51\u7edc\u8425\u9500\u63a8\u5e7f\u7684\u957f\u671f\u670d\u52a1\uff0c\u5e2e\u52a9\u4f01\u4e1a\u964d\u4f4e\u8425\u9500\u6210\u672c\uff0c\u589e\u5f3a\u7528\u6237\u6ee1\u610f\u5ea6\uff0c\u5168\u9762\u63d0\u5347\u4f01\u4e1a\u7684\u5e02\u573a\u7ade\u4e89\u529b\u3002\u968f\u7740\u4e2d\u97e9\u53cc\u8fb9\u8d38\u6613\u989d\u7684\u98de\u901f\u589e\u957f\u4ee5\u53ca\u81ea\u8d38\u533a\u8c08\u5224\u5168\u90e8\u5b8c\u6210\uff0c\u97e9\u56fd\u4f01\u4e1a\u7684\u4e2d\u56fd\u63a8\u5e7f\u9700\u6c42\u6025\u901f\u589e\u957f\uff0c\u516c\u53f8\u51ed\u501f\u81ea\u8eab\u4f18\u52bf\u5927\u91cf\u627f\u63a5\u56fd\u9645\u4e1a\u52a1\u3002\u201c\u5728\u97e9\u5f53\u5730\u4eba\u201d\u00a0\u97e9\u56fd\u81ea\u7531\u884c\u5e73\u53f0\u662f\u6211\u516c\u53f8\u65d7\u4e0b\u9996\u4e2a\u72ec\u7acb\u8fd0\u8425\u7684\u54c1\u724c\u3002\n\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u5728\u97e9\u5f53\u5730\u4eba\u521b\u7acb\u4e8e2015\u5e74\uff0c\u7740\u529b\u53d1\u5c55\u79fb\u52a8\u7aef\u5728\u97e9\u5f53\u5730\u4ebaAPP\uff0c\u670d\u52a1\u8d2f\u7a7f\u7528\u6237\u7684\u65c5\u884c\u5168\u8fc7\u7a0b\u3002\u662f\u56fd\u5185\u9886\u5148\u7684\u97e9\u56fd\u6e38\u4e00\u7ad9\u5f0f\u5e73\u53f0\u3002\u5728\u97e9\u5f53\u5730\u4eba\u7531\u793a\u4f8b\u79d1\u6280\u516c\u53f8\u643a\u624b\u97e9\u56fd\u5408\u4f5c\u4f19\u4f34\u56e2\u961f\uff0c\u5b9e\u73b0\u7ffb\u8bd1\u670d\u52a1\u3001\u79df\u623f\u670d\u52a1\u3001\u5bfc\u6e38\u670d\u52a1\u3001\u4ee3\u8d2d\u670d\u52a1\u7b49\u4e00\u7ad9\u5f0f\u670d\u52a1\u3002\n\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u00a0\u5728\u97e9\u5f53\u5730\u4eba\u63d0\u4f9b\u8d34\u5fc3\u7684\u79c1\u4eba\u987e\u95ee\uff0c\u5e2e\u60a8\u627e\u5230\u6bd4\u8ddf\u56e2\u6e38\u66f4\u4fbf\u5b9c\u7684\u4f4f\u5bbf\u548c\u89c4\u5212\u66f4\u52a0\u81ea\u7531\u65b0\u9c9c\u7684\u65c5\u7a0b\uff0c\u65e0\u8bba\u63a5\u9001\u673a\u3001\u5305\u8f66\u3001\u8ba2\u673a\u7968\u3001\u666f\u70b9\u8bb2\u89e3\u3001\u7ffb\u8bd1\u3001\u8d2d\u7269\u3001\u9152\u5e97\u9884\u8ba2\u4e00\u7ad9\u641e\u5b9a\uff0c\u5e26\u4f60\u8d70\u904d\u522b\u6837\u7f8e\u666f\uff0c\u5c1d\u904d\u5927\u9690\u4e8e\u5e02\u7684\u7f8e\u5473\u5c0f\u9986\uff0c\u6ca1\u6709\u4ec0\u4e48\u4e0d\u8ba9\u60a8\u56de\u5473\uff01");
			startActivity(infoIntent);
			break;
		case R.id.rhyyzhddr:
			infoIntent = new Intent(SYZNActivity.this, InsActivity.class);
			infoIntent.putExtra("title", "\u5982\u4f55\u9884\u7ea6");
			infoIntent.putExtra("url", "\u00a0\u00a0\u627e\u5230\u5fc3\u4eea\u7684\u5f53\u5730\u4eba\uff0c\u5173\u6ce8\u4ed6\u00a0\uff0c\u6839\u636e\u9700\u6c42\u9009\u62e9\u597d\u5411\u5bfc\u5373\u53ef\u4eab\u53d7\u670d\u52a1\uff0c\u7acb\u5373\u9884\u7ea6\u63d0\u4f9b\u65c5\u884c\u65e5\u671f\u548c\u540c\u884c\u4eba\u6570\u5e76\u5c3d\u53ef\u80fd\u5730\u8be6\u7ec6\u6ce8\u660e\u60a8\u7684\u670d\u52a1\u9700\u6c42\u3001\u65c5\u884c\u8ba1\u5212\u7b49\u7b49\uff0c\u4ee5\u4fbf\u5411\u5bfc\u66f4\u597d\u7684\u4e86\u89e3\u60a8\u7684\u8981\u6c42\u3002\uff08\u5982\u4e0b\u56fe\u6240\u793a\uff0c\u53ef\u70b9\u51fb\u653e\u5927\uff1a\uff09");
			// urls is a single comma-separated string of relative paths, here two of them; this
			// class never joins them with a host.
			infoIntent.putExtra("urls", "upload/yy.jpg,upload/yy1.jpg");
			startActivity(infoIntent);
			break;
		// This case belongs to checkInLayout, the view initViews looked up under this id, even
		// though it comes after the booking case.
		case R.id.zycwzhddr:
			infoIntent = new Intent(SYZNActivity.this, InsActivity.class);
			infoIntent.putExtra("title", "\u600e\u6837\u5165\u9a7b");
			infoIntent.putExtra("url", "1.\u6211\u7684\u2014\u4f1a\u5458\u5347\u7ea7\uff08\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff09\u2014\u7533\u8bf7\u9ad8\u7ea7\u4f1a\u5458\u2014\u63d0\u4ea4\u2014\u5ba1\u6838\u6210\u529f\n\n2.\u6211\u7684\u2014\u4f1a\u5458\u5347\u7ea7\uff08\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff09\u2014\u7533\u8bf7VIP\u4f1a\u5458\u2014\u9009\u62e9\u8d2d\u4e70\u65f6\u957f/\u652f\u4ed8\u65b9\u5f0f\u2014\u63d0\u4ea4\u2014\u5ba1\u6838\u6210\u529f\n\n3.\u6211\u7684\u2014\u4f1a\u5458\u5347\u7ea7\uff08\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff09\u2014\u7533\u8bf7\u5165\u9a7b\u5f53\u5730\u4eba\u2014\u586b\u5199\u8eab\u4efd\u8bc1\u53f7\u7801/\u7167\u7247\u2014\u63d0\u4ea4\u2014\u5ba1\u6838\u6210\u529f\n\n4.\u6211\u7684\u2014\u4f1a\u5458\u5347\u7ea7\uff08\u5b8c\u5584\u4e2a\u4eba\u4fe1\u606f\uff09\u2014\u7533\u8bf7V\u8ba4\u8bc1\u5f53\u5730\u4eba\u2014\u63d0\u4ea4\u2014\u5ba1\u6838\u6210\u529f  \uff08\u5982\u4e0b\u56fe\u6240\u793a\uff0c\u53ef\u70b9\u51fb\u653e\u5927\uff1a\uff09");
			// Uses the same comma-separated form as the booking case, here listing five relative
			// image paths in a fixed order.
			infoIntent.putExtra("urls", "upload/toup.png,upload/up.jpg,upload/upvip.jpg,upload/upl.jpg,upload/upvl.jpg");
			startActivity(infoIntent);
			break;
		default:
			break;
		}
	}

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_syzn);

		initViews();
		setListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
