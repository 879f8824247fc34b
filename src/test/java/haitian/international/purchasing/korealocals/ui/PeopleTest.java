/*
 * Drives the people screens (a user's page, the following, fans and locals lists, search results,
 * reviews and the appointment form) under Robolectric against the in-process Backend. Users,
 * follows and reviews are seeded by writing Backend fields or by sending the same Ajax handler
 * queries the app sends. Each test signs in through AppTestBase, builds a screen, then polls with
 * waitFor, because the screens fill from background HTTP answers. A failing network is simulated
 * for a single click by swapping proxy system properties. Assertions read visible texts, row
 * visibility, the intents a click starts and the backend's state afterwards.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import backend.People;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 23-29: a user's page, follow, following / fans / locals lists, reviews, booking a local. */
public class PeopleTest extends AppTestBase {

    /**
     * Sends a query to the handler through HttpUtil.get, so seeded state (guanzhu to follow,
     * pingxing to rate) takes the same request path as the app; most callers ignore the returned
     * text.
     */
    static String act(String query) {
        return HttpUtil.get("http://server.example/Ajax/Handler.ashx?act=" + query);
    }

    /**
     * Creates the user with a fixed password, then sets nickname and loctype directly on the
     * stored record; loctype 1 users are the ones the locals directory lists, as
     * localsDirectoryListsLocalsByPage shows with a loctype 0 user left out.
     */
    static int user(String phone, String nickname, int loctype) {
        int id = Backend.addUser(phone, "pw");
        Backend.users.get(id).nickname = nickname;
        Backend.users.get(id).loctype = loctype;
        return id;
    }

    /**
     * putExtra returns the same Intent, so callers chain further extras onto it.
     */
    static Intent to(String key, int id) {
        return new Intent().putExtra(key, id);
    }

    /**
     * Passing no convertView makes the adapter build a fresh row each time; the recycling test
     * passes one explicitly instead.
     */
    static View row(Adapter adapter, int i) {
        return adapter.getView(i, null, null);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * The started intent carries a component name rather than a Class, so names are compared.
     */
    static void assertOpens(Intent next, Class<?> screen) {
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }

    /** Clicks with the network down (every request meets a closed port) and waits for the click's dialog to go. */
    static void clickOffline(View v) {
        // Both old values are read before anything changes, so the finally block can restore them
        // even when the click or the wait throws.
        String hosts = System.getProperty("http.nonProxyHosts"), port = System.getProperty("http.proxyPort");
        System.setProperty("http.nonProxyHosts", "localhost");
        System.setProperty("http.proxyPort", "9");
        try {
            v.performClick();
            // The dialog must be captured right after the click, because the wait watches that one
            // instance; once it hides, the failed request has returned and the click's handler has
            // run.
            Dialog d = ShadowDialog.getLatestDialog();
            waitFor(() -> !d.isShowing());
        } finally {
            System.setProperty("http.nonProxyHosts", hosts);
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void userPageShowsCountsStarsPostsAndOpensItsScreens() {
        int me = signIn("8613800000601", "pw");
        int guide = user("8613800000602", "Minji", 1), fan = user("8613800000603", "Fan", 0);
        Backend.users.get(guide).remark = "guitar";
        Backend.users.get(guide).user_no = "K77";
        // The signed-in user and the fan follow the guide, and the guide follows the fan, so the
        // guide has 1 following and 2 fans, as checked below.
        act("guanzhu&user_id=" + me + "&gid=" + guide);
        act("guanzhu&user_id=" + fan + "&gid=" + guide);
        act("guanzhu&user_id=" + guide + "&gid=" + fan);
        // A 4-star review from the fan lights four stars, so the fourth image (index 3) must be
        // the lit star drawable.
        act("pingxing&user_id=" + fan + "&pid=" + guide + "&xing=4&content=ok");
        // Eleven posts make one full page of 10 plus one more, which only onLoadMore brings in.
        for (int i = 1; i <= 11; i++) Backend.addProduct(guide, "post " + i, "", 0, "", true);
        long twoDaysAgo = System.currentTimeMillis() - 2 * 86400000L;
        // Moving the post under key 1 two days back puts it on another day; the list runs newest
        // first, so it lands at row 10 and its date header shows, while row 1 shares row 0's day
        // and hides its header.
        Backend.products.get(1).time = twoDaysAgo;
        Intent in = to("id", guide).putExtra("name", "Minji").putExtra("avatar", "");
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, in).setup().get();

        // Waits for both the profile (the code label built from user_no) and the first page of 10
        // posts, since they arrive from separate answers.
        waitFor(() -> page.idText.getText().toString().equals("代号:K77") && page.items.size() == 10);
        assertEquals("关注\t\t1", page.focusText.getText().toString());
        assertEquals("粉丝\t\t2", page.fansText.getText().toString());
        assertEquals("guitar", page.instrumentText.getText().toString());
        assertEquals("取消关注", page.focusButton.getText().toString());
        ImageView fourth = (ImageView) ((android.view.ViewGroup) page.findViewById(R.id.stars_layout)).getChildAt(3);
        assertEquals(R.drawable.star, shadowOf(fourth.getDrawable()).getCreatedFromResId());
        View first = row(page.adapter, 0);
        assertEquals("post 11", text(first, R.id.date_content));
        assertEquals(View.INVISIBLE, row(page.adapter, 1).findViewById(R.id.date_title).getVisibility());
        page.onLoadMore(page.listView);
        waitFor(() -> page.items.size() == 11);
        View older = row(page.adapter, 10);
        assertEquals(View.VISIBLE, older.findViewById(R.id.date_title).getVisibility());
        // The expected day is formatted from the same timestamp, so the check holds on any run
        // date.
        assertEquals(new SimpleDateFormat("dd").format(new Date(twoDaysAgo)), text(older, R.id.txt_date_day));

        // List position 1 maps to the first item, the newest post with id 11, so the click handler
        // is expected to subtract one from the position.
        page.listView.performItemClick(first, 1, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertOpens(next, ItemDetailActivty.class);
        assertEquals(11, next.getIntExtra("product_id", 0));
        // The following button opens the following list for the viewed user, not for the signed-in
        // one.
        page.findViewById(R.id.focus_btn).performClick();
        assertEquals(guide, shadowOf(page).getNextStartedActivity().getIntExtra("userid", 0));
        page.findViewById(R.id.fans_btn).performClick();
        assertOpens(shadowOf(page).getNextStartedActivity(), FansActivity.class);
        page.findViewById(R.id.stars_layout).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertOpens(next, PointsDetailActivity.class);
        assertEquals("Minji", next.getStringExtra("name_po"));
        assertEquals(guide, next.getIntExtra("id", 0));
        page.findViewById(R.id.yuyue_ima).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertOpens(next, AppointmentActivity.class);
        assertEquals(guide, next.getIntExtra("userid", 0));
        page.findViewById(R.id.siliao).performClick();
        next = shadowOf(page).getNextStartedActivity();
        assertOpens(next, ChatActivity.class);
        // The chat screen takes the user id as a string extra, unlike the other screens' int
        // extras.
        assertEquals(String.valueOf(guide), next.getStringExtra("userId"));
    }

    @Test
    public void ownPageRefusesChat() {
        int me = signIn("8613800000611", "pw");
        // Viewing one's own page: the chat button shows a refusal toast and starts nothing.
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, to("id", me)).setup().get();
        page.findViewById(R.id.siliao).performClick();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void followTogglesFromTheUserPageTheListsAndTheSearchResults() {
        int me = signIn("8613800000621", "pw");
        int guide = user("8613800000622", "Guide", 1);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, to("id", guide)).setup().get();
        // No follow exists yet, so the button first reads the follow label and flips to the
        // unfollow label only after the server answers.
        waitFor(() -> page.focusButton.getText().toString().equals("关注"));
        page.focusButton.performClick();
        waitFor(() -> page.focusButton.getText().toString().equals("取消关注"));
        assertTrue(People.follows(me, guide));

        // The guide is the only local, so row 0 is the guide, and the row button reflects the
        // follow made on the detail page.
        LocalsActivity locals = Robolectric.buildActivity(LocalsActivity.class).setup().get();
        waitFor(() -> locals.adapter != null);
        View button = row(locals.adapter, 0).findViewById(R.id.focus_btn);
        assertEquals("取消关注", ((TextView) button).getText().toString());
        button.performClick();
        waitFor(() -> ((TextView) button).getText().toString().equals("关注"));
        assertFalse(People.follows(me, guide));

        // The search matches on nickname, so the guide's row comes back first.
        Intent search = new Intent().putExtra("keyWord", "Guide");
        SearchFoundActivity found = Robolectric.buildActivity(SearchFoundActivity.class, search).setup().get();
        waitFor(() -> found.adapter != null);
        View button2 = row(found.adapter, 0).findViewById(R.id.focus_btn);
        button2.performClick();
        waitFor(() -> ((TextView) button2).getText().toString().equals("取消关注"));
        assertTrue(People.follows(me, guide));
    }

    @Test
    public void aFollowThatFailsLeavesTheButtonAsItWas() {
        int me = signIn("8613800000625", "pw");
        int guide = user("8613800000626", "Guide", 1);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, to("id", guide)).setup().get();
        LocalsActivity locals = Robolectric.buildActivity(LocalsActivity.class).setup().get();
        SearchFoundActivity found = Robolectric.buildActivity(SearchFoundActivity.class, new Intent().putExtra("keyWord", "Guide")).setup().get();
        waitFor(() -> page.focusButton.getText().toString().equals("关注") && locals.adapter != null && found.adapter != null);
        // The same follow button is taken from three screens; each is clicked with the network
        // down and must keep its label, and no follow may reach the backend.
        TextView[] buttons = { page.focusButton, row(locals.adapter, 0).findViewById(R.id.focus_btn),
                row(found.adapter, 0).findViewById(R.id.focus_btn) };
        for (TextView b : buttons) {
            clickOffline(b);
            assertEquals("关注", b.getText().toString());
        }
        assertFalse(People.follows(me, guide));
    }

    @Test
    public void aRowRecycledFromOneselfShowsTheFollowButtonForTheNextUser() {
        // The signed-in user is itself a local whose name matches the search, so it fills row 0 in
        // both lists and the other guide fills row 1.
        int me = signIn("8613800000627", "pw");
        Backend.users.get(me).nickname = "Guide A";
        Backend.users.get(me).loctype = 1;
        user("8613800000628", "Guide B", 1);
        LocalsActivity locals = Robolectric.buildActivity(LocalsActivity.class).setup().get();
        SearchFoundActivity found = Robolectric.buildActivity(SearchFoundActivity.class, new Intent().putExtra("keyWord", "Guide")).setup().get();
        waitFor(() -> locals.adapter != null && found.adapter != null);
        for (Adapter a : new Adapter[] { locals.adapter, found.adapter }) {
            View mine = row(a, 0);
            assertEquals(View.GONE, mine.findViewById(R.id.focus_btn).getVisibility());
            // Reusing one's own row as convertView for row 1 checks that the adapter sets the
            // follow button back to VISIBLE rather than keeping the GONE left from the recycled
            // row.
            assertEquals(View.VISIBLE, a.getView(1, mine, null).findViewById(R.id.focus_btn).getVisibility());
        }
    }

    @Test
    public void focusListPagesAndOpensTheUserPage() {
        int me = signIn("8613800000631", "pw");
        // Phone numbers are built from the loop index so they stay distinct; the newest follow,
        // U11, comes first.
        for (int i = 1; i <= 11; i++) act("guanzhu&user_id=" + me + "&gid=" + user("86138000006" + (40 + i), "U" + i, 0));
        FocusActivity focus = Robolectric.buildActivity(FocusActivity.class, to("userid", me)).setup().get();
        assertEquals("我的关注", ((TextView) focus.findViewById(R.id.focus_title)).getText().toString());
        waitFor(() -> focus.adapter != null);
        assertEquals(10, focus.adapter.getCount());
        View first = row(focus.adapter, 0);
        assertEquals("U11", text(first, R.id.fof_name));
        assertEquals("取消关注", text(first, R.id.focus_btn));
        focus.onLoadMore(focus.listView);
        waitFor(() -> focus.adapter.getCount() == 11);

        first.performClick();
        Intent next = shadowOf(focus).getNextStartedActivity();
        assertOpens(next, DetailsActivity.class);
        assertEquals("U11", next.getStringExtra("name"));
        // Relies on ids being handed out in sequence, so the last user added (U11) has an id equal
        // to users.size().
        assertEquals(Backend.users.size(), next.getIntExtra("id", 0));
    }

    @Test
    public void fansListShowsTheViewedUsersFansAndPages() {
        int me = signIn("8613800000661", "pw");
        int other = user("8613800000662", "Other", 1);
        // Eleven fans F1 to F11 follow the signed-in user, giving a full page of 10 and one more.
        for (int i = 1; i <= 11; i++) act("guanzhu&user_id=" + user("86138000006" + (70 + i), "F" + i, 0) + "&gid=" + me);
        // Following back the last fan added makes row 0 (the newest fan) show unfollow and row 1
        // show follow.
        act("guanzhu&user_id=" + me + "&gid=" + Backend.users.size());
        // This gives the other user exactly one fan: the signed-in user, checked in the second
        // half.
        act("guanzhu&user_id=" + me + "&gid=" + other);

        FansActivity mine = Robolectric.buildActivity(FansActivity.class, to("userid", me)).setup().get();
        assertEquals("我的粉丝", ((TextView) mine.findViewById(R.id.fans_title)).getText().toString());
        waitFor(() -> mine.adapter != null);
        assertEquals(10, mine.adapter.getCount());
        assertEquals("取消关注", text(row(mine.adapter, 0), R.id.focus_btn));
        assertEquals("关注", text(row(mine.adapter, 1), R.id.focus_btn));
        mine.onLoadMore(mine.listView);
        waitFor(() -> mine.adapter.getCount() == 11);
        // onRefresh reloads only the first page, so the count drops from 11 back to 10.
        mine.onRefresh(mine.listView);
        waitFor(() -> mine.adapter.getCount() == 10);

        FansActivity theirs = Robolectric.buildActivity(FansActivity.class, to("userid", other)).setup().get();
        waitFor(() -> theirs.adapter != null);
        assertEquals(1, theirs.adapter.getCount());
        // The single row is the signed-in user, whose own row hides the follow button.
        assertEquals(View.GONE, row(theirs.adapter, 0).findViewById(R.id.focus_btn).getVisibility());
    }

    @Test
    public void localsDirectoryListsLocalsByPage() {
        signIn("8613800000691", "pw");
        // Eleven locals and one non-local; the locals list runs in insertion order (L1 first), and
        // the count stopping at 11 shows the non-local is left out.
        for (int i = 1; i <= 11; i++) user("86138000007" + (10 + i), "L" + i, 1);
        user("8613800000730", "NotLocal", 0);
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.access_local).performClick();
        Intent next = shadowOf(personal).getNextStartedActivity();
        assertOpens(next, LocalsActivity.class);

        // The intent started by the personal screen is reused to build the locals screen, so any
        // extras it carries reach it.
        LocalsActivity locals = Robolectric.buildActivity(LocalsActivity.class, next).setup().get();
        waitFor(() -> locals.adapter != null);
        assertEquals(10, locals.adapter.getCount());
        assertEquals("L1", text(row(locals.adapter, 0), R.id.fof_name));
        locals.onLoadMore(locals.listView);
        waitFor(() -> locals.adapter.getCount() == 11);
        assertEquals("L11", text(row(locals.adapter, 10), R.id.fof_name));
    }

    @Test
    public void reviewsListAndAReviewWithStarsIsSentOnce() {
        int me = signIn("8613800000741", "pw");
        int guide = user("8613800000742", "Guide", 1), other = user("8613800000743", "Earlier", 0);
        // An earlier 2-star review gives the list one row, showing its content and the reviewer's
        // nickname.
        act("pingxing&user_id=" + other + "&pid=" + guide + "&xing=2&content=fine");
        Intent in = to("id", guide).putExtra("name_po", "Guide");
        PointsDetailActivity points = Robolectric.buildActivity(PointsDetailActivity.class, in).setup().get();
        assertEquals("Guide", ((TextView) points.findViewById(R.id.point_name)).getText().toString());
        waitFor(() -> points.adapter != null && points.adapter.getCount() == 1);
        assertEquals("fine", text(row(points.adapter, 0), R.id.pinglun_content));
        assertEquals("Earlier", text(row(points.adapter, 0), R.id.pinglun_title));

        // Clicking the fifth star (index 4) gives a 5-star review, which the stored review
        // records.
        points.starViews[4].performClick();
        ((TextView) points.findViewById(R.id.pinglun_edt)).setText("great guide");
        points.findViewById(R.id.send).performClick();
        waitFor(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(points.isFinishing());
        // The new review is appended after the seeded one, so it sits at index 1.
        assertEquals(2, People.reviews.size());
        assertEquals(5, People.reviews.get(1).xing);
        assertEquals("great guide", People.reviews.get(1).content);

        PointsDetailActivity again = Robolectric.buildActivity(PointsDetailActivity.class, in).setup().get();
        waitFor(() -> again.adapter != null && again.adapter.getCount() == 2);
        // A second screen for the same guide is refused with the already-reviewed toast and stays
        // open.
        again.findViewById(R.id.certain).performClick();
        waitFor(() -> "您已经评价过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());

        // Sending a review of oneself with no content must fail with the failure toast.
        PointsDetailActivity self = Robolectric.buildActivity(PointsDetailActivity.class, to("id", me)).setup().get();
        self.findViewById(R.id.send).performClick();
        waitFor(() -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void moreReviewsAskedForBeforeTheFirstPageHasComeKeepTheScreen() {
        int guide = user("8613800000761", "Guide", 1);
        for (int i = 0; i < 10; i++) { // a long first page: the second answers first
            People.Review r = new People.Review();
            // Distinct phone suffixes give ten distinct reviewers; the content is made very long
            // so the first page's answer is large.
            r.user_id = user("861380000077" + i, "R" + i, 0);
            r.pid = guide;
            r.content = "很好".repeat(20000);
            People.reviews.add(r);
        }
        PointsDetailActivity[] points = new PointsDetailActivity[1];
        // Both the first load and onLoadMore are queued while the Backend lock is held, so the two
        // requests are answered only after this block ends.
        synchronized (Backend.class) { // the backend answers nothing until this block ends
            points[0] = Robolectric.buildActivity(PointsDetailActivity.class, to("id", guide)).setup().get();
            points[0].onLoadMore(points[0].listView);
        }
        // With exactly ten reviews the second page is empty; its answer arriving first must leave
        // the screen alive and the first page still filling the adapter.
        waitFor(() -> points[0].adapter != null && points[0].adapter.getCount() == 10);
    }

    @Test
    public void appointmentFormChecksAndOpensThePayScreen() {
        signIn("8613800000751", "pw");
        Intent in = to("userid", 42).putExtra("name", "Guide").putExtra("pic", "http://x/p.jpg");
        AppointmentActivity form = Robolectric.buildActivity(AppointmentActivity.class, in).setup().get();
        View finish = form.findViewById(R.id.finish);
        // Empty fields are checked in order (contact person, then contact method, then price),
        // each click showing the first missing one's toast and starting nothing.
        finish.performClick();
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.lianxiren)).setText("Kim");
        finish.performClick();
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.lianxifangshi)).setText("010-1234");
        finish.performClick();
        assertEquals("请填写下单价格", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());

        // The price input keeps two decimals, turns a leading dot into a leading zero and drops a
        // digit typed after a leading zero.
        form.priceInput.setText("12.345");
        assertEquals("12.34", form.priceInput.getText().toString());
        form.priceInput.setText(".");
        assertEquals("0.", form.priceInput.getText().toString());
        form.priceInput.setText("05");
        assertEquals("0", form.priceInput.getText().toString());
        form.priceInput.setText("99.5");

        form.dateButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months are zero-based, so month index 2 is shown as month 3.
        form.datePicker.updateDate(2024, 2, 9);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog's posted callback that writes the chosen date
        // onto the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2024年3月9日", form.dateButton.getText().toString());

        finish.performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertOpens(next, PaySelectActivity.class);
        assertEquals("Kim", next.getStringExtra("lianxirenStr"));
        assertEquals("010-1234", next.getStringExtra("lianxifangshiStr"));
        assertEquals("2024年3月9日", next.getStringExtra("yuyueshijianStr"));
        // No description was typed, so the default description text is sent.
        assertEquals("另行商议", next.getStringExtra("xiangximiaoshuStr"));
        assertEquals("99.5", next.getStringExtra("price"));
        // The seller id is the userid extra passed on as a string.
        assertEquals("42", next.getStringExtra("sellid"));
        assertEquals("Guide", next.getStringExtra("name"));
        assertEquals("http://x/p.jpg", next.getStringExtra("pic"));
    }
}
