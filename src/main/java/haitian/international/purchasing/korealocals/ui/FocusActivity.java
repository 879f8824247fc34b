/*
 * Lists the users followed by the user whose id arrives in the "userid" extra, ten per page, in a
 * pull-to-refresh XListView. onCreate shows a progress dialog, then setListeners reads the id and
 * starts refreshTask on a new thread. Pulling down restarts from page 1, and pulling up advances
 * page and starts loadMoreTask. items, page, adapter, handler and progressDialog are
 * package-visible state shared with the two tasks built from this activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FocusActivity extends Activity implements View.OnClickListener, XListViewListener {
	ProgressDialog progressDialog;
	XListView listView;
	private ImageView backButton;
	
	FriendListAdapter adapter;
	ArrayList items = new ArrayList();
	Handler handler = new Handler();
	private Intent intent;
	int page = 1;

	private int userId;
	
	Runnable refreshTask = new LoadFocusFirstPageTask(
			this);
	Runnable loadMoreTask = new LoadFocusCurrentPageTask(
			this);
	private TextView titleView;

	private void bindViews() {
		listView = (XListView) findViewById(R.id.focuslistView);
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleView = (TextView) findViewById(R.id.focus_title);
	}

	private void setListeners() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Depends on onCreate assigning intent before this call. A missing extra gives 0, and the
		// title only changes when the id equals UserSession.userId.
		userId = intent.getIntExtra("userid", 0);
		if(intent.getIntExtra("userid", 0)==UserSession.userId){
			titleView.setText("我的关注");
		}
		new Thread(refreshTask).start();
		backButton.setOnClickListener(this);
	}

	final void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Each array element becomes an AccusationItem from its "gid", "pic" and "nickname", with 1 as
	 * the last argument. Any exception returns whatever was parsed before it, which is an empty
	 * list if the request or parse failed outright.
	 */
	public ArrayList fetchFollows(int pageNumber) {
		String url = "http://api.shop.example/Ajax/Handler.ashx?act=getguanzhulist&user_id=" + userId
				+ "&page=" + pageNumber + "&count=10";
		ArrayList array = new ArrayList();
		try {
			String str = HttpUtil.get(url);
			System.out.println(str);
			JSONArray followArray = new JSONArray(str);
			for (int i = 0; i < followArray.length(); i++) {
				JSONObject followJson = (JSONObject) followArray.get(i);
				AccusationItem item = new AccusationItem(followJson.getInt("gid"),
						followJson.getString("pic"), followJson.getString("nickname"), 1);
				array.add(item);
			}
			return array;
		} catch (Exception e) {
		}
		return array;
	}

	@Override
	public void onRefresh(XListView view) {
		page = 1;
		// adapter is not created in this class, so it must be set before the first
		// pull-to-refresh.
		items.clear();
		adapter.notifyDataSetChanged();
		new Thread(refreshTask).start();
	}

	@Override
	public void onLoadMore(XListView view) {
		// page is advanced before the task starts, so the first load-more asks for page 2.
		page++;
		new Thread(loadMoreTask).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_focus);
		intent = this.getIntent();
		progressDialog = ProgressDialog.show(this, null, "获取关注列表中，请稍后...");
		bindViews();
		setListeners();
	}
}
