/*
 * Shows paged search results in a pull-to-refresh XListView, starting either from a list passed in
 * the kfclist extra or from a fresh fetch. onCreate stores the intent, binds the views and reads
 * the extra. setupViews then either wraps the given list in a FeedAdapter or starts refreshTask on
 * a new thread. onRefresh resets page to 1 and clears the list before fetching again, onLoadMore
 * raises page first, and loadPage turns one page of server JSON into ProductItem rows.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.BackButton;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 此Activity 用于展示搜索结果
 * */
public class SearchKoreaFCActivity extends Activity implements
		XListViewListener {

	/**************** 变量声明 ****************/
	private Intent intent;
	private TextView titleText;
	private BackButton backButton;

	ArrayList kfcList = new ArrayList();
	XListView listView;
	FeedAdapter adapter;
	/**
	 * Current page number: onRefresh sets it to 1, and onLoadMore raises it before starting a
	 * load.
	 */
	int page = 1;

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**************** 变量声明结束 ****************/

	/**************** 初始化布局组件 ****************/
	private void initViews() {
		listView = (XListView) findViewById(R.id.xListView);
		titleText = (TextView) findViewById(R.id.kfc_title);
		backButton = (BackButton) findViewById(R.id.back_btn);
	}

	/**************** 刷新数据任务 ****************/

	Handler handler = new Handler();
	/**
	 * Both tasks are built with this activity, and each is started on a new thread every time it
	 * runs, never on the main thread.
	 */
	Runnable refreshTask = new SearchKoreaFetchTask(this);
	/**************** 加载更多数据任务 ****************/
	Runnable loadMoreTask = new SearchKoreaMoreFetchTask(this);

	/**************** 加载更多数据任务结束 ****************/

	private void readIntent() {
		// getSerializableExtra returns null when no kfclist extra was passed, and setupViews
		// treats that null as the cue to fetch.
		kfcList = (ArrayList) intent.getSerializableExtra("kfclist");
	}

	private void setupViews() {

		titleText.setText("搜索结果");
		backButton.setVisibility(View.VISIBLE);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// When a list was passed in, the first page shows without a network call. Otherwise
		// kfcList gets an empty list before refreshTask starts, so the later clear in onRefresh
		// has a list to act on.
		if (kfcList != null) {
			adapter = new FeedAdapter(this, R.layout.koreafc_list_item, kfcList);
			listView.setAdapter(adapter);
		} else {
			kfcList = new ArrayList();
			new Thread(refreshTask).start();
		}

		listView.setOnItemClickListener(new SearchKoreaItemClickListener(this));

	}

	/**************** 下拉刷新结束 ****************/
	final void onLoadFinished() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**************** 按页读取数据 ****************/
	public ArrayList loadPage(int page) {
		// Pages are 1-based with 10 rows each, so page 3 asks for rows 21 to 30. The keyword goes
		// into the URL encoded, so its & # + reach the server as typed.
		ArrayList rows = new ArrayList();
		try {
			String url = "http://app-server.example/Ajax/Handler.ashx?act=hyq_list&page=" + page
					+ "&count=10&type=1&ser=" + URLEncoder.encode(intent.getStringExtra("keyWord"), "UTF-8");
			String jsonString = HttpUtil.request(url);

			JSONArray result = new JSONArray(jsonString);
			for (int i = 0; i < result.length(); i++) {
				JSONObject row = (JSONObject) result.get(i);
				// Each image entry holds a relative path under pic, which is made absolute by
				// prefixing ServerConfig.baseUrl.
				JSONArray imgs = row.getJSONArray("pic");
				ArrayList pics = new ArrayList();
				for (int j = 0; j < imgs.length(); j++) {
					JSONObject img = (JSONObject) imgs.get(j);
					pics.add(ServerConfig.baseUrl + img.getString("pic"));

				}
				ProductItem p = null;

				// isNull is true for a JSON null or a missing key; in that case the item gets an
				// empty string as its video, and otherwise the video string is passed as is.
				if (row.isNull("video"))
					p = new ProductItem(row.getInt("product_id"),

					row.getString("user_pic"), row.getString("user_name"),
							row.getString("product_content"), pics,
							row.getString("product_keys"),
							row.getString("product_time"),
							row.getString("product_location"),
							row.getInt("zan_count"), row.getInt("ping_count"),
							row.getBoolean("iszan"), row.getInt("user_id"),
							row.getDouble("product_price"), "");
				else
					p = new ProductItem(row.getInt("product_id"),

					row.getString("user_pic"), row.getString("user_name"),
							row.getString("product_content"), pics,
							row.getString("product_keys"),
							row.getString("product_time"),
							row.getString("product_location"),
							row.getInt("zan_count"), row.getInt("ping_count"),
							row.getBoolean("iszan"), row.getInt("user_id"),
							row.getDouble("product_price"),
							row.getString("video"));

				rows.add(p);

			}
		} catch (Exception e) {
			// On any exception the rows parsed so far are still returned, so a bad row cuts the
			// page short instead of failing it.
			e.printStackTrace();
		}
		return rows;
	}

	/**************** 按页读取数据结束 ****************/

	/**************** 滑动刷新回调事件 ****************/
	@Override
	public void onRefresh(XListView listView) {
		page = 1;
		kfcList.clear();
		// adapter is null-checked because setupViews creates it only when the extra supplied a
		// list.
		if (adapter != null)
			adapter.notifyDataSetChanged();
		new Thread(refreshTask).start();
	}

	@Override
	public void onLoadMore(XListView listView) {
		// page advances before the thread starts, so the first load-more after a refresh asks for
		// page 2.
		page++;
		new Thread(loadMoreTask).start();
	}

	/**************** 滑动刷新回调事件结束 ****************/

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_koreafc);

		intent = getIntent();

		initViews();
		readIntent();
		setupViews();
	}

}
