/*
 * Checks the personal centre and profile screens against the in-process Backend: the centre's
 * member header and navigation rows, the press-back-twice guard on top-level screens, sharing
 * through a replaced IWXAPI, and loading, editing and saving the profile. Also covers the avatar
 * path (camera or gallery, crop, upload, served URL) and the interest tag and signature pickers.
 * Profile tests go through loadedProfile, which waits for the loading dialog before touching
 * fields. Child screens' choices reach the profile through pause/resume or receiveResult, and
 * saved values are checked on Backend.users.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import backend.Backend;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Jobs 53 to 57: the personal centre, inviting friends, the profile, the avatar and the interest tags. */
public class PersonalTest extends AppTestBase {

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees the next start in
     * order.
     */
    static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The profile's fields are only filled once the loading dialog hides, so edits made earlier
     * could be overwritten.
     */
    static PersonInfoActivity loadedProfile(ActivityController<PersonInfoActivity> c) {
        PersonInfoActivity info = c.setup().get();
        waitFor(() -> !info.progressDialog.isShowing());
        return info;
    }

    /**
     * The popup is read from the application's shadow, which records the latest popup shown
     * anywhere.
     */
    static PopupWindow popupAfterClick(View v) {
        v.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void personalCentreShowsTheMemberHeaderAndItsRowsOpenTheirScreensOnlyWhenSignedIn() {
        PersonalActivity out = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        // Signed out, the order row sends the user to the login screen instead.
        out.findViewById(R.id.my_order).performClick();
        assertEquals(LoginActivity.class.getName(), next(out));
        // Waiting for the signed-out load keeps it from finishing after signIn changes the
        // session.
        waitFor(() -> UserSession.nickname != null); // its signed-out load has run

        int me = signIn("8613800000531", "pw");
        Backend.User u = Backend.users.get(me);
        u.nickname = "小金"; u.area = "首尔"; u.viptype = 1;
        // vtime is in seconds: three days plus one hour from now, so the remaining time reads 3
        // whole days despite the seconds the test takes.
        u.vtime = System.currentTimeMillis() / 1000 + 3 * 86400 + 3600;
        ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity page = c.get();
        waitFor(() -> page.typeText.getText().toString().equals("VIP  剩余时间: 3天"));
        assertEquals("小金", page.stateText.getText().toString());
        assertEquals("首尔", page.areaText.getText().toString());

        Object[][] rows = { { R.id.settings_btn, SettingsActivity.class }, { R.id.person, PersonInfoActivity.class },
                { R.id.my_release, MyReleaseActivity.class }, { R.id.access_local, LocalsActivity.class },
                { R.id.my_order, MyOrderActivity.class }, { R.id.my_appoint, SellOrderActivity.class },
                { R.id.account_manage, AccountManageActivity.class }, { R.id.member_upgrade, MemberUpgradeActivity.class } };
        // Each row id must start its matching screen; next consumes each intent so rows don't see
        // one another's.
        for (Object[] row : rows) {
            page.findViewById((Integer) row[0]).performClick();
            assertEquals(((Class<?>) row[1]).getName(), next(page));
        }
        page.findViewById(R.id.my_fans).performClick();
        Intent fans = shadowOf(page).getNextStartedActivity();
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        assertEquals(me, fans.getIntExtra("userid", 0));
        page.findViewById(R.id.my_focus).performClick();
        assertEquals(me, shadowOf(page).getNextStartedActivity().getIntExtra("userid", 0));

        page.findViewById(R.id.go_publish).performClick();
        // Publishing is refused for users whose loctype is not 1.
        assertEquals("普通会员、VIP会员、高级会员不能发布信息", ShadowToast.getTextOfLatestToast());
        u.loctype = 1;
        // Pause and resume make the centre reload the session, picking up loctype 1.
        c.pause().resume();
        waitFor(() -> UserSession.locType == 1);
        page.findViewById(R.id.go_publish).performClick();
        assertEquals(ReleaseActivity.class.getName(), next(page));
    }

    @Test
    public void screensThatAskTwiceBeforeLeavingKeepOnlyTheBackKey() {
        for (Class<? extends Activity> c : List.of(PersonalActivity.class, KoreaFCActivity.class, FirstGuideActivity.class,
                FirstLogOrRegActivity.class, FoundActivity.class, ChannelActivity.class, MsgActivity.class, LoadingActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // Other keys pass through as unhandled, while back is consumed and shows the
            // press-again toast.
            assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals("再按一次退出在韩当地人", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void inviteFriendsHandsTheAppPageToWeChatForTheTimelineOrAChat() {
        signIn("8613800000541", "pw");
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        List<BaseReq> sent = new ArrayList<>();
        // The proxy records every sendReq argument and returns the add's result; all other calls
        // return false.
        ReflectionHelpers.setField(page, "wxApi", Proxy.newProxyInstance(IWXAPI.class.getClassLoader(),
                new Class<?>[] { IWXAPI.class }, (p, m, a) -> m.getName().equals("sendReq") && sent.add((BaseReq) a[0])));

        PopupWindow pop = popupAfterClick(page.findViewById(R.id.add_wx_friends));
        // The grey board dims the screen while the share popup shows and is hidden again when a
        // choice dismisses it.
        assertEquals(View.VISIBLE, page.greyBoard.getVisibility());
        pop.getContentView().findViewById(R.id.share_to_fc).performClick();
        assertEquals("已经向微信朋友圈分享，等待微信的响应可能需要几秒钟", ShadowToast.getTextOfLatestToast());
        assertFalse(pop.isShowing());
        assertEquals(View.GONE, page.greyBoard.getVisibility());
        popupAfterClick(page.findViewById(R.id.add_wx_friends)).getContentView().findViewById(R.id.share_to_wx).performClick();
        assertEquals("已经向微信好友分享，等待微信的响应可能需要几秒钟", ShadowToast.getTextOfLatestToast());

        // The first request went to the timeline scene, the second to a single chat.
        SendMessageToWX.Req timeline = (SendMessageToWX.Req) sent.get(0), chat = (SendMessageToWX.Req) sent.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, timeline.scene);
        assertEquals(SendMessageToWX.Req.WXSceneSession, chat.scene);
        assertEquals("在韩当地人APP", chat.message.title);
        assertEquals("在韩当地人这个APP很不错，你也下一个吧！", chat.message.description);
        assertEquals("http://zhushou.360.cn/detail/index/soft_id/3103994", ((WXWebpageObject) chat.message.mediaObject).webpageUrl);
    }

    @Test
    public void profileLoadsTheStoredFieldsAndSendsTheChangedOnesWithTheDialogsChoices() {
        int me = signIn("8613800000551", "pw");
        Backend.User u = Backend.users.get(me);
        u.nickname = "小金"; u.sex = 1; u.mail = "kim@example.com"; u.price = 50;
        PersonInfoActivity info = loadedProfile(Robolectric.buildActivity(PersonInfoActivity.class));
        assertEquals("小金", info.nicknameInput.getText().toString());
        assertEquals("男", info.genderText.getText().toString());
        assertEquals("kim@example.com", info.emailAddrText.getText().toString());
        // The stored price is shown in its double form, so 50 reads "50.0".
        assertEquals("50.0", info.servicePriceInput.getText().toString());

        info.nicknameInput.setText("大金");
        info.findViewById(R.id.gender).performClick();
        AlertDialog gender = ShadowAlertDialog.getLatestAlertDialog();
        // The female choice, then the dialog's positive button; idling runs the posted update of
        // the gender text.
        gender.findViewById(R.id.famale).performClick();
        gender.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("女", info.genderText.getText().toString());
        info.findViewById(R.id.date).performClick();
        // Month index 4 is shown as month 5, as DatePicker months are zero-based.
        info.datePicker.updateDate(1990, 4, 3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990年5月3日", info.dateText.getText().toString());

        info.findViewById(R.id.finish).performClick();
        waitFor(info::isFinishing);
        assertEquals("大金", u.nickname);
        // The female choice is saved as sex 2, and the untouched email is still sent unchanged.
        assertEquals(2, u.sex);
        assertEquals("1990年5月3日", u.birthday);
        assertEquals("kim@example.com", u.mail);
    }

    @Test
    public void aPriceThatIsNoNumberIsAskedForAgainAndARefusedSaveIsTold() {
        int me = signIn("8613800000553", "pw");
        PersonInfoActivity info = loadedProfile(Robolectric.buildActivity(PersonInfoActivity.class));
        // An empty price is rejected before any request, and the screen stays open.
        info.servicePriceInput.setText("");
        info.findViewById(R.id.finish).performClick();
        assertEquals("请输入正确的服务价格", ShadowToast.getTextOfLatestToast());
        assertFalse(info.isFinishing());
        info.servicePriceInput.setText("-5"); // the backend takes no negative price
        info.findViewById(R.id.finish).performClick();
        waitFor(info::isFinishing);
        assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
        // The refused save still closes the screen, and the stored price stays at 0.
        assertEquals(0, Backend.users.get(me).price, 0);
    }

    @Test
    public void thirdPartyUsersMayChangeOnlyPartOfTheProfileAndNotTheAvatar() {
        signIn("8613800000552", "pw");
        // userStatus 3 marks a third-party sign-in, which disables the nickname field and blocks
        // the avatar popup.
        UserSession.userStatus = 3;
        PersonInfoActivity info = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        assertEquals("第三方登录用户只可修改部分信息", ShadowToast.getTextOfLatestToast());
        assertFalse(info.nicknameInput.isEnabled());
        waitFor(() -> !info.progressDialog.isShowing());
        info.findViewById(R.id.personal_info_title).performClick();
        assertEquals("修改头像仅限手机注册用户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void avatarFromCameraOrGalleryIsCroppedUploadedServedAndShown() throws Exception {
        int me = signIn("8613800000561", "pw");
        PersonInfoActivity info = loadedProfile(Robolectric.buildActivity(PersonInfoActivity.class));
        View title = info.findViewById(R.id.personal_info_title);
        // In the avatar popup, the share_to_fc button starts the camera and share_to_wx the
        // gallery.
        popupAfterClick(title).getContentView().findViewById(R.id.share_to_fc).performClick();
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        // An OK result with no data makes the screen crop the file it handed the camera as
        // EXTRA_OUTPUT.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
        assertEquals(320, crop.intent.getIntExtra("outputX", 0));

        Bitmap picture = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        // The crop's bitmap comes back in the data extra; it is shown at once, then uploaded.
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertSame(picture, ((BitmapDrawable) info.headImage.getDrawable()).getBitmap());
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The avatar URL is the server base plus the stored picture path, and it is also saved in
        // preferences.
        assertEquals(ServerConfig.baseUrl + Backend.users.get(me).pic, UserSession.avatarUrl);
        assertEquals(UserSession.avatarUrl, AppState.prefs.getString("userAvatar", null));
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // The served bytes must match the bitmap compressed as JPEG at quality 100, so the upload
        // uses that format and quality.
        assertArrayEquals(jpeg.toByteArray(), new URL(UserSession.avatarUrl).openStream().readAllBytes());

        ContentValues photo = new ContentValues();
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "7.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Inserting into the media store gives a real content URI, which the gallery result must
        // pass on to the crop unchanged.
        Uri picked = info.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo);
        popupAfterClick(title).getContentView().findViewById(R.id.share_to_wx).performClick();
        IntentForResult gallery = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(info).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(info).getNextStartedActivityForResult().intent.getData());

        // A provider that yields no file path must still see its URI passed straight on to the
        // crop.
        Robolectric.setupContentProvider(NoPathImages.class, "docs.example");
        Uri doc = Uri.parse("content://docs.example/image/7");
        popupAfterClick(title).getContentView().findViewById(R.id.share_to_wx).performClick();
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(doc));
        assertEquals(doc, shadowOf(info).getNextStartedActivityForResult().intent.getData());
    }

    /** A picture provider that gives no file path for its pictures. */
    public static class NoPathImages extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Returns one row with every requested column null, so a path lookup finds a row but no
         * value.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(columns);
            c.addRow(new Object[columns.length]);
            return c;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void interestTagsAndTheSignaturePickedOnTheirScreensAreSavedWithTheProfile() {
        int me = signIn("8613800000571", "pw");
        Backend.users.get(me).remark = "旧签名";
        ActivityController<PersonInfoActivity> c = Robolectric.buildActivity(PersonInfoActivity.class);
        PersonInfoActivity info = loadedProfile(c);

        // The second round replaces the first; index 4 is clicked twice and so ends unchecked,
        // leaving indices 0 and 2.
        for (int[] picks : new int[][] { { 1, 5 }, { 0, 2, 4, 4 } }) { // picked twice, the last pick counts
            info.findViewById(R.id.interest_tag).performClick();
            InterestTagActivity picker = Robolectric.buildActivity(InterestTagActivity.class,
                    shadowOf(info).getNextStartedActivity()).setup().get();
            GridView grid = picker.findViewById(R.id.int_tags_gridview);
            assertEquals(9, grid.getCount());
            for (int i : picks)
                ((CheckBox) grid.getChildAt(i).findViewById(R.id.tag_checkbox)).performClick();
            picker.findViewById(R.id.finish).performClick();
            // Pause and resume let the profile read the tags the picker just saved.
            c.pause().resume();
        }

        info.findViewById(R.id.sign).performClick();
        Intent signIntent = shadowOf(info).getNextStartedActivity();
        // The current remark is handed to the signature screen, which shows it as the starting
        // text.
        assertEquals("旧签名", signIntent.getStringExtra("sign"));
        SignActivity sign = Robolectric.buildActivity(SignActivity.class, signIntent).setup().get();
        EditText input = sign.findViewById(R.id.sign_input);
        assertEquals("旧签名", input.getText().toString());
        input.setText("很高兴认识你");
        sign.findViewById(R.id.finish).performClick();

        c.pause().resume();
        assertEquals("私人导游,代购买手", info.interestTagText.getText().toString());
        assertEquals("很高兴认识你", info.signText.getText().toString());
        info.findViewById(R.id.finish).performClick();
        waitFor(info::isFinishing);
        assertEquals("私人导游,代购买手", Backend.users.get(me).tags);
        // type2 holds the picked positions counted from 1, so picks 0 and 2 are saved as "1,3".
        assertEquals("1,3", Backend.users.get(me).type2);
        assertEquals("很高兴认识你", Backend.users.get(me).remark);
    }
}
