/*
 * Lists the user's transaction records in an XListView with pull-to-refresh and load-more.
 * loadRecords makes a blocking GET for one page of ten, flattens the nested "u_amt" array of every
 * returned object into RecordItems, and posts a Runnable to handler that appends them to records
 * and sorts them with DescendingComparator. onRefresh resets page to 1 and empties the list;
 * onLoadMore increments page; both then start a task on a new thread. handler is created in
 * onCreate before bindData, so its posts run on the UI thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.DescendingComparator;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.RecordAdapter;
import haitian.international.purchasing.korealocals.model.RecordItem;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TradingRecordActivity extends Activity implements View.OnClickListener, XListViewListener{

	private ImageView backButton;
	XListView recordList;
	List records;
	RecordAdapter recordAdapter;
	Handler handler;
	private JSONArray recordsJson;
	
	private void initViews(){
		recordList=(XListView) findViewById(R.id.myrecord_list);
		records=new ArrayList();
		backButton=(ImageView) findViewById(R.id.back_btn);
	}
	
	/**
	 * 1-based page number: onRefresh resets it and onLoadMore increments it before starting the
	 * task.
	 */
	int page = 1;
	void loadRecords(int page){
		String requestUrl="http://backend.example/Ajax/Handler.ashx?act=getjiaoyijilu&user_id=" + UserSession.userId+"&page="+page+"&count="+10;
		final List loaded=new ArrayList(); // handed to the list on the UI thread, which the list view reads
		try {
			System.out.println(requestUrl);
			// Any failure (network, bad JSON, a missing key) is swallowed. The items parsed before
			// it are still posted, so a bad page appends a partial or empty batch.
			recordsJson=new JSONArray(HttpUtil.get(requestUrl));
			for(int i=0;i<recordsJson.length();i++){
				JSONArray tempArray=((JSONObject)recordsJson.get(i)).getJSONArray("u_amt");
				for(int j=0;j<tempArray.length();j++){
					JSONObject itemJson=(JSONObject) tempArray.get(j);
					// pic is prefixed with ServerConfig.baseUrl, and dashes are removed from date,
					// so "YYYY-MM-DD" becomes "YYYYMMDD".
					RecordItem item=new RecordItem(ServerConfig.baseUrl+itemJson.getString("pic"),
												   itemJson.getString("date").replace("-",""),
												   itemJson.getString("remark"),
												   itemJson.getDouble("amt"),
												   itemJson.getInt("type"));
					loaded.add(item);
				}
			}
		} catch (Exception e) {
		
		}
		handler.post(new Runnable() {
			public void run() {
				// Appending and sorting on the UI thread means records is changed only on the
				// thread that reads it. The whole list is re-sorted after each batch, so the order
				// comes from the comparator, not from the page order.
				records.addAll(loaded);
				DescendingComparator comparator=new DescendingComparator();
				Collections.sort(records,comparator);
			}
		});
	}
	
	Runnable loadTask = new TradingRecordLoadTask(this);
	Runnable loadMoreTask = new TradingRecordLoadMoreTask(this);
	
	private void bindData(){
		new Thread(loadTask).start();
		// The adapter wraps this same records list, so the posted additions show through it.
		recordAdapter=new RecordAdapter(this, records);
		recordList.setAdapter(recordAdapter);
		recordList.setOnItemClickListener(new TradingRecordItemClickListener(this));
		backButton.setOnClickListener(this);
		recordList.setPullLoadEnable(true);
		recordList.setXListViewListener(this);
	}
	/**
     * 调整加载状态
     */
    final void finishRefresh(){
    		// Ends both the refresh state and the load-more state, whichever is active.
    		recordList.stopRefresh();
    		recordList.stopLoadMore();
        	recordList.setRefreshTime("刚刚");
    }
    
    @Override
	public void onRefresh(XListView listView) {
		page = 1;
		records.clear();
		// Clearing and notifying before the thread starts makes the list empty at once.
		recordAdapter.notifyDataSetChanged();
		new Thread(loadTask).start();
	}

	@Override
	public void onLoadMore(XListView listView) {
		page++;
		new Thread(loadMoreTask).start();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.back_btn://返回按钮
			this.finish();
			break;
		default:
			break;
		}
	}
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trading_record);
		// Must exist before bindData starts loadTask, because loadRecords posts to it.
		handler=new Handler();
		initViews();
		bindData();
	}

}
