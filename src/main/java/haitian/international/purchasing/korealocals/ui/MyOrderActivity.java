/*
 * Shows the user's orders in four swipeable pages, one XListView per order state 1 to 4, under a
 * row of tab labels and a sliding cursor bar. onCreate calls initViews, which inflates the four
 * pages and wires the ViewPager, tab labels and cursor, and then bindListeners, which creates the
 * backing lists and starts one background load per tab. Each load task calls fetchOrders on a
 * worker thread. It then posts to the static uiHandler to replace that tab's list contents, create
 * its OrderListAdapter on first use and stop the list's spinners. Pull-to-refresh clears the
 * matching list and restarts its task, while load-more only stops the footer spinner.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderListAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener, XListViewListener {
	
	/**
	 * Holds the four inflated tab pages in tab order; the PagerAdapter below looks pages up here
	 * by position, so its order must match tabTexts.
	 */
	private List pageViews;
	private View tabView1;
	ViewPager viewPager;
	private ImageView backButton;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	private TextView tabText4;
	LinearLayout cursor;
	/**
	 * Tab labels in the same order as pageViews, so onPageSelected can color label i when page i
	 * is chosen.
	 */
	private List tabTexts = new ArrayList();
	/**
	 * Last selected page, set only in onPageSelected; the cursor animation starts from this tab's
	 * slot.
	 */
	int currentIndex = 0;
	private int screenWidth;

	/**
	 * X offset of the cursor for a tab: the screen is split into four equal slots and the division
	 * happens first. Example: width 1080 gives 270 per slot, so position 2 gives 540. It returns 0
	 * until initPager sets screenWidth.
	 */
	public int cursorOffset(int position){
	    return screenWidth / 4 * position;
	}

	/**
	 * A Handler built without a Looper binds to the thread that creates it, here the thread that
	 * first initializes this class; every list, adapter and toast update from the worker threads
	 * is posted through it.
	 */
	static Handler uiHandler = new Handler();
	OrderListAdapter adapter1, adapter2, adapter3, adapter4;
	AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Only items4 is created here; items1 to items3 stay null until bindListeners assigns them, so
	 * no load task or onRefresh may run before bindListeners.
	 */
	ArrayList items1, items2, items3, items4 = new ArrayList();
	XListView listTab1, listTab2, listTab3, listTab4;
	
	/**
	 * Stops both the pull-down and pull-up spinners and resets the refresh-time label; every load
	 * ends here on the UI thread, including the empty case.
	 */
	final void finishRefresh(XListView listView) {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	
	/**
	 * Must run after setContentView, because the cursor and back button are looked up in the
	 * activity layout; the four pages are inflated with no parent and are attached later by the
	 * pager adapter.
	 */
	protected void initViews() {
		LayoutInflater inflater = getLayoutInflater();
		tabView1 = inflater.inflate(R.layout.tabcard_order1, null);
		View tabView2 = inflater.inflate(R.layout.tabcard_order2, null);
		View tabView3 = inflater.inflate(R.layout.tabcard_order3, null);
		View tabView4 = inflater.inflate(R.layout.tabcard_order4, null);
		listTab4 = (XListView) tabView4.findViewById(R.id.orderListView4);
		listTab1 = (XListView) tabView1.findViewById(R.id.orderListView1);
		listTab2 = (XListView) tabView2.findViewById(R.id.orderListView2);
		listTab3 = (XListView) tabView3.findViewById(R.id.orderListView3);
		cursor = (LinearLayout) findViewById(R.id.cursor);
		backButton = (ImageView) findViewById(R.id.back_btn);
		initPager(tabView1, tabView2, tabView3, tabView4);
	}
	
	public void initPager(View view1, View view2, View view3, View view4) {
		// This pager is replaced by the layout's vPager further down; the tab click listeners read
		// the viewPager field when clicked, so they drive the layout pager.
		viewPager = new ViewPager(this);
		//获取当前界面上的四个TextView，为其绑定点击事件
		tabText1 = (TextView) findViewById(R.id.text1);
		tabText2 = (TextView) findViewById(R.id.text2);
		tabText3 = (TextView) findViewById(R.id.text3);
		tabText4 = (TextView) findViewById(R.id.text4);
		tabText1.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				viewPager.setCurrentItem(0);
			}
		});
		tabText2.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				viewPager.setCurrentItem(1);
			}
		});
		tabText3.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				viewPager.setCurrentItem(2);
			}
		});
		tabText4.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				viewPager.setCurrentItem(4);
			}
		});
		
		tabTexts.add(tabText1);
		tabTexts.add(tabText2);
		tabTexts.add(tabText3);
		tabTexts.add(tabText4);
		
		viewPager = (ViewPager) findViewById(R.id.vPager);
		pageViews = new ArrayList();
		pageViews.add(view1);
		pageViews.add(view2);
		pageViews.add(view3);
		pageViews.add(view4);
		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
	    DisplayMetrics outMetrics = new DisplayMetrics();
	    wm.getDefaultDisplay().getMetrics(outMetrics);
	    // Cursor width is set to a quarter of the screen so it covers one label slot, the same
	    // step cursorOffset moves by.
	    screenWidth = outMetrics.widthPixels;
	    LinearLayout.LayoutParams para;
	    para = (LinearLayout.LayoutParams) cursor.getLayoutParams();
	    para.width = screenWidth / 4;
	    cursor.setLayoutParams(para);
		
		// The pages are the prebuilt views themselves, so instantiateItem returns the view as its
		// key and isViewFromObject matches by identity.
		PagerAdapter pagerAdapter = new PagerAdapter(){
			
			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) pageViews.get(position));
			}
			
			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView((View) pageViews.get(position), 0);
				return pageViews.get(position);
			}
			
			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
			
			@Override
			public int getCount() {
				return pageViews.size();
			}
			
			@Override
			public void finishUpdate(View container) {}
			
			@Override
			public void startUpdate(View container) {}
		};
			
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) { }
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { 
				// Each scroll callback restarts a 300 ms translate from currentIndex's slot to the
				// slot of position, the leftmost visible page; fillAfter keeps the cursor at the
				// end point once it finishes.
				Animation animation = new TranslateAnimation(cursorOffset(currentIndex), cursorOffset(position), 0, 0);
				animation.setFillAfter (true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				Log.d("cursor", String.valueOf(cursorOffset(position)));
			}
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
				for (int i = 0; i < tabTexts.size(); i++) {
					TextView tv = (TextView) tabTexts.get(i);
					// Selected label turns black and all others grey.
					tv.setTextColor(getResources().getColor(i == position ? R.color.black : R.color.font_grey));
				}
			}
		});
	}
	
	@Override
	public void onRefresh(XListView listView) {
		// The tab is found by comparing the list view; any list that is not tab 2, 3 or 4 falls to
		// tab 1. Old rows are cleared and the adapter notified before the fetch starts, and the
		// adapter is null if that tab has never finished a load.
		if(listView.equals(listTab4)){
			items4.clear();
			if (adapter4 != null)
				adapter4.notifyDataSetChanged();
			new Thread(loadTask4).start();
		}else if(listView.equals(listTab3)){
			items3.clear();
			if (adapter3 != null)
				adapter3.notifyDataSetChanged();
			new Thread(loadTask3).start();
		}else if(listView.equals(listTab2)){
			items2.clear();
			if (adapter2 != null)
				adapter2.notifyDataSetChanged();
			new Thread(loadTask2).start();
		}else{
			items1.clear();
			if (adapter1 != null)
				adapter1.notifyDataSetChanged();
			new Thread(loadTask1).start();
		}	
	}
	
	/**
	 * Blocking HTTP request, so it is only called from the load tasks' worker threads. An order
	 * missing a field is logged and skipped while the others are kept. A failed request or parse
	 * returns the orders gathered so far, possibly none, and never null.
	 */
	public ArrayList fetchOrders(int states){
		// The states query value selects which order state to list; the load tasks pass 1 to 4,
		// one per tab.
		String url = "http://api.example/Ajax/Handler.ashx?act=getorderlist&user_id="+UserSession.userId+"&states="+states;
		System.out.println(url);
		ArrayList items = new ArrayList();
		try {
			String res = HttpUtil.request(url);	
			System.out.println(res);
			JSONArray array = new JSONArray(res);
			for(int i=0; i<array.length(); i++){
				// A non-object element throws here, outside the inner try, so the outer catch ends
				// the loop and keeps the items already added.
				JSONObject order = (JSONObject) array.get(i);
				try{
					items.add(new OrderItem(order.getString("orderno"),
							order.getString("pic"), order.getString("name"),
							order.getDouble("price"), order.getInt("states"),
							order.getInt("pid"),order.getString("sellid"),order.getInt("zflag")));
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	Runnable loadTask1 = new Runnable() {
		@Override
		public void run() {
			ArrayList items = fetchOrders(1);
			// On an empty result a toast appears after one second; the immediate post below still
			// runs, so the tab is emptied and its spinners are stopped twice.
			if(items.size()==0){
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MyOrderActivity.this, "没有等待发货的订单", Toast.LENGTH_SHORT).show();
						finishRefresh(listTab1);
					}
				}, 1000);
				
			}
			uiHandler.post(new Runnable() {
				public void run() {
					// The first-load branch below binds the list, adapter and shared click
					// listener together.
					items1.clear(); // on the UI thread, which the list view reads; each load brings the whole list
					items1.addAll(items);
					// The adapter wraps items1 itself, so later loads only refill that list and
					// notify.
					if (adapter1 == null) {
						adapter1 = new OrderListAdapter(MyOrderActivity.this, R.layout.order_list_item, items1);
						listTab1.setAdapter(adapter1);
						listTab1.setOnItemClickListener(itemClickListener);
					}
					adapter1.notifyDataSetChanged();
					finishRefresh(listTab1);
				}
			});
		}
	};
	
	Runnable loadTask2 = new Runnable() {
		@Override
		public void run() {
			ArrayList items = fetchOrders(2);
			if(items.size()==0){
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MyOrderActivity.this, "没有等待收货的订单", Toast.LENGTH_SHORT).show();
						finishRefresh(listTab2);
					}
				}, 1000);
				
			}
			uiHandler.post(new Runnable() {
				public void run() {
					items2.clear(); // on the UI thread, which the list view reads; each load brings the whole list
					items2.addAll(items);
					if (adapter2 == null) {
						adapter2 = new OrderListAdapter(MyOrderActivity.this, R.layout.order_list_item, items2);
						listTab2.setAdapter(adapter2);
						listTab2.setOnItemClickListener(itemClickListener);
					}
					adapter2.notifyDataSetChanged();
					finishRefresh(listTab2);
				}
			});
		}
	};
	
	Runnable loadTask3 = new Runnable() {
		@Override
		public void run() {
			// This tab shows no toast on an empty result; it just shows an empty list.
			ArrayList waitMoneyItems = fetchOrders(3);
			uiHandler.post(new Runnable() {
				public void run() {
					items3.clear(); // on the UI thread, which the list view reads; each load brings the whole list
					items3.addAll(waitMoneyItems);
					if (adapter3 == null) {
						adapter3 = new OrderListAdapter(MyOrderActivity.this, R.layout.order_list_item, items3);
						listTab3.setAdapter(adapter3);
						listTab3.setOnItemClickListener(itemClickListener);
					}
					adapter3.notifyDataSetChanged();
					finishRefresh(listTab3);
				}
			});
		}
	};
	
	Runnable loadTask4 = new Runnable() {
		@Override
		public void run() {
			ArrayList items = fetchOrders(4);
			if(items.size()==0){
				uiHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(MyOrderActivity.this, "没有交易成功的订单", Toast.LENGTH_SHORT).show();
						finishRefresh(listTab4);
					}
				}, 1000);
				
			}
			uiHandler.post(new Runnable() {
				public void run() {
					items4.clear(); // on the UI thread, which the list view reads; each load brings the whole list
					items4.addAll(items);
					if (adapter4 == null) {
						adapter4 = new OrderListAdapter(MyOrderActivity.this, R.layout.order_list_item, items4);
						listTab4.setAdapter(adapter4);
						listTab4.setOnItemClickListener(itemClickListener);
					}
					adapter4.notifyDataSetChanged();
					finishRefresh(listTab4);
				}
			});
		}
	};
	

	/**
	 * Order matters: itemClickListener and items1 to items3 must exist before the four threads
	 * start, because their posted runnables read them.
	 */
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		
		listTab1.setPullLoadEnable(true);
		listTab2.setPullLoadEnable(true);
		listTab3.setPullLoadEnable(true);
		listTab4.setPullLoadEnable(true);
		
		listTab1.setXListViewListener(this);
		listTab2.setXListViewListener(this);
		listTab3.setXListViewListener(this);
		listTab4.setXListViewListener(this);
		
		itemClickListener = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent detailIntent = new Intent(MyOrderActivity.this, OrderDetailActivity.class);
				// The tapped OrderItem travels to the detail screen as the "order" extra.
				detailIntent.putExtra("order", (OrderItem)parent.getItemAtPosition(position));
				startActivity(detailIntent);
			}
		};
		
		// items4 already exists from its field initializer.
		items1 = new ArrayList();
		items2 = new ArrayList();
		items3 = new ArrayList();
		
		new Thread(loadTask1).start();
		new Thread(loadTask2).start();
		new Thread(loadTask3).start();
		new Thread(loadTask4).start();
	}
	
	@Override
	public void onLoadMore(final XListView listView) {
		
		// No further pages are fetched, because every load already returns the whole list; the
		// footer spinner is just stopped after 500 ms.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				listView.stopLoadMore();
			}
		},500);
		
		
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);
		
		initViews();
		bindListeners();
	}
	
	@Override
	protected void onDestroy() {
		AppState.clear();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	
}
