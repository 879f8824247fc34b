/*
 * Builds a screen with a grid of six fixed channel images, a banner flipper filled from the shared
 * AppState.banners list, and one indicator dot per banner. onCreate inflates the layout first.
 * initViews then looks up the views, and setupViews fills them, because every loader writes into
 * those fields. Banner images load through the shared ImageLoader with a callback that is given
 * this activity. The flip, touch and grid-click listeners are also built with this activity, so
 * they can reach its flipper, pointViews and fields. The back key uses exitPending as a two-press
 * exit guard.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.Banner;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.widget.NotifiableViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelActivity extends Activity {
	
	private GridView gridView;
	NotifiableViewFlipper bannerFlipper;
	private LinearLayout pointLayout;
	
	/**
	 * Holds one dot per banner, in the same order as the flipper's children, so dot i belongs to
	 * banner i.
	 */
	ImageView[] pointViews;

	/** 滑动 **/
	float downX;
	float upX;
	
	Handler handler = new Handler();
	
	private void initViews() {
		gridView = (GridView) findViewById(R.id.gridview_channel);
		bannerFlipper = (NotifiableViewFlipper) findViewById(R.id.channel_banner);
		pointLayout = (LinearLayout) findViewById(R.id.point_layout);
	}
	
	private void setupViews() {
		loadChannels();
		loadBanner();
		loadPoints();
		gridView.setOnItemClickListener(new ChannelItemClickListener(this));
	}

	private void loadChannels() {
		// Each drawable id goes into its own map under the key "channel", and SimpleAdapter binds
		// that key to R.id.channel in every channel_link cell, so grid order follows this array's
		// order.
		int[] channelArr = new int[]{R.drawable.pindao_lian_1,
				R.drawable.pindao_lian_2, R.drawable.pindao_lian_3,
				R.drawable.pindao_lian_4, R.drawable.pindao_lian_5,
				R.drawable.pindao_lian_6};
		ArrayList<HashMap<String, Object>> channel_list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < channelArr.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("channel", channelArr[i]);
			channel_list.add(map);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, channel_list, R.layout.channel_link,
				new String[]{"channel"}, new int[] {R.id.channel});
		gridView.setAdapter(simpleAdapter);
	}
	

	

	
	private ImageLoader imageLoader = ImageLoader.getInstance();

	
	/**
	 * Adds one full-size ImageView per banner and also sets the URL as the view's tag, so the view
	 * can be matched to its image. With a null or empty banner list, the flipper is hidden and the
	 * method returns before any animation or listener is attached.
	 */
	private void loadBanner() {
		if(AppState.banners != null && AppState.banners.size() > 0) {
			for(int i=0; i<AppState.banners.size(); i++) {
				ImageView imageView = new ImageView(this);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				String url = ((Banner) AppState.banners.get(i)).picUrl;
				imageView.setTag(url);
				imageLoader.display(url, imageView, AppState.displayOptions, new ChannelImageCallback(this));
				bannerFlipper.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			}
		} else {
			// Banner隐藏掉
			bannerFlipper.setVisibility(View.GONE);
			return;
		}
		// 开启自动滚动
		if(AppState.banners != null && AppState.banners.size() > 0) {
			bannerFlipper.setAutoStart(true);
		}
		// 滚动间隔时间
		bannerFlipper.setFlipInterval(flipInterval);
		// 进入动画
		Animation animIn = AnimationUtils.loadAnimation(this, R.anim.push_left_in);
		Animation animOut = AnimationUtils.loadAnimation(this, R.anim.push_left_out);
		bannerFlipper.setInAnimation(animIn);
		bannerFlipper.setOutAnimation(animOut);
		
		bannerFlipper.setOnFlipListener(new ChannelFlipperListener(this));
		
		bannerFlipper.setOnTouchListener(new ChannelSwipeListener(this));
		
		// 开启滚动
		if(bannerFlipper.isAutoStart() && !bannerFlipper.isFlipping() && AppState.banners.size() > 1) {     
			bannerFlipper.startFlipping();      
			bannerFlipper.setInAnimation(animIn);
			bannerFlipper.setOutAnimation(animOut);
		}
	}
	
	/**
	 * Milliseconds between automatic flips. Field initializers run before onCreate, so loadBanner
	 * already sees 4000 here.
	 */
	private int flipInterval = 4000;

	
	/**
	 * count stays 0 when banners is null, giving an empty array and no dots. The dots are added
	 * and then read back by child index, which requires pointLayout to start with no children.
	 * Example: with 3 banners, the dots are tagged 0, 1 and 2, and only dot 0 is left enabled,
	 * marking the first banner.
	 */
	private void loadPoints() {
		int count = 0;
		if(AppState.banners != null) {
			count = AppState.banners.size();
			System.out.println(count);
		}
		pointViews = new ImageView[count];
		if(count > 0) {
			for(int i=0; i<count; i++) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(R.drawable.insoft_point_bg);
				iv.setPadding(5, 0, 5, 0);
				pointLayout.addView(iv);
			}
			for(int i=0; i<pointViews.length; i++) {
				pointViews[i] = (ImageView) pointLayout.getChildAt(i);
				pointViews[i].setEnabled(false);
				pointViews[i].setTag(i);
			}
			pointViews[0].setEnabled(true);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);
		
		initViews();
		
		setupViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	// 标志退出操作
	boolean exitPending = false;
	
	/**
	 * The first back press sets exitPending, shows a toast and posts ChannelResetTask to run 2500
	 * ms later. A press while exitPending is still true logs out of the chat service when
	 * AppState.loggedIn is set, then finishes and ends the process. Returning true consumes the
	 * back key, so the first press does not close the screen. Other keys go to default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				Toast.makeText(this, "再按一次退出在韩当地人", Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ChannelResetTask(this), 2500);
			} else {
				// 已登录环信则登出
				if(AppState.loggedIn == true) {
					EMChatManager.getInstance().logout();
				}
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}
}
