/*
 * Manages the user's blacklist: it pages through entries from the server in an XListView and lets
 * the user lift a block. onCreate shows a progress dialog and setupListeners starts
 * refreshRunnable. onRefresh resets to page 1, and onLoadMore advances page before starting
 * loadMoreRunnable. The delete button shows a second progress dialog and runs unblockRunnable on a
 * new thread. deleteBlack removes one id first from the EMContactManager blacklist and then from
 * the server's list.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMContactManager;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;
import haitian.international.purchasing.korealocals.model.BlackItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlacksActivity extends Activity implements View.OnClickListener,XListViewListener{

    XListView listView;
    BlackListAdapter adapter;
    private ImageView	backButton;
    ProgressDialog progressDialog;
    ArrayList<BlackItem> items = new ArrayList<BlackItem>();
    /**
     * Title-bar button that starts the unblock task instead of acting on a list row directly.
     */
    private TextView							deleteButton;
    
    Handler handler = new Handler();
    
    int page=1;
    
    Runnable refreshRunnable = new BlacksLoadTask(this);
    Runnable loadMoreRunnable = new BlacksFetchTask(this);
    Runnable unblockRunnable=new BlacksUnblockTask(this);
    
    private void initViews() {
    	listView=(XListView)findViewById(R.id.blackslistView);
    	backButton=(ImageView)findViewById(R.id.back_btn);
    	deleteButton = (TextView) findViewById(R.id.delete);
    }
    
    /**
     * Runs both calls inline. If EMContactManager throws, the server request is skipped, and every
     * exception is only printed. The server's "data" value is printed, not returned, so callers
     * get no result from this method.
     */
    void deleteBlack(String bid)
    {
    	 String url = "http://shop-server.example/Ajax/Handler.ashx?act=heimingdan" + "&user_id="
         + UserSession.userId +"&bid="+ bid;
         System.out.println(url);      
     	  try
     	  {
     	     // The chat-side removal comes first, so a server failure after it leaves the two
     	     // lists out of step.
     	     EMContactManager.getInstance().deleteUserFromBlackList(bid);    		    	    	    	  
             JSONObject jo=new JSONObject(HttpUtil.get(url));             
             int result=jo.getInt("data");
             System.out.println(result);
  	       
 	           
 	                	    	
 	      
     	  }
     	  catch(Exception e)
     	  {
     		 e.printStackTrace();
     	  }
     	  
           	           	
    }
    
    private void setupListeners()
    {
    	listView.setPullLoadEnable(true);
    	listView.setXListViewListener(this);
    	new Thread(refreshRunnable).start();        
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        listView.setAdapter(adapter);
    }
    final void onRefreshComplete()
    {
    	listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }
  
    /**
     * Requests ten rows per page for UserSession.userId. It returns null on any error and an empty
     * list for an empty array.
     */
    public ArrayList fetchBlacklist(int currentpage)
    {
    	String url = "http://shop-server.example/Ajax/Handler.ashx?act=getheimingdanlist" + "&user_id="
                + UserSession.userId +"&page="+currentpage+"&count=10";
    	          
    	ArrayList itemList = new ArrayList<BlackItem>();
    	  try
    	  {
    		   String json= HttpUtil.get(url);   	    		    	    	    	  
    	       System.out.println(json);
    	       JSONArray ja = new JSONArray(json);	
    	    	          
 	           for(int i=0; i<ja.length(); i++)
 	           {
 	        	 JSONObject jo=(JSONObject)ja.get(i); 	               
 	        	 // "bid" is parsed from a string to an int; a non-numeric value makes the whole
 	        	 // page null.
 	        	 itemList.add(new BlackItem(Integer.parseInt(jo.getString("bid")),jo.getString("pic"),jo.getString("nickname")));
 	          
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
		// Clearing and notifying first empties the visible list while page 1 reloads.
		items.clear();
	    if(adapter != null)
	    {
	         adapter.notifyDataSetChanged();
	    }
		new Thread(refreshRunnable).start();
	}
	@Override
	public void onLoadMore(XListView view) {
		// page is advanced before the thread starts, so the fetch sees the new number.
		page++;
	    new Thread(loadMoreRunnable).start();

	}
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.delete:               				
               // This replaces the progressDialog field, so only the most recent dialog can be
               // reached through it.
               progressDialog = ProgressDialog.show(BlacksActivity.this, null, "解除黑名单中，请稍后...");
               new Thread(unblockRunnable).start();	        	
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacks);
        progressDialog = ProgressDialog.show(BlacksActivity.this, null, "获取黑名单列表中，请稍后...");
        initViews();
        setupListeners();		
    }
}
