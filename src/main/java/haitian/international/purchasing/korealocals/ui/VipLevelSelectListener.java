/*
 * Keeps the purchase fields in step with the period chosen in the list.
 */
package haitian.international.purchasing.korealocals.ui;

import android.view.View;
import android.widget.AdapterView;

import haitian.international.purchasing.korealocals.common.PriceTable;

class VipLevelSelectListener implements AdapterView.OnItemSelectedListener {

	final RequestActivity activity;
	
	VipLevelSelectListener(RequestActivity a) {
		activity = a;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {
		
		// The 'va' extra picks the V-certification product ids, otherwise the VIP ids. position
		// indexes PriceTable's arrays and activity.prices in parallel, so all of them need entries
		// for every selectable position.
		if (activity.getIntent().getBooleanExtra("va", false)) {
			activity.productName = "在韩当地人V认证当地人" + PriceTable.periodNames[position];
			activity.productDescription = "成为在韩当地人V认证当地人后可在韩友圈发布图文和视频内容";
			activity.productId = PriceTable.vCertProductIds[position];
			
		} else {
			activity.productName = "在韩当地人VIP" + PriceTable.periodNames[position];
			activity.productDescription = "成为在韩当地人VIP会员后后可浏览全部偶像明星当地人信息";
			activity.productId = PriceTable.vipProductIds[position];
		}
		
		// price is stored as text because later steps parse it with Double.parseDouble;
		// CertificationSuccessNotifier, for example, uses it to test whether the amount is zero.
		activity.price = "" + activity.prices[position];
		activity.rechargeText.setText(activity.price);
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
	}

}
