/*
 * Shows the "message" extra in checkin_message, and a missing extra leaves it empty. Only the back
 * button is wired to onClick, which finishes the activity whatever view is passed.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;

/**
 * 入驻申请提交后的等待审核页，显示提交结果 message
 */
public class WaitingCheckInActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting_checkin);
		((TextView) findViewById(R.id.checkin_message)).setText(getIntent().getStringExtra("message"));
		findViewById(R.id.back_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
