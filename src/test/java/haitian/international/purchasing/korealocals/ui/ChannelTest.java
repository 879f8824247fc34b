/*
 * Drives the channel hub, the travel assistant, the guide pages and several custom widgets through
 * activities built with Robolectric, then checks their views, the intents they start, their toasts
 * and the pages they load. Two static helpers build touch events and read the class of the next
 * started activity. Every test builds its activities with setup(), so they are resumed before the
 * test inspects them. What a test seeds first, such as backend users, banners or a signed-in
 * session, decides what the screens show, and the base class supplies sign-in and waiting.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.NotifiableViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Jobs 64, 65, 66 and 71: the channel hub, the travel assistant, the guide pages and the widgets. */
public class ChannelTest extends AppTestBase {

    /**
     * Builds a touch event at (x, y) with zero down and event times and no meta state. The
     * flipper, list and back-button checks feed pairs or runs of these through dispatchTouchEvent
     * to imitate real gestures.
     */
    static MotionEvent touch(int action, float x, float y) {
        return MotionEvent.obtain(0, 0, action, x, y, 0);
    }

    /**
     * Pops the next intent the activity started and returns its target class name. Each call
     * consumes one intent, so two clicks need two calls in click order. A click that started
     * nothing would leave no intent, and the call would then fail on null.
     */
    static String startedClass(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void bannersFlipEveryFourSecondsAndOnASwipeTheDotsFollowAndTheGridOpensChannels() {
        // The loading screen's banner load runs before the channel screen is built. The checks
        // below expect three banners in the flipper and one dot per banner.
        Robolectric.buildActivity(LoadingActivity.class).get().loadBanners();
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        NotifiableViewFlipper flipper = channel.findViewById(R.id.channel_banner);
        LinearLayout dots = channel.findViewById(R.id.point_layout);
        assertEquals(3, flipper.getChildCount());
        assertEquals(3, dots.getChildCount());
        // The third banner getting its drawable is the point where all pictures are taken as
        // bound. The first dot starts enabled, which marks banner 0 as the shown one.
        waitFor(() -> ((ImageView) flipper.getChildAt(2)).getDrawable() != null);
        assertTrue(dots.getChildAt(0).isEnabled());

        // Robolectric leaves the window's visibility GONE; a shown window tells its views so
        channel.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
        // Advancing the main looper by 4000 ms runs exactly one automatic flip. The flipper moves
        // from child 0 to child 1, and the enabled dot moves with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(1, flipper.getDisplayedChild());
        assertTrue(dots.getChildAt(1).isEnabled());
        assertFalse(dots.getChildAt(0).isEnabled());

        // A drag from x 100 to x 300 (left to right) goes back from banner 1 to banner 0. The
        // reverse drag below goes forward to 1 again. After each swipe only the dot of the shown
        // child stays enabled.
        flipper.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 50));
        flipper.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 300, 50));
        assertEquals(0, flipper.getDisplayedChild());
        assertTrue(dots.getChildAt(0).isEnabled());
        flipper.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 300, 50));
        flipper.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 50));
        assertEquals(1, flipper.getDisplayedChild());
        assertTrue(dots.getChildAt(1).isEnabled());

        // Cells 4 and 5 open the travel assistant and the guide screen. Each startedClass call
        // pops one intent, so clicks and checks must alternate in this order.
        GridView grid = channel.findViewById(R.id.gridview_channel);
        FeedTest.clickCell(grid, 4);
        assertEquals(FTAActivity.class.getName(), startedClass(channel));
        FeedTest.clickCell(grid, 5);
        assertEquals(SYZNActivity.class.getName(), startedClass(channel));
    }

    @Test
    public void aChannelCellOpensTheMainTabAndFoundPageItNames() {
        // A signed-in user is needed for these cells. The main screen built from cell 1's intent
        // must open on tab "0". A found screen built afterwards without any intent still opens on
        // item 1, so that choice lives in shared state rather than in the intent.
        signIn("8613900000101", "pw");
        ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class).setup().get();
        GridView grid = channel.findViewById(R.id.gridview_channel);
        FeedTest.clickCell(grid, 1);
        Intent next = shadowOf(channel).getNextStartedActivity();
        assertEquals("0", Robolectric.buildActivity(MainActivity.class, next).setup().get().tabHost.getCurrentTabTag());
        assertEquals(1, Robolectric.buildActivity(FoundActivity.class).setup().get().viewPager.getCurrentItem());
        // Cell 3 targets the other main tab, "1", through the same intent path.
        FeedTest.clickCell(grid, 3);
        next = shadowOf(channel).getNextStartedActivity();
        assertEquals("1", Robolectric.buildActivity(MainActivity.class, next).setup().get().tabHost.getCurrentTabTag());
    }

    @Test
    public void theTravelAssistantOpensItsPagesInTheBrowserWhoseBackGoesBackThenAsksBeforeClosing() {
        FTAActivity fta = Robolectric.buildActivity(FTAActivity.class).setup().get();
        // The flights button passes its page address in the "url" extra. The web screen is then
        // built from that very intent, so the extra's value is what it loads.
        fta.findViewById(R.id.jipiao).performClick();
        Intent open = shadowOf(fta).getNextStartedActivity();
        assertEquals("http://flights.ctrip.com/international/", open.getStringExtra("url"));

        WebDetailActivity web = Robolectric.buildActivity(WebDetailActivity.class, open).setup().get();
        WebView page = web.findViewById(R.id.play_view);
        assertEquals("http://flights.ctrip.com/international/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // Two history entries let the first Back walk back one page: one goBack call, and the
        // screen stays open. The second Back, with nothing left to go back to, only shows the
        // first-page toast. Only the third Back finishes the screen.
        shadowOf(page).pushEntryToHistory("http://flights.ctrip.com/international/");
        shadowOf(page).pushEntryToHistory("http://flights.ctrip.com/international/seoul"); // a link followed
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("已是第一页,若要退出该页请再点击返回键", ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(web.isFinishing());

        // The locals button sets the shared tab index to 1 and finishes the assistant.
        fta.findViewById(R.id.dangdiren).performClick();
        assertEquals(1, AppState.tabIndex);
        assertTrue(fta.isFinishing());
    }

    @Test
    public void aGuidePageShowsItsTextAndTheServedPicturesAndAPictureOpensThePager() {
        SYZNActivity syzn = Robolectric.buildActivity(SYZNActivity.class).setup().get();
        // The button opens the guide page screen. Building it from the popped intent gives it that
        // page's title, body text and pictures.
        syzn.findViewById(R.id.rhyyzhddr).performClick();
        InsActivity ins = Robolectric.buildActivity(InsActivity.class, shadowOf(syzn).getNextStartedActivity())
                .setup().get();
        assertEquals("如何预约", ((TextView) ins.findViewById(R.id.webtitle)).getText().toString());
        // The body must begin with two non-breaking spaces, kept as an indent in the TextView.
        assertTrue(((TextView) ins.findViewById(R.id.web_view)).getText().toString().startsWith("\u00a0\u00a0找到心仪的当地人"));
        GridView grid = ins.findViewById(R.id.insgridview);
        assertEquals(2, grid.getChildCount()); // NoScrollGridView lays out every row
        View cell = grid.getChildAt(1);
        assertEquals(cell.getWidth(), cell.getHeight()); // SquareLayout
        // The drawable check waits until the served picture has been fetched and bound to the
        // second cell.
        ImageView picture = cell.findViewById(R.id.ins_image);
        waitFor(() -> picture.getDrawable() != null);

        // Tapping the second picture sends the full list of URLs, built from the server base,
        // together with the picture's index. The pager therefore opens on item 1 with indicator
        // "2/2", and moving to item 0 changes the indicator to "1/2".
        picture.performClick();
        Intent open = shadowOf(ins).getNextStartedActivity();
        assertEquals(Arrays.asList(ServerConfig.baseUrl + "upload/yy.jpg", ServerConfig.baseUrl + "upload/yy1.jpg"),
                open.getStringArrayListExtra("image_urls"));
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, open).setup().get();
        assertEquals(1, pager.imagePager.getCurrentItem());
        assertEquals("2/2", pager.indicatorView.getText().toString());
        pager.imagePager.setCurrentItem(0);
        assertEquals("1/2", pager.indicatorView.getText().toString());
    }

    @Test
    public void xListViewPullsToRefreshAndLoadsMoreAndTheOtherWidgetsWorkWhereTheyAreUsed() {
        // Twelve locals are seeded, with loctype 1 and phones ending 10 through 21. A first page
        // of ten leaves two for the load-more tap.
        for (int i = 0; i < 12; i++)
            Backend.users.get(Backend.addUser("86139000001" + (10 + i), "pw")).loctype = 1;
        signIn("8613900000200", "pw");
        LocalsActivity locals = Robolectric.buildActivity(LocalsActivity.class).setup().get();
        waitFor(() -> locals.localUsers.size() == 10);
        ListView list = locals.findViewById(R.id.localslistView);
        // Ten data rows plus the pull header and the footer make twelve adapter items, so position
        // 11 is the footer.
        assertEquals(12, list.getAdapter().getCount()); // with the header and footer rows

        list.getAdapter().getView(11, null, list).performClick(); // the footer: 查看更多
        waitFor(() -> locals.localUsers.size() == 12);

        // A downward drag in 30-pixel steps, from y 10 to y 400, then release. The wait afterwards
        // expects the refresh to reload page one, replacing the twelve loaded users with ten.
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1, 10));
        for (int y = 40; y <= 400; y += 30)
            list.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 1, y));
        list.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1, 400));
        waitFor(() -> locals.localUsers.size() == 10);

        // An empty preloaded list is handed in through "kfclist". A raw down/up touch pair on the
        // back button must then be enough to finish the search screen.
        ArrayList none = new ArrayList();
        SearchKoreaFCActivity search = Robolectric.buildActivity(SearchKoreaFCActivity.class,
                new Intent().putExtra("kfclist", none)).setup().get();
        View backButton = search.findViewById(R.id.back_btn);
        backButton.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 5, 5));
        backButton.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 5, 5));
        assertTrue(search.isFinishing());

        // The head image is painted solid red and drawn into a bitmap the size of the view. The
        // view must be square, its corner pixel fully transparent and its centre fully opaque,
        // which shows the drawing is clipped to a rounded shape.
        View head = Robolectric.buildActivity(PersonalActivity.class).setup().get().findViewById(R.id.personal_head_img);
        head.setBackgroundColor(Color.RED);
        Bitmap drawn = Bitmap.createBitmap(head.getWidth(), head.getHeight(), Bitmap.Config.ARGB_8888);
        head.draw(new Canvas(drawn));
        assertEquals(head.getWidth(), head.getHeight());
        assertEquals(0, Color.alpha(drawn.getPixel(0, 0))); // a rounded corner
        assertEquals(255, Color.alpha(drawn.getPixel(head.getWidth() / 2, head.getHeight() / 2)));
    }
}
