/*
 * Lists the fans of the user given by the "userid" extra, 10 per page, with pull-to-refresh and
 * load-more. If that id equals the logged-in UserSession.userId, the title changes and
 * loadMyFansTask runs; otherwise loadFansTask runs with targetUserId. fetchMyFans and fetchFans
 * send the same request, differing only in which id they use. Each parses entries into
 * AccusationItem objects from user_id, pic, nickname and isguanzhu. onCreate shows a progress
 * dialog before views are set up, and it stays until something dismisses it. The task fields are
 * all built with this activity.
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
import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FansActivity extends Activity implements View.OnClickListener,
		XListViewListener {
	
	XListView listView;
	FriendListAdapter adapter;
	private ImageView backButton;
	private Intent intent;
	private TextView titleText;
	private int targetUserId;
	ProgressDialog progressDialog;
	/**
	 * Shared result list, cleared by onRefresh.
	 */
	ArrayList items = new ArrayList();
	Handler handler = new Handler();

	private void initViews() {
		listView = (XListView) findViewById(R.id.fanslistView);
		backButton = (ImageView) findViewById(R.id.back_btn);
		titleText = (TextView) findViewById(R.id.fans_title);
	}
	
	private void setupViews() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// Falls back to 0 when the extra is missing, and fetchFans builds its URL from this value.
		targetUserId = intent.getIntExtra("userid", 0);
		if(UserSession.userId == intent.getIntExtra("userid", 0)) {
			// 是自己的粉丝
			titleText.setText("我的粉丝");
			new Thread(loadMyFansTask).start();
		} else {
			// 别人粉丝，需接收一个传过来的用户ID
			new Thread(loadFansTask).start();
		}
		
		backButton.setOnClickListener(this);
		
		listView.setAdapter(adapter);
		
	}
	
	
	final void refreshList() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	int page = 1;

	Runnable loadMyFansTask = new FansFirstPageTask(this);

	Runnable loadMoreMyFansTask = new FansPageTask(this);
	
	/**
	 * Asks for the logged-in user's own fans. On any failure it prints the stack trace and returns
	 * the items parsed before the error, possibly none, so it never returns null.
	 */
	public ArrayList fetchMyFans(int page) {
		String url = "http://service.example/Ajax/Handler.ashx?"
				+ "act=getfanslist"
				+ "&user_id=" + UserSession.userId
				+ "&page=" + page
				+ "&count=" + 10;
		
		ArrayList list = new ArrayList();
		try {
			String json = HttpUtil.get(url);
			System.out.println(json);
			JSONArray jsonArray = new JSONArray(json);
			
			for(int i=0; i<jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				AccusationItem item = new AccusationItem(object.getInt("user_id"),
						object.getString("pic"), object.getString("nickname"),
						object.getInt("isguanzhu"));
				list.add(item);
			}
			
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	@Override
	public void onRefresh(XListView listView) {
		// Resets to page 1 and empties the list, guarding the notify against a null adapter.
		page = 1;
		items.clear();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
		
		// Picks the task by the boolean "my" extra, which defaults to false, and not by the id
		// comparison used in setupViews.
		if(intent.getBooleanExtra("my", false)) {
			new Thread(loadMyFansTask).start();
		} else {
			new Thread(loadFansTask).start();
		}
	}
	
	Runnable loadFansTask = new FansRefreshTask(this);
	
	/**
	 * Same parsing and failure behaviour as fetchMyFans, but for targetUserId, so setupViews must
	 * already have run.
	 */
	public ArrayList fetchFans(int page) {
		
		String url = "http://service.example/Ajax/Handler.ashx?"
				+ "act=getfanslist"
				+ "&user_id=" + targetUserId
				+ "&page=" + page
				+ "&count=" + 10;
		
		ArrayList list = new ArrayList();
		try {
			String json = HttpUtil.get(url);
			System.out.println(json);
			JSONArray jsonArray = new JSONArray(json);
			
			for(int i=0; i<jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.get(i);
				AccusationItem item = new AccusationItem(object.getInt("user_id"),
						object.getString("pic"), object.getString("nickname"),
						object.getInt("isguanzhu"));
				list.add(item);
			}
			
			return list;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	@Override
	public void onLoadMore(XListView listView) {
		// page is raised before the task starts, so the task works with the next page number.
		page++;
		if(intent.getBooleanExtra("my", false)) {
			new Thread(loadMoreMyFansTask).start();
		} else {
			new Thread(loadMoreFansTask).start();
		}
	}
	
	Runnable loadMoreFansTask = new FansReloadTask(this);
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.back_btn:
			this.finish();
			break;

		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		
		this.intent = getIntent();
		
		// The dialog goes up before the first load starts in setupViews, so it covers the whole
		// first request.
		progressDialog = ProgressDialog.show(FansActivity.this,
				null, "获取粉丝列表中，请稍后...");
		
		initViews();
		
		setupViews();
		
	}

}
