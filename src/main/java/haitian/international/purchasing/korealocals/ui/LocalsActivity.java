/*
 * Shows a paged, pull-to-refresh list of users for the logged-in user, fetched in pages of 10.
 * onCreate shows a progress dialog, binds the views, and starts loadTask on a new thread; refresh
 * and load-more change page and start the same task again. loadLocals does the blocking request
 * for the current page and is meant to be called from that background task.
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
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.model.AccusationItem;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.widget.XListView;
import haitian.international.purchasing.korealocals.widget.XListViewListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocalsActivity extends Activity implements View.OnClickListener, XListViewListener
{
	FriendListAdapter adapter;
	XListView listView;
	private ImageView backButton;
	ArrayList localUsers = new ArrayList();
	Handler handler = new Handler();
	/**
	 * A 1-based page number, read by loadLocals when it builds the URL; for example, after two
	 * load-more calls it is 3 and the request asks for page=3&count=10.
	 */
	private int page = 1;
	ProgressDialog loadingDialog;
	Runnable loadTask = new LoadLocalsTask(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_locals);
		loadingDialog = ProgressDialog.show(this, null, "\u83b7\u53d6\u7c89\u4e1d\u5217\u8868\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
		bindViews();
		setupListeners();
	}

	private void bindViews()
	{
		listView = (XListView) findViewById(R.id.localslistView);
		backButton = (ImageView) findViewById(R.id.back_btn);
	}

	private void setupListeners()
	{
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		new Thread(loadTask).start();
		backButton.setOnClickListener(this);
	}
	
	private void finishLoading()
	{
		// Called right after a loading thread starts, so the indicators stop then rather than when
		// the data arrives.
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("\u521a\u521a");
	}

	public ArrayList loadLocals()
	{
		String url = "http://server.example/Ajax/Handler.ashx?act=getloc&user_id=" + UserSession.userId + "&page=" + page + "&count=10";
		System.out.println(url);
		ArrayList result = new ArrayList();
		try
		{
			String json = HttpUtil.get(url);
			System.out.println(json);
			JSONArray array = new JSONArray(json);
			// Any failure is caught and the items parsed before it are still returned, so the
			// result can be a partial or empty page.
			for (int i = 0; i < array.length(); i++)
			{
				JSONObject obj = (JSONObject) array.get(i);
				// Each entry keeps the user id, picture, nickname and the isguanzhu flag as an
				// int.
				AccusationItem item = new AccusationItem(obj.getInt("user_id"), obj.getString("pic"), obj.getString("nickname"), obj.getInt("isguanzhu"));
				result.add(item);
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void onRefresh(XListView xListView)
	{
		// The list is emptied and redrawn before page is reset to 1, so the old rows are gone
		// before the first page is fetched again.
		localUsers.clear();
		adapter.notifyDataSetChanged();
		page = 1;
		new Thread(loadTask).start();
		finishLoading();
	}

	
	@Override
	public void onLoadMore(XListView xListView)
	{
		page++;
		new Thread(loadTask).start();
		finishLoading();
	}

	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.back_btn:
				finish();
				break;
	
			default:
				break;
		}
	}
}
