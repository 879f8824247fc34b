/*
 * Shows a menu of nine image buttons. Eight of them open WebDetailActivity with a fixed travel web
 * page passed in the "url" extra, covering flights, hotels, sights, entertainment, food, shopping,
 * a city guide and itineraries. The ninth button starts no screen: it records tab values in the
 * shared AppState and finishes. onCreate inflates the layout, then calls initViews, initData and
 * setListeners in that order, because listeners can only be attached after the views are found.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

public class FTAActivity extends Activity implements View.OnClickListener {

	/** Views **/
	private ImageView flightButton;
	private ImageView hotelButton;
	private ImageView sightseeingButton;
	private ImageView entertainmentButton;
	private ImageView foodButton;
	private ImageView shoppingButton;
	private ImageView guideButton;
	private ImageView tripButton;
	
	private ImageView localButton;
	
	/**
	 * Each field maps to one id in activity_fta. If an id is missing, findViewById gives null and
	 * setListeners fails on it.
	 */
	private void initViews() {
		flightButton = (ImageView) findViewById(R.id.jipiao);
		hotelButton = (ImageView) findViewById(R.id.zhusu);
		sightseeingButton = (ImageView) findViewById(R.id.jingdian);
		entertainmentButton = (ImageView) findViewById(R.id.wanle);
		foodButton = (ImageView) findViewById(R.id.meishi);
		shoppingButton = (ImageView) findViewById(R.id.gouwu);
		guideButton = (ImageView) findViewById(R.id.zhinan);
		tripButton = (ImageView) findViewById(R.id.xingcheng);
		
		
		localButton = (ImageView) findViewById(R.id.dangdiren);
	}
	
	private void initData() {
		
	}
	
	/**
	 * Every button shares this activity as its listener, so onClick tells them apart by view id.
	 */
	private void setListeners() {
		flightButton.setOnClickListener(this);
		hotelButton.setOnClickListener(this);
		sightseeingButton.setOnClickListener(this);
		entertainmentButton.setOnClickListener(this);
		foodButton.setOnClickListener(this);
		shoppingButton.setOnClickListener(this);
		guideButton.setOnClickListener(this);
		tripButton.setOnClickListener(this);
		localButton.setOnClickListener(this);
	}
	
	/** for responding to view clicks. */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()) {
		case R.id.jipiao:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://flights.ctrip.com/international/");
			startActivity(intent);
			break;
		case R.id.zhusu:
			intent = new Intent(this, WebDetailActivity.class);
			// The fragment after "#" is passed on unchanged as part of the extra.
			intent.putExtra("url", "http://hotels.ctrip.com/international/seoul274#ctm_ref= hoi_hp_rmcs_def_i_2");
			startActivity(intent);
			break;
		case R.id.jingdian:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://m.ctrip.com/webapp/you/sight/234.html");
			startActivity(intent);
			break;
		case R.id.wanle:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://m.ctrip.com/webapp/you/resort/shouer234.html");
			startActivity(intent);
			break;
		case R.id.meishi:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://m.ctrip.com/webapp/you/restaurant/shouer234-1.html");
			startActivity(intent);
			break;
		case R.id.gouwu:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://m.ctrip.com/webapp/you/shops/234.html");
			startActivity(intent);
			break;
		case R.id.xingcheng:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://you.ctrip.com/journeys/southkorea100042.html");
			startActivity(intent);
			break;
		case R.id.zhinan:
			intent = new Intent(this, WebDetailActivity.class);
			intent.putExtra("url", "http://m.ctrip.com/webapp/you/guides/seoul234/4840.html");
			startActivity(intent);
			break;
		// Writes 1 into both AppState.tabIndex and AppState.foundTab and then finishes, leaving
		// any code that reads those fields to act on them.
		case R.id.dangdiren:
			AppState.tabIndex = 1;
			AppState.foundTab = 1;
			finish();
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fta);
		
		initViews();
		initData();
		setListeners();
	}

}
