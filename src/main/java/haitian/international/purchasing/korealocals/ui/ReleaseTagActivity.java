/*
 * Lets the user choose one tag for a new post and type custom tags. onCreate reads the intent,
 * initViews finds the views, and setupViews shows the "tags" list from the intent extras in the
 * lower grid and binds the buttons. Typed tags are added to the upper grid. Finish copies the
 * chosen tag from CheckAdapter.selected into AppState.selectedTag, and onDestroy resets
 * AppState.selectedIndex to 0.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.CheckAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.util.ArrayList;

/**
 * 发布标签编辑界面
 **/
public class ReleaseTagActivity extends Activity implements View.OnClickListener {

	private CheckAdapter addedAdapter; // 用户自定义标签数据适配器
	private CheckAdapter allAdapter; // 原始数据标签适配器
	private GridView tagGrid1; // 用户自定义标签列表
	private GridView tagGrid2; // 原始数据标签列表
	private ImageView backBtn; // 返回按钮
	private Button addTagBtn; // 保存自定义标签按钮
	private EditText tagInput; // 输入自定义标签
	private Intent intent;
	private TextView finishText; //完成按钮
	/**
	 * Lives only as long as this activity and is not passed back.
	 */
	private ArrayList<String> addedTags = new ArrayList<String>(); //用户自定义标签数据
	private ArrayList<String> allTags = new ArrayList<String>(); //原始标签数据
	
	private void initViews() {
		tagGrid1 = (GridView) findViewById(R.id.rel_tags_gridview1);
		tagGrid2 = (GridView) findViewById(R.id.rel_tags_gridview2);
		backBtn = (ImageView) findViewById(R.id.back_btn);
		addTagBtn = (Button) findViewById(R.id.add_tag);
		tagInput = (EditText) findViewById(R.id.input_tag);
		finishText = (TextView)findViewById(R.id.finish);
	}

	/**
	 * 从Intent读取标签列表并显示
	 **/
	private void setupViews() {

		// The launching intent must carry extras with a "tags" string list.
		allTags = intent.getExtras().getStringArrayList("tags");
		allAdapter = new CheckAdapter(this, R.layout.tag_list_item, allTags);
		tagGrid2.setAdapter(allAdapter);
		tagGrid2.setOnItemClickListener(new NoOpItemClickListener(this));
		backBtn.setOnClickListener(this);
		addTagBtn.setOnClickListener(this);
		finishText.setOnClickListener(this);
	}

	/**
	 * 点击监听
	 **/
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_tag:
			String inputTag = tagInput.getText().toString(); // 用户输入标签
			// Blank or whitespace-only input is ignored; other input is kept untrimmed.
			if ((inputTag == null) || (inputTag.trim().equals(""))) {

			} else {
				addedTags.add(inputTag);
				// A new adapter is built over the growing list on every add.
				addedAdapter = new CheckAdapter(this, R.layout.tag_list_item,addedTags);
				tagGrid1.setAdapter(addedAdapter);
				addedAdapter.notifyDataSetChanged();
			}
			break;
			case R.id.finish:	
				// selectedIndex is 1-based and 0 means no choice, so an index of 3 reads item 2.
				if(AppState.selectedIndex>0){
					AppState.selectedTag = (String) CheckAdapter.selected.getItem(AppState.selectedIndex-1);
				}
				// 完成后结束本Activity
				finish();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	/**
	 * OnCreate重载
	 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_tag);
		intent = this.getIntent();
		initViews();
		setupViews();
	}

	@Override
	protected void onDestroy() {
		// Resets the shared index so the next time this screen opens it starts with no tag chosen.
		AppState.selectedIndex=0;
		super.onDestroy();
	}
	
}
