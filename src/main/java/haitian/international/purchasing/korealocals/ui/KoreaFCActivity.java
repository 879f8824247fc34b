/*
 * Shows the type-1 product feed in a pull-to-refresh XListView, ten rows per page from the
 * hyq_list request. onCreate takes a first page preloaded into the "kfclist" extra when there is
 * one, and otherwise starts LoadKoreaFirstPageTask. fetchProducts does a blocking HTTP GET and
 * must run on a worker thread. The products list is the very object FeedAdapter holds, so refresh
 * and paging change it in place. The back key needs two presses within 2.5 seconds: the first
 * shows a toast and schedules ClearKoreaExitTask, and the second logs out of chat when logged in
 * and ends the process.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FeedAdapter;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 韩友圈 (tab 1 of MainActivity): the type-1 product feed.
 */
public class KoreaFCActivity extends Activity implements XListViewListener {

	Handler handler = new Handler();
	XListView listView;
	FeedAdapter productAdapter;
	/**
	 * Same object the adapter was built with; replacing the reference instead of clearing or
	 * adding to it would leave the adapter showing the old list.
	 */
	ArrayList products;
	int page = 1;
	/**
	 * True from the first back press until ClearKoreaExitTask runs 2500 ms later.
	 */
	boolean exitPressed;

	/**************** 按页读取数据 ****************/
	ArrayList fetchProducts(int page) {
		String url = "http://server.example/Ajax/Handler.ashx?act=hyq_list&page=" + page + "&count=10&type=1";
		ArrayList rows = new ArrayList();
		try {
			JSONArray array = new JSONArray(HttpUtil.get(url));
			for (int i = 0; i < array.length(); i++) {
				// Each row has its own try, unlike the outer one, so a row missing "product_id"
				// throws, is dropped, and the rest of the page is still returned.
				try {
					JSONObject obj = (JSONObject) array.get(i);
					JSONArray pictureArray = obj.getJSONArray("pic");
					ArrayList files = new ArrayList();
					for (int j = 0; j < pictureArray.length(); j++) {
						// Picture paths become full URLs by prefixing ServerConfig.baseUrl.
						files.add(ServerConfig.baseUrl + ((JSONObject) pictureArray.get(j)).getString("pic"));
					}
					double productPrice = 0;
					if (!obj.isNull("product_price"))
						productPrice = obj.getDouble("product_price");
					String videoPath = obj.isNull("product_video") ? null : obj.getString("product_video");
					rows.add(new ProductItem(obj.getInt("product_id"), obj.getString("user_pic"), obj.getString("user_name"), obj.getString("product_content"), files, obj.getString("product_keys"), obj.getString("product_time"), obj.getString("product_location"), obj.getInt("zan_count"), obj.getInt("ping_count"), obj.getBoolean("iszan"), obj.getInt("user_id"), productPrice, videoPath));
				} catch (Exception e) {
					// A bad row is skipped.
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// A failed download or a body that is not a JSON array ends here with whatever rows
			// were built, which is none.
			e.printStackTrace();
		}
		// Never null, so callers can append the result without a check.
		return rows;
	}

	/**
	 * Stops both indicators and stamps the refresh time; it touches views, so it must run on the
	 * UI thread.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh(XListView view) {
		page = 1;
		// Cleared and redrawn at once, so the old rows vanish before the first page comes back.
		products.clear();
		productAdapter.notifyDataSetChanged();
		new Thread(new LoadKoreaFirstPageTask(this)).start();
	}

	@Override
	public void onLoadMore(XListView view) {
		// Raised before the worker starts, so LoadKoreaCurrentPageTask sees the next page, e.g. 1
		// becomes 2 on the first load-more.
		page++;
		new Thread(new LoadKoreaCurrentPageTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_korea_fc);
		listView = (XListView) findViewById(R.id.xListView);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new KoreaItemClickListener(this));
		findViewById(R.id.publish).setOnClickListener(new PublishClickListener(this));

		// The first page preloaded by LoadingActivity is shown directly; without it, it is fetched.
		products = (ArrayList) getIntent().getSerializableExtra("kfclist");
		// Present only when LoadingActivity put the list into the intent; then no first-page fetch
		// is started.
		boolean preloaded = products != null;
		if (!preloaded)
			products = new ArrayList();
		productAdapter = new FeedAdapter(this, R.layout.koreafc_list_item, products);
		listView.setAdapter(productAdapter);
		if (!preloaded)
			new Thread(new LoadKoreaFirstPageTask(this)).start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPressed) {
				exitPressed = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				// The new Handler is bound to the UI thread this runs on, so the reset lands there
				// 2500 ms later.
				new Handler().postDelayed(new ClearKoreaExitTask(this), 2500);
			} else {
				// Logout is called only when AppState records a chat login.
				if (AppState.chatLoggedIn)
					EMChatManager.getInstance().logout();
				finish();
				// System.exit ends the whole process after finish, so no other activity of the app
				// stays alive.
				System.exit(0);
			}
			// The back key is consumed in both branches, so the default behaviour never closes the
			// activity on the first press.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
