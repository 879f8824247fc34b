/*
 * Shows the tags passed in the tags extra in a grid through CollectAdapter, which receives this
 * activity. setupContent reads the extras after onCreate stores the intent, so the intent must
 * carry extras. Back clears checkedPositions and Finish leaves it as it is; onDestroy resets
 * AppState.tagIndex to 0 after either one.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.CollectAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

import java.util.ArrayList;

/**
 * Tag picker for the "tags" extra. Selections collect in UserSession.checkedPositions, and Finish
 * copies the matching tags into UserSession.selectedTags.
 */
public class InterestTagActivity extends Activity implements View.OnClickListener {

	private GridView tagGridView;
	private CollectAdapter tagAdapter;
	private ArrayList tags;
	private ImageView backButton;
	private TextView finishButton;
	private Intent intent;

	private void bindViews() {
		this.tagGridView = ((GridView) findViewById(R.id.int_tags_gridview));
		this.backButton = ((ImageView) findViewById(R.id.back_btn));
		this.finishButton = ((TextView) findViewById(R.id.finish));
	}

	private void setupContent() {
		this.tags = this.intent.getExtras().getStringArrayList("tags");
		this.tagAdapter = new CollectAdapter(this, R.layout.tag_list_item,
				this.tags);
		this.tagGridView.setAdapter(this.tagAdapter);

		this.backButton.setOnClickListener(this);
		this.finishButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			// Drops all pending selections; selectedTags is not touched.
			UserSession.checkedPositions.clear();
			finish();
			break;
		case R.id.finish:
			// With no selection, selectedTags is left unchanged. Each index must be within tags;
			// the order follows checkedPositions, and a repeated index adds its tag twice.
			if ((UserSession.checkedPositions != null)
					&& (UserSession.checkedPositions.size() > 0)) {
				// For example, with tags [a, b, c] and checkedPositions [2, 0], selectedTags
				// becomes [c, a]. The old selection is cleared only when there is a new one.
				UserSession.selectedTags.clear();
				for (int i = 0; i < UserSession.checkedPositions.size(); i++)
					UserSession.selectedTags.add((String) this.tags
							.get(((Integer) UserSession.checkedPositions.get(i))
									.intValue()));
			}
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_interest_tag);
		this.intent = getIntent();
		bindViews();
		setupContent();
	}

	protected void onDestroy() {
		AppState.tagIndex = 0;
		super.onDestroy();
	}
}
