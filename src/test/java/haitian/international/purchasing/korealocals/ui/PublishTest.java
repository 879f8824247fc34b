/*
 * Robolectric tests of publishing a post. ReleaseActivity gathers text, price, location and tag,
 * plus photos that come from camera and crop results or from SelectPicActivity, or a video from
 * MicroVideoActivity, and then posts to the in-process Backend. Static draft state in AppState and
 * PictureSelectAdapter.selectedPaths carries choices between these screens. Screens reached by a
 * click are built from the intent that nextStarted returns. The release screen is then paused and
 * resumed so it picks up what the other screen stored. MyReleaseActivity's paging, deletion and
 * early actions are covered too, and HostMediaStore answers the gallery's media query.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import haitian.international.purchasing.imageloader.SelectPicFolder;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.PictureSelectAdapter;
import haitian.international.purchasing.korealocals.imaging.TokenStore;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.Stream;
import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Jobs 30-35: publish a post with photos or a video, share it, pick its tag, choose gallery photos, manage my posts. */
public class PublishTest extends AppTestBase {

    /**
     * These fields are static and outlive a test. A leftover tag, video path or selected photo
     * would change the next test, for example by letting add_video proceed without a tag.
     */
    @Before
    public void noDraft() {
        AppState.selectedTag = null;
        AppState.selectedIndex = 0;
        AppState.videoPath = null;
        AppState.location = null;
        PictureSelectAdapter.selectedPaths.clear();
    }

    @Test
    public void aLocalPublishesTextPriceLocationAndTwoPhotosFromThePersonalCentre() throws Exception {
        int me = signIn("8613800000301", "pw");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.go_publish).performClick();
        // A user whose loctype is unset is refused the publish screen with a toast.
        assertEquals("普通会员、VIP会员、高级会员不能发布信息", ShadowToast.getTextOfLatestToast());
        // The flag is set on both the backend user and the client session, so the screen's check
        // and the server agree.
        Backend.users.get(me).loctype = 1;
        UserSession.locType = 1;
        personal.findViewById(R.id.go_publish).performClick();
        // Stored before the screen opens, so the address toggle below has a location to show.
        AppState.location = "首尔 明洞";
        ReleaseActivity release = release(nextStarted(personal)).get();

        release.findViewById(R.id.release).performClick();
        assertEquals("不能发布空的内容哦！", ShadowToast.getTextOfLatestToast());
        release.findViewById(R.id.shareto_kfc).performClick();
        assertEquals("您不是V认证当地人，不能同步到韩友圈", ShadowToast.getTextOfLatestToast());
        // The price field rejects a leading zero: typing 05 leaves 0.
        release.priceEdit.setText("05");
        assertEquals("0", release.priceEdit.getText().toString());
        release.priceEdit.setText("12.5");
        TextView addr = release.findViewById(R.id.addr);
        release.findViewById(R.id.show_addr).performClick();
        release.findViewById(R.id.show_addr).performClick();
        // The address starts hidden and each click toggles it, so after two clicks it is empty and
        // after the third it shows the stored location.
        assertEquals("", addr.getText().toString());
        release.findViewById(R.id.show_addr).performClick();
        assertEquals("首尔 明洞", addr.getText().toString());
        takePhoto(release, R.id.add_pic);
        takePhoto(release, R.id.pic_add);
        release.contentEdit.setText("明洞代购，当天发货");
        release.findViewById(R.id.release).performClick();

        // showedToast matches any toast shown so far, not just the latest, so later toasts cannot
        // hide it.
        waitFor(() -> ShadowToast.showedToast("发布信息成功！"));
        Backend.Product p = Backend.products.values().iterator().next();
        // Pictures upload after the product is created, so the test waits for both before reading
        // the progress dialog.
        waitFor(() -> p.pictures.size() == 2);
        idle();
        assertEquals("已上传50%", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage());
        assertEquals("明洞代购，当天发货", p.content);
        assertEquals(12.5, p.price, 0);
        assertEquals("首尔 明洞", p.location);
        // Not synced to the circle, so isshow is false: the type=0 feed lists it with two
        // pictures, the type=1 feed is empty, and the user's own list has it.
        assertFalse(p.isshow);
        assertEquals(2, feed("hyq_list&page=1&count=10&type=0").getJSONObject(0).getJSONArray("pic").length());
        assertEquals(0, feed("hyq_list&page=1&count=10&type=1").length());
        assertEquals(p.product_id, feed("wodefabu&page=1&count=10&user_id=" + me).getJSONObject(0).getInt("product_id"));
    }

    @Test
    public void aVCertifiedLocalSyncsToTheCircleAndSharesToWeiboAndWeChat() throws Exception {
        int me = signIn("8613800000311", "pw");
        // V certification is set on both the backend user and the session, so the sync checkbox
        // can be ticked.
        Backend.users.get(me).vloctype = 1;
        UserSession.vlocType = 1;
        Bundle auth = new Bundle();
        auth.putString("access_token", "wb-token");
        auth.putString("expires_in", "3600");
        // A Weibo token is saved before the screen opens, and a share attempt follows; with no
        // Weibo client on the host, a toast says the browser will be used.
        TokenStore.saveToken(RuntimeEnvironment.getApplication(), Oauth2AccessToken.parseAccessToken(auth));
        KoreaFCActivity circle = Robolectric.buildActivity(KoreaFCActivity.class).setup().get();
        circle.findViewById(R.id.publish).performClick();
        ReleaseActivity release = release(nextStarted(circle)).get();

        release.findViewById(R.id.shareto_kfc).performClick();
        assertTrue(((CheckBox) release.findViewById(R.id.shareto_kfc_check)).isChecked());
        release.wbButton.performClick();
        release.wxButton.performClick();
        release.contentEdit.setText("首尔夜景拍摄");
        release.findViewById(R.id.release).performClick();

        waitFor(() -> ShadowToast.showedToast("发布信息成功！"));
        assertTrue(ShadowToast.showedToast("您的手机还未安装微博客户端，将通过已安装浏览器打开"));
        // The share link is built from the id of the product just created.
        assertEquals("http://shop.example/share/share.aspx?product_id=" + release.productId, release.shareUrl);
        assertEquals("首尔夜景拍摄", feed("hyq_list&page=1&count=10&type=1").getJSONObject(0).getString("product_content"));
    }

    @Test
    public void aChosenTagOrAnAddedOneReachesThePost() {
        signIn("8613800000321", "pw");
        ActivityController<ReleaseActivity> rc = release(null);
        ReleaseActivity release = rc.get();
        release.findViewById(R.id.select_tag).performClick();
        ActivityController<ReleaseTagActivity> tc = Robolectric.buildActivity(ReleaseTagActivity.class, nextStarted(release)).setup();
        GridView tags = tc.get().findViewById(R.id.rel_tags_gridview2);
        idle();
        // The listed-tag grid holds nine entries.
        assertEquals(9, tags.getAdapter().getCount());
        tags.getChildAt(1).findViewById(R.id.tag_checkbox).performClick();
        tags.getChildAt(2).findViewById(R.id.tag_checkbox).performClick();
        // Ticking a second box unticks the first, so only one tag can be chosen.
        assertFalse(((CheckBox) tags.getChildAt(1).findViewById(R.id.tag_checkbox)).isChecked());
        tc.get().findViewById(R.id.finish).performClick();
        tc.pause().stop().destroy();
        // The tag screen is torn down and the release screen is paused and resumed, which is when
        // it reads the chosen tag back.
        rc.pause().resume();
        assertEquals("代购买手", ((TextView) release.findViewById(R.id.sel_tag)).getText().toString());

        release.findViewById(R.id.select_tag).performClick();
        tc = Robolectric.buildActivity(ReleaseTagActivity.class, nextStarted(release)).setup();
        GridView added = tc.get().findViewById(R.id.rel_tags_gridview1);
        tc.get().findViewById(R.id.add_tag).performClick();
        // Adding with an empty input adds nothing, so the custom-tag grid still has no adapter.
        assertNull(added.getAdapter());
        ((TextView) tc.get().findViewById(R.id.input_tag)).setText("温泉");
        tc.get().findViewById(R.id.add_tag).performClick();
        idle();
        CheckBox own = added.getChildAt(0).findViewById(R.id.tag_checkbox);
        CheckBox listed = ((GridView) tc.get().findViewById(R.id.rel_tags_gridview2)).getChildAt(3).findViewById(R.id.tag_checkbox);
        own.performClick();
        listed.performClick();
        // One choice spans both grids: ticking a listed tag unticks the custom one, and the
        // reverse also holds.
        assertFalse(own.isChecked());
        own.performClick();
        assertFalse(listed.isChecked());
        tc.get().findViewById(R.id.finish).performClick();
        tc.pause().stop().destroy();
        rc.pause().resume();
        release.contentEdit.setText("箱根温泉");
        release.findViewById(R.id.release).performClick();

        waitFor(() -> ShadowToast.showedToast("发布信息成功！"));
        // The custom tag, not the listed one ticked before it, ends up in the product's keys.
        assertEquals("温泉", Backend.products.values().iterator().next().keys);
    }

    @Test
    public void aLonePointPriceIsPublishedAsZero() {
        signIn("8613800000312", "pw");
        ReleaseActivity release = release(null).get();
        // A price of only a decimal point is accepted and stored as 0.
        release.priceEdit.setText(".");
        release.contentEdit.setText("面议");
        release.findViewById(R.id.release).performClick();
        waitFor(() -> ShadowToast.showedToast("发布信息成功！"));
        assertEquals(0, Backend.products.values().iterator().next().price, 0);
    }

    @Test
    public void aTagCheckedThenUncheckedIsNotChosen() {
        ReleaseActivity release = release(null).get();
        release.findViewById(R.id.select_tag).performClick();
        ReleaseTagActivity tags = Robolectric.buildActivity(ReleaseTagActivity.class, nextStarted(release)).setup().get();
        idle();
        View box = ((GridView) tags.findViewById(R.id.rel_tags_gridview2)).getChildAt(1).findViewById(R.id.tag_checkbox);
        box.performClick();
        box.performClick();
        tags.findViewById(R.id.finish).performClick();
        // Ticking a box and then unticking it leaves no tag selected.
        assertNull(AppState.selectedTag);
    }

    @Test
    public void upToNineGalleryPhotosReachThePost() throws Exception {
        signIn("8613800000331", "pw");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Robolectric.buildActivity(SelectPicActivity.class).setup();
        // With external storage removed, the picker shows a toast when it opens.
        assertEquals("暂无外部存储", ShadowToast.getTextOfLatestToast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File root = Environment.getExternalStorageDirectory();
        // Ten jpegs go in the Camera folder and one png in Shots. The txt and mp4 files get no
        // image mime type, so HostMediaStore leaves them out.
        for (int i = 0; i < 10; i++)
            photo(new File(root, "DCIM/Camera/IMG_" + i + ".jpg"), "jpg");
        photo(new File(root, "Pictures/Shots/shot.png"), "png");
        Files.write(new File(root, "Pictures/Shots/notes.txt").toPath(), new byte[] {1});
        Files.write(new File(root, "DCIM/Camera/VID_0.mp4").toPath(), new byte[] {1});
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        ActivityController<ReleaseActivity> rc = release(null);
        ReleaseActivity release = rc.get();
        takePhoto(release, R.id.add_pic);
        // The popup's share_to_wx entry is the gallery choice here, and it starts the picker.
        release.findViewById(R.id.pic_add).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_wx).performClick();
        SelectPicActivity pick = Robolectric.buildActivity(SelectPicActivity.class, nextStarted(release)).setup().get();
        GridView grid = pick.findViewById(R.id.id_gridView);
        // The picker opens on a folder with ten images. Each drawable is 40 pixels wide, the width
        // photo() writes.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 10);
        assertEquals(10, grid.getAdapter().getCount());
        waitFor(() -> ((android.widget.ImageView) grid.getChildAt(0).findViewById(R.id.id_item_image)).getDrawable()
                .getIntrinsicWidth() == 40);

        for (int i = 0; i < 10; i++)
            grid.getChildAt(i).findViewById(R.id.id_item_image).performClick();
        // Clicking all ten stops at nine and shows the limit toast on the tenth.
        assertEquals("图片选择已达上限9张", ShadowToast.getTextOfLatestToast());
        pick.findViewById(R.id.id_bottom_ly).performClick();
        ListView dirs = pick.dirPopup.getContentView().findViewById(R.id.id_list_dir);
        idle();
        int shots = 0;
        // Finds the Shots entry by name, since the test does not control the order of the folder
        // list.
        while (!((SelectPicFolder) pick.dirList.get(shots)).getName().equals("Shots"))
            shots++;
        // Shots counts one image: only shot.png, because notes.txt has no image mime type.
        assertEquals("1张", ((TextView) dirs.getChildAt(shots).findViewById(R.id.id_dir_item_count)).getText().toString());
        dirs.performItemClick(dirs.getChildAt(shots), shots, shots);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Shots", ((TextView) pick.findViewById(R.id.id_choose_dir)).getText().toString());
        // The done button must be laid out, with a width, before clicking it finishes the picker.
        assertTrue(pick.findViewById(R.id.id_total_count).getWidth() > 0);
        pick.findViewById(R.id.id_total_count).performClick();
        assertTrue(pick.isFinishing());
        rc.pause().resume();
        release.findViewById(R.id.select_tag).performClick();
        nextStarted(release);
        // A second round through the tag screen and back must keep the chosen pictures; the count
        // checked below is still nine.
        rc.pause().resume();
        GridView pics = release.findViewById(R.id.release_gridview);
        // Invokes the long-press listener directly, then confirms deletion in the dialog it shows.
        pics.getOnItemLongClickListener().onItemLongClick(pics, pics.getChildAt(0), 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(9, release.picData.size());
        // The first remaining picture is a 40-pixel-wide gallery image.
        assertEquals(40, ((Drawable) pics.getAdapter().getItem(0)).getIntrinsicWidth());
        release.findViewById(R.id.release).performClick();

        waitFor(() -> ShadowToast.showedToast("发布信息成功！"));
        Backend.Product p = Backend.products.values().iterator().next();
        waitFor(() -> p.pictures.size() == 9);
    }

    @Test
    public void aRecordedVideoIsPublishedWithThePost() throws Exception {
        signIn("8613800000341", "pw");
        ActivityController<ReleaseActivity> rc = release(null);
        ReleaseActivity release = rc.get();
        release.findViewById(R.id.add_video).performClick();
        // Adding a video with no tag is refused, because the tag cannot change once a video is
        // chosen.
        assertEquals("请先为视频添加标签,选择视频后不能再修改标签", ShadowToast.getTextOfLatestToast());
        AppState.selectedTag = "韩屋/美食";
        // Pause and resume make the screen read the tag stored in AppState.
        rc.pause().resume();
        release.findViewById(R.id.add_video).performClick();
        MicroVideoActivity micro = Robolectric.buildActivity(MicroVideoActivity.class, nextStarted(release)).setup().get();
        View shoot = micro.findViewById(R.id.shoot_button);
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // A press of 100 ms is too short; a toast asks to record again, and the recorder stays
        // open even after a further second.
        waitFor(() -> ShadowToast.showedToast("录制时间过短,请重新录制"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(micro.isFinishing());
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        idle();
        byte[] clip = "a ten second clip".getBytes();
        // Known bytes go into the recorder's output file, so the uploaded video can be compared
        // byte for byte later.
        Files.write(micro.recorderView.getVideoFile().toPath(), clip);
        shoot.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 1, 1, 0));
        // A successful recording finishes the recorder and leaves AppState.videoPath set, which
        // the shadows below are keyed on.
        waitFor(micro::isFinishing);
        rc.pause().resume();
        // The host's player and decoder: the clip's length, size and middle frame; then the preview surface appears.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppState.videoPath), new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaMetadataRetriever.addMetadata(AppState.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "240");
        ShadowMediaMetadataRetriever.addMetadata(AppState.videoPath, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "320");
        ShadowMediaMetadataRetriever.addMetadata(AppState.videoPath, MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(AppState.videoPath, 1000000, Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888));
        shadowOf((SurfaceView) release.findViewById(R.id.video)).getFakeSurfaceHolder().getCallbacks().forEach(c -> c.surfaceCreated(null));
        // Once the surface exists, the preview starts and a frame of the clip is added as the
        // post's one picture.
        waitFor(() -> release.picData.size() == 1);
        assertTrue(release.mediaPlayer.isPlaying());
        // The screen is left and shown again: its surface goes and comes back, and the preview plays on.
        shadowOf((SurfaceView) release.findViewById(R.id.video)).getFakeSurfaceHolder().getCallbacks().forEach(c -> {
            c.surfaceDestroyed(null);
            c.surfaceCreated(null);
        });
        assertTrue(release.mediaPlayer.isPlaying());
        release.findViewById(R.id.select_tag).performClick();
        // The tag is locked once a video is chosen.
        assertEquals("不可以修改视频标签", ShadowToast.getTextOfLatestToast());
        release.contentEdit.setText("韩屋一日体验");
        release.findViewById(R.id.release).performClick();

        waitFor(() -> !Backend.products.isEmpty() && Backend.products.values().iterator().next().video != null);
        Backend.Product p = Backend.products.values().iterator().next();
        // The stored video file holds exactly the bytes the recorder wrote.
        assertArrayEquals(clip, Backend.files.get(p.video));
        waitFor(() -> p.pictures.size() == 1);
        idle();
        // The frame picture uploads without the failure toast, and the feed shows the video's
        // stored path.
        assertFalse(ShadowToast.showedToast("图片上传失败"));
        assertEquals("韩屋/美食", p.keys);
        assertEquals(p.video, feed("hyq_list&page=1&count=10&type=0").getJSONObject(0).getString("video"));
    }

    @Test
    public void myPostsPageByDayAndTheSelectedOnesAreDeleted() throws Exception {
        signIn("8613800000351", "pw");
        Robolectric.buildActivity(MyReleaseActivity.class).setup();
        // A user with no posts gets the empty-list toast.
        waitFor(() -> ShadowToast.showedToast("空空如也"));

        int me = signIn("8613800000352", "pw");
        for (int i = 1; i <= 12; i++)
            Backend.addProduct(me, "帖子" + i, "私人导游", 0, "", false);
        // A post by another user must not appear in this user's list.
        Backend.addProduct(Backend.addUser("8613800000353", "pw"), "别人的帖子", "", 0, "", false);
        MyReleaseActivity mine = Robolectric.buildActivity(MyReleaseActivity.class).setup().get();
        // The first page holds ten of the twelve posts.
        waitFor(() -> mine.releaseItems.size() == 10);
        // The last adapter position is the footer that loads the next page.
        View footer = mine.releaseList.getAdapter().getView(mine.releaseList.getAdapter().getCount() - 1, null, mine.releaseList);
        idle();
        footer.performClick();
        while (shadowOf(Looper.getMainLooper()).isIdle())
            Thread.sleep(5); // the next page has come; the list shows it on the main thread
        mine.releaseList.layout(0, 0, 480, 800); // a frame drawn meanwhile
        waitFor(() -> mine.releaseItems.size() == 12);
        footer.performClick();
        // Each check advances the main looper's clock by 200 ms, so the toast for the empty third
        // page can arrive.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return ShadowToast.showedToast("没有更多内容了");
        });

        // The first del click switches rows into selection mode, and the second asks for
        // confirmation.
        mine.findViewById(R.id.del).performClick();
        idle();
        rowBox(mine, 0).performClick();
        rowBox(mine, 1).performClick();
        // Product 12 is removed through the API before confirming. The batch delete then reports
        // failure, yet product 11 is still removed: thirteen products minus these two leaves
        // eleven, and the list reloads to ten rows.
        HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=product_del&product_id=12"); // deleted elsewhere meanwhile
        mine.findViewById(R.id.del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认删除选中的发布项吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        waitFor(() -> ShadowToast.showedToast("删除失败"));
        waitFor(() -> mine.releaseItems.size() == 10);
        assertFalse(Backend.products.containsKey(11));
        assertEquals(11, Backend.products.size());
    }

    @Test
    public void myPostsTakeTheDeleteButtonAndAPullBeforeTheirFirstPage() {
        Backend.addProduct(signIn("8613800000354", "pw"), "帖子", "", 0, "", false);
        ActivityController<MyReleaseActivity> c = Robolectric.buildActivity(MyReleaseActivity.class);
        // While this block holds the Backend class lock, the first page cannot arrive. del and the
        // pull therefore run with no adapter and no items, and the page must still load after the
        // lock is released.
        synchronized (Backend.class) { // a slow server: the first page has not come when the user acts
            c.setup();
            c.get().findViewById(R.id.del).performClick();
            FeedTest.pull(c.get().releaseList);
        }
        waitFor(() -> c.get().releaseAdapter != null && !c.get().releaseItems.isEmpty());
    }

    /** The host's media index: every jpeg and png file under external storage. */
    public static class HostMediaStore extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored: each row has just the path and
            // mime type. Every file under external storage is walked in sorted path order, and
            // only those whose extension-derived mime type is among the query arguments are kept.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            try (Stream<Path> files = Files.walk(Environment.getExternalStorageDirectory().toPath())) {
                files.map(Path::toString).sorted().forEach(f -> {
                    // Any file that is neither png nor jpg gets an empty mime type, so it matches
                    // only if the query asks for an empty type.
                    String mime = f.endsWith(".png") ? "image/png" : f.endsWith(".jpg") ? "image/jpeg" : "";
                    if (Arrays.asList(args).contains(mime))
                        c.addRow(new Object[] {f, mime});
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            return c;
        }

        /**
         * The other operations return null or zero and change nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the publish screen with its text box focused, as a device does on opening (Robolectric keeps its own focus). */
    private static ActivityController<ReleaseActivity> release(Intent intent) {
        // `intent` may be null, which builds the screen with no extras.
        ActivityController<ReleaseActivity> rc = Robolectric.buildActivity(ReleaseActivity.class, intent).setup();
        shadowOf(rc.get()).setCurrentFocus(rc.get().contentEdit);
        return rc;
    }

    /** Takes a photo with the host's camera and crops it with the host's crop screen. */
    private static void takePhoto(ReleaseActivity release, int button) {
        // The popup's share_to_fc entry chooses the camera. The first result answers the camera
        // with an empty intent. The second answers the crop screen, which the first result starts,
        // with a 300×300 bitmap under "data".
        release.findViewById(button).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_to_fc).performClick();
        ShadowActivity host = shadowOf(release);
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        host.receiveResult(host.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
    }

    private static void photo(File f, String format) throws Exception {
        // Creates missing folders, then writes a 40×30 image, the source of the 40-pixel widths
        // checked in the picker tests.
        f.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, f);
    }

    private static CheckBox rowBox(MyReleaseActivity mine, int row) {
        // Child positions are offset by the header count, and the row's checkbox shares the del id
        // with the screen's delete button.
        return mine.releaseList.getChildAt(row + mine.releaseList.getHeaderViewsCount()).findViewById(R.id.del);
    }

    private static JSONArray feed(String act) throws Exception {
        // Calls the API with the given act string and parses the reply as a JSON array.
        return new JSONArray(HttpUtil.get("http://api.example/Ajax/Handler.ashx?act=" + act));
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
