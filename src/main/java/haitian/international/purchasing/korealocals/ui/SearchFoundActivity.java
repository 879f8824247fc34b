/*
 * Runs a keyword or category search against the server and shows the hits in a list. onCreate
 * binds the ListView, then initData reads the keyWord extra and starts loadTask on a new thread.
 * loadTask calls fetchResults off the main thread and posts the result through the Handler: a null
 * list shows a toast, and any other list becomes a new FoundsAdapter.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.FoundsAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model.FoundItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 
 * 此Activity属于首页发现页  相关的搜索结果页
 * 
 */


public class SearchFoundActivity extends BaseActivity{
	
	 private  String keyWord;    //搜索的关键字 或者  类别
	
	 private  JSONArray jsonResults;
	 ArrayList resultList;
	 
	 FoundsAdapter adapter;
	 
	 ListView searchListView;
	 

	/**
	 * The no-argument constructor binds to the looper of the thread that initializes this class.
	 * loadTask posts through it so that the ListView is touched on that thread.
	 */
	static Handler handler = new Handler();
	
	/**
	 * 	获取数据的线程
	 */
	Runnable loadTask = new Runnable() {
		@Override
		public void run() {
			resultList.clear();
			// fetchResults returns a new list, so the one just cleared is dropped. A null return
			// is what the posted runnable checks before showing the error toast.
			resultList = fetchResults();
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (resultList == null) {
						Toast.makeText(getApplicationContext(), "服务器异常稍后再试~", Toast.LENGTH_SHORT).show();
					} else {
						adapter = new FoundsAdapter(SearchFoundActivity.this, resultList);
						searchListView.setAdapter(adapter);
					}
				}
			});
		}
	};
	
	/**
	 * 	请求获取数据的请求
	 * @return
	 */
	final ArrayList fetchResults() {
		String url = "";
		try {
			// The bytype extra picks the endpoint: true sends keyWord as the type parameter, while
			// false or absent sends it as the where parameter. In both cases it is URL-encoded as
			// UTF-8.
			if(this.getIntent().getBooleanExtra("bytype", false))
				url = "http://app-server.example/Ajax/Handler.ashx?act=faxian_typeser&type="+URLEncoder.encode(keyWord, "UTF-8");
			else
				url = "http://app-server.example/Ajax/Handler.ashx?act=faxian_ser&where="+URLEncoder.encode(keyWord, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		
		System.out.println(url);
		
		ArrayList list = new ArrayList();
		try {
			String rawJsonString = HttpUtil.request(url);
			jsonResults = new JSONArray(rawJsonString);
			System.out.println(jsonResults);
			for (int i = 0; i < jsonResults.length(); i++) {
				JSONObject foundItmJsonObj = (JSONObject) jsonResults.get(i);				
				System.out.println(foundItmJsonObj);
				String name = foundItmJsonObj.getString("nickname");
				int id = foundItmJsonObj.getInt("user_id");
				String imageurl = foundItmJsonObj.getString("pic");
				String jianjie = foundItmJsonObj.getString("remark");
				int isV = foundItmJsonObj.getInt("vloctype");
				list.add(new FoundItem(id, name,
						imageurl, jianjie, isV, 0 ));			
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, whether from the network or a missing key in one row, discards the rows
			// already parsed and yields null rather than a partial list.
			list = null;
		}
		return list;
	}
	
	protected void initViews() {
		searchListView = (ListView) findViewById(R.id.searchListView);
		
	}
	
	

	protected void initData() {
		keyWord = getIntent().getStringExtra("keyWord");
		resultList = new ArrayList();
		new Thread(loadTask).start();
	}

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchfound);
		initViews();		
		initData();		
	}	

	@Override
	protected void onDestroy() {
		AppState.release();
		super.onDestroy();
	}
}
