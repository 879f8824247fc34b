/*
 * Exercises the wallet and membership screens: balance, recharge, withdrawal, trading records,
 * refunds, upgrade requests and the resident-local application. Tests sign in, set fields on
 * Backend.users, drive a screen and wait for its toast, then check the backend's stored numbers.
 * Payment providers cannot run in tests. AliPay answers only with the result set through
 * setResultForTest, and null means cancelled. The pay flags in AppState are static, so the After
 * method clears them. paidOrder and the records test call the backend's acts straight through
 * HttpUtil to build state.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alipay.android.app.sdk.AliPay;

import backend.Backend;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.RecordItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Issue 9: the balance, recharge, withdrawal, trading records, refunds, upgrades, VIP and V-certification, resident local. */
public class WalletTest extends AppTestBase {

    /**
     * Prefix of the backend handler; the act name and query parameters are appended to it.
     */
    static final String API = "http://api.example/Ajax/Handler.ashx?act=";

    /** The pay flags are process-wide: leave none set for later tests. */
    @After
    public void clearPayFlags() {
        // A chained assignment, so all five flags end up false.
        AppState.paySuccess = AppState.paymentInProgress = AppState.payInProgress = AppState.rechargePending = AppState.paymentPending = false;
        AliPay.setResultForTest(null);
    }

    static void waitToast(String text) {
        // showedToast matches any toast shown so far, not only the latest, so a later toast cannot
        // hide the one waited for.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static String started(Activity from) {
        // Fails with a NullPointerException when the activity started nothing.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A product order paid from the buyer's balance through the pay screen's acts; returns its number. */
    static String paidOrder(int buyer, double price) throws Exception {
        // The seller's number comes from nanoTime modulo 100000000, so repeated calls get separate
        // accounts.
        int product = Backend.addProduct(Backend.addUser("86139" + System.nanoTime() % 100000000, "pw"), "商品", "", price, "", true);
        // xiadan creates the order and returns its number in JSON, and dingdan_zhifu pays it with
        // the same zflag; the records test later finds this payment as a purchase row.
        String no = new JSONObject(HttpUtil.get(API + "xiadan&user_id=" + buyer + "&product_id=" + product + "&zflag=2")).getString("orderno");
        HttpUtil.get(API + "dingdan_zhifu&user_id=" + buyer + "&orderno=" + no + "&zflag=2");
        return no;
    }

    @Test
    public void job42_theAccountShowsTheBackendBalanceAndItsRowsOpenTheirScreens() {
        int me = signIn("8613800000201", "pw");
        Backend.users.get(me).yue = 88.5;
        Backend.users.get(me).shouru = 20;
        Backend.users.get(me).zhichu = 6;
        AccountManageActivity account = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
        // Amounts are shown as ￥ plus the double's text, so 88.5 reads ￥88.5 and 20 reads ￥20.0.
        waitFor(() -> text(account, R.id.left_money_count).equals("￥88.5"));
        assertEquals("￥20.0", text(account, R.id.income_count));
        assertEquals("￥6.0", text(account, R.id.payed_count));

        int[] rows = { R.id.left_money, R.id.withdrawals, R.id.trading_record, R.id.refund };
        Class<?>[] screens = { LeftRechargeActivity.class, WithdrawalsActivity.class, TradingRecordActivity.class, RequestRefundActivity.class };
        for (int i = 0; i < rows.length; i++) {
            account.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), started(account));
        }
    }

    @Test
    public void job43_aRechargeOrderIsMadeButTheUnpaidProvidersLeaveTheBalanceAlone() {
        int me = signIn("8613800000211", "pw");
        Backend.users.get(me).yue = 5;
        LeftRechargeActivity recharge = Robolectric.buildActivity(LeftRechargeActivity.class).setup().get();
        // The field keeps at most two decimals and drops the rest, so 12.345 becomes 12.34 rather
        // than rounding up.
        recharge.amountEdit.setText("12.345");
        assertEquals("12.34", recharge.amountEdit.getText().toString());

        recharge.findViewById(R.id.pay_alipay).performClick();
        // No AliPay result is set, which the screen reports as cancelled.
        waitToast("您已取消操作");
        AliPay.setResultForTest("resultStatus={4000};memo={};result={}"); // the SDK's failure code
        recharge.findViewById(R.id.pay_alipay).performClick();
        waitToast("支付失败！");
        AliPay.setResultForTest(null);
        recharge.findViewById(R.id.pay_weixin).performClick();
        waitToast("无法启动微信支付");
        // payType is 2 after the weixin button, even though the payment could not start.
        assertEquals(2, AppState.payType);

        // A fresh recharge screen that finds paySuccess set asks the backend to confirm the
        // recharge; no payment was recorded there, so it fails and the balance stays 5.
        AppState.paySuccess = true; // as a WeChat success answer would leave it; the backend has seen no payment
        Robolectric.buildActivity(LeftRechargeActivity.class).setup();
        waitToast("充值失败，可能是网络问题");
        assertEquals(5, Backend.users.get(me).yue, 0);
    }

    @Test
    public void job43_aTestSetAlipayAnswerCompletesTheRechargeAndCreditsTheBalance() {
        int me = signIn("8613800000212", "pw");
        Backend.users.get(me).yue = 5;
        // The 9000 result counts as paid, so the balance becomes 5 + 12 = 17 and the screen
        // closes.
        AliPay.setResultForTest("resultStatus={9000};memo={};result={}");
        LeftRechargeActivity recharge = Robolectric.buildActivity(LeftRechargeActivity.class).setup().get();
        recharge.amountEdit.setText("12");
        recharge.findViewById(R.id.pay_alipay).performClick();
        waitToast("充值成功");
        assertTrue(recharge.isFinishing());
        assertEquals(17, Backend.users.get(me).yue, 0);
    }

    @Test
    public void job44_aWithdrawalIsRecordedWithinTheBalance() {
        int me = signIn("8613800000221", "pw");
        Backend.users.get(me).yue = 50;
        WithdrawalsActivity withdraw = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
        // An empty amount is caught on the screen and sends nothing.
        withdraw.findViewById(R.id.finish).performClick();
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());

        // 80 exceeds the balance of 50, so the backend refuses; 30 is accepted and leaves 50 - 30
        // = 20.
        withdraw.amountInput.setText("80");
        withdraw.findViewById(R.id.finish).performClick();
        waitToast("申请提交失败，可能是网络问题或您填写的订单号有误");
        withdraw.amountInput.setText("30");
        withdraw.findViewById(R.id.finish).performClick();
        waitToast("申请提交成功，工作人员将会尽快审核，请您耐心等待");
        assertTrue(withdraw.isFinishing());
        assertEquals(20, Backend.users.get(me).yue, 0);
    }

    @Test
    public void job45_tradingRecordsComeNewestFirstByMonthAndPage() throws Exception {
        int me = signIn("8613800000231", "pw");
        Backend.users.get(me).yue = 100;
        // One purchase of 30 followed by ten withdrawals of 1 gives 11 records. Newest first, the
        // withdrawals fill page 1 and the purchase becomes item 10 once page 2 loads.
        paidOrder(me, 30);
        for (int i = 0; i < 10; i++)
            HttpUtil.get(API + "tixian&user_id=" + me + "&amt=1");

        TradingRecordActivity records = Robolectric.buildActivity(TradingRecordActivity.class).setup().get();
        waitFor(() -> records.recordAdapter.getCount() == 10);
        View first = records.recordAdapter.getView(0, null, records.recordList);
        assertEquals("提现申请", ((TextView) first.findViewById(R.id.content)).getText().toString());
        assertEquals("支出", ((TextView) first.findViewById(R.id.status)).getText().toString());
        // The month header is shown only on the first row of a month; row 1 falls in the same
        // month, so its header is gone.
        assertEquals(View.VISIBLE, first.findViewById(R.id.date_title).getVisibility());
        assertEquals(View.GONE, records.recordAdapter.getView(1, null, records.recordList).findViewById(R.id.date_title).getVisibility());

        records.onLoadMore(records.recordList);
        waitFor(() -> records.recordAdapter.getCount() == 11);
        assertEquals("购买：商品", ((RecordItem) records.recordAdapter.getItem(10)).content);
    }

    @Test
    public void job46_aRefundRequestReachesTheBackendOnce() throws Exception {
        int me = signIn("8613800000241", "pw");
        Backend.users.get(me).yue = 50;
        String order = paidOrder(me, 20);
        // The same order is refunded twice: the first request succeeds and the second is refused.
        for (String expected : new String[] { "申请提交成功，工作人员将会尽快审核，请您耐心等待", "申请提交失败，可能是网络问题或您填写的订单号有误" }) {
            RequestRefundActivity refund = Robolectric.buildActivity(RequestRefundActivity.class).setup().get();
            ((EditText) refund.findViewById(R.id.refund_orderno)).setText(order);
            refund.findViewById(R.id.finish).performClick();
            waitToast(expected);
        }
    }

    @Test
    public void job47_theUpgradeHubAppliesAndChecksTheMembershipFields() {
        signIn("8613800000251", "pw");
        MemberUpgradeActivity hub = Robolectric.buildActivity(MemberUpgradeActivity.class).setup().get();
        // A plain member may apply, and the backend accepts the request.
        hub.findViewById(R.id.req_adv_member).performClick();
        waitToast("已提交高级会员申请,请耐心等待审核,审核结果将会通过官方消息通知您");

        // The next checks use getTextOfLatestToast without waiting, so these refusals are decided
        // on the screen from the UserSession flags alone.
        UserSession.vipType = 1;
        hub.findViewById(R.id.req_adv_member).performClick();
        assertEquals("您已经是VIP会员,不需要再申请高级会员", ShadowToast.getTextOfLatestToast());
        hub.findViewById(R.id.req_acc_local).performClick();
        assertEquals("您已经是VIP会员,不能再申请入驻", ShadowToast.getTextOfLatestToast());
        // With vipType set but locType still 0, V-certification is refused for not being a
        // resident local.
        hub.findViewById(R.id.req_acc_vlocal).performClick();
        assertEquals("您并没有入驻当地人,请先入驻当地人", ShadowToast.getTextOfLatestToast());
        UserSession.locType = 1;
        hub.findViewById(R.id.req_vip_member).performClick();
        assertEquals("您已经入驻当地人,不能申请VIP会员", ShadowToast.getTextOfLatestToast());
        UserSession.vlocType = 1;
        hub.findViewById(R.id.req_acc_vlocal).performClick();
        assertEquals("您已经是V认证当地人", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens the hub, taps the row and builds the request screen from the intent that row started,
     * then waits until its price has loaded.
     */
    static RequestActivity requestScreen(int row) {
        MemberUpgradeActivity hub = Robolectric.buildActivity(MemberUpgradeActivity.class).setup().get();
        hub.findViewById(row).performClick();
        RequestActivity request = Robolectric.buildActivity(RequestActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        waitFor(() -> request.price != null);
        return request;
    }

    @Test
    public void job48_vipIsBoughtOnlyWithEnoughBalance() {
        int me = signIn("8613800000261", "pw");
        Backend.users.get(me).yue = 50;
        RequestActivity request = requestScreen(R.id.req_vip_member);
        ((Spinner) request.findViewById(R.id.request_period)).setSelection(1);
        waitFor(() -> "80.0".equals(request.price));

        request.findViewById(R.id.pay_alipay).performClick();
        // With no AliPay result set, the payment is cancelled.
        waitToast("您已取消操作");
        request.findViewById(R.id.pay_yue).performClick();
        waitToast("您的余额不足，请先充值或使用其它方式");
        assertEquals(0, Backend.users.get(me).viptype);

        Backend.users.get(me).yue = 100;
        request.findViewById(R.id.pay_yue).performClick();
        waitToast("支付成功，您已成为VIP会员");
        assertEquals(1, Backend.users.get(me).viptype);
        assertEquals(20, Backend.users.get(me).yue, 0);
    }

    @Test
    public void job48_aResidentLocalGetsTheFreeVCertificationButNotAPaidOneUnpaid() {
        int me = signIn("8613800000271", "pw");
        // The backend and the session are both marked resident local, which the V-certification
        // request requires.
        Backend.users.get(me).loctype = UserSession.locType = 1;
        RequestActivity request = requestScreen(R.id.req_acc_vlocal);
        ((Spinner) request.findViewById(R.id.request_period)).setSelection(1);
        // The paid period of 50.0 paid from the balance only shows the version toast, and vloctype
        // stays 0.
        waitFor(() -> "50.0".equals(request.price));
        request.findViewById(R.id.pay_yue).performClick();
        waitToast("您的app版本过低，请更新至新版本");
        assertEquals(0, Backend.users.get(me).vloctype);

        ((Spinner) request.findViewById(R.id.request_period)).setSelection(0);
        // Period 0 costs 0.0, so even the weixin button completes the certification with nothing
        // to pay.
        waitFor(() -> "0.0".equals(request.price));
        request.findViewById(R.id.pay_weixin).performClick();
        waitToast("申请V认证当地人成功");
        assertEquals(1, Backend.users.get(me).vloctype);
        assertTrue(request.isFinishing());
    }

    @Test
    public void job49_aResidentLocalApplicationSendsTheIdCardAndWaits() {
        int me = signIn("8613800000281", "pw");
        MemberUpgradeActivity hub = Robolectric.buildActivity(MemberUpgradeActivity.class).setup().get();
        hub.findViewById(R.id.req_acc_local).performClick();
        NextActivity next = Robolectric.buildActivity(NextActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        next.findViewById(R.id.finish).performClick();
        // Submitting without a photo or an ID number is stopped on the screen.
        assertEquals("请选择要上传的认证照片并输入身份证账号!", ShadowToast.getTextOfLatestToast());

        next.findViewById(R.id.upload_photo).performClick();
        // The popup's share_to_wx button starts the album pick, whose intent is read on the next
        // line.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_to_wx).performClick();
        Intent pick = shadowOf(next).getNextStartedActivityForResult().intent;
        // An album result with a content uri makes the screen request a crop of it; the crop
        // result returns the bitmap under "data".
        shadowOf(next).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        Intent crop = shadowOf(next).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        shadowOf(next).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        ((EditText) next.findViewById(R.id.idcardno)).setText("110101199001011234");
        while (shadowOf(next).getNextStartedActivity() != null) ; // the album and crop requests
        Backend.users.get(me).viptype = 1; // made a VIP meanwhile, so the backend refuses the application
        next.findViewById(R.id.finish).performClick();
        waitToast("提交失败");
        // The refused submission starts no screen.
        assertNull(shadowOf(next).getNextStartedActivity());
        Backend.users.get(me).viptype = 0;
        next.findViewById(R.id.finish).performClick();

        // The accepted submission opens the waiting screen; loctype stays 0 because the
        // application still awaits review.
        Intent waiting = nextStarted(next);
        assertEquals(WaitingCheckInActivity.class.getName(), waiting.getComponent().getClassName());
        WaitingCheckInActivity shown = Robolectric.buildActivity(WaitingCheckInActivity.class, waiting).setup().get();
        assertEquals("提交成功", text(shown, R.id.checkin_message));
        assertEquals(0, Backend.users.get(me).loctype);
    }
}
