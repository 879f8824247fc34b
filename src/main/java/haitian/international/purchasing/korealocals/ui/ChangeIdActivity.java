/*
 * Lets the user edit their user number. The old value arrives as the "user_no" extra and prefills
 * the input. Pressing finish stores a changed value in AppState.userNo and closes the screen,
 * without contacting any server here.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

public class ChangeIdActivity extends BaseActivity implements View.OnClickListener {

	private EditText	idInput;
	private TextView	finishButton;
	private ImageView	backButton;

	private String		oldId;
	
	
	
	private void readIntentExtras() {

		oldId = getIntent().getStringExtra("user_no");

	}

	/**
	 * 初始化视图
	 */
	protected void initViews() {
		
		idInput = (EditText) findViewById(R.id.changid);
		finishButton = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
	}

	protected void setupListeners() {
				
		idInput.setText(oldId);
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish:
			// Only a changed value is written; finish with untouched text just closes, and an
			// emptied field is stored as an empty string.
			if (!oldId.equals(idInput.getText().toString())) {

				AppState.userNo = idInput.getText().toString();

			}
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_id);
		initViews();
		// Must run before setupListeners, which copies oldId into the input.
		readIntentExtras();
		setupListeners();
	}
}
