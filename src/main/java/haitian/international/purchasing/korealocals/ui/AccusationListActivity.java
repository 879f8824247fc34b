/*
 * Shows a paged list from the blacklist endpoint in an XListView with pull-to-refresh and
 * load-more. onCreate shows a progress dialog, and setupListeners starts refreshRunnable on a new
 * thread. onRefresh resets page to 1 and clears items; onLoadMore increments page and starts
 * loadMoreRunnable. fetchAccusations builds one page request of ten rows for UserSession.userId
 * and turns each JSON object into an AccusationItem. onRefreshComplete stops both XListView
 * indicators and sets the refresh time label.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FriendListAdapter;
import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccusationListActivity extends Activity implements View.OnClickListener,XListViewListener{

    XListView listView;
    FriendListAdapter adapter;
    private ImageView	backButton;
    ProgressDialog progressDialog;
    ArrayList<AccusationItem> items = new ArrayList<AccusationItem>();
    
    Handler handler = new Handler();
    
    /**
     * Page number sent to the server; it starts at 1 and only onRefresh resets it.
     */
    int page=1;
    
    Runnable refreshRunnable = new AccusationListLoadTask(this);
    Runnable loadMoreRunnable = new AccusationListLoader(this);
    
    private void initViews() {
    	listView=(XListView)findViewById(R.id.accusationlistView);
    	backButton=(ImageView)findViewById(R.id.back_btn);
    }
    private void setupListeners()
    {
    	listView.setPullLoadEnable(true);
    	listView.setXListViewListener(this);
    	new Thread(refreshRunnable).start();        
        backButton.setOnClickListener(this);
        listView.setAdapter(adapter);
    }
    final void onRefreshComplete()
    {
    	listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
  
    /**
     * Returns null on any failure (request, JSON, or a non-numeric "bid") rather than a partial
     * list. It returns an empty list when the server sends an empty array, so callers must tell
     * null apart from empty.
     */
    public ArrayList fetchAccusations(int currentpage)
    {
    	String url = "http://shop-server.example/Ajax/Handler.ashx?act=getheimingdanlist" + "&user_id="
                + UserSession.userId +"&page="+currentpage+"&count=10";
    	          
    	ArrayList itemList = new ArrayList<AccusationItem>();
    	  try
    	  {
    		   String json= HttpUtil.get(url);   	    		    	    	    	  
    	       System.out.println(json);
    	       JSONArray ja = new JSONArray(json);	
    	    	    
 	           for(int i=0; i<ja.length(); i++)
 	           {
 	        	 JSONObject jo=(JSONObject)ja.get(i); 	               
 	        	 // "bid" arrives as a string and is parsed to int; the last constructor argument
 	        	 // is always 0 here.
 	        	 itemList.add(new AccusationItem(Integer.parseInt(jo.getString("bid")),jo.getString("pic"),jo.getString("nickname"),0));
 	          
 	           }       	    	
 	      
    	  }
    	  catch(Exception e)
    	  {
    		  itemList=null;
    	  }
    	  
    	  return itemList;
       	   	
    }

	@Override
	public void onRefresh(XListView view) {
		page=1;
		// Clearing items and notifying the adapter empties the visible list before page 1 is
		// reloaded.
		items.clear();
	    if(adapter != null)
	    {
	         adapter.notifyDataSetChanged();
	    }
		new Thread(refreshRunnable).start();
	}
	@Override
	public void onLoadMore(XListView view) {
		// page is incremented before the loader thread starts, so after the first load the loader
		// sees 2.
		page++;
	    new Thread(loadMoreRunnable).start();

	}
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
           
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accusationlist);
        progressDialog = ProgressDialog.show(AccusationListActivity.this, null, "获取黑名单列表中，请稍后...");
        initViews();
        setupListeners();		
    }
}
