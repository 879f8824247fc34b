/*
 * Drives the settings screen and the screens it opens under Robolectric, against the in-process
 * backend and chat store, whose static state the tests seed and then read back. The helpers do the
 * shared setup. clicked taps a view and returns the intent it started, block seeds a chat login
 * plus n blocked users, and footer builds a list's last adapter row. Each test builds an activity
 * with setup() and performs clicks. It then polls with waitFor for background work before
 * asserting on toasts, started intents, AppState fields and backend lists.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import backend.Misc;
import backend.People;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 58 to 63 and 67: the settings menu and the screens it opens; the report list and the ID editor. */
public class SettingsTest extends AppTestBase {

    /**
     * Returns the next intent the activity started, or null if the click started none; Robolectric
     * removes it from the queue, so each click's intent can be read only once.
     */
    static Intent clicked(android.app.Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /** Blocks the users (as the backend and the chat store keep a blacklist) and returns the last one's id. */
    static int block(int me, int n) throws Exception {
        // The chat store is reset and then logged in as me, so earlier tests' accounts and
        // blacklist entries do not leak in, and the blacklist calls below act for this user.
        EMChatManager.resetForTest();
        EMChatManager.getInstance().createAccountOnServer("" + me, "" + me);
        EMChatManager.getInstance().login("" + me, "" + me, null);
        // b keeps the id of the latest user added; with n of 0 the loop never runs and 0 is
        // returned.
        int b = 0;
        for (int i = 1; i <= n; i++) {
            // The suffix is 10 + i, so i from 1 to 11 yields the distinct numbers 8613900000611 to
            // 8613900000621.
            b = Backend.addUser("86139000006" + (10 + i), "pw");
            // Nicknames carry the loop index, so the last user blocked is named "黑" + n, and the
            // lists are expected to show it first.
            Backend.users.get(b).nickname = "黑" + i;
            People.Block k = new People.Block();
            k.user_id = me; k.bid = b;
            // Each block is recorded both in People.blocks and in the chat blacklist, because the
            // delete test checks that both lose the entry.
            People.blocks.add(k);
            EMContactManager.getInstance().addUserToBlackList("" + b, false);
        }
        return b;
    }

    /**
     * Builds the row at getCount() - 1 with no convertView instead of finding the on-screen child;
     * the tests click it to load the next page.
     */
    static View footer(ListView list) {
        ListAdapter a = list.getAdapter();
        return a.getView(a.getCount() - 1, null, list);
    }

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Each clicked call consumes its own intent, so the two intents come from two separate
        // taps.
        Intent agreement = clicked(s, R.id.user_protocal), about = clicked(s, R.id.aboutus);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("用户协议", agreement.getStringExtra("title"));
        // Only the type at the end of the url tells the agreement (8) from the about page (7); the
        // next test reads Backend.about at key 8 for the same page.
        assertTrue(agreement.getStringExtra("url").endsWith("act=getabout&type=8"));
        assertEquals("关于我们", about.getStringExtra("title"));
        assertTrue(about.getStringExtra("url").endsWith("act=getabout&type=7"));
        Intent rate = clicked(s, R.id.qupingfen);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + s.getPackageName(), rate.getDataString());
        // rows and screens are parallel arrays: the tap on rows[i] must start screens[i].
        int[] rows = { R.id.changepwd, R.id.black_list, R.id.fankuiyijian, R.id.accusation };
        Class<?>[] screens = { ChangePwdActivity.class, BlacksActivity.class, FeedBackActivity.class, AccusationActivity.class };
        for (int i = 0; i < rows.length; i++)
            assertEquals(screens[i].getName(), clicked(s, rows[i]).getComponent().getClassName());
        // This row starts no activity. It sets AppState.tabIndex to 3 and finishes settings, so
        // control returns to the tab screen.
        s.findViewById(R.id.msgnotification).performClick();
        assertEquals(3, AppState.tabIndex);
        assertTrue(s.isFinishing());
    }

    @Test
    public void serverTextPageShowsTheAgreementFromTheBackend() {
        Intent agreement = clicked(Robolectric.buildActivity(SettingsActivity.class).setup().get(), R.id.user_protocal);
        WebActivity web = Robolectric.buildActivity(WebActivity.class, agreement).setup().get();
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.webtitle)).getText().toString());
        // The page text is loaded in the background, so it is polled for until it equals the
        // backend's entry for type 8.
        waitFor(() -> Backend.about.get(8).equals(web.webContent.getText().toString()));
    }

    @Test
    public void clearCacheEmptiesTheMemoryCachesTheImageCacheAndTheAppFolders() throws Exception {
        // One byte is written into each app folder on external storage and into an img folder
        // under the cache dir, so that clearing can be seen through exists().
        File ext = Environment.getExternalStorageDirectory();
        File picture = new File(ext, "KoreaLocals/p/1.jpg"), video = new File(ext, "KoreaLocalvideos/1.mp4"),
                cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/1");
        for (File f : new File[] { picture, video, cached }) {
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), new byte[] { 1 });
        }
        // old keeps the cache installed before the click, so asserting that both old and the
        // current AppState.largeCache are empty holds whether clearing empties it in place or
        // replaces it.
        LruCache<String, Bitmap> old = AppState.largeCache = new LruCache<>(1 << 20);
        AppState.largeCache.put("k", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.clear_cache).performClick();
        assertEquals("已清空缓存", ShadowToast.getTextOfLatestToast());
        // The p folder itself must be gone too, so clearing removes directories and not only
        // files.
        assertFalse(picture.exists() || picture.getParentFile().exists() || video.exists() || cached.exists());
        assertEquals(0, old.size());
        assertEquals(0, AppState.largeCache.size());
    }

    @Test
    public void checkForUpdateComparesVersionsAndDownloadsTheApkButInstallsOnlyASameSignedOne() {
        SettingsActivity s = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        s.findViewById(R.id.checkupdate).performClick();
        // With latestVersion left as the test base sets it, the check reports that the app is
        // current and shows no dialog.
        waitFor(() -> "已经是最新版本，无需更新".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Version 2 is expected to be newer than the app's own, so every later check offers the
        // update dialog.
        Backend.latestVersion = 2;
        byte[] apk = new byte[5000];
        // Three passes: no stored file, a zero-length file, then 5000 bytes; the first two must
        // end with the download-failure toast.
        for (byte[] stored : new byte[][] { null, {}, apk }) { // none there, one with no length, then the apk
            if (stored != null)
                Backend.putFile("KoreaLocalsAndroid.apk", stored);
            // The reset keeps the wait below from seeing the previous pass's dialog.
            ShadowAlertDialog.reset();
            s.findViewById(R.id.checkupdate).performClick();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("您当前的在韩当地人版本不是最新的,请问您要更新吗?", shadowOf(update).getMessage().toString());
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling the main looper runs the posted work that opens the progress dialog and
            // starts the download, before the loop polls for the dialog to close.
            shadowOf(Looper.getMainLooper()).idle(); // the download starts
            waitFor(() -> !s.progressDialog.isShowing());
            if (stored != apk)
                assertEquals("下载失败", ShadowToast.getTextOfLatestToast());
        }
        // Both counters describe the last pass only: 5000 total and 5000 downloaded.
        assertEquals(apk.length, s.totalBytes);
        assertEquals(apk.length, s.downloadedBytes);
        // The download is no package signed like this app, so it is deleted and nothing is installed.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "KoreaLocals.apk").exists());
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void blacklistPagesAndRemovesTheSelectedUsersFromTheBackendAndTheChat() throws Exception {
        // Eleven users are blocked, one more than the 10 rows a page holds, so the footer has a
        // second page to load.
        int me = signIn("8613800000611", "pw");
        int last = block(me, 11);
        // checkedIds is a static set, so selections left by earlier tests would otherwise be
        // deleted as well.
        BlackListAdapter.checkedIds.clear();
        BlacksActivity b = Robolectric.buildActivity(BlacksActivity.class).setup().get();
        waitFor(() -> b.adapter != null);
        assertEquals(10, b.items.size());
        assertEquals("黑11", b.items.get(0).name);
        // The footer tap appends page 2, so the oldest block, 黑1, ends up at index 10.
        footer(b.listView).performClick();
        waitFor(() -> b.items.size() == 11);
        assertEquals("黑1", b.items.get(10).name);

        // Child 1 is the row for the first item, 黑11, as the next line asserts.
        View row = b.listView.getChildAt(1);
        assertEquals("黑11", ((TextView) row.findViewById(R.id.black_name)).getText().toString());
        View box = row.findViewById(R.id.black_checkbox); // a tap on the row's box
        // A down and an up 5 pixels inside the checkbox's corner reach the box through the row's
        // own touch handling, the way a finger would, instead of calling performClick on the box.
        row.dispatchTouchEvent(ChannelTest.touch(MotionEvent.ACTION_DOWN, box.getLeft() + 5, box.getTop() + 5));
        row.dispatchTouchEvent(ChannelTest.touch(MotionEvent.ACTION_UP, box.getLeft() + 5, box.getTop() + 5));
        // Idling runs the posted work from the tap so that the selection is in place before delete
        // is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        b.findViewById(R.id.delete).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        // Eleven blocks minus the one selected leaves 10, and the chat blacklist must drop the
        // same id.
        assertEquals(10, People.blocks.size());
        assertFalse(EMContactManager.getInstance().getBlackListUsernames().contains("" + last));
        // The list is reloaded after the delete, so the newest remaining block, 黑10, moves to the
        // top.
        waitFor(() -> b.items.size() == 10 && b.items.get(0).name.equals("黑10"));
    }

    @Test
    public void feedbackNeedsATextAndReachesTheBackend() {
        int me = signIn("8613800000621", "pw");
        FeedBackActivity f = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // With no advice text the screen stops at a validation toast and sends nothing.
        f.findViewById(R.id.finish).performClick();
        assertEquals("请填写您的意见", ShadowToast.getTextOfLatestToast());
        ((EditText) f.findViewById(R.id.emailaddr)).setText("kim@example.com");
        ((EditText) f.findViewById(R.id.advice)).setText("希望增加 日语 界面");
        f.findViewById(R.id.finish).performClick();
        waitFor(f::isFinishing);
        assertEquals("意见提交成功，我们会根据您的宝贵意见进行改进优化，谢谢您的支持", ShadowToast.getTextOfLatestToast());
        // The entry is read as the first in Misc.feedback, so this submission must be the only
        // feedback stored in this test.
        Misc.Message m = Misc.feedback.get(0);
        assertEquals(me, m.user_id);
        assertEquals("kim@example.com", m.mail);
        assertEquals("希望增加 日语 界面", m.content);
    }

    @Test
    public void reportAbuseReachesTheBackend() {
        int me = signIn("8613800000631", "pw");
        AccusationActivity a = Robolectric.buildActivity(AccusationActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.accusation_content)).setText("用户 黑1 发布虚假信息 & 骗钱");
        a.findViewById(R.id.finish).performClick();
        waitFor(a::isFinishing);
        assertEquals("举报提交成功，我们会依情况进行处理，谢谢您的支持", ShadowToast.getTextOfLatestToast());
        assertEquals(me, Misc.reports.get(0).user_id);
        assertEquals("用户 黑1 发布虚假信息 & 骗钱", Misc.reports.get(0).content);
    }

    @Test
    public void screensNothingOpensRunWhenStarted() throws Exception {
        // The user_no extra seeds the input, and the next assertion checks that it is shown.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ChangeIdActivity.class).putExtra("user_no", "kim01");
        ChangeIdActivity id = Robolectric.buildActivity(ChangeIdActivity.class, start).setup().get();
        EditText input = id.findViewById(R.id.changid);
        assertEquals("kim01", input.getText().toString());
        input.setText("kim02");
        id.findViewById(R.id.finish).performClick();
        // Finishing stores the edited id in AppState.userNo and closes the screen.
        assertEquals("kim02", AppState.userNo);
        assertTrue(id.isFinishing());

        // block signs the new user into chat and gives it 11 blocked users, which the report list
        // pages through just like the blacklist.
        block(signIn("8613800000641", "pw"), 11);
        AccusationListActivity list = Robolectric.buildActivity(AccusationListActivity.class).setup().get();
        waitFor(() -> list.adapter != null);
        assertEquals("黑11", list.items.get(0).name);
        // The footer tap loads the second page onto the first, so the eleventh item is the oldest
        // block.
        footer(list.listView).performClick(); // page 2 joins page 1
        waitFor(() -> list.items.size() == 11);
        assertEquals("黑1", list.items.get(10).name);
    }
}
