/*
 * Hosts four swipeable pages: three category lists and a paged product feed, each filled from a
 * server JSON endpoint on a background thread. onCreate calls initViews, which inflates the pages
 * and finds their list views, and then initData. initData sets up the image table and the empty
 * category lists, then starts the four loader Runnables on new threads. Pull-to-refresh and
 * load-more events from the XListViews arrive in onRefresh and onLoadMore, which clear the
 * matching list or advance feedPage and start a loader again. The search box opens a different
 * search screen depending on currentTab, and Back must be pressed twice to quit.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;
import haitian.international.purchasing.korealocals.adapter.FoundAdapter;
import haitian.international.purchasing.korealocals.model.FoundCategory;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.SquareLayout;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FoundActivity extends BaseActivity implements View.OnClickListener,
		XListViewListener {

	/**
	 * Shared by all instances; onLoadMore posts StopListLoadingTask to it with a 500 ms delay.
	 */
	static Handler handler = new Handler();
	XListView feedListView, typeOneListView, typeTwoListView,
			typeThreeListView;
	FeedAdapter feedAdapter;
	AdapterView.OnItemClickListener itemClickListener;
	FoundAdapter typeOneAdapter, typeTwoAdapter, typeThreeAdapter;
	ArrayList typeOneItems, typeTwoItems, typeThreeItems;
	private SquareLayout searchLayout;
	private String searchKeyWord;
	private EditText searchEdit;

	private TextView tabLabel1;
	private TextView tabLabel2;
	private TextView tabLabel3;
	private TextView tabLabel4;
	/**
	 * Nine drawables set in initData: indices 0 to 2 go to type-one categories, 3 to 5 to type
	 * two, and 6 to 8 to type three.
	 */
	private int[] imageResIds;
	ViewPager viewPager;
	private List pageViews;
	private View firstPageView;
	List tabLabels = new ArrayList();
	/**
	 * Set by the first Back press; while it is true, the next Back press exits.
	 */
	boolean exitPending = false;
	/**
	 * Compared with 3 in onClick, which means the fourth page, the feed.
	 */
	int currentTab = 0;
	ArrayList feedItems = new ArrayList();
	/**
	 * 1-based feed page number: onRefresh resets it to 1 and onLoadMore increments it before
	 * starting feedMoreLoader.
	 */
	int feedPage = 1;

	/**
	 * Each loader is built with this activity and started on a new Thread, never run directly;
	 * initData starts the first four, and onRefresh or onLoadMore start them again.
	 */
	Runnable typeOneLoader = new LoadFoundListTask(this);
	Runnable typeTwoLoader = new LoadFoundSecondListTask(this);
	Runnable typeThreeLoader = new LoadFoundThirdListTask(this);
	Runnable feedLoader = new LoadFoundFeedTask(this);
	Runnable feedMoreLoader = new LoadMoreFoundFeedTask(this);

	/**
	 * Ends both the pull-to-refresh and the load-more state of one list and stamps its
	 * refresh-time label with a fixed string.
	 */
	final void stopLoading(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Fetches type-1 categories and keeps at most the first three. Each becomes a FoundCategory
	 * with parallel user id, nickname and picture arrays taken from its loc entries. Any network
	 * or JSON failure returns null instead of a list.
	 */
	final ArrayList fetchTypeOneItems() {
		ArrayList items = new ArrayList();
		String url = "http://server.example/Ajax/Handler.ashx?act=faxian&type=1";
		try {
			ArrayList allNicknames = new ArrayList();
			ArrayList allPics = new ArrayList();
			ArrayList allUserIds = new ArrayList();
			String str = HttpUtil.get(url);
			JSONArray jsonResult = new JSONArray(str);
			// Capped at three because each type owns three slots in imageResIds; with five
			// results, only indices 0 to 2 are read.
			int min = Math.min(3, jsonResult.length());
			for (int i = 0; i < min; i++) {
				JSONObject sourceItem = (JSONObject) jsonResult.get(i);
				JSONArray locs = sourceItem.getJSONArray("loc");
				// A category with an empty loc is skipped but still uses up its index i, so images
				// stay tied to the server position: if item 1 is skipped, item 2 still gets
				// imageResIds[2].
				if (locs == null || locs.length() < 1) {
					continue;
				}
				String[] nicknames = new String[locs.length()];
				String[] pics = new String[locs.length()];
				int[] userIds = new int[locs.length()];
				for (int j = 0; j < locs.length(); j++) {
					JSONObject subjson = (JSONObject) locs.get(j);
					nicknames[j] = subjson.getString("nickname");
					userIds[j] = subjson.getInt("user_id");
					pics[j] = subjson.getString("pic");
				}
				allUserIds.add(userIds);
				allNicknames.add(nicknames);
				allPics.add(pics);
				// The get(size - 1) calls read back the arrays just added, so each category
				// receives its own three arrays.
				items.add(new FoundCategory((int[]) allUserIds.get(allUserIds.size() - 1),
						(String[]) allNicknames.get(allNicknames.size() - 1), sourceItem
								.getString("name"), imageResIds[i],
						(String[]) allPics.get(allPics.size() - 1), sourceItem.getString("id")));
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * Same parsing as fetchTypeOneItems, for type 2. A failure here returns the categories built
	 * before it, possibly an empty list, rather than null.
	 */
	final ArrayList fetchTypeTwoItems() {
		ArrayList items = new ArrayList();
		String url = "http://server.example/Ajax/Handler.ashx?act=faxian&type=2";
		try {
			ArrayList allNicknames = new ArrayList();
			ArrayList allPics = new ArrayList();
			ArrayList allUserIds = new ArrayList();
			String str = HttpUtil.get(url);
			JSONArray jsonResult = new JSONArray(str);
			int min = Math.min(3, jsonResult.length());
			for (int i = 0; i < min; i++) {
				JSONObject sourceItem = (JSONObject) jsonResult.get(i);
				JSONArray locs = sourceItem.getJSONArray("loc");
				if (locs == null || locs.length() < 1) {
					continue;
				}
				String[] nicknames = new String[locs.length()];
				String[] pics = new String[locs.length()];
				int[] userIds = new int[locs.length()];
				for (int j = 0; j < locs.length(); j++) {
					JSONObject subjson = (JSONObject) locs.get(j);
					nicknames[j] = subjson.getString("nickname");
					userIds[j] = subjson.getInt("user_id");
					pics[j] = subjson.getString("pic");
				}
				allUserIds.add(userIds);
				allNicknames.add(nicknames);
				allPics.add(pics);
				// Offset 3 picks the second block of images: the first category gets
				// imageResIds[3] and the third gets imageResIds[5].
				items.add(new FoundCategory((int[]) allUserIds.get(allUserIds.size() - 1),
						(String[]) allNicknames.get(allNicknames.size() - 1), sourceItem
								.getString("name"), imageResIds[i + 3],
						(String[]) allPics.get(allPics.size() - 1), sourceItem.getString("id")));
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}

	/**
	 * Type-3 counterpart of fetchTypeOneItems, also returning null on failure.
	 */
	final ArrayList fetchTypeThreeItems() {
		ArrayList items = new ArrayList();
		String url = "http://server.example/Ajax/Handler.ashx?act=faxian&type=3";
		try {
			ArrayList allNicknames = new ArrayList();
			ArrayList allPics = new ArrayList();
			ArrayList allUserIds = new ArrayList();
			String str = HttpUtil.get(url);
			JSONArray jsonResult = new JSONArray(str);
			int min = Math.min(3, jsonResult.length());
			for (int i = 0; i < min; i++) {
				JSONObject sourceItem = (JSONObject) jsonResult.get(i);
				JSONArray locs = sourceItem.getJSONArray("loc");
				if (locs == null || locs.length() < 1) {
					continue;
				}
				String[] nicknames = new String[locs.length()];
				String[] pics = new String[locs.length()];
				int[] userIds = new int[locs.length()];
				for (int j = 0; j < locs.length(); j++) {
					JSONObject subjson = (JSONObject) locs.get(j);
					nicknames[j] = subjson.getString("nickname");
					userIds[j] = subjson.getInt("user_id");
					pics[j] = subjson.getString("pic");
				}
				allUserIds.add(userIds);
				allNicknames.add(nicknames);
				allPics.add(pics);
				// Offset 6 uses the last block, imageResIds[6] to imageResIds[8].
				items.add(new FoundCategory((int[]) allUserIds.get(allUserIds.size() - 1),
						(String[]) allNicknames.get(allNicknames.size() - 1), sourceItem
								.getString("name"), imageResIds[i + 6],
						(String[]) allPics.get(allPics.size() - 1), sourceItem.getString("id")));
			}
			return items;
		} catch (Exception e) {
			e.printStackTrace();
			items = null;
		}
		return items;
	}

	/**
	 * Fetches one page of ten feed posts and turns each into a ProductItem. A failure at any point
	 * stops parsing and returns the items already built, so a bad page gives a shorter or empty
	 * list rather than an exception.
	 */
	public ArrayList loadFeedPage(int index) {
		String url = "http://server.example/Ajax/Handler.ashx?act=hyq_list&page=" + index
				+ "&count=10&type=0";
		ArrayList items = new ArrayList();

		try {
			String json = HttpUtil.get(url);
			JSONArray jsonItems = new JSONArray(json);
			for (int i = 0; i < jsonItems.length(); i++) {
				JSONObject subJson = (JSONObject) jsonItems.get(i);
				JSONArray picItems = subJson.getJSONArray("pic");
				ArrayList pics = new ArrayList();
				for (int j = 0; j < picItems.length(); j++) {
					JSONObject urlJson = (JSONObject) picItems.get(j);
					// Picture paths are always prefixed with ServerConfig.baseUrl, with no check
					// for an absolute URL.
					pics.add(ServerConfig.baseUrl
							+ urlJson.getString("pic"));
				}
				String video = "";
				// isNull is true for both a missing key and JSON null, and either leaves video
				// empty. A relative path such as v/1.mp4 becomes baseUrl followed by that path,
				// while a value starting with http is kept as it is.
				if (!subJson.isNull("product_video")) {
					video = subJson.getString("product_video");
					if (!video.startsWith("http")) {
						video = ServerConfig.baseUrl + video;
					}
				}

				ProductItem item = new ProductItem(
						subJson.getInt("product_id"),
						subJson.getString("user_pic"),
						subJson.getString("user_name"),
						subJson.getString("product_content"), pics,
						subJson.getString("product_keys"),
						subJson.getString("product_time"),
						subJson.getString("product_location"),
						subJson.getInt("zan_count"),
						subJson.getInt("ping_count"),
						subJson.getBoolean("iszan"),
						subJson.getInt("user_id"),
						subJson.getDouble("product_price"), video);
				items.add(item);
			}
			return items;
		} catch (Exception e) {
		}
		return items;
	}

	/**
	 * Must run after setContentView, because setupPages and the search views look up ids in the
	 * activity layout, while each list view is looked up in its own inflated page.
	 */
	protected void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		this.firstPageView = inflater.inflate(R.layout.tabcard_found1, null);
		View secondPage = inflater.inflate(R.layout.tabcard_found2, null);
		View thirdPage = inflater.inflate(R.layout.tabcard_found3, null);
		View fourthPage = inflater.inflate(R.layout.tabcard_found4, null);

		setupPages(this.firstPageView, secondPage, thirdPage, fourthPage);
		searchLayout = (SquareLayout) findViewById(R.id.search);
		searchEdit = (EditText) findViewById(R.id.et_search);
		feedListView = (XListView) fourthPage.findViewById(R.id.xListView);
		typeOneListView = (XListView) firstPageView
				.findViewById(R.id.xListView1);
		typeTwoListView = (XListView) secondPage.findViewById(R.id.xListView2);
		typeThreeListView = (XListView) thirdPage.findViewById(R.id.xListView3);
	}

	/**
	 * The tab labels and the page views are added in the same order, so label k matches page k.
	 * The pager adapter and the page-change listener both receive this activity.
	 */
	public void setupPages(View firstPage, View secondPage, View thirdPage,
			View fourthPage) {
		this.viewPager = new ViewPager(this);
		this.tabLabel1 = (TextView) findViewById(R.id.text1);
		this.tabLabel2 = (TextView) findViewById(R.id.text2);
		this.tabLabel3 = (TextView) findViewById(R.id.text3);
		this.tabLabel4 = (TextView) findViewById(R.id.text4);
		this.tabLabel1.setOnClickListener(new TabClickListener(this, 0));
		this.tabLabel2.setOnClickListener(new TabClickListener(this, 1));
		this.tabLabel3.setOnClickListener(new TabClickListener(this, 2));
		this.tabLabel4.setOnClickListener(new TabClickListener(this, 4));
		this.tabLabels.add(this.tabLabel1);
		this.tabLabels.add(this.tabLabel2);
		this.tabLabels.add(this.tabLabel3);
		this.tabLabels.add(this.tabLabel4);

		this.viewPager = (ViewPager) findViewById(R.id.vPager);

		this.pageViews = new ArrayList();
		this.pageViews.add(firstPage);
		this.pageViews.add(secondPage);
		this.pageViews.add(thirdPage);
		this.pageViews.add(fourthPage);

		this.viewPager.setAdapter(new FoundPagerAdapter(this, this.pageViews));
		this.viewPager.setCurrentItem(0);
		this.viewPager
				.setOnPageChangeListener(new FoundPageChangeListener(this));
	}

	@Override
	public void onRefresh(XListView view) {
		// A list whose first load has not come back has no adapter yet; that load fills it.
		if (view.getAdapter() == null) {
			stopLoading(view);
			return;
		}
		// Each branch clears the backing list and notifies the adapter before the reload, so the
		// list shows empty until the thread delivers; the feed also returns to page 1. Any view
		// not matched falls into the type-three branch.
		if (view.equals(this.feedListView)) {
			this.feedPage = 1;
			this.feedItems.clear();
			this.feedAdapter.notifyDataSetChanged();
			new Thread(this.feedLoader).start();
		} else if (view.equals(this.typeOneListView)) {
			this.typeOneItems.clear();
			this.typeOneAdapter.notifyDataSetChanged();
			new Thread(this.typeOneLoader).start();
		} else if (view.equals(this.typeTwoListView)) {
			this.typeTwoItems.clear();
			this.typeTwoAdapter.notifyDataSetChanged();
			new Thread(this.typeTwoLoader).start();
		} else {
			this.typeThreeItems.clear();
			this.typeThreeAdapter.notifyDataSetChanged();
			new Thread(this.typeThreeLoader).start();
		}
	}

	/**
	 * Runs after initViews, which supplies searchLayout and the list views. imageResIds and the
	 * three category lists are created before the threads start, so they already exist while the
	 * threads run alongside the rest of this method.
	 */
	protected void initData() {
		this.imageResIds = new int[] { R.drawable.found_01, R.drawable.found_03,
				R.drawable.found_02, R.drawable.found_07, R.drawable.found_08,
				R.drawable.found_09, R.drawable.found_04, R.drawable.found_05,
				R.drawable.found_06 };
		this.searchLayout.setOnClickListener(this);
		this.typeOneItems = new ArrayList();
		this.typeTwoItems = new ArrayList();
		this.typeThreeItems = new ArrayList();

		new Thread(this.typeOneLoader).start();
		new Thread(this.typeTwoLoader).start();
		new Thread(this.typeThreeLoader).start();
		new Thread(this.feedLoader).start();

		this.itemClickListener = new ProductItemClickListener(this);
		this.feedListView.setOnItemClickListener(this.itemClickListener);
		this.feedListView.setPullRefreshEnable(true);
		this.feedListView.setPullLoadEnable(true);
		this.feedListView.setXListViewListener(this);

		this.typeOneListView.setPullRefreshEnable(true);
		// Category lists allow pull-to-refresh only; only the feed can load more.
		this.typeOneListView.setPullLoadEnable(false);
		this.typeOneListView.setXListViewListener(this);

		this.typeTwoListView.setPullRefreshEnable(true);
		this.typeTwoListView.setPullLoadEnable(false);
		this.typeTwoListView.setXListViewListener(this);

		this.typeThreeListView.setPullRefreshEnable(true);
		this.typeThreeListView.setPullLoadEnable(false);
		this.typeThreeListView.setXListViewListener(this);
	}

	/**
	 * Only the feed pages. The category lists have load-more disabled, so they only get a delayed
	 * StopListLoadingTask.
	 */
	@Override
	public void onLoadMore(XListView view) {
		if (view.equals(this.feedListView)) {
			this.feedPage += 1;
			new Thread(this.feedMoreLoader).start();
		} else {
			handler.postDelayed(new StopListLoadingTask(this, view), 500L);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the search box is handled. The typed text goes in the keyWord extra, to
		// SearchKoreaFCActivity on the feed page and to SearchFoundActivity otherwise.
		switch (v.getId()) {
		case R.id.search:
			this.searchKeyWord = this.searchEdit.getText().toString();
			Intent intent;
			if (this.currentTab == 3) {
				intent = new Intent(this, SearchKoreaFCActivity.class);
				intent.putExtra("keyWord", this.searchKeyWord);
				startActivity(intent);
			} else {
				intent = new Intent(this, SearchFoundActivity.class);
				intent.putExtra("keyWord", this.searchKeyWord);
				startActivity(intent);
				break;
			}

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_found);

		initViews();
		initData();
	}

	protected void onDestroy() {
		// Clears the shared AppState before the superclass teardown.
		AppState.clear();
		super.onDestroy();
	}

	// Back key: first press shows a hint, a second press within the delay exits the app
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only Back is consumed; every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!this.exitPending) {
				this.exitPending = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				// A new Handler on the calling thread runs ClearFoundExitTask after 2500 ms.
				new Handler().postDelayed(new ClearFoundExitTask(this), 2500L);
			} else {
				// Logs out of the chat service only if a login was recorded, then finishes and
				// ends the whole process with System.exit.
				if (AppState.chatLoggedIn) {
					EMChatManager.getInstance().logout();
				}
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected void onResume() {
		super.onResume();
		// foundTab is 1-based, and 0 means none; for example, 4 selects page 3, the feed. Each
		// resume sets the page again.
		if (AppState.foundTab > 0)
			this.viewPager.setCurrentItem(AppState.foundTab - 1);
		else {
			this.viewPager.setCurrentItem(0);
		}
	}
}
