/*
 * The only input is the "sign" extra, and the only output is the static UserSession.remark,
 * written when Finish is pressed. Back leaves remark as it was.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;

/**
 * 编辑个性签名: shows the "sign" extra; Finish puts the text into UserSession.remark, which
 * PersonInfoActivity shows on resume and submits with its own Finish.
 */
public class SignActivity extends Activity implements View.OnClickListener {
	private EditText signEdit;
	private TextView finishView;
	private ImageView backButton;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.finish:
			// Stored even when empty, so clearing the text and pressing Finish sets remark to "".
			UserSession.remark = signEdit.getText().toString();
			finish();
			break;
		case R.id.back_btn:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		signEdit = (EditText) findViewById(R.id.sign_input);
		finishView = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
		// A missing extra gives null, which TextView shows as empty text.
		signEdit.setText(getIntent().getStringExtra("sign"));
		finishView.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}
}
