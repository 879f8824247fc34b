/*
 * Shows one person's profile and a pageable list of their posts, for the id taken from the
 * launching intent's "id" extra. Network work runs on new threads through the Runnable task
 * fields, each built with this activity. loadGuideInfo and followGuide store their results in
 * fields such as followCount, starCount, isFollowing and followResult rather than returning them,
 * so anything reading those values must run after the call finishes. onCreate stores intent and
 * resources before initViews and setupViews, because setupViews reads userId from the intent and
 * onClick uses resources. The page field is shared: refresh resets it to 1 and load-more
 * increments it.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.DetailsDateListAdapter;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.model.DateItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailsActivity extends Activity implements View.OnClickListener,
		XListViewListener {

	/** Returned info **/
	private JSONArray workArray;
	private JSONObject guideInfo;
	
	/** Views **/
	XListView listView;
	/**
	 * Raw list of DateItem entries handed to the adapter. onRefresh clears it before reloading.
	 */
	ArrayList items;
	DetailsDateListAdapter adapter;

	private ImageView backButton;
	
	/** 顶部按钮 **/
	TextView focusText;
	TextView fansText;
	
	/** 预约照片 **/
	private TextView appointmentText;
	
	/** 加载中 **/
	ProgressDialog progressDialog;
	
	/** 个人信息 **/
	private TextView titleText;
	private TextView nameText;
	
	/** 账号ID **/
	TextView idText;
	
	private ImageView avatarView;

	private TextView chatText;

	/** 擅长乐器 **/
	TextView instrumentText;
	private Resources resources;
	
	private Intent intent;
	
	private String avatarUrl;

	/** View : 星星 **/
	private LinearLayout starsLayout;

	
	String guideNo;
	String remark;
	int followCount;
	int fansCount;
	int followResult; // the server's answer to the last follow request, -1 when it failed
	boolean isFollowing;
	private int userId;
	
	
	/** 模拟星星 **/
	private final int maxStars = 5;
	/**
	 * Starts at 0, so the renderStars call in setupViews draws all five stars as disabled until
	 * loadGuideInfo sets it from "xing".
	 */
	private int starCount = 0;
	
	Handler handler = new Handler();
	
	/** 关注 **/
	Button focusButton;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	/**
	 * Requests one page of 10 entries for userId. The response is an array of day groups, each
	 * with "m", "d" and a "pro" array, and every product becomes one DateItem. Any failure,
	 * network or missing key, returns null instead of a partial list, so callers must tell null
	 * (error) apart from empty (no more entries).
	 */
	ArrayList fetchWorks(int page) {
		String url = "http://service.example/Ajax/Handler.ashx?act=wodefabu"
				+ "&user_id="	+ userId
				+ "&page="		+ page
				+ "&count="		+ 10;
		
		ArrayList list = new ArrayList();
		try {
			workArray = new JSONArray(HttpUtil.get(url));
			System.out.println(workArray.toString());
			for (int i = 0; i < workArray.length(); i++) {
				JSONObject object = (JSONObject) workArray.get(i);
				JSONArray innerArray = object.getJSONArray("pro");
				for (int j = 0; j < innerArray.length(); j++) {
					JSONObject innerObject = (JSONObject) innerArray.get(j);
					String month = object.getString("m");
					String day = object.getString("d");
					// Pads month and day to two digits before joining them. For example, m "3" and
					// d "7" give "0307", while "12" and "25" give "1225". An empty string also
					// becomes "0".
					if(month != null && month.length() <= 1) {
						month = "0" + month;
					}
					if(day != null && day.length() <= 1) {
						day = "0" + day;
					}
					String picUrl;
					// A JSON null "pic" becomes an empty string, so DateItem never receives the
					// text "null".
					if(innerObject.isNull("pic")) {
						picUrl = "";
					} else {
						picUrl = innerObject.getString("pic");
					}
					DateItem item = new DateItem(innerObject.getInt("product_id"),
							month + day, innerObject.getString("content"), 
							picUrl, innerObject.getBoolean("isvideo"));
					list.add(item);
				}
			}
		} catch (Exception e) {
			list = null;
			return list;
		}
		return list;
	}
	
	private void initViews() {
		listView = (XListView) findViewById(R.id.guide_detail_list);
		// A fresh list is created here because setupViews passes this same instance to the
		// adapter.
		items = new ArrayList();
		
		
		backButton = (ImageView) findViewById(R.id.back_btn);
		focusText = (TextView) findViewById(R.id.focus_btn);
		fansText = (TextView) findViewById(R.id.fans_btn);
		
		appointmentText = (TextView) findViewById(R.id.yuyue_ima);
		
		titleText = (TextView) findViewById(R.id.detail_title);
		nameText = (TextView) findViewById(R.id.guide_name);
		idText = (TextView) findViewById(R.id.guide_id);
		
		avatarView = (ImageView) findViewById(R.id.guide_avatar);
		
		chatText = (TextView) findViewById(R.id.siliao);
		
		instrumentText = (TextView) findViewById(R.id.gd_instrument);
		
		starsLayout = (LinearLayout) findViewById(R.id.stars_layout);
		
		focusButton = (Button) findViewById(R.id.focus);
	}
	
	private void setupViews() {
		// Falls back to 0 when the extra is missing. It must be set before the two threads start,
		// because both build their URLs from it.
		userId = intent.getIntExtra("id", 0);
		System.out.println("detail_id:" + userId);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// 加载个人信息
		new Thread(loadInfoTask).start();
		// 加载帖子
		new Thread(loadWorksTask).start();
		
		titleText.setText(intent.getStringExtra("name"));
		// 头像设置一下
		avatarUrl = intent.getStringExtra("avatar");
		imageLoader.display(avatarUrl, avatarView, AppState.displayOptions, new DetailsImageCallback(this));
		// 名字设置一下
		nameText.setText(intent.getStringExtra("name"));
		adapter = new DetailsDateListAdapter(this, items);
		listView.setAdapter(adapter);
		
		listView.setOnItemClickListener(new DetailsItemClickListener(this));
		
		backButton.setOnClickListener(this);
		focusText.setOnClickListener(this);
		fansText.setOnClickListener(this);
		appointmentText.setOnClickListener(this);
		starsLayout.setOnClickListener(this);
		chatText.setOnClickListener(this);
		focusButton.setOnClickListener(this);
		instrumentText.setOnClickListener(this);
		
		renderStars();
	}
	
	/**
	 * Ends both the pull-to-refresh and the load-more indicators, whichever one is running, and
	 * stamps the refresh time.
	 */
	final void refreshList() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}


	/** 渲染星星 */
	final void renderStars() {
		if(starsLayout.getChildCount() > 0) {
			starsLayout.removeAllViews();
		}
		for(int i=0; i<maxStars; i++) {
			ImageView star = new ImageView(this);
			if(i<starCount) {
				star.setImageResource(R.drawable.star);
			} else {
				star.setImageResource(R.drawable.star_dis);
			}
			star.setPadding(5, 0, 5, 0);
			starsLayout.addView(star);
		}
	}

	/** 加载个人信息 */
	final void loadGuideInfo() {
		String url = "http://service.example/Ajax/Handler.ashx?" +
				"act=getlocinfo" 
				+ "&user_id=" + UserSession.userId
				+ "&locid=" + userId;
		
		try {
			String json = HttpUtil.get(url);
			this.guideInfo = new JSONObject(json);
			
			System.out.println(guideInfo.toString());
			
			this.followCount = guideInfo.getInt("guanzhucount");
			this.fansCount = guideInfo.getInt("fanscount");
			this.starCount = guideInfo.getInt("xing");
			this.remark = guideInfo.getString("remark");
			// When "no" is null, the numeric user id is shown as text instead.
			if(guideInfo.isNull("no")) {
				this.guideNo = userId + "";
			} else {
				this.guideNo = guideInfo.getString("no");
			}
			// 是否已关注
			this.isFollowing = guideInfo.getBoolean("isguanzhu");
			
		} catch (Exception e) {
			
		}
	}

	/** 关注一下*/
	final void followGuide() {
		// Resets to -1 before the request, so any network, parse or missing-"data" failure leaves
		// -1 rather than the answer from an earlier tap.
		followResult = -1;
		String url = "http://service.example/Ajax/Handler.ashx?"
				+ "act=guanzhu" 
				+ "&user_id=" + UserSession.userId
				+ "&gid=" + userId;
		
		try {
			String json = HttpUtil.get(url);
			JSONObject object = new JSONObject(json);
			followResult = object.getInt("data");
			System.out.println(followResult);
		} catch (Exception e) {
			
		}
	}
	
	protected int page = 1;
	
	@Override
	public void onRefresh(XListView listView) {
		// Resets page to 1 and empties the list at once, so the old posts disappear before the
		// first page reloads.
		page = 1;
		items.clear();
		adapter.notifyDataSetChanged();
		new Thread(loadWorksTask).start();
	}
	
	@Override
	public void onLoadMore(XListView listView) {
		// page is raised before loadMoreTask starts, so the task works with the next page number.
		page++;
		new Thread(loadMoreTask).start();
	}
	
	Runnable loadWorksTask = new DetailsLoadTask(this);
	
	Runnable loadMoreTask = new DetailsMoreTask(this);									

	Runnable loadInfoTask = new DetailsInfoTask(this);
	
	Runnable followTask = new DetailsFollowTask(this);

	
	@Override
	public void onClick(View v) {
		// This local intent shadows the field. this.intent is the launching intent, used to
		// forward the name and avatar.
		Intent intent;
		switch(v.getId()) {
		case R.id.focus_btn:
			intent = new Intent(DetailsActivity.this, FocusActivity.class);
			intent.putExtra("userid", userId);
			startActivity(intent);
			break;
		case R.id.back_btn:
			finish();
			break;
		case R.id.siliao:
			// Opening a chat with one's own id is blocked with a toast.
			if(UserSession.userId == userId) {
				Toast.makeText(this, "不能和自己聊天", Toast.LENGTH_SHORT).show();
			} else {
				intent = new Intent(this, ChatActivity.class);	// Need user id and extra data.
				// The chat screen gets the id as a String, while the other screens here get an
				// int.
				intent.putExtra("userId", userId + "");
				intent.putExtra("fname", this.intent.getStringExtra("name"));
				intent.putExtra("fava", this.intent.getStringExtra("avatar"));
				startActivity(intent);
			}
			break;
		case R.id.stars_layout:
			intent = new Intent(this, PointsDetailActivity.class);
			intent.putExtra("avatar_po", this.intent.getStringExtra("avatar"));
			intent.putExtra("name_po", this.intent.getStringExtra("name"));
			intent.putExtra("id", userId);
			startActivity(intent);
			break;
		case R.id.focus:
			// The dialog is shown before followTask starts and stays up until something dismisses
			// it.
			progressDialog = ProgressDialog.show(this, null, "提交信息中，请稍后...");
			new Thread(followTask).start();
			break;
		case R.id.fans_btn:
			intent = new Intent(this, FansActivity.class);
			intent.putExtra("userid", userId);
			startActivity(intent);
			break;
		case R.id.yuyue_ima:
			intent = new Intent(this, AppointmentActivity.class);			// Need user id and extra data.
			intent.putExtra("userid", userId);
			intent.putExtra("name", this.intent.getStringExtra("name"));
			intent.putExtra("pic", this.intent.getStringExtra("avatar"));
			startActivity(intent);
			break;
			
		case R.id.gd_instrument:
			// A view at one line or fewer is expanded with an up arrow, otherwise it is collapsed
			// with a down arrow. Text that fits on one line even when expanded therefore always
			// takes the expand branch.
			if(instrumentText.getLineCount() <= 1){
					//展开TextView
					instrumentText.setSingleLine(false);
					//将箭头向上
					instrumentText.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.uparrow), null);
			} else {
				//缩回TextView
				instrumentText.setSingleLine(true);
				//将箭头向下
				instrumentText.setCompoundDrawablesWithIntrinsicBounds(null, null, resources.getDrawable(R.drawable.downarrow), null);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details);
		
		// Both fields are needed by setupViews and onClick, so they are set before the view setup
		// calls.
		intent = getIntent();
		
		resources = getResources();
		
		initViews();
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		
	}



}
