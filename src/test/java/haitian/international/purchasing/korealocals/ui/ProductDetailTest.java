/*
 * Robolectric tests that drive the product detail screen against the in-process Backend. The
 * detail list always shows the product as its first row, with comments below it newest first. The
 * tests cover opening the detail from a feed row, paging comments, posting one, each action on the
 * product row, and opening a detail from the user's own post list. Each nextStarted call reads the
 * intent started by the click just before it, so clicks and nextStarted calls must stay paired in
 * order.
 */
package haitian.international.purchasing.korealocals.ui;

import static haitian.international.purchasing.korealocals.ui.FeedTest.clickRow;
import static haitian.international.purchasing.korealocals.ui.FeedTest.local;
import static haitian.international.purchasing.korealocals.ui.FeedTest.more;
import static haitian.international.purchasing.korealocals.ui.FeedTest.row;
import static haitian.international.purchasing.korealocals.ui.FeedTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Backend;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.util.ServerConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Job 20 (the product detail, its comments, commenting, its row actions) and job 35's row click. */
public class ProductDetailTest extends AppTestBase {

    /**
     * Builds the detail screen from the intent that `from` actually started, so the extras the
     * caller put on it are what gets tested; setup() runs the activity through create, start and
     * resume.
     */
    static ItemDetailActivty open(android.app.Activity from) {
        return Robolectric.buildActivity(ItemDetailActivty.class, nextStarted(from)).setup().get();
    }

    /**
     * Casts the found view, so `id` must name a TextView inside `row`.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFeedRowOpensTheProductWithItsCommentsWhichPageAndTakeANewComment() {
        // The nickname set here is the author title expected on the posted comment at the end of
        // the test.
        Backend.users.get(signIn("8613800000201", "pw")).nickname = "我";
        int seller = local("8613800000202", "卖家", "1");
        int fan = local("8613800000203", "粉丝", "1");
        int pid = Backend.addProduct(seller, "景福宫一日游", "私人导游", 0, "首尔", true);
        // Eleven comments go in straight through the HTTP API. The first load then shows the
        // product row plus ten comments, which makes 11 rows, and more() brings the eleventh
        // comment for 12 rows.
        for (int i = 1; i <= 11; i++)
            HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=product_ping&user_id=" + fan + "&product_id=" + pid + "&content=评论" + i);
        KoreaFCActivity korea = Robolectric.buildActivity(KoreaFCActivity.class).setup().get();
        waitFor(() -> rows(korea.listView) == 1);
        clickRow(korea.listView, 0);
        ItemDetailActivty detail = open(korea);

        waitFor(() -> rows(detail.listView) == 11);
        assertEquals("景福宫一日游", text(row(detail.listView, 0), R.id.kfc_content));
        assertEquals("评论(11)", text(row(detail.listView, 0), R.id.pinglun));
        // Comments come newest first, so the last one posted, 评论11, sits right under the product
        // row.
        assertEquals("评论11", text(row(detail.listView, 1), R.id.kfc_content));
        assertEquals("粉丝", text(row(detail.listView, 1), R.id.kfc_title));
        more(detail.listView);
        waitFor(() -> rows(detail.listView) == 12);

        shadowOf(detail).setCurrentFocus(detail.commentEdit); // Robolectric keeps its own focused view
        detail.commentEdit.setText("好玩");
        detail.findViewById(R.id.send).performClick();
        waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the box.
        assertEquals("", detail.commentEdit.getText().toString());
        // After posting, the list reloads to its first page: the product row plus the ten newest
        // comments gives 11 rows again, with the new comment on top and the header count rising
        // from 11 to 12.
        waitFor(() -> rows(detail.listView) == 11 && text(row(detail.listView, 1), R.id.kfc_content).equals("好玩"));
        assertEquals("评论(12)", text(row(detail.listView, 0), R.id.pinglun));
        assertEquals("我", text(row(detail.listView, 1), R.id.kfc_title));

        // With an empty box the send fails and shows a toast instead of posting.
        detail.findViewById(R.id.send).performClick(); // nothing typed
        waitFor(() -> "评论失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theProductRowLikesOpensTheSellerImageVideoChatAndOrder() {
        int me = signIn("8613800000204", "pw");
        int seller = local("8613800000205", "卖家", "1");
        int pid = Backend.addProduct(seller, "有图", "", 30, "", true);
        // The picture path is attached and given the bytes of an existing upload, so the image
        // load below has real data to fetch.
        Backend.products.get(pid).pictures.add("upload/p/1_1.jpg");
        Backend.putFile("upload/p/1_1.jpg", Backend.files.get("upload/up.jpg"));
        // A product of the signed-in user carrying a video, used for the self-chat refusal and the
        // video player case.
        int vid = Backend.addProduct(me, "有视频", "", 0, "", true);
        Backend.products.get(vid).video = "upload/v/2.mp4";
        ItemDetailActivty detail = Robolectric.buildActivity(ItemDetailActivty.class,
                new Intent().putExtra("product_id", pid)).setup().get();
        waitFor(() -> rows(detail.listView) == 1);
        View product = row(detail.listView, 0);

        TextView zan = product.findViewById(R.id.zan);
        // The label changes at once, before the server call; waitFor then confirms that the
        // backend's like set gained this user.
        zan.performClick();
        assertEquals("取消(1)", zan.getText());
        waitFor(() -> Backend.products.get(pid).likes.contains(me));
        product.findViewById(R.id.kfc_avatar).performClick();
        assertEquals(seller, nextStarted(detail).getIntExtra("id", 0));
        product.findViewById(R.id.one_img).performClick();
        // The picture viewer gets the full address, ServerConfig.baseUrl plus the stored relative
        // path.
        assertEquals(ServerConfig.baseUrl + "upload/p/1_1.jpg", nextStarted(detail).getStringArrayListExtra("image_urls").get(0));
        product.findViewById(R.id.siliao).performClick();
        assertEquals(ChatActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
        product.findViewById(R.id.xiadan).performClick();
        Intent order = nextStarted(detail);
        assertEquals(PayDingdanActivity.class.getName(), order.getComponent().getClassName());
        // The order screen gets product_id as a String, while the detail screen received it as an
        // int.
        assertEquals(String.valueOf(pid), order.getStringExtra("product_id"));

        ItemDetailActivty mine = Robolectric.buildActivity(ItemDetailActivty.class,
                new Intent().putExtra("product_id", vid)).setup().get();
        waitFor(() -> rows(mine.listView) == 1);
        row(mine.listView, 0).findViewById(R.id.one_img).performClick();
        // For a video product the same image view opens a player with the stored relative path,
        // with no base URL in front.
        assertEquals("upload/v/2.mp4", nextStarted(mine).getStringExtra("videourl"));
        row(mine.listView, 0).findViewById(R.id.siliao).performClick();
        assertEquals("不能和自己聊天", ShadowToast.getTextOfLatestToast());

        ImageView picture = product.findViewById(R.id.one_img);
        waitFor(() -> picture.getDrawable() != null);
        // The picture row from the first screen is passed as convertView to the second screen's
        // adapter, at the position just past the header views. Rebinding it to the video product
        // must clear the stale picture.
        mine.listView.getAdapter().getView(mine.listView.getHeaderViewsCount(), product, mine.listView); // the row recycled
        assertNull(picture.getDrawable());
    }

    @Test
    public void myReleaseRowOpensThatProductsDetail() {
        int me = signIn("8613800000206", "pw");
        int older = Backend.addProduct(me, "旧帖", "", 0, "", true);
        // Pushes the first post back two days, 2 × 86400000 ms, so it sorts below the newer one.
        Backend.products.get(older).time -= 2 * 86400000L;
        Backend.addProduct(me, "新帖", "", 0, "", true);
        MyReleaseActivity release = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        waitFor(() -> rows(release.releaseList) == 2);
        // Newest first, so row 1 is the older post, and the started intent must carry its id as an
        // int.
        clickRow(release.releaseList, 1);
        Intent detail = nextStarted(release);
        assertEquals(ItemDetailActivty.class.getName(), detail.getComponent().getClassName());
        assertEquals(older, detail.getIntExtra("product_id", 0));
    }
}
