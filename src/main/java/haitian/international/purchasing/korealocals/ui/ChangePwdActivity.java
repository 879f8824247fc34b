/*
 * Changes the user's password. The form checks the old password against UserSession.password and
 * requires the two new entries to match and be at least six characters. It then shows a progress
 * dialog and runs submitRunnable on a new thread.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private EditText				oldPwdInput;
    private EditText				newPwdInput;
    private EditText				confirmPwdInput;
    private TextView				finishButton;
    private ImageView				backButton;

    private String					oldPwd;
    /**
     * Package-visible, unlike the other inputs, so the submitted value stays readable from the
     * same package after onClick fills it.
     */
    String							newPwd;
    private String					confirmPwd;
    
    String tempMessage;
    
    ProgressDialog progressDialog;
    
    

    Handler							handler		= new Handler();
    
    Runnable						submitRunnable	= new ChangePwdTask(ChangePwdActivity.this);

    
    protected void initViews() {
		
    	oldPwdInput = (EditText) findViewById(R.id.changpwd_pwd);
    	newPwdInput = (EditText) findViewById(R.id.changpwd_npwd);
    	confirmPwdInput = (EditText) findViewById(R.id.changpwd_cnpwd);
       
		finishButton = (TextView) findViewById(R.id.finish);
		
		backButton = (ImageView) findViewById(R.id.back_btn);
	}
    
    protected void setupListeners() {
						

		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}
    
    public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish:	
			
			
			oldPwd = oldPwdInput.getText().toString();
			newPwd = newPwdInput.getText().toString();
			confirmPwd = confirmPwdInput.getText().toString();
			
    		// Checks stop at the first failure, in this order: wrong old password, mismatched
    		// confirmation, then length. For example, "abc12" typed twice with the right old
    		// password fails only the length check.
    		if(!oldPwd.equals(UserSession.password))
    		{
    			Toast.makeText(this, "原密码输入错误!", Toast.LENGTH_LONG).show();
    		}else if (!confirmPwd.equals(newPwd)) {
    			Toast.makeText(this, "两次输入的密码不一致!", Toast.LENGTH_LONG).show();
    		}else if (newPwd.length()<6) {
    			Toast.makeText(this, "密码长度不足六位!", Toast.LENGTH_LONG).show();
    		}
    		else
    		{
    		    // The field holds the latest dialog, replacing any earlier one.
    		    progressDialog = ProgressDialog
						.show(ChangePwdActivity.this, null, "新密码提交中，请稍后...");
				new Thread(submitRunnable).start();
    		}
    		break;						
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepwd);
		initViews();		
		setupListeners();
	}
}
