/*
 * End-to-end Robolectric tests of ordering and paying against the in-memory Backend. They drive
 * the screens by clicks and read the results back through the same HTTP acts the app calls, via
 * HttpUtil. Helpers build the pay screen from the first feed row, create paid orders directly,
 * fetch a buyer's orders by state, and wait on toasts and alert dialogs. AppState's pay flags and
 * the WeChat test switch live for the whole process, so an @After method resets them. Two tests
 * hold the lock on Backend.class so that queued requests only get answers once the block ends.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import backend.Backend;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model.OrderItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.wxapi.WXPayEntryActivity;
import haitian.international.purchasing.korealocals.wxpay.AppRegister;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: ordering and paying, my orders, reviews, the seller's bookings, the WeChat Pay return. */
public class OrdersTest extends AppTestBase {

    /**
     * Base of every backend act; callers append the act name and its query parameters.
     */
    static final String API = "http://api.example/Ajax/Handler.ashx?act=";

    /**
     * Lists a buyer's orders in one state as JSON. In these tests, state 1 holds balance-paid
     * orders, state 3 holds unpaid ones and state 4 holds confirmed ones.
     */
    static JSONArray orders(int buyer, int states) throws Exception {
        return new JSONArray(HttpUtil.get(API + "getorderlist&user_id=" + buyer + "&states=" + states));
    }

    /** The pay flags are process-wide: leave none set for later tests. */
    @After
    public void clearPayFlags() {
        AppState.paySuccess = AppState.paymentInProgress = AppState.payInProgress = AppState.rechargePending = AppState.paymentPending = false;
        WXAPIFactory.setPaysForTest(false);
    }

    /**
     * Polls rather than asserting once, because the toast appears only after an asynchronous
     * request returns.
     */
    static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The pay screen as a feed row's 下单 button opens it. */
    static PayDingdanActivity payScreenFromFeed() {
        // Needs a product already added, since the feed must load at least one row before its 下单
        // button exists.
        KoreaFCActivity feed = Robolectric.buildActivity(KoreaFCActivity.class).setup().get();
        waitFor(() -> feed.productAdapter.getCount() > 0);
        feed.productAdapter.getView(0, null, feed.listView).findViewById(R.id.xiadan).performClick();
        Intent pay = shadowOf(feed).getNextStartedActivity();
        assertEquals(PayDingdanActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen is built from the exact intent the feed started, so it receives whatever
        // extras the row attached.
        return Robolectric.buildActivity(PayDingdanActivity.class, pay).setup().get();
    }

    @Test
    public void job36_aProductIsOrderedAndPaidFromTheBalanceUntilItRunsShort() throws Exception {
        int seller = Backend.addUser("8613800000101", "pw");
        Backend.addProduct(seller, "首尔代购面膜", "代购买手", 50, "首尔", true);
        int me = signIn("8613800000102", "pw");
        // A balance of 80 pays the 50 product once, leaving 30, which is too little for a second
        // one.
        Backend.users.get(me).yue = 80;

        PayDingdanActivity pay = payScreenFromFeed();
        pay.findViewById(R.id.pay_submit).performClick();
        waitToast("支付成功");
        assertEquals(30, Backend.users.get(me).yue, 0);
        assertEquals("首尔代购面膜", orders(me, 1).getJSONObject(0).getString("name"));

        // The same screen is submitted again, and this time the balance check fails.
        pay.findViewById(R.id.pay_submit).performClick();
        waitToast("您的余额不足，请先充值或使用其它方式");
        assertEquals(30, Backend.users.get(me).yue, 0);
        // The failed attempt still leaves one order in the unpaid state, while the balance stays
        // at 30.
        assertEquals(1, orders(me, 3).length());
    }

    @Test
    public void job36_alipayAndWechatPayLeaveTheOrderUnpaid() throws Exception {
        int seller = Backend.addUser("8613800000111", "pw");
        Backend.addProduct(seller, "明洞美食向导", "韩屋/美食", 20, "首尔", true);
        int me = signIn("8613800000112", "pw");
        Backend.users.get(me).yue = 100;

        PayDingdanActivity pay = payScreenFromFeed();
        ((RadioButton) pay.findViewById(R.id.pay_alipay)).setChecked(true);
        // Choosing Alipay ends with the cancel toast and no payment.
        pay.findViewById(R.id.pay_submit).performClick();
        waitToast("您已取消操作");
        ((RadioButton) pay.findViewById(R.id.pay_weixin)).setChecked(true);
        pay.findViewById(R.id.pay_submit).performClick();
        // The WeChat test switch is off here, so WeChat cannot start and the pay type stays 0.
        waitToast("无法启动微信支付");
        assertEquals(0, AppState.payType);
        AppState.paySuccess = true; // as a WeChat success answer leaves it; the backend has seen no payment
        // A fresh pay screen with no intent checks the paySuccess flag on setup. The backend has
        // no payment on record, so the screen reports failure.
        Robolectric.buildActivity(PayDingdanActivity.class).setup();
        waitToast("支付失败");
        // Each of the two attempts left its own unpaid order, and the balance of 100 was never
        // charged.
        assertEquals(2, orders(me, 3).length());
        assertEquals(100, Backend.users.get(me).yue, 0);
    }

    @Test
    public void job37_aTestSetWechatPayAnswerCompletesTheOrder() throws Exception {
        int seller = Backend.addUser("8613800000113", "pw");
        Backend.addProduct(seller, "南山塔夜景", "观光", 25, "首尔", true);
        int me = signIn("8613800000114", "pw");
        // Lets the WeChat factory report that it can pay, so the WeChat path gets as far as
        // paymentInProgress.
        WXAPIFactory.setPaysForTest(true);

        PayDingdanActivity pay = payScreenFromFeed();
        ((RadioButton) pay.findViewById(R.id.pay_weixin)).setChecked(true);
        pay.findViewById(R.id.pay_submit).performClick();
        waitFor(() -> AppState.paymentInProgress);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        // An anonymous response whose getType returns 5 and whose errCode keeps its default, which
        // the entry screen treats as success.
        entry.onResp(new BaseResp() { public int getType() { return 5; } });
        confirmDialog("支付成功!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main-looper work that the dialog button posted, which starts the next activity.
        shadowOf(Looper.getMainLooper()).idle();
        // The intent the entry screen started reopens the pay screen, and that screen completes
        // the order with the backend.
        Robolectric.buildActivity(PayDingdanActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        waitToast("支付成功");
        assertEquals("南山塔夜景", orders(me, 1).getJSONObject(0).getString("name"));
        // The balance was never seeded and is still 0, so the order was paid by WeChat and not
        // from the balance.
        assertEquals(0, Backend.users.get(me).yue, 0);
    }

    /** A paid product order of the buyer's, made through the acts the pay screen calls; returns its number. */
    static String paidOrder(int buyer, int product) throws Exception {
        // The xiadan act creates the order and returns its orderno, and dingdan_zhifu then pays it
        // with the same zflag=2. The buyer needs enough balance for both calls to succeed.
        String no = new JSONObject(HttpUtil.get(API + "xiadan&user_id=" + buyer + "&product_id=" + product + "&zflag=2")).getString("orderno");
        HttpUtil.get(API + "dingdan_zhifu&user_id=" + buyer + "&orderno=" + no + "&zflag=2");
        return no;
    }

    static AlertDialog confirmDialog(String message) {
        // Takes the most recently shown dialog, so this must be called right after the click that
        // opens it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage());
        return dialog;
    }

    static String status(View row) {
        return ((TextView) row.findViewById(R.id.order_status)).getText().toString();
    }

    @Test
    public void job38_myOrdersAreListedConfirmedDeletedReviewedAndOpened() throws Exception {
        int seller = Backend.addUser("8613800000121", "pw");
        int product = Backend.addProduct(seller, "济州岛包车", "带车导游", 40, "济州", true);
        int me = signIn("8613800000122", "pw");
        Backend.users.get(me).yue = 100;
        String accepted = paidOrder(me, product);
        // Accepting as the seller moves the paid order to the tab that waits for the buyer's
        // confirmation.
        HttpUtil.get(API + "yuyue_sell_accept&orderno=" + accepted + "&accept=1");
        // Passing zflag=0 to xiadan leaves the order unpaid, which is why it appears as the 待付款
        // row in tab 3.
        HttpUtil.get(API + "xiadan&user_id=" + me + "&product_id=" + product + "&zflag=0");

        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // All four adapters are filled asynchronously, so the wait covers both the null check and
        // the row counts.
        waitFor(() -> my.adapter2 != null && my.adapter2.getCount() == 1 && my.adapter3 != null && my.adapter3.getCount() == 1);
        int[] tabs = { R.id.text1, R.id.text2, R.id.text3, R.id.text4 };
        String[] words = { "待发货", "待收货", "待付款", "交易成功" };
        for (int i = 0; i < 4; i++)
            assertEquals(words[i], ((TextView) my.findViewById(tabs[i])).getText().toString());
        assertEquals("待付款", status(my.adapter3.getView(0, null, my.listTab3)));

        View row = my.adapter2.getView(0, null, my.listTab2);
        assertEquals("待确认", status(row));
        // A list click at position 1 with id 0 opens the detail screen for this row's order.
        my.listTab2.performItemClick(row, 1, 0);
        Intent detail = shadowOf(my).getNextStartedActivity();
        OrderDetailActivity shown = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        assertEquals("订单号：" + accepted, ((TextView) shown.findViewById(R.id.order_id)).getText().toString());
        assertEquals("待确认", ((TextView) shown.findViewById(R.id.order_status)).getText().toString());

        row.findViewById(R.id.pingjia).performClick();
        Intent review = shadowOf(my).getNextStartedActivity();
        assertEquals(OrderPingjiaActivity.class.getName(), review.getComponent().getClassName());
        // The review screen gets the product's id as an int extra.
        assertEquals(product, review.getIntExtra("product_id", 0));

        row.findViewById(R.id.certain_order).performClick();
        confirmDialog("确认已完成订单吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("确认成功");
        // Confirming the order credits the 40 price to the seller's balance.
        assertEquals(40, Backend.users.get(seller).yue, 0);
        // The row is built again to read the state after confirmation; the old view is not updated
        // in place.
        row = my.adapter2.getView(0, null, my.listTab2);
        assertEquals("已确认", status(row));
        assertFalse(row.findViewById(R.id.certain_order).isEnabled());
        // The completed tab only picks up the order after an explicit refresh.
        my.onRefresh(my.listTab4);
        waitFor(() -> my.adapter4.getCount() == 1);
        assertEquals("已确认", status(my.adapter4.getView(0, null, my.listTab4)));
        assertEquals(accepted, orders(me, 4).getJSONObject(0).getString("orderno"));

        my.adapter3.getView(0, null, my.listTab3).findViewById(R.id.del_order).performClick();
        confirmDialog("将删除当前订单,删除后无法恢复,确认删除吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("删除成功");
        // The deleted row leaves the local adapter as well as the backend.
        assertEquals(0, my.adapter3.getCount());
        assertEquals(0, orders(me, 3).length());
    }

    @Test
    public void job39_aReviewGoesToTheProductOrToTheSellerThenBackToMyOrders() throws Exception {
        int seller = Backend.addUser("8613800000131", "pw");
        int product = Backend.addProduct(seller, "东大门购物", "购物/娱乐", 10, "首尔", true);
        int me = signIn("8613800000132", "pw");

        // For a product review, product is true and product_id is an int.
        Intent forProduct = new Intent().putExtra("product", true).putExtra("product_id", product);
        OrderPingjiaActivity review = Robolectric.buildActivity(OrderPingjiaActivity.class, forProduct).setup().get();
        ((EditText) review.findViewById(R.id.order_pingjia_txt)).setText("very good");
        review.findViewById(R.id.release).performClick();
        // After a successful review, the screen goes to MyOrderActivity; nextStarted comes from
        // the base class.
        assertEquals(MyOrderActivity.class.getName(), nextStarted(review).getComponent().getClassName());
        assertEquals("very good", new JSONArray(HttpUtil.get(API + "product_pinglist&product_id=" + product + "&page=1&count=10"))
                .getJSONObject(0).getString("content"));

        // For a seller review, product is false and product_id carries the seller's id as a String
        // instead of an int.
        Intent forSeller = new Intent().putExtra("product", false).putExtra("product_id", "" + seller);
        review = Robolectric.buildActivity(OrderPingjiaActivity.class, forSeller).setup().get();
        ((EditText) review.findViewById(R.id.order_pingjia_txt)).setText("nice guide");
        review.findViewById(R.id.release).performClick();
        assertEquals(MyOrderActivity.class.getName(), nextStarted(review).getComponent().getClassName());
        JSONObject rating = new JSONArray(HttpUtil.get(API + "hypingjia&user_id=" + seller + "&page=1&count=10")).getJSONObject(0);
        // The rating is stored under the seller with the reviewer's id, so it can be checked
        // against me.
        assertEquals(me, rating.getInt("user_id"));
        assertEquals("nice guide", rating.getString("content"));
    }

    @Test
    public void job38_deletesAndConfirmsSentTogetherEachActOnTheirOwnOrderAndAReusedRowIsReenabled() throws Exception {
        int seller = Backend.addUser("8613800000161", "pw");
        int product = Backend.addProduct(seller, "汉江游船", "观光", 10, "首尔", true);
        int me = signIn("8613800000162", "pw");
        Backend.users.get(me).yue = 100;
        // Each round creates one paid, accepted order and one unpaid order, giving three rows in
        // each of tabs 2 and 3.
        for (int i = 0; i < 3; i++) {
            HttpUtil.get(API + "yuyue_sell_accept&orderno=" + paidOrder(me, product) + "&accept=1");
            HttpUtil.get(API + "xiadan&user_id=" + me + "&product_id=" + product + "&zflag=0");
        }
        MyOrderActivity my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        waitFor(() -> my.adapter2 != null && my.adapter2.getCount() == 3 && my.adapter3 != null && my.adapter3.getCount() == 3);
        // While the lock is held, every delete and confirm request is queued. Each one must still
        // act on the order of the row it was sent from, and not on whatever row sits at that
        // position once the lists change.
        synchronized (Backend.class) { // the backend answers nothing until this block ends
            for (int i = 0; i < 2; i++) {
                my.adapter3.getView(i, null, my.listTab3).findViewById(R.id.del_order).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                my.adapter2.getView(i, null, my.listTab2).findViewById(R.id.certain_order).performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs the main-looper tasks that the dialog clicks posted before the next row is
                // clicked.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // Two unpaid orders were deleted, leaving one, and rows 0 and 1 of tab 2 both reach status
        // 2.
        waitFor(() -> my.adapter3.getCount() == 1 && ((OrderItem) my.adapter2.getItem(0)).status == 2 && ((OrderItem) my.adapter2.getItem(1)).status == 2);
        assertEquals(1, orders(me, 3).length());
        // The one unpaid order still shown is the same one the backend kept, so no row deleted the
        // wrong order.
        assertEquals(((OrderItem) my.adapter3.getItem(0)).getOrderNo(), orders(me, 3).getJSONObject(0).getString("orderno"));
        assertEquals(2, orders(me, 4).length());
        // Row 0's confirmed view, with its button disabled, is passed as the recycled view for row
        // 2. Row 2 is still waiting, so its status and button must be reset.
        View reused = my.adapter2.getView(2, my.adapter2.getView(0, null, my.listTab2), my.listTab2);
        assertEquals("待确认", status(reused));
        assertTrue(reused.findViewById(R.id.certain_order).isEnabled());
    }

    /**
     * Opens a review screen from the given intent, types the text and presses release, then
     * returns the screen so the caller can check what it started.
     */
    static OrderPingjiaActivity sendReview(Intent in, String text) {
        OrderPingjiaActivity review = Robolectric.buildActivity(OrderPingjiaActivity.class, in).setup().get();
        ((EditText) review.findViewById(R.id.order_pingjia_txt)).setText(text);
        review.findViewById(R.id.release).performClick();
        return review;
    }

    @Test
    public void job39_aReviewKeepsItsAmpersandAndAFailedOneStaysOnItsScreen() throws Exception {
        int seller = Backend.addUser("8613800000171", "pw");
        int product = Backend.addProduct(seller, "景福宫门票", "观光", 10, "首尔", true);
        signIn("8613800000172", "pw");
        Intent forProduct = new Intent().putExtra("product", true).putExtra("product_id", product);
        Intent forSeller = new Intent().putExtra("product", false).putExtra("product_id", "" + seller);
        // The & and # must arrive intact, so the review text has to be encoded when it is put into
        // the request.
        nextStarted(sendReview(forProduct, "好 & 便宜 #1"));
        nextStarted(sendReview(forSeller, "导游 & 车 #2"));
        assertEquals("好 & 便宜 #1", new JSONArray(HttpUtil.get(API + "product_pinglist&product_id=" + product + "&page=1&count=10"))
                .getJSONObject(0).getString("content"));
        assertEquals("导游 & 车 #2", new JSONArray(HttpUtil.get(API + "hypingjia&user_id=" + seller + "&page=1&count=10"))
                .getJSONObject(0).getString("content"));

        // An empty review is refused with 评论失败.
        OrderPingjiaActivity empty = sendReview(forProduct, "");
        waitToast("评论失败");
        // This user already reviewed this seller above, so a second review gets 您已经评价过.
        OrderPingjiaActivity twice = sendReview(forSeller, "again");
        waitToast("您已经评价过");
        // Neither failed review leaves its screen, because no activity was started.
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertNull(shadowOf(twice).getNextStartedActivity());
    }

    @Test
    public void job38_job41_aRefreshBeforeTheFirstLoadShowsEachOrderOnce() throws Exception {
        int me = signIn("8613800000181", "pw"), other = Backend.addUser("8613800000182", "pw");
        Backend.users.get(me).yue = Backend.users.get(other).yue = 50;
        paidOrder(other, Backend.addProduct(me, "首尔夜游", "观光", 20, "首尔", true));
        paidOrder(me, Backend.addProduct(other, "釜山海鲜", "美食", 20, "釜山", true));
        SellOrderActivity sell;
        MyOrderActivity my;
        // With the backend blocked, each screen's first load and the extra refresh are both
        // pending at once. When both answer, each list must still show its single order once and
        // not twice.
        synchronized (Backend.class) { // the backend answers nothing until this block ends
            sell = Robolectric.buildActivity(SellOrderActivity.class).setup().get();
            sell.onRefresh(sell.listView1);
            my = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
            my.onRefresh(my.listTab1);
        }
        // A fixed one-second wait is used because the counts must stay at 1 and not just reach it
        // once; a condition poll could pass before a late second answer arrives.
        long settled = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > settled);
        assertEquals(1, sell.adapter1.getCount());
        assertEquals(1, my.adapter1.getCount());
    }

    @Test
    public void job40_aBookingIsCreatedForTheSellerAndPaid() throws Exception {
        int seller = Backend.addUser("8613800000141", "pw");
        int me = signIn("8613800000142", "pw");
        Backend.users.get(me).yue = 500;
        Intent toSeller = new Intent().putExtra("userid", seller).putExtra("pic", "").putExtra("name", "导游小李");
        // Booking a seller directly takes the seller id, a picture and a name as extras.
        AppointmentActivity booking = Robolectric.buildActivity(AppointmentActivity.class, toSeller).setup().get();
        ((EditText) booking.findViewById(R.id.lianxiren)).setText("王先生");
        ((EditText) booking.findViewById(R.id.lianxifangshi)).setText("13800000000");
        ((EditText) booking.findViewById(R.id.yuyueprice)).setText("300");
        booking.findViewById(R.id.finish).performClick();
        // Pressing finish opens the pay-select screen with the booking's details.
        PaySelectActivity pay = Robolectric.buildActivity(PaySelectActivity.class, shadowOf(booking).getNextStartedActivity()).setup().get();

        ((RadioButton) pay.findViewById(R.id.pay_alipay)).setChecked(true);
        pay.findViewById(R.id.pay_submit).performClick();
        waitToast("您已取消操作");
        ((RadioButton) pay.findViewById(R.id.pay_yue)).setChecked(true);
        pay.findViewById(R.id.pay_submit).performClick();
        waitToast("支付成功");
        assertTrue(pay.isFinishing());
        // A price of 300 taken from 500 leaves 200.
        assertEquals(200, Backend.users.get(me).yue, 0);
        // The seller now has one booking in state 1, at the price that was entered.
        JSONArray waiting = new JSONArray(HttpUtil.get(API + "yuyue_sell&sellid=" + seller + "&states=1"));
        assertEquals(1, waiting.length());
        assertEquals(300, waiting.getJSONObject(0).getDouble("price"), 0);
        assertEquals(1, orders(me, 3).length());
    }

    @Test
    public void job41_theSellerAcceptsAndRejectsBookingsAndTheListsReload() throws Exception {
        int me = signIn("8613800000151", "pw");
        int product = Backend.addProduct(me, "韩服体验", "韩屋/美食", 60, "首尔", true);
        int buyer = Backend.addUser("8613800000152", "pw");
        // A balance of 120 covers exactly two 60 orders and leaves 0.
        Backend.users.get(buyer).yue = 120;
        paidOrder(buyer, product);
        paidOrder(buyer, product);

        SellOrderActivity sell = Robolectric.buildActivity(SellOrderActivity.class).setup().get();
        waitFor(() -> sell.adapter1 != null && sell.adapter1.getCount() == 2 && sell.adapter2 != null && sell.adapter2.getCount() == 2);
        View first = sell.adapter1.getView(0, null, sell.listView1), second = sell.adapter1.getView(1, null, sell.listView1);
        // On the seller's rows, pay_money is the accept button and certain_order is the reject
        // button, as the dialog texts show.
        first.findViewById(R.id.pay_money).performClick();
        confirmDialog("确认接受订单吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("操作成功");
        second.findViewById(R.id.certain_order).performClick();
        confirmDialog("确认拒绝订单吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Rejecting the second order refunds 60 to the buyer; the wait polls the backend, since no
        // toast is checked.
        waitFor(() -> Backend.users.get(buyer).yue == 60);
        first.findViewById(R.id.certain_order).performClick();
        confirmDialog("确认拒绝订单吗?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The first order has already been accepted, so rejecting it afterwards fails.
        waitToast("操作失败");

        SellOrderActivity again = Robolectric.buildActivity(SellOrderActivity.class).setup().get();
        // A new screen reloads every list. Tab 2 is now empty, tab 3 holds the rejected order, and
        // tab 1 still shows both orders.
        waitFor(() -> again.adapter2 != null && again.adapter3 != null && again.adapter1 != null);
        assertEquals(0, again.adapter2.getCount());
        assertEquals(1, again.adapter3.getCount());
        assertEquals(2, again.adapter1.getCount());
    }

    @Test
    public void job37_theWechatPayAnswerIsShownAndLeadsBackToThePayScreen() {
        // A pay type of 2 sends the user to the recharge screen after the WeChat answer.
        AppState.payType = 2;
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        entry.onResp(new BaseResp() { public int getType() { return 5; } });
        // The success flag is set as soon as the answer arrives, before the dialog is dismissed.
        assertTrue(AppState.paySuccess);
        confirmDialog("支付成功!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LeftRechargeActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // A pay type of 0 returns to the order pay screen instead.
        AppState.payType = 0;
        entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp cancelled = new BaseResp() { public int getType() { return 5; } };
        // A user-cancel code makes the answer a failure, so paySuccess is cleared.
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(cancelled);
        assertFalse(AppState.paySuccess);
        confirmDialog("您取消了支付!").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PayDingdanActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wechatRefreshBroadcastReachesAppRegister() {
        // The app registers AppRegister for this WeChat refresh action.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
        app.sendBroadcast(refresh);
        // Idling delivers the broadcast, so the receiver's handler runs here, and the test passes
        // as long as it does not throw.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
