/*
 * Shows a seller's orders in three swipeable pages, each holding an XListView, with three tab
 * labels above them and a cursor bar one third of the screen wide. onCreate sets the layout.
 * initViews then inflates the three page layouts and builds the pager, and bindListeners wires the
 * listeners and starts one background thread for each of the three Runnable fields. loadOrders
 * makes a blocking HTTP GET for one state flag and turns the JSON array into OrderItem objects, so
 * it has to run off the UI thread. uiHandler is static, so it is bound to the looper of the thread
 * that first initializes this class.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.OrderAdapter;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SellOrderActivity extends BaseActivity implements View.OnClickListener, XListViewListener {

	private ImageView backButton;
	private View tabView1;
	private TextView tabText1;
	private TextView tabText2;
	private TextView tabText3;
	/**
	 * Holds the three tab labels in tab order 0, 1, 2; setupPager fills it.
	 */
	private List tabTextList = new ArrayList();
	LinearLayout cursorView;
	XListView listView1, listView2, listView3;
	OrderAdapter adapter1, adapter2, adapter3;
	ViewPager viewPager;
	/**
	 * The page views in pager order, so a page index always equals the tab index given to the
	 * matching tab listener.
	 */
	private List pageViews;
	/**
	 * Pixel width of the default display, set in setupPager; cursorOffset returns 0 for every tab
	 * until then.
	 */
	private int screenWidth;
	ArrayList items1, items2, items3;
    AdapterView.OnItemClickListener itemClickListener;
    static Handler uiHandler = new Handler();
    
    /**
     * 调整加载状态
     * @param listView
     */
    final void finishRefresh(XListView listView){
    		// Stops both the pull-down refresh state and the load-more state, so the list leaves
    		// whichever one is active, then sets the time label.
    		listView.stopRefresh();
        	listView.stopLoadMore();
        	listView.setRefreshTime("刚刚");
    }
    
    /**
     * Index of the selected tab; it starts at 0 to match setCurrentItem(0).
     */
    int currentTab = 0;
    
    public int cursorOffset(int tab) {
        // The division happens before the multiplication. For a width of 1080 each tab is 360 px
        // and tab 2 starts at 720. For 1081 tab 2 still starts at 720, and the leftover pixel is
        // never used.
        return screenWidth / 3 * tab;
    }
    
	/**
	 * Each task is built with this activity and run on a new Thread each time it is started;
	 * onRefresh restarts only loadTask1.
	 */
	Runnable loadTask1 = new SellOrderFetchAllTask(this);
	Runnable loadTask2 = new SellOrderFetchPendingTask(this);
	Runnable loadTask3 = new SellOrderFetchCompletedTask(this);

    protected void initViews() {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the pager adapter attaches these views later.
        tabView1 = inflater.inflate(R.layout.tabcard_order1, null);
        View tabView2 = inflater.inflate(R.layout.tabcard_order2, null);
        View tabView3 = inflater.inflate(R.layout.tabcard_order3, null);
        
        listView1 = (XListView) tabView1.findViewById(R.id.orderListView1);
        listView2 = (XListView) tabView2.findViewById(R.id.orderListView2);
        listView3 = (XListView) tabView3.findViewById(R.id.orderListView3);
        
        cursorView = (LinearLayout) findViewById(R.id.cursor);
        backButton = (ImageView) findViewById(R.id.back_btn);
        // Must come after cursorView is found, because setupPager resizes it.
        setupPager(tabView1, tabView2, tabView3);
    }

    public void setupPager(View view1, View view2, View view3) {
        viewPager = new ViewPager(this);
        tabText1 = (TextView) findViewById(R.id.text1);
        tabText2 = (TextView) findViewById(R.id.text2);
        tabText3 = (TextView) findViewById(R.id.text3);

        // Each listener gets the tab index it stands for, 0 to 2, in the same order as pageViews.
        tabText1.setOnClickListener(new SellOrderTabClickListener(this,0));
        tabText2.setOnClickListener(new SellOrderTabClickListener(this,1));
        tabText3.setOnClickListener(new SellOrderTabClickListener(this,2));
        
        tabTextList.add(tabText1);
        tabTextList.add(tabText2);
        tabTextList.add(tabText3);

        viewPager = (ViewPager) findViewById(R.id.vPager);
        pageViews = new ArrayList();
        pageViews.add(view1);
        pageViews.add(view2);
        pageViews.add(view3);

        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams cursorParams = (LinearLayout.LayoutParams) cursorView.getLayoutParams();
        // Makes the cursor exactly one tab wide; for example, 720 px gives 240 px.
        cursorParams.width = screenWidth / 3;
        cursorView.setLayoutParams(cursorParams);

        // The adapter receives pageViews in order, so page n is the content of tab n.
        viewPager.setAdapter(new SellOrderPagerAdapter(this, pageViews));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new SellOrderPageChangeListener(this));
    }

	@Override
	public void onRefresh(XListView listView) {
		// The listView argument is ignored: page one's list is always emptied and reloaded.
		// Notifying before the thread starts makes the list show empty at once; adapter1 may still
		// be null here, hence the check.
		items1.clear();
		if (adapter1 != null)
			adapter1.notifyDataSetChanged();
		new Thread(loadTask1).start();
	}

    public ArrayList loadOrders(int stateflag) {
        // The query carries the logged-in user id from UserSession and the state flag that picks
        // the order group.
        String baseUrl = "http://backend.example/Ajax/Handler.ashx?act=yuyue_sell&sellid=" + UserSession.userId;
        baseUrl += "&states=" + stateflag;
        System.out.println(baseUrl);
        ArrayList items = new ArrayList();
        try {
            String response = HttpUtil.get(baseUrl);
            System.out.println(response);
            JSONArray jsonArray = new JSONArray(response);
            // Each element must be an object with the keys orderno, pic, name, price, states,
            // accept, pid, sellid and zflag. Any exception (network, a non-array response, a
            // missing key) is printed, and the items parsed before it are returned, so the result
            // is a partial or empty list, never null.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = (JSONObject) jsonArray.get(i);
                items.add(new OrderItem(item.getString("orderno"), item.getString("pic"),
                        item.getString("name"), item.getDouble("price"),
                        item.getInt("states"), item.getInt("accept"),
                        item.getInt("pid"), item.getString("sellid"), item.getInt("zflag")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return items;
    }

    protected void bindListeners() {
        backButton.setOnClickListener(this);
        listView1.setXListViewListener(this);
        listView2.setXListViewListener(this);
        listView3.setXListViewListener(this);

        // Only the first list gets pull-to-refresh, which matches onRefresh always reloading page
        // one.
        listView1.setPullRefreshEnable(true);

        // Three separate threads, so the three requests run at the same time.
        new Thread(loadTask1).start();
        new Thread(loadTask2).start();
        new Thread(loadTask3).start();

        itemClickListener = new SellOrderItemClickListener(this);

        items1 = new ArrayList();
        items2 = new ArrayList();
        items3 = new ArrayList();

    }

	@Override
	public void onLoadMore(XListView listView) {
		// Fetches nothing itself: it posts a task built with this activity and the calling list to
		// run 500 ms later on uiHandler.
		uiHandler.postDelayed(new SellOrderRefreshTask(this, listView), 500);
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back_btn:// 返回按钮
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_sell_order);
        // initViews must run before bindListeners, which sets listeners on the views it found.
        initViews();
        bindListeners();
    }
    
    /**
     * 退出销毁
     */
    @Override
    protected void onDestroy() {
        // Adds nothing beyond the base class teardown.
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
}
