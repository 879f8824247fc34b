/*
 * Shows one product and its comment pages in an XListView, with a box for sending a new comment.
 * onCreate reads product_id from the intent and starts loadDetailTask on a worker thread.
 * loadProductDetail, fetchPings and submitComment make blocking HTTP GETs, so they must run off
 * the UI thread, and their results reach the views through handler. The products list, page and
 * pingResult are the state shared between those worker tasks and the UI callbacks. Pull-to-refresh
 * posts RefreshDetailAdapterTask to handler, load-more advances page and starts
 * LoadMoreCommentsTask, and send starts SubmitCommentTask behind a progress dialog.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.ProductAdapter;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品详情: row 0 is the product, the rows after it are its comments.
 */
public class ItemDetailActivty extends Activity implements View.OnClickListener, XListViewListener {

	Handler handler = new Handler();
	ProgressDialog progressDialog;
	XListView listView;
	ProductAdapter adapter;
	EditText commentEdit;
	InputMethodManager inputMethodManager;
	/**
	 * Raw list given to the adapter; loadProductDetail appends the product to it, and worker tasks
	 * fill it with the ProductItem rows built here.
	 */
	ArrayList products = new ArrayList();
	/**
	 * Comment page, counted from 1; loadProductDetail sets it back to 1 and onLoadMore raises it
	 * before the next fetch.
	 */
	int page = 1;
	/**
	 * Outcome of the last submitComment: the integer under "data" in the reply, or 0 when the
	 * request or parsing failed.
	 */
	int pingResult;
	/**
	 * Taken from the product_id extra, 0 when the extra is absent; every request URL here carries
	 * it.
	 */
	private int productId;

	Runnable loadDetailTask = new InitItemDetailTask(this);
	Runnable refreshTask = new LoadCommentsTask(this);

	/**
	 * 读取商品 (the reply has the keys of a hyq_list row); it becomes row 0 and the comments start over
	 * from page 1.
	 */
	void loadProductDetail() {
		page = 1;
		String url = "http://server.example/Ajax/Handler.ashx?act=product_info&product_id=" + productId + "&user_id=" + UserSession.userId;
		try {
			// A null or non-JSON body, or any missing key, throws into the catch below, so
			// products gets no row at all rather than a partial one.
			JSONObject obj = new JSONObject(HttpUtil.get(url));
			JSONArray pictureArray = obj.getJSONArray("pic");
			ArrayList files = new ArrayList();
			for (int j = 0; j < pictureArray.length(); j++) {
				// Each picture entry's "pic" path is turned into a full URL by prefixing
				// ServerConfig.baseUrl.
				files.add(ServerConfig.baseUrl + ((JSONObject) pictureArray.get(j)).getString("pic"));
			}
			double productPrice = 0;
			// A JSON null price becomes 0 instead of throwing, and a null video becomes a Java
			// null.
			if (!obj.isNull("product_price"))
				productPrice = obj.getDouble("product_price");
			String videoPath = obj.isNull("product_video") ? null : obj.getString("product_video");
			products.add(new ProductItem(obj.getInt("product_id"), obj.getString("user_pic"), obj.getString("user_name"), obj.getString("product_content"), files, obj.getString("product_keys"), obj.getString("product_time"), obj.getString("product_location"), obj.getInt("zan_count"), obj.getInt("ping_count"), obj.getBoolean("iszan"), obj.getInt("user_id"), productPrice, videoPath));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取评论, 10 a page; each comment is a ProductItem with the commenter's avatar and name.
	 */
	ArrayList fetchPings(int page) {
		String url = "http://server.example/Ajax/Handler.ashx?act=product_pinglist&product_id=" + productId + "&page=" + page + "&count=10";
		ArrayList pings = new ArrayList();
		try {
			JSONArray array = new JSONArray(HttpUtil.get(url));
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				// Comment rows reuse ProductItem with an empty picture list, blank keys and
				// location, and zeroed counts. A single try covers the whole array, so a bad
				// element ends the loop but keeps the rows before it: if element 3 lacks "time",
				// rows 0 to 2 are returned.
				pings.add(new ProductItem(productId, obj.getString("user_pic"), obj.getString("user_name"), obj.getString("content"), new ArrayList(), "", obj.getString("time"), "", 0, 0, false, obj.getInt("user_id"), 0));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Never null: a failed request gives an empty list, which the caller can append without
		// checks.
		return pings;
	}

	void submitComment() {
		// Reset first, so an exception anywhere below leaves 0 and not the result of an earlier
		// send.
		pingResult = 0;
		try {
			// The comment text is URL-encoded as UTF-8, so a space becomes '+' and Chinese
			// characters become %XX byte triples.
			String url = "http://api.example/Ajax/Handler.ashx?act=product_ping&user_id=" + UserSession.userId + "&product_id=" + productId + "&content=" + URLEncoder.encode(commentEdit.getText().toString(), "UTF-8");
			pingResult = new JSONObject(HttpUtil.get(url)).getInt("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Ends both the refresh and the load-more indicator and stamps the refresh time; it touches
	 * views, so it must run on the UI thread.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_item_detail);
		productId = getIntent().getIntExtra("product_id", 0);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		listView = (XListView) findViewById(R.id.xListView);
		commentEdit = (EditText) findViewById(R.id.pinglun_edt);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		findViewById(R.id.back_btn).setOnClickListener(this);
		findViewById(R.id.send).setOnClickListener(this);
		new Thread(loadDetailTask).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.send:
			progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
			new Thread(new SubmitCommentTask(this)).start();
			break;
		}
	}

	@Override
	public void onRefresh(XListView view) {
		// Posted rather than run directly, so the refresh work runs on handler's thread after this
		// callback returns.
		handler.post(new RefreshDetailAdapterTask(this));
	}

	@Override
	public void onLoadMore(XListView view) {
		// Raised before the thread starts, so the worker already sees the next page: the first
		// load-more moves page from 1 to 2.
		page++;
		new Thread(new LoadMoreCommentsTask(this)).start();
	}
}
