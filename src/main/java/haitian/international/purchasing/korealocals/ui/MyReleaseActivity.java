/*
 * Lists the user's published posts ten per request in one XListView and lets the user delete a
 * selection of them. loadTask fetches page 1 and loadMoreTask fetches the page held in page, both
 * on worker threads, and each posts its result to mainHandler to append to releaseItems, which the
 * DateListAdapter wraps. The delete button first switches the adapter into edit mode; a second
 * press, once confirmed, runs deleteTask, which calls the delete endpoint for each selected id and
 * then resets to page 1 and reloads. onRefresh and deleteTask clear the list before reloading, so
 * loads only ever append.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.DateListAdapter;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.model.DateItem;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReleaseActivity extends Activity implements View.OnClickListener, XListViewListener {

	XListView releaseList ;
	List releaseItems;
	DateListAdapter releaseAdapter;
	private ImageView backButton;
	private TextView deleteButton;
	Handler handler;
	/**
	 * Last requested page number: onRefresh and deleteTask reset it to 1 and onLoadMore increments
	 * it before fetching. Example: after the first load it is 1, so one pull-up requests page 2.
	 */
	int page = 1;
	/**
	 * Holds the array parsed by the most recent fetchReleases call.
	 */
	private JSONArray responseArray;
	private Handler mainHandler = new Handler();
	
	Runnable loadTask = new Runnable(){

		@Override
		public void run() {
			// Always asks for page 1; callers reset page and clear releaseItems before starting
			// this task.
			final List firstPage = fetchReleases(1);
			mainHandler.post(new Runnable(){

				@Override
				public void run() {
					// The adapter is created on the first load and wraps releaseItems, the same
					// list every task appends to.
					if (releaseAdapter == null) {
						releaseAdapter = new DateListAdapter(MyReleaseActivity.this, releaseItems);
						releaseList.setAdapter(releaseAdapter);
					}
					if(firstPage.size()==0){
						Toast.makeText(MyReleaseActivity.this, "空空如也", Toast.LENGTH_SHORT).show();
					}
					else{
						releaseItems.addAll(firstPage);
						releaseAdapter.notifyDataSetChanged();
					}
					finishRefresh();
				}
			});
		}
		
	};
	
	Runnable loadMoreTask = new Runnable(){

		@Override
		public void run() {
			final List moreList = fetchReleases(page);
			// An empty page shows a toast after one second and stops the footer spinner; page
			// keeps its incremented value.
			if(moreList.size()==0){
				mainHandler.postDelayed(new Runnable(){

					@Override
					public void run() {
						 Toast.makeText(MyReleaseActivity.this, "没有更多内容了", Toast.LENGTH_SHORT).show();
						 releaseList.stopLoadMore();
					}
				}, 1000);
			}
			else{
				mainHandler.post(new Runnable(){

					@Override
					public void run() {
						// New rows are appended after the rows already shown.
						releaseItems.addAll(moreList);
						releaseAdapter.notifyDataSetChanged();
						releaseList.stopLoadMore();
					}
				});
			}
		}
	};

	Runnable deleteTask = new Runnable(){

		@Override
		public void run() {
			// Deletes run one after another on this worker thread; selectedItems holds product ids
			// as strings, and a failed delete only toasts while the loop carries on.
			for(int i=0; i<releaseAdapter.selectedItems.size(); i++){
				deleteProduct((String)releaseAdapter.selectedItems.get(i));
			}
			mainHandler.post(new Runnable(){

				@Override
				public void run() {
					// Once every delete has been sent, edit mode and the selection are cleared and
					// the list reloads from page 1, so it shows what the server now holds.
					releaseAdapter.selectedItems.clear();
					releaseAdapter.editMode=false;
					page = 1;
					releaseItems.clear();
					releaseAdapter.notifyDataSetChanged();
					new Thread(loadTask).start();
				}
			});
		}
	};
	
	/**
	 * The response is an array of date groups, each with m, d and a pro array; every product
	 * becomes a DateItem labelled with the group's zero-padded month and day. Example: m "3" and d
	 * "7" give "0307". Any failure returns the items parsed so far.
	 */
	ArrayList fetchReleases(int currentPage){
		String url = "http://api.example/Ajax/Handler.ashx?act=wodefabu&user_id="+UserSession.userId+"&page="+currentPage+"&count=10";
		System.out.println(url);
		ArrayList items = new ArrayList();
		try {
			String res = HttpUtil.request(url);	
			responseArray = new JSONArray(res);
			System.out.println(responseArray.toString());
			for(int i=0; i<responseArray.length(); i++){
				JSONObject object = (JSONObject) responseArray.get(i);//json的上层数据
				JSONArray products = object.getJSONArray("pro");//下一层数据
				for(int j =0; j<products.length(); j++){
					JSONObject product = (JSONObject) products.get(j);
					
					String month = object.getString("m");
					String day = object.getString("d");
					// One-character values get a leading zero so the label is always four
					// characters for one- or two-digit values.
					if (month != null && month.length() <= 1) {
						month = "0" + month;
					}
					if (day != null && day.length() <= 1) {
						day = "0" + day;
					}
					
					String picUrl = "";
					// A JSON null pic leaves picUrl as the empty string.
					if (!product.isNull("pic")) {
						picUrl = product.getString("pic");
					}
					items.add(new DateItem(product.getInt("product_id"),month+day,
							product.getString("content"), picUrl, product.getBoolean("isvideo")));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return items;
	}
	
	
	private void initViews(){
		
		releaseList = (XListView) findViewById(R.id.myrelease_list); 
		releaseItems = new ArrayList();
		backButton = (ImageView) findViewById(R.id.back_btn);
		deleteButton = (TextView) findViewById(R.id.del);
	}
	
	/**
	 * Blocking call made only from deleteTask's worker thread; success is a data field equal to
	 * the string "1", anything else posts a failure toast, and exceptions are only logged.
	 */
	void deleteProduct(String productId){
		String url = "http://api.example/Ajax/Handler.ashx?act=product_del&product_id="+productId;
		System.out.println(url);
		try {
			String res = HttpUtil.request(url);	
			JSONObject object = new JSONObject(res);//json的最上层数据
			System.out.println(object.toString());
			String success = object.getString("data");
			if(!"1".equals(success)){
				mainHandler.post(new Runnable(){

					@Override
					public void run() {
						Toast.makeText(MyReleaseActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void bindListeners(){
		releaseList.setPullLoadEnable(true);
		releaseList.setXListViewListener(this);
		releaseList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				
				// Tapping a row while in edit mode leaves edit mode and redraws, and the tap still
				// goes on to MyReleaseItemClickListener.
				if(releaseAdapter.editMode){
					releaseAdapter.editMode=false;
					releaseAdapter.notifyDataSetInvalidated();
				}
				new MyReleaseItemClickListener(MyReleaseActivity.this).onItemClick(parent, view, position, id);
				
			}
			
		});
		// The first load starts as soon as the list is configured.
		new Thread(loadTask).start();
		backButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
	}
	
	final void finishRefresh() {
		releaseList.stopRefresh();
		releaseList.stopLoadMore();
		releaseList.setRefreshTime("刚刚");
	}
	
	@Override
	public void onRefresh(XListView xListView) {
		// Starts again from page 1 with an empty list, so loadTask's rows replace the old ones.
		page = 1;
		releaseItems.clear();
		if (releaseAdapter != null)
			releaseAdapter.notifyDataSetChanged();
		new Thread(loadTask).start();
		
	}

	@Override
	public void onLoadMore(XListView xListView) {
		page++;
		new Thread(loadMoreTask).start();
		
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.del:
			// Ignored until the first load has created the adapter.
			if(releaseAdapter == null)
				break;
			// The first press enters edit mode for selecting rows, and the next press asks to
			// confirm deleting them.
			if(releaseAdapter.editMode){
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("删除").setMessage("确认删除选中的发布项吗？");
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new Thread(deleteTask).start();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) { 
					} 
				}).show();
			}else{
				releaseAdapter.editMode=true;
				releaseAdapter.notifyDataSetInvalidated();
			}
			break;
		default:
			break;
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_release);
		
		handler = new Handler();
		
		initViews();
		bindListeners();
	}

	

}
