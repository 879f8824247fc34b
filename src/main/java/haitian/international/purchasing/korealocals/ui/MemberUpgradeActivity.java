/*
 * Presents four upgrade options and checks the static membership flags in UserSession before
 * acting on any of them. After onCreate inflates the layout, every option view gets this activity
 * as its click listener, and onClick dispatches on the view id. The senior-member option starts
 * submitRunnable on a new thread, the VIP and local options open other activities, and the
 * V-certified option opens RequestActivity with an extra. submitApplication makes a blocking GET
 * with the current user id appended and stores the integer under "data" into status.
 */
package haitian.international.purchasing.korealocals.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

public class MemberUpgradeActivity extends Activity implements View.OnClickListener {

	private ImageView backButton;
	private RelativeLayout advMemberLayout;
	private RelativeLayout vipMemberLayout;
	private RelativeLayout accLocalLayout;
	private RelativeLayout accVLocalLayout;
	
	Handler handler = new Handler();
	/**
	 * Built once at field initialisation with this activity, so every senior-member tap starts a
	 * new Thread over the same runnable instance.
	 */
	Runnable submitRunnable = new UpgradeTask(this);
	
	int status;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberupgrade);
		initViews();
		bindListeners();
	}

	private void initViews() {
		backButton = (ImageView) findViewById(R.id.back_btn);
		advMemberLayout = (RelativeLayout) findViewById(R.id.req_adv_member);
		vipMemberLayout = (RelativeLayout) findViewById(R.id.req_vip_member);
		accLocalLayout = (RelativeLayout) findViewById(R.id.req_acc_local);
		accVLocalLayout = (RelativeLayout) findViewById(R.id.req_acc_vlocal);
	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
		advMemberLayout.setOnClickListener(this);
		vipMemberLayout.setOnClickListener(this);
		accLocalLayout.setOnClickListener(this);
		accVLocalLayout.setOnClickListener(this);
	}

	/**
	 * Does network I/O on the calling thread, so it must not run on the UI thread. When the
	 * request or the JSON parse throws, status keeps its previous value, which is 0 before any
	 * successful call.
	 */
	final void submitApplication() {
		String url = "http://backend.example/Ajax/Handler.ashx?act=shenqing1&user_id=";
		url += UserSession.userId;
		try {
			String result = HttpUtil.get(url);
			JSONObject jsonObject = new JSONObject(result);
			status = jsonObject.getInt("data");
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.req_adv_member:

			// Both local flags must be zero or negative, so a local or V-certified local is
			// refused. Because vipType is checked only inside this branch, a VIP who is also a
			// local gets the local refusal message, not the VIP one.
			if (UserSession.locType <= 0 && UserSession.vlocType <= 0) {
				
				if (UserSession.vipType>0) {
					Toast.makeText(MemberUpgradeActivity.this, "您已经是VIP会员,不需要再申请高级会员", Toast.LENGTH_SHORT).show();
					// Returning from onClick here has the same effect as break, since nothing
					// follows the switch.
					return;
				}
				
				Toast.makeText(MemberUpgradeActivity.this,
						"申请提交中,请稍等,请确保个人信息完善,以便更快通过审核", Toast.LENGTH_SHORT)
						.show();
				new Thread(submitRunnable).start();
			} else {
				Toast.makeText(MemberUpgradeActivity.this, "您已经入驻当地人,不能再申请高级会员",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.req_vip_member:
			// Unlike the senior and local cases, this branch has no vipType check, so an existing
			// VIP can still reach RequestActivity.
			if (UserSession.locType <= 0 && UserSession.vlocType <= 0) {
				startActivity(new Intent(MemberUpgradeActivity.this,
						RequestActivity.class));
			} else {
				Toast.makeText(MemberUpgradeActivity.this, "您已经入驻当地人,不能申请VIP会员",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.req_acc_local:
			if (UserSession.locType <= 0 && UserSession.vlocType <= 0) {
				
				if (UserSession.vipType>0) {
					Toast.makeText(MemberUpgradeActivity.this, "您已经是VIP会员,不能再申请入驻", Toast.LENGTH_SHORT).show();
					return;
				}
				
				startActivity(new Intent(MemberUpgradeActivity.this,
						NextActivity.class));
			} else {
				Toast.makeText(MemberUpgradeActivity.this, "您已成功入驻当地人,不需要再申请入驻",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.req_acc_vlocal:
			// 入住V认证
			if (UserSession.vlocType > 0) {
				Toast.makeText(MemberUpgradeActivity.this, "您已经是V认证当地人",
						Toast.LENGTH_SHORT).show();
			} else if (UserSession.locType > 0) {
				Intent intent = new Intent(MemberUpgradeActivity.this,
						RequestActivity.class);
				intent.putExtra("va", true);
				startActivity(intent);
			} else {
				Toast.makeText(MemberUpgradeActivity.this, "您并没有入驻当地人,请先入驻当地人",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
