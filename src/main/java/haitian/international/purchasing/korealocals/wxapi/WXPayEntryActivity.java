/*
 * Receives the WeChat payment result and records success or failure in the global
 * AppState.paySuccess flag. It then shows a dialog whose OK button is handled by
 * PayDialogClickListener, which returns to the screen recorded in AppState.payType. The SDK result
 * arrives through the launching intent in onCreate, or through a later intent in onNewIntent when
 * this instance is reused.
 */
package haitian.international.purchasing.korealocals.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for the reused instance before the new intent is dispatched.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("haitian.international.purchasing.korealocals.wxapi.WXPayEntryActivity",
				"onPayFinish, errCode = " + resp.errCode);
		// Stays empty only for non-payment responses, which show no dialog, leave the flag
		// unchanged and keep the activity open.
		String message = "";

		// type 5: WeChat pay response
		if (resp.getType() == 5) {
			// Only errCode 0 sets paySuccess to true; -1, -2 and any other code set it false, and
			// only -2 gets the cancel message.
			switch (resp.errCode) {
				case 0:
					message = "支付成功!";
					AppState.paySuccess = true;
					break;
				case -1:
					message = "支付失败!";
					AppState.paySuccess = false;
					break;
				case -2:
					message = "您取消了支付!";
					AppState.paySuccess = false;
					break;
				default:
					message = "支付失败!";
					AppState.paySuccess = false;
					break;
			}

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.app_tip);
			builder.setMessage(message);
			// The only button is the negative one; pressing it navigates away and finishes this
			// activity.
			builder.setNegativeButton("确定", new PayDialogClickListener(this));
			builder.show();
		}
	}
}
