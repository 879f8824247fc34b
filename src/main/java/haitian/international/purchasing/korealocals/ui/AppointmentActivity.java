/*
 * Collects an order request for a seller and hands it to PaySelectActivity. The seller id, picture
 * and name come from the launching Intent. Contact name, contact way and price are required, while
 * an empty date or detail falls back to a default text. The date field opens an AlertDialog
 * wrapping a DatePicker inflated from R.layout.date. Its confirm and cancel buttons delegate to
 * AppointmentDatePickListener and DismissClickListener, and AppointmentPriceWatcher observes edits
 * to the price field.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;

public class AppointmentActivity extends BaseActivity implements View.OnClickListener {

	private EditText							contactNameInput;
	private EditText							contactWayInput;
	TextView							dateButton;
	EditText							priceInput;
	private EditText							detailInput;
	private TextView							finishButton;
	private ImageView							backButton;

	

	private String								contactName;
	private String								contactWay;
	private String								appointmentTime;
	private String								detail;
	private String								price;
	private String sellerId;
	private String sellerPic;
	private String sellerName;
	
	/**
	 * Inflated once in initViews and reused by dateDialog for the whole lifetime of the activity.
	 */
	private View								dateView;
	private AlertDialog						dateDialog;
	DatePicker datePicker;
	
	private LayoutInflater						inflater;

	private Handler								handler	= new Handler();

	/**
	 * 初始化视图
	 */
	protected void initViews() {
		contactNameInput = (EditText) findViewById(R.id.lianxiren);
		contactWayInput = (EditText) findViewById(R.id.lianxifangshi);
		dateButton = (TextView) findViewById(R.id.yuyueshijian);
		detailInput = (EditText) findViewById(R.id.xiangximiaoshu);
		priceInput=(EditText)findViewById(R.id.yuyueprice);
		finishButton = (TextView) findViewById(R.id.finish);
		backButton = (ImageView) findViewById(R.id.back_btn);
		
		// Needs inflater, which onCreate assigns before calling initViews; reversing that order
		// would fail on a null inflater.
		dateView = inflater.inflate(R.layout.date, null);	
		datePicker=(DatePicker) dateView.findViewById(R.id.datePicker);
		
	}

	protected void setupListeners() {
		// A missing "userid" extra becomes the string "0", because the int default is concatenated
		// with an empty string.
		sellerId=getIntent().getIntExtra("userid", 0)+"";
		sellerPic=getIntent().getStringExtra("pic");
		sellerName=getIntent().getStringExtra("name");
		
		
		
		// Must be built after initViews, because setView needs the already inflated dateView.
		dateDialog = new AlertDialog.Builder(
				AppointmentActivity.this).setTitle("出生年月")
				.setPositiveButton("确认", new AppointmentDatePickListener(AppointmentActivity.this))
				.setNegativeButton("取消", new DismissClickListener(AppointmentActivity.this))
				.setView(dateView).create();

		priceInput.addTextChangedListener(new AppointmentPriceWatcher(AppointmentActivity.this));
		finishButton.setOnClickListener(this);
		dateButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.finish:
			contactName = contactNameInput.getText().toString();
			contactWay = contactWayInput.getText().toString();
			appointmentTime = dateButton.getText().toString();
			detail = detailInput.getText().toString();
			price=priceInput.getText().toString();
			// Checks run in field order and stop at the first empty field, so each tap shows at
			// most one toast. Whitespace-only input counts as filled.
			if (contactName.length() < 1) {
				Toast.makeText(this, "请填写联系人", Toast.LENGTH_SHORT).show();
			} else if (contactWay.length() < 1) {
				Toast.makeText(this, "请填写联系方式", Toast.LENGTH_SHORT).show();
			} else if(price.length()<1)
			{
			       Toast.makeText(this, "请填写下单价格", Toast.LENGTH_SHORT).show();	
			}
			else {
				//默认值
				if(appointmentTime.length()<1)
				{
					appointmentTime="另行商议";
				}
				if(detail.length()<1)
				{
					detail="另行商议";
				}
				     
				// The extras carry every collected field plus the seller data read in
				// setupListeners. "sellid" goes out as a String, unlike the int "userid" extra it
				// came from.
				Intent intent = new Intent(AppointmentActivity.this,PaySelectActivity.class);				
				intent.putExtra("lianxirenStr", contactName);
				intent.putExtra("lianxifangshiStr", contactWay);
				intent.putExtra("yuyueshijianStr", appointmentTime);
				intent.putExtra("xiangximiaoshuStr", detail);
				intent.putExtra("price", price);
				intent.putExtra("sellid", sellerId);
				intent.putExtra("pic",sellerPic);
				intent.putExtra("name",sellerName);
				startActivity(intent);
			}

			break;
		case R.id.yuyueshijian:
			dateDialog.show();
			// The window attributes are set after show(), so every opening re-applies 0.8 alpha,
			// full width and wrapped height.
			Window dialogWindow = dateDialog.getWindow();            
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();            
            lp.alpha = (float) 0.8; // 设置透明度   
            lp.width=WindowManager.LayoutParams.FILL_PARENT;
            lp.height=WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);         
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yuyue);
		inflater = getLayoutInflater();
		initViews();
		prepareDateDialog();
		setupListeners();
	}

	private void prepareDateDialog() {
	}
}
