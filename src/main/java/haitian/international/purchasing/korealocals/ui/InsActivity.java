/*
 * Displays a title and the url extra as text, plus an optional grid of images listed in the urls
 * extra. onCreate keeps the intent before bindViews and setupContent run, because setupContent
 * reads from it; the back button finishes the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.ImageListAdapter;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.NoScrollGridView;

import java.util.ArrayList;

public class InsActivity extends Activity implements View.OnClickListener {

	NoScrollGridView imageGridView;
	ImageListAdapter imageAdapter;
	private TextView webView;
	private TextView titleView;
	private ImageView backButton;
	private Intent intent;
	private String url;
	private String urls;
	ArrayList imageUrls = new ArrayList();

	private void bindViews() {
		this.backButton = ((ImageView) findViewById(R.id.back_btn));
		this.webView = ((TextView) findViewById(R.id.web_view));
		this.titleView = ((TextView) findViewById(R.id.webtitle));
		this.imageGridView = ((NoScrollGridView) findViewById(R.id.insgridview));
	}

	private void setupContent() {
		this.backButton.setOnClickListener(this);
		this.titleView.setText(this.intent.getStringExtra("title"));
		this.url = this.intent.getStringExtra("url");
		this.urls = this.intent.getStringExtra("urls");
		// The url extra is only shown as text here and is not loaded.
		this.webView.setText(this.url);
		// A missing or empty urls extra leaves the grid with no adapter. Otherwise each
		// comma-separated path gets the ServerConfig.baseUrl prefix: a.jpg,b.jpg gives two URLs,
		// baseUrl followed by a.jpg and baseUrl followed by b.jpg.
		if ((this.urls != null) && (this.urls.length() > 0)) {
			String[] list = this.urls.split(",");
			for (int i = 0; i < list.length; i++) {
				this.imageUrls.add(ServerConfig.baseUrl + list[i]);
			}
			this.imageAdapter = new ImageListAdapter(this, R.layout.ins_gridview,
					this.imageUrls);
			this.imageGridView.setAdapter(this.imageAdapter);
		}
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
		setContentView(R.layout.activity_ins);
		this.intent = getIntent();
		bindViews();
		setupContent();
	}
}
