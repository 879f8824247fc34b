/*
 * Covers the discovery screen, the two product feeds and their searches, a feed row's buttons, the
 * image pager and the video player, each run against the in-process backend. Helpers seed locals
 * and posts, and read or click rows net of the list's header and footer views. Other helpers
 * imitate a pull, a tap on the "more" footer, and a look at an adapter's private liking flag. Most
 * tests seed the backend, build the activity, wait for the asynchronous load to fill a list, then
 * act and check the started intent, the toast or the backend. A few hold the Backend class lock so
 * that a load or a like is still pending when the user acts.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import backend.Backend;
import backend.People;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.model.ProductItem;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.ServerConfig;
import haitian.international.purchasing.korealocals.widget.XListView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Jobs 13-19, 21 and 22: discovery, the two feeds and their searches, a feed row's actions, images and video. */
public class FeedTest extends AppTestBase {

    /**
     * Adds a backend user, marks it as a local (loctype 1) and sets its name and comma-separated
     * category codes. For example, "1,4,7" lists the local under the categories shown on all three
     * found pages. Returns the new id.
     */
    static int local(String phone, String name, String categories) {
        int id = Backend.addUser(phone, "pw");
        Backend.users.get(id).nickname = name;
        Backend.users.get(id).loctype = 1;
        Backend.users.get(id).type2 = categories;
        return id;
    }

    /** The view of data row i (the list's pull header comes first). */
    static View row(ListView list, int i) {
        // Data row i sits at adapter position i plus the header count, so row 0 skips the pull
        // header.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    /**
     * Counts data rows only: adapter count minus header and footer views. The value -1 means no
     * adapter yet, so wait conditions can be checked safely before the first load.
     */
    static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Clicks data row i at its adapter position after the headers, passing i as the row id.
     */
    static void clickRow(ListView list, int i) {
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), i);
    }

    /**
     * Grids have no header, so position and id are both i.
     */
    static void clickCell(AdapterView grid, int i) {
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
    }

    /** A finger drags the list down and lets go. */
    static void pull(XListView list) {
        // Down, one move to y 600, then up, all sent straight to the list's own onTouchEvent
        // rather than through dispatchTouchEvent.
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 600, 0));
        list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 600, 0));
    }

    /** A tap on the list's "more" footer. */
    static void more(ListView list) {
        // The footer is the adapter's last item; clicking a fresh view of it runs its click
        // handler.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
    }

    /** The adapter's like request is in flight (its package-private flag). */
    static boolean liking(Object adapter) {
        try {
            // Looks the field up on the adapter's runtime class. A missing field or refused access
            // fails the test as an AssertionError.
            java.lang.reflect.Field f = adapter.getClass().getDeclaredField("liking");
            f.setAccessible(true);
            return f.getBoolean(adapter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void posts(int user, int n, boolean shown) {
        // Adds n posts titled with a running number from 1 to n, all in one category and city. The
        // shown flag goes to addProduct; the Korea feed tests seed with true, and a post added
        // with false stays out of that feed.
        for (int i = 1; i <= n; i++)
            Backend.addProduct(user, "帖子" + i, "私人导游", 0, "首尔", shown);
    }

    @Test
    public void foundPagesLoadTheirCategoriesTabsSwitchAndPullReloads() {
        local("8613800000101", "导游金", "1,4,7");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        // The three category pages load separately; each adapter being set is taken as its list
        // being filled.
        waitFor(() -> found.typeOneAdapter != null && found.typeTwoAdapter != null && found.typeThreeAdapter != null);

        // A single local in categories 1, 4 and 7 gives page one exactly one row, and each page's
        // first row has its own title. Page one's grid lists the local by name.
        assertEquals(1, rows(found.typeOneListView));
        assertEquals("私人导游", ((TextView) row(found.typeOneListView, 0).findViewById(R.id.found_title_txt)).getText());
        assertEquals("整形医院-中文客服", ((TextView) row(found.typeTwoListView, 0).findViewById(R.id.found_title_txt)).getText());
        assertEquals("签证/机票/换钱", ((TextView) row(found.typeThreeListView, 0).findViewById(R.id.found_title_txt)).getText());
        AdapterView grid = row(found.typeOneListView, 0).findViewById(R.id.found_gridview);
        assertEquals("导游金", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.found_name)).getText());

        // Tapping the third tab label moves the pager to item 2, and currentTab follows. Setting
        // the pager to 1 directly also updates currentTab, so page changes drive that field.
        found.findViewById(R.id.text3).performClick();
        assertEquals(2, found.viewPager.getCurrentItem());
        assertEquals(2, found.currentTab);
        found.viewPager.setCurrentItem(1);
        assertEquals(1, found.currentTab);
        ((EditText) found.findViewById(R.id.et_search)).setText("金");
        found.findViewById(R.id.search).performClick();
        Intent search = nextStarted(found);
        assertEquals(SearchFoundActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("金", search.getStringExtra("keyWord"));

        // A second local added after the first load only shows up once the pull reloads, which
        // takes page one to two rows.
        local("8613800000102", "司机朴", "2");
        pull(found.typeOneListView);
        waitFor(() -> rows(found.typeOneListView) == 2);
    }

    @Test
    public void aCategoryPullBeforeItsFirstLoadLeavesThatLoadToFillTheList() {
        local("8613800000101", "导游金", "1");
        FoundActivity found;
        // Setup and the pull both happen while this thread holds the Backend class lock. The first
        // load must still end as the single row for the one seeded local: the pull neither empties
        // nor duplicates it.
        synchronized (Backend.class) { // a slow server: the first load has not come when the user pulls
            found = Robolectric.buildActivity(FoundActivity.class).setup().get();
            pull(found.typeOneListView);
        }
        waitFor(() -> rows(found.typeOneListView) > 0);
        assertEquals(1, rows(found.typeOneListView));
    }

    @Test
    public void aCategoryOpensItsSearchALocalOpensTheirPageAndVipCategoriesStayGated() {
        int guide = local("8613800000103", "导游金", "1,4");
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        waitFor(() -> found.typeOneAdapter != null && found.typeTwoAdapter != null);

        // A category title opens a by-type search with the category code as keyword. A cell in its
        // grid opens the local's detail page, passing the id and the name.
        row(found.typeOneListView, 0).findViewById(R.id.found_title_txt).performClick();
        Intent search = nextStarted(found);
        assertEquals(SearchFoundActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getBooleanExtra("bytype", false));
        assertEquals("1", search.getStringExtra("keyWord"));

        clickCell(row(found.typeOneListView, 0).findViewById(R.id.found_gridview), 0);
        Intent details = nextStarted(found);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(guide, details.getIntExtra("id", 0));
        assertEquals("导游金", details.getStringExtra("name"));

        // Page two's category is gated. Without a VIP type the tap only toasts and starts nothing;
        // with vipType 1 it opens the search with code "4".
        row(found.typeTwoListView, 0).findViewById(R.id.found_title_txt).performClick();
        assertEquals("仅限VIP用户可查看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(found).getNextStartedActivity());
        UserSession.vipType = 1;
        row(found.typeTwoListView, 0).findViewById(R.id.found_title_txt).performClick();
        assertEquals("4", nextStarted(found).getStringExtra("keyWord"));
    }

    @Test
    public void searchLocalsByCategoryOrKeywordOpenOneAndFollow() {
        int me = signIn("8613800000104", "pw");
        int guide = local("8613800000105", "导游金", "1");
        local("8613800000106", "司机朴", "2");
        // With "bytype" set, the keyword is a category code, so only the local in category 1
        // matches, not the one in category 2.
        Intent byType = new Intent().putExtra("bytype", true).putExtra("keyWord", "1");
        SearchFoundActivity search = Robolectric.buildActivity(SearchFoundActivity.class, byType).setup().get();
        waitFor(() -> search.adapter != null);
        assertEquals(1, search.adapter.getCount());
        View first = search.adapter.getView(0, null, search.searchListView);
        assertEquals("导游金", ((TextView) first.findViewById(R.id.found_name)).getText());

        first.performClick();
        assertEquals(guide, nextStarted(search).getIntExtra("id", 0));
        // Tapping follow goes through the backend. The wait ends when the button text switches to
        // the unfollow label, and the backend must by then record the follow.
        TextView follow = first.findViewById(R.id.focus_btn);
        follow.performClick();
        waitFor(() -> follow.getText().toString().equals("取消关注"));
        assertTrue(People.follows(me, guide));

        // Without "bytype" the keyword is matched as text, and "司机" picks out only the second
        // local.
        SearchFoundActivity byWord = Robolectric.buildActivity(SearchFoundActivity.class,
                new Intent().putExtra("keyWord", "司机")).setup().get();
        waitFor(() -> byWord.adapter != null);
        assertEquals(1, byWord.adapter.getCount());
    }

    @Test
    public void aLocalSearchKeepsAnAmpersandInItsKeyword() {
        local("8613800000115", "Tom&Jerry", "1");
        local("8613800000116", "Tom Hanks", "1");
        SearchFoundActivity search = Robolectric.buildActivity(SearchFoundActivity.class,
                new Intent().putExtra("keyWord", "Tom&Jerry")).setup().get();
        waitFor(() -> search.adapter != null);
        assertEquals(1, search.adapter.getCount());
    }

    @Test
    public void foundFeedPagesAppendsReplacesOnPullAndOpensTheDetail() {
        int seller = local("8613800000107", "卖家", "1");
        // Eleven posts make a first page of ten, newest first, so post 11 heads the list.
        posts(seller, 11, false);
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        waitFor(() -> rows(found.feedListView) == 10);
        assertEquals("帖子11", ((TextView) row(found.feedListView, 0).findViewById(R.id.kfc_content)).getText());

        // Searching from tab four goes to the feed search screen instead of the locals search.
        found.findViewById(R.id.text4).performClick();
        ((EditText) found.findViewById(R.id.et_search)).setText("帖子");
        found.findViewById(R.id.search).performClick();
        Intent search = nextStarted(found);
        assertEquals(SearchKoreaFCActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("帖子", search.getStringExtra("keyWord"));

        // "More" fetches page 2 and adds the eleventh row. A pull then resets feedPage to 1 and
        // replaces the rows with ten.
        more(found.feedListView);
        waitFor(() -> rows(found.feedListView) == 11);
        assertEquals(2, found.feedPage);
        pull(found.feedListView);
        waitFor(() -> found.feedPage == 1 && rows(found.feedListView) == 10);

        // Row 1 is the second-newest post. Products were numbered 1 to 11 as added, so it is
        // product 10.
        clickRow(found.feedListView, 1);
        Intent detail = nextStarted(found);
        assertEquals(ItemDetailActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(10, detail.getIntExtra("product_id", 0));
    }

    @Test
    public void aFoundFeedRowRecycledForAVideoPostShowsNoOtherPostsPicture() {
        int seller = local("8613800000117", "卖家", "1");
        // One post has a picture, put in the image cache ahead of time so it binds at once. The
        // other post has only a video.
        Backend.products.get(Backend.addProduct(seller, "有图", "", 0, "", false)).pictures.add("upload/p/1_1.jpg");
        Backend.products.get(Backend.addProduct(seller, "有视频", "", 0, "", false)).video = "upload/v/2.mp4";
        AppState.imageCache.put(ServerConfig.baseUrl + "upload/p/1_1.jpg", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        FoundActivity found = Robolectric.buildActivity(FoundActivity.class).setup().get();
        waitFor(() -> rows(found.feedListView) == 2);
        View pictureRow = row(found.feedListView, 1);
        assertNotNull(((ImageView) pictureRow.findViewById(R.id.one_img)).getDrawable());
        // Rebinding the picture row's view for the video post at position 0 must show the video
        // marker and clear the picture left from the earlier binding.
        View videoRow = found.feedAdapter.getView(0, pictureRow, found.feedListView);
        assertEquals(View.VISIBLE, videoRow.findViewById(R.id.video_img).getVisibility());
        assertNull(((ImageView) videoRow.findViewById(R.id.one_img)).getDrawable());
    }

    @Test
    public void koreaTabShowsThePreloadedPageRefreshesPagesOpensRowsAndGatesPublishing() {
        int seller = local("8613800000108", "卖家", "1");
        posts(seller, 11, true);
        Backend.addProduct(seller, "不同步", "", 0, "", false);
        // The preloaded item handed in through "kfclist" shows before any load. The pull replaces
        // it with the first ten posts seeded with shown set to true.
        ProductItem preloaded = new ProductItem(99, "", "旧", "预载", new ArrayList(), "", "", "", 0, 0, false, seller, 0);
        Intent in = new Intent().putExtra("kfclist", new ArrayList(Arrays.asList(preloaded)));
        KoreaFCActivity korea = Robolectric.buildActivity(KoreaFCActivity.class, in).setup().get();
        assertEquals("预载", ((TextView) row(korea.listView, 0).findViewById(R.id.kfc_content)).getText());

        pull(korea.listView);
        waitFor(() -> rows(korea.listView) == 10);
        assertEquals("帖子11", ((TextView) row(korea.listView, 0).findViewById(R.id.kfc_content)).getText());
        // "More" adds only the eleventh such post; the post added with false never appears, so the
        // count stops at 11.
        more(korea.listView);
        waitFor(() -> rows(korea.listView) == 11);

        clickRow(korea.listView, 0);
        // Row 0 is the newest listed post, product 11.
        assertEquals(11, nextStarted(korea).getIntExtra("product_id", 0));

        // A signed-in user with no local type gets the publish refusal toast. Setting locType to 1
        // lets publish open the release screen.
        signIn("8613800000109", "pw");
        korea.findViewById(R.id.publish).performClick();
        assertEquals("普通会员、VIP会员、高级会员不能发布信息", ShadowToast.getTextOfLatestToast());
        UserSession.locType = 1;
        korea.findViewById(R.id.publish).performClick();
        assertEquals(ReleaseActivity.class.getName(), nextStarted(korea).getComponent().getClassName());
    }

    @Test
    public void feedSearchListsMatchesPagesAndOpensTheDetail() {
        int seller = local("8613800000110", "卖家", "1");
        // Twelve matching posts and one that does not match. The search pages them as ten plus
        // two, and row 11 is the oldest match, product 1.
        posts(seller, 12, true);
        Backend.addProduct(seller, "别的", "", 0, "", true);
        SearchKoreaFCActivity search = Robolectric.buildActivity(SearchKoreaFCActivity.class,
                new Intent().putExtra("keyWord", "帖子")).setup().get();
        assertEquals("搜索结果", ((TextView) search.findViewById(R.id.kfc_title)).getText());
        waitFor(() -> rows(search.listView) == 10);
        more(search.listView);
        waitFor(() -> rows(search.listView) == 12);
        clickRow(search.listView, 11);
        assertEquals(1, nextStarted(search).getIntExtra("product_id", 0));
    }

    @Test
    public void aFeedSearchTakesAPullBeforeItsFirstPageAndKeepsAnAmpersandInItsKeyword() {
        int seller = local("8613800000111", "卖家", "1");
        // Both posts start with the text before the ampersand, so only a keyword kept whole
        // returns a single post. The pull made before the first page arrives must still leave
        // exactly one row.
        Backend.addProduct(seller, "咖啡&蛋糕", "", 0, "", true);
        Backend.addProduct(seller, "咖啡", "", 0, "", true);
        ActivityController<SearchKoreaFCActivity> c = Robolectric.buildActivity(SearchKoreaFCActivity.class,
                new Intent().putExtra("keyWord", "咖啡&蛋糕"));
        synchronized (Backend.class) { // a slow server: the first page has not come when the user pulls
            c.setup();
            pull(c.get().listView);
        }
        waitFor(() -> rows(c.get().listView) > 0);
        assertEquals(1, rows(c.get().listView));
    }

    @Test
    public void aFeedRowLikesOpensTheSellerImagesVideoChatAndOrder() {
        int me = signIn("8613800000111", "pw");
        int seller = local("8613800000112", "卖家", "1");
        // A priced post with two pictures, a video post, and one of the user's own posts. The list
        // shows them newest first: own, video, pictures.
        int pid = Backend.addProduct(seller, "有图", "", 50, "", true);
        Backend.products.get(pid).pictures.addAll(Arrays.asList("upload/p/1_1.jpg", "upload/p/1_2.jpg"));
        int vid = Backend.addProduct(seller, "有视频", "", 0, "", true);
        Backend.products.get(vid).pictures.add("upload/p/2_1.jpg");
        Backend.products.get(vid).video = "upload/v/2.mp4";
        int mine = Backend.addProduct(me, "我的", "", 0, "", true);
        KoreaFCActivity korea = Robolectric.buildActivity(KoreaFCActivity.class).setup().get();
        waitFor(() -> rows(korea.listView) == 3);
        View own = row(korea.listView, 0), video = row(korea.listView, 1), pics = row(korea.listView, 2);

        TextView zan = pics.findViewById(R.id.zan);
        // The like label changes to the liked state with count 1 at once. The wait then checks
        // that the backend has recorded the like.
        zan.performClick();
        assertEquals("取消(1)", zan.getText());
        waitFor(() -> Backend.products.get(pid).likes.contains(me));

        pics.findViewById(R.id.kfc_avatar).performClick();
        assertEquals(seller, nextStarted(korea).getIntExtra("id", 0));
        // Cell 1 of the picture grid opens the pager at index 1, with URLs made from the server
        // base plus each stored path.
        clickCell(pics.findViewById(R.id.gridview), 1);
        Intent pager = nextStarted(korea);
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(1, pager.getIntExtra("image_index", 0));
        assertEquals(ServerConfig.baseUrl + "upload/p/1_2.jpg", pager.getStringArrayListExtra("image_urls").get(1));
        // Chat goes to the seller's id as a string. Ordering passes the product id as a string and
        // the price, 50, as a double.
        pics.findViewById(R.id.siliao).performClick();
        Intent chat = nextStarted(korea);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(String.valueOf(seller), chat.getStringExtra("userId"));
        pics.findViewById(R.id.xiadan).performClick();
        Intent order = nextStarted(korea);
        assertEquals(PayDingdanActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(String.valueOf(pid), order.getStringExtra("product_id"));
        assertEquals(50, order.getDoubleExtra("price", 0), 0);

        // On the video post the main image opens the player with the stored relative path
        // unchanged; the player joins it to the base.
        video.findViewById(R.id.one_img).performClick();
        Intent play = nextStarted(korea);
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("upload/v/2.mp4", play.getStringExtra("videourl"));

        // On one's own post, chat is refused with a toast and the order button is hidden.
        own.findViewById(R.id.siliao).performClick();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, own.findViewById(R.id.xiadan).getVisibility());
    }

    @Test
    public void likingTogglesOnTheBackendAndAClickInFlightIsRefused() {
        int me = signIn("8613800000113", "pw");
        int pid = Backend.addProduct(local("8613800000114", "卖家", "1"), "帖子", "", 0, "", true);
        KoreaFCActivity korea = Robolectric.buildActivity(KoreaFCActivity.class).setup().get();
        waitFor(() -> rows(korea.listView) == 1);
        TextView zan = row(korea.listView, 0).findViewById(R.id.zan);
        synchronized (Backend.class) { // the backend answers nothing until this block ends
            // While the lock is held the first like stays in flight, and waiting on the private
            // flag confirms it started. A second tap then only toasts and leaves the label at the
            // liked count.
            zan.performClick();
            waitFor(() -> liking(korea.productAdapter));
            zan.performClick();
            assertEquals("您点赞过于频繁！请休息一下，稍后再点", ShadowToast.getTextOfLatestToast());
            assertEquals("取消(1)", zan.getText());
        }
        // Once the lock is released the like lands and the flag clears. The next tap then unlikes:
        // the label returns to count 0, and the backend's like list becomes empty.
        waitFor(() -> Backend.products.get(pid).likes.contains(me) && !liking(korea.productAdapter));
        zan.performClick();
        assertEquals("赞(0)", zan.getText());
        waitFor(() -> Backend.products.get(pid).likes.isEmpty());
    }

    @Test
    public void imagePagerSwipesBetweenThePicturesOfAPost() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));
        Intent in = new Intent().putStringArrayListExtra("image_urls", urls).putExtra("image_index", 1);
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, in).setup().get();
        assertEquals(1, pager.imagePager.getCurrentItem());
        assertEquals("2/3", pager.indicatorView.getText().toString());
        // A left swipe from x 300 to x 20 in 40-pixel steps, with event times rising from 40 to
        // 300 ms. It moves the pager from item 1 to item 2, and the indicator reads "3/3".
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0)); // a finger swipes left
        for (int x = 260; x >= 20; x -= 40)
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 300 - x, MotionEvent.ACTION_MOVE, x, 200, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(0, 300, MotionEvent.ACTION_UP, 20, 200, 0));
        assertEquals("3/3", pager.indicatorView.getText().toString());
    }

    @Test
    public void theVideoPlaysFromTheServerBaseOrItsOwnAddress() {
        // A relative path is joined to the server base, while a full http address is played as
        // given.
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("videourl", "upload/v/2.mp4")).setup().get();
        assertEquals(ServerConfig.baseUrl + "upload/v/2.mp4", shadowOf((VideoView) play.findViewById(R.id.video)).getVideoURIString());
        play = Robolectric.buildActivity(VideoPlayActivity.class,
                new Intent().putExtra("videourl", "http://cdn.example/x.mp4")).setup().get();
        assertEquals("http://cdn.example/x.mp4", shadowOf((VideoView) play.findViewById(R.id.video)).getVideoURIString());
    }
}
