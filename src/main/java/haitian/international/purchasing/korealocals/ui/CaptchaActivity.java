/*
 * Verifies a phone number by SMS code before registering. When the screen opens it fetches a code
 * in the background via getCodeRunnable, and the getbtn button repeats that fetch. An SMS receiver
 * is registered between onStart and onStop. On submit, the typed code must be six characters long
 * and equal correctCode before registerRunnable starts on a new thread. extractCode pulls a
 * six-digit code out of free text.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.ProgressDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptchaActivity extends BaseActivity implements View.OnClickListener {

    EditText						codeInput;
    private TextView				finishButton;
    ProgressDialog					progressDialog;
    Button							getCodeButton;
    private ImageView				backButton;

    private IntentFilter			smsFilter	= new IntentFilter(
	     "android.provider.Telephony.SMS_RECEIVED");

    private SmsCodeReceiver			smsReceiver	= new SmsCodeReceiver(CaptchaActivity.this);

    private String					inputCode;
    String							correctCode;
    String phone,pwd,type,extraText;
    

    Handler							handler		= new Handler();
    int								countdown	= 60;

    /**
     * Matches exactly six digits with no digit touching either side. "code 123456." gives 123456,
     * while "1234567" gives no match.
     */
    private String					codePattern	= "(?<!\\d)\\d{6}(?!\\d)";

    Runnable						getCodeRunnable	= new CaptchaFetchTask(CaptchaActivity.this);
    Runnable						registerRunnable = new RegisterLoginTask(CaptchaActivity.this);

    /**
     * Returns null for null or empty input and when nothing matches; only the first match is used.
     */
    final String extractCode(String str) {
	String code = null;
	if (!TextUtils.isEmpty(str)) {
	    Pattern pattern = Pattern.compile(codePattern);
	    Matcher matcher = pattern.matcher(str);
	    if (matcher.find()) {
		code = matcher.group();
	    }
	}
	return code;
    }

    private void readIntentExtras() {
	phone = getIntent().getStringExtra("phone");
	pwd = getIntent().getStringExtra("pwd");
	type = getIntent().getStringExtra("type");
	System.out.println(phone);

    }

    /**
     * 初始化视图
     */
    protected void initViews() {
	codeInput = (EditText) findViewById(R.id.captcha);
	finishButton = (TextView) findViewById(R.id.finish);
	backButton = (ImageView) findViewById(R.id.back_btn);
	getCodeButton = (Button) findViewById(R.id.getbtn);
    }

    protected void setupListeners() {
	finishButton.setOnClickListener(this);
	backButton.setOnClickListener(this);
	getCodeButton.setOnClickListener(this);

	progressDialog = ProgressDialog
		 .show(CaptchaActivity.this, null, "获取验证码，请稍后...");
	 new Thread(getCodeRunnable).start();
     
    }    

    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.back_btn:
	    finish();
	    break;
	case R.id.finish:
	    inputCode = codeInput.getText().toString();
	    // Length is checked first, so "12345" shows the format toast without any comparison. The
	    // comparison also fails while correctCode is still null.
	    if ((inputCode == null) || (inputCode.length() != 6)) {
		Toast.makeText(CaptchaActivity.this, "验证码为6位数字", Toast.LENGTH_SHORT)
			.show();
	    } else {
	    	if (inputCode.equals(correctCode)) {							
				progressDialog = ProgressDialog
						.show(CaptchaActivity.this, null, "注册中，请稍后...");
				new Thread(registerRunnable).start();
									
			}
			else
			{
				Toast.makeText(CaptchaActivity.this, "您输入的验证码有误", Toast.LENGTH_SHORT)
				.show();	
			}	    		    	    
	    }
	    break;
	case R.id.getbtn: 
		progressDialog = ProgressDialog
    		 .show(CaptchaActivity.this, null, "获取验证码，请稍后...");
		 new Thread(getCodeRunnable).start();
	     break;
	}

    }

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_captcha);
	    initViews();
	    
	    // Extras are read before setupListeners starts the first fetch thread, so phone, pwd and
	    // type are already set when that thread runs.
	    readIntentExtras();
	    setupListeners();
	     
    }

    @Override
    protected void onStart() {
	super.onStart();

	// Paired with unregisterReceiver in onStop. Removing either side leaks the receiver or makes
	// Android throw on unregistering one that was never registered.
	registerReceiver(smsReceiver, smsFilter);
	smsFilter.setPriority(Integer.MAX_VALUE);
    }

    @Override
    protected void onStop() {
	super.onStop();

	unregisterReceiver(smsReceiver);
    }
    
    
}
