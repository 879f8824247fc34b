/*
 * Lists comments about one person, whose id comes from the launching intent's "id" extra, and lets
 * the user rate with five stars and post a comment. onCreate keeps the intent, binds views, and
 * initViews starts the first refreshTask thread and shows the avatar and name from the extras.
 * loadComments fetches ten comments per page on a worker thread and hands them to the shared
 * comments list through handler on the UI thread. Pull-to-refresh resets page to 1 and clears the
 * list, and load-more increments page. Both send buttons show a progress dialog and run
 * submitTask, and submitComment stores the server's result code.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.CommentAdapter;
import haitian.international.purchasing.korealocals.model.Comment;
import haitian.international.purchasing.korealocals.model2.AppState;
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
 * 当地人点评界面
 **/
public class PointsDetailActivity extends Activity implements View.OnClickListener,XListViewListener {

	XListView listView; // 列表主体
	CommentAdapter adapter; // 当地人点评列表数据适配器
	private ImageView backBtn; // 返回
	private ImageView avatarView;
	private EditText commentEdt; // 输入评论
	private Button sendBtn; // 发送
	private TextView nameText;
	private LinearLayout starsLayout; // 星星选择layout
	/**
	 * Sent as the xing parameter by submitComment.
	 */
	int starScore ; // 用户打分
	private TextView certainBtn; //确认
	/**
	 * Holds the "data" code from the last submit and keeps its old value if the request or parsing
	 * fails.
	 */
	int submitResult ; // 提交评论返回码
	ProgressDialog progressDialog;
	private JSONArray commentsJson; //评论json
	ArrayList<Comment> comments = new ArrayList<Comment>();
	private final int starCount = 5;
	/**
	 * Filled in createStars; index i holds the star whose listener was built with the same i.
	 */
	ImageView [] starViews = new ImageView[starCount];
	Handler handler = new Handler();
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * A 1-based page number that onRefresh and onLoadMore change before starting their tasks.
	 */
	protected int page = 1;
	/**
	 * 加载评论
	 **/
	void loadComments(int commentPage){
		// Reads the intent field, so it must run after onCreate assigns it; each request asks for
		// 10 comments.
		String urlStr = "http://app-server.example/Ajax/Handler.ashx?act=hypingjia&user_id=" + intent.getIntExtra("id", 0)+"&page="+commentPage+"&count=10";
		// Filled on the worker thread and added to comments only inside the posted Runnable.
		final ArrayList loaded = new ArrayList(); // handed to the list on the UI thread, which the list view reads
		try {
			commentsJson = new JSONArray(HttpUtil.get(urlStr));
			for(int i=0;i<commentsJson.length();i++){
			JSONObject json = (JSONObject) commentsJson.get(i);
			String userName = json.getString("nickname");
			String avatarUrl = json.getString("pic");
			String commentText = json.getString("content");
			// The avatar path from the server is made absolute by prefixing the base URL.
			Comment comment = new Comment(json.getInt("user_id"), ServerConfig.baseUrl + avatarUrl, userName, commentText);
			loaded.add(comment);
			}
		} catch (Exception e) {
		}			
		// Runs even after a failure, so comments parsed before an exception are still added and an
		// empty list adds nothing.
		handler.post(new Runnable() {
			public void run() {
				comments.addAll(loaded);
			}
		});
		
	}
	/**
	 * 绑定
	 **/
	private void bindViews() {
		// Must run before initViews, which uses these views at once.
		listView = (XListView) this.findViewById(R.id.points_detail_list);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		avatarView = (ImageView) findViewById(R.id.point_avatar);
		starsLayout = (LinearLayout) findViewById(R.id.stars_selector);
		certainBtn = (TextView) findViewById(R.id.certain);
		nameText = (TextView) findViewById(R.id.point_name);
		commentEdt = (EditText) findViewById(R.id.pinglun_edt);
		sendBtn = (Button) findViewById(R.id.send);
	}

	/**
	 * 视图
	 **/
	private void initViews() {
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The first page starts loading as soon as the views are set up.
		new Thread(refreshTask).start();
		imageLoader.display(intent.getStringExtra("avatar_po"), avatarView, AppState.imageOptions,new PointsDetailImageCallback(this));
		nameText.setText(intent.getStringExtra("name_po"));
		backBtn.setOnClickListener(this);
		certainBtn.setOnClickListener(this);
		sendBtn.setOnClickListener(this);

		listView.setAdapter(adapter);
		createStars();
	}

	private void createStars() {
		// Builds five stars that all start with the star_dis image, each given its zero-based
		// index.
		for (int i = 0; i < starCount; i++) {
			// creating a ImageView dynamically:
			ImageView star = new ImageView(this);
			star.setImageResource(R.drawable.star_dis);
			star.setPadding(10, 5, 10, 5);
			star.setOnClickListener(new StarRatingClickListener(this,i)); // 设置点击事件
			starViews[i] = star;
			starsLayout.addView(star);
		}
	}
	
	/**
	 * Stops both the refresh and the load-more indicators and sets the refresh time label,
	 * whichever one was running.
	 */
	final void finishLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * Makes a blocking HTTP GET, so it belongs on a worker thread. The comment text is URL-encoded
	 * as UTF-8 and sent with the user id, the target id and starScore.
	 */
	public void submitComment(){
		String commentContent = commentEdt.getText().toString();
		
		try {
			String urlStr = "http://app-server.example/Ajax/Handler.ashx?act=pingxing&user_id=" + UserSession.userId + "&pid="+ intent.getIntExtra("id", 0) + "&xing=" + starScore + "&content=" + URLEncoder.encode(commentContent, "UTF-8");
			String resultStr = HttpUtil.get(urlStr);
			JSONObject json = new JSONObject(resultStr);
			submitResult = json.getInt("data"); //接口返回值！
		} catch (Exception e) {
		}
	}
	Runnable submitTask = new PointsDetailSubmitTask(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pointsdetail);
		intent = this.getIntent();
		bindViews();
		initViews();
	}

	Runnable refreshTask = new PointsDetailListLoadTask(this);
	Runnable loadMoreTask = new PointsDetailLoadMoreTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn:
				finish();
				break;
			case R.id.send:
				// The send and certain buttons do the same thing: show a dialog and start
				// submitTask.
				progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
				new Thread(submitTask).start();
				break;
			case R.id.certain:
				progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
				new Thread(submitTask).start();
				break;
		}
	}

	/**
	 * Assigned in onCreate before bindViews and initViews, which read its extras.
	 */
	private Intent intent;
	@Override
	public void onRefresh(XListView list) {
		// The page resets and the list is cleared before refreshTask starts.
		page = 1;
		comments.clear();
		if(adapter != null)
		{	
			adapter.notifyDataSetChanged();
		}
		
		new Thread(refreshTask).start();
		
	}
	
	@Override
	public void onLoadMore(XListView list) {
		// The page advances before loadMoreTask starts, for example from 1 to 2 after the first
		// load.
		page++;
		new Thread(loadMoreTask).start();

	}

}
