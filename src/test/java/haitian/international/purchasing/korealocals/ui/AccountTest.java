/*
 * Drives the account screens end to end under Robolectric against Backend. Each test builds the
 * real activities, types into their fields and clicks. It then waits for toasts, for the screen to
 * finish or for a started intent, and checks the session, the stored preferences and the backend's
 * user table. One screen hands over to the next through the intent read from shadowOf(activity),
 * and the test continues by building the next activity from that intent. The helpers set field
 * text, click and return the resulting toast, and build an SMS PDU for the code-autofill receiver.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import backend.Backend;
import com.easemob.chat.EMChatManager;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;
import haitian.international.purchasing.korealocals.wxapi.WXEntryActivity;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 2 and 4-10: log in, register, recover and change the password, log out, third-party sign-in and its re-sync. */
public class AccountTest extends AppTestBase {

    @Before
    public void signedOutOfChat() throws Exception {
        EMChatManager.resetForTest();
        AppState.chatLoggedIn = false;
    }

    @Test
    public void loginSavesTheSessionJoinsChatLoadsTheProfileAndCloses() throws Exception {
        // The stored phone carries the 86 prefix that the login form prepends to the 11 typed
        // digits in its default area.
        int id = Backend.addUser("8613900000001", "secret1");
        Backend.users.get(id).nickname = "小李";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13900000001");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login_button).performClick();

        // waitFor keeps pumping the main looper until the asynchronous login has finished the
        // activity.
        waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The login persists the session as userId, userstatus 1 and the plain password. These are
        // the keys a cold start reads back, as the resync test below relies on.
        assertEquals(id, AppState.prefs.getInt("userId", 0));
        assertEquals(1, AppState.prefs.getInt("userstatus", 0));
        assertEquals("secret1", AppState.prefs.getString("pwd", null));
        assertEquals("8613900000001", UserSession.phone);
        assertEquals("小李", UserSession.nickname);
        assertTrue(AppState.loggedIn);
        // The chat login completes after the activity has finished, so it is awaited on its own.
        // The chat user name is the numeric id.
        waitFor(() -> AppState.chatLoggedIn);
        assertEquals("" + id, EMChatManager.getInstance().getCurrentUser());
    }

    @Test
    public void loginRefusesAWrongPasswordAndTheKoreaPrefixFindsNoChinaNumber() {
        Backend.addUser("8613900000001", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13900000001");
        type(login, R.id.password, "wrong11");
        // A wrong password for an existing number gives the generic credentials error.
        assertEquals("用户名或密码错误", clickForToast(login, R.id.login_button));

        ((RadioGroup) login.findViewById(R.id.china_area).getParent()).getChildAt(1).performClick();
        type(login, R.id.password, "secret1");
        assertEquals("不存在该用户", clickForToast(login, R.id.login_button));
        // Neither failure closes the screen or signs anyone in.
        assertFalse(login.isFinishing());
        assertEquals(0, UserSession.userStatus);
    }

    @Test
    public void registerGetsTheCodeFillsItFromTheSmsThenRegistersAndSignsIn() {
        // The controller is kept so that the form can be paused and resumed at the end.
        ActivityController<RegistActivity> form = Robolectric.buildActivity(RegistActivity.class).setup();
        RegistActivity regist = form.get();
        type(regist, R.id.username, "13900000002");
        type(regist, R.id.password, "secret2");
        type(regist, R.id.password_cert, "secret3");
        ((CheckBox) regist.findViewById(R.id.check)).setChecked(true);
        // Mismatched passwords are refused before any screen is started.
        assertEquals("两次输入的密码不一致!", clickForToast(regist, R.id.regist_button));
        type(regist, R.id.password_cert, "secret2");
        regist.findViewById(R.id.regist_button).performClick();
        // A valid form starts CaptchaActivity with the prefixed phone and type "0", which the
        // captcha screen then uses to register.
        Intent next = shadowOf(regist).getNextStartedActivity();
        assertEquals("8613900000002", next.getStringExtra("phone"));
        assertEquals("0", next.getStringExtra("type"));

        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, next).setup().get();
        waitFor(() -> "获取验证码成功，请耐心等待验证短信".equals(ShadowToast.getTextOfLatestToast()));
        // The generated code is six digits without a leading zero, so "000000" can never match it.
        assertTrue(captcha.correctCode.matches("[1-9]\\d{5}"));
        Button again = captcha.findViewById(R.id.getbtn);
        // Fetching a code locks the button for 60 seconds. Idling 61 seconds of looper time runs
        // the countdown to its end and re-enables the button.
        assertEquals("60秒后可再次获取", again.getText().toString());
        assertFalse(again.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", again.getText().toString());
        assertTrue(again.isClickable());

        type(captcha, R.id.captcha, "000000");
        assertEquals("您输入的验证码有误", clickForToast(captcha, R.id.finish));
        // Broadcasts an incoming SMS whose text ends in the code. The captcha screen's receiver
        // extracts the code into the captcha field.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[] { smsPdu("【在韩当地人】您的验证码是" + captcha.correctCode) }));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(captcha.correctCode, ((EditText) captcha.findViewById(R.id.captcha)).getText().toString());
        captcha.findViewById(R.id.finish).performClick();

        waitFor(captcha::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        Backend.User user = Backend.users.get(UserSession.userId);
        assertEquals("8613900000002", user.cn);
        assertEquals("secret2", user.pw);
        assertEquals(user.id, AppState.prefs.getInt("userId", 0));
        assertTrue(AppState.loggedIn);
        // Pausing and resuming the registration form makes it see the new sign-in and finish
        // itself.
        form.pause().resume();
        assertTrue(regist.isFinishing());
    }

    @Test
    public void registerNeedsTheAgreementAndSixCharactersShowsTheAgreementAndRefusesATakenPhone() {
        // The phone is already registered, so every form check passes and only the final captcha
        // step is refused.
        Backend.addUser("8613900000004", "secret4");
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        type(regist, R.id.username, "13900000004");
        type(regist, R.id.password, "12345");
        type(regist, R.id.password_cert, "12345");
        // The agreement is checked before the password length: with both failing, the agreement
        // message is the one shown.
        assertEquals("若您不同意用户协议则无法注册", clickForToast(regist, R.id.regist_button));
        ((CheckBox) regist.findViewById(R.id.check)).setChecked(true);
        // Five characters fail the six-character minimum.
        assertEquals("密码长度最小为6，密码不能为空", clickForToast(regist, R.id.regist_button));

        regist.findViewById(R.id.user_protocal).performClick();
        WebActivity web = Robolectric.buildActivity(WebActivity.class, shadowOf(regist).getNextStartedActivity()).setup().get();
        TextView text = web.findViewById(R.id.web_view);
        // The agreement text comes from Backend.about asynchronously, so the test waits for it.
        waitFor(() -> Backend.about.get(8).equals(text.getText().toString()));
        assertEquals("用户协议", ((TextView) web.findViewById(R.id.webtitle)).getText().toString());

        type(regist, R.id.password, "secret4");
        type(regist, R.id.password_cert, "secret4");
        regist.findViewById(R.id.regist_button).performClick();
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class,
                shadowOf(regist).getNextStartedActivity()).setup().get();
        waitFor(() -> ShadowToast.showedToast("获取验证码成功，请耐心等待验证短信"));
        type(captcha, R.id.captcha, captcha.correctCode);
        // The duplicate phone is rejected only at submission, after the code is accepted, and no
        // second user is created.
        assertEquals("已存在该用户", clickForToast(captcha, R.id.finish));
        assertFalse(captcha.isFinishing());
        assertEquals(1, Backend.users.size());
    }

    @Test
    public void passwordsWithAmpersandHashPlusAndSpaceArriveWholeAtRegisterLoginChangeAndRecovery() {
        // CaptchaActivity is started directly with the extras the registration form would send,
        // including pwd.
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, new Intent()
                .putExtra("phone", "8613900000009").putExtra("pwd", "a&b #1+").putExtra("type", "0")).setup().get();
        waitFor(() -> ShadowToast.showedToast("获取验证码成功，请耐心等待验证短信"));
        type(captcha, R.id.captcha, captcha.correctCode);
        captcha.findViewById(R.id.finish).performClick();
        waitFor(captcha::isFinishing);
        int id = UserSession.userId;
        assertEquals("a&b #1+", Backend.users.get(id).pw);

        AppState.loggedIn = false;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "13900000009");
        type(login, R.id.password, "a&b #1+");
        assertEquals("登录成功", clickForToast(login, R.id.login_button));

        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class).setup().get();
        type(change, R.id.changpwd_pwd, "a&b #1+");
        type(change, R.id.changpwd_npwd, "c&d #2+");
        type(change, R.id.changpwd_cnpwd, "c&d #2+");
        assertEquals("修改成功", clickForToast(change, R.id.finish));
        assertEquals("c&d #2+", Backend.users.get(id).pw);

        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.username, "13900000009");
        // Requesting a code fills find.verifyCode, which the test types back below.
        clickForToast(find, R.id.getbtn);
        type(find, R.id.password, "e&f #3+");
        type(find, R.id.passwordct, "e&f #3+");
        type(find, R.id.shortverify, find.verifyCode);
        assertEquals("找回密码成功，您可以使用新密码登录", clickForToast(find, R.id.regist_button));
        assertEquals("e&f #3+", Backend.users.get(id).pw);
    }

    @Test
    public void afterAFailedCodeFetchTheGetCodeButtonAsksAgain() {
        // The dashed phone makes the code request fail. The button stays usable, and clicking it
        // repeats the same failure.
        CaptchaActivity captcha = Robolectric.buildActivity(CaptchaActivity.class, new Intent()
                .putExtra("phone", "86139-0000-0010").putExtra("pwd", "secret").putExtra("type", "0")).setup().get();
        waitFor(() -> ShadowToast.showedToast("获取验证码失败"));
        assertEquals("获取验证码失败", clickForToast(captcha, R.id.getbtn));
    }

    @Test
    public void recoverThePasswordWithTheCodeAndLogInWithTheNewOne() {
        int id = Backend.addUser("8613900000003", "oldpass");
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        type(find, R.id.username, "13900000003");
        assertEquals("获取验证码成功，请耐心等待验证短信", clickForToast(find, R.id.getbtn));
        type(find, R.id.password, "newpass3");
        type(find, R.id.passwordct, "newpass3");
        type(find, R.id.shortverify, find.verifyCode);
        find.findViewById(R.id.regist_button).performClick();

        waitFor(find::isFinishing);
        assertEquals("找回密码成功，您可以使用新密码登录", ShadowToast.getTextOfLatestToast());
        assertEquals("newpass3", Backend.users.get(id).pw);
        // Logging in directly through HttpUtil returns the user id in data, which shows that the
        // backend itself, not only the screen, holds the new password.
        assertEquals("{\"data\":" + id + "}",
                HttpUtil.get("http://server.example/Ajax/Handler.ashx?act=user_login&cn=8613900000003&pw=newpass3"));
    }

    @Test
    public void recoverPasswordChecksItsInputs() {
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class).setup().get();
        // The checks fire in a fixed order: phone length on the code request, then password
        // length, password match, code length and the code's value. Each step fixes the previous
        // failure so that only the next check can fire.
        type(find, R.id.username, "1390000000");
        assertEquals("手机号不为11位!", clickForToast(find, R.id.getbtn));
        type(find, R.id.username, "13900000003");
        type(find, R.id.password, "12345");
        assertEquals("密码最少6位", clickForToast(find, R.id.regist_button));
        type(find, R.id.password, "newpass3");
        type(find, R.id.passwordct, "newpass4");
        assertEquals("两次输入的密码不一致", clickForToast(find, R.id.regist_button));
        type(find, R.id.passwordct, "newpass3");
        type(find, R.id.shortverify, "12345");
        assertEquals("验证码不为6位", clickForToast(find, R.id.regist_button));
        type(find, R.id.shortverify, "000000");
        assertEquals("您输入的验证码有误", clickForToast(find, R.id.regist_button));
    }

    @Test
    public void changePasswordFromSettingsChecksTheOldOneAndTheNewOneLogsIn() {
        int id = signIn("8613900000005", "oldpass5");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.changepwd).performClick();
        ChangePwdActivity change = Robolectric.buildActivity(ChangePwdActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        type(change, R.id.changpwd_pwd, "oldpass6");
        type(change, R.id.changpwd_npwd, "newpass5");
        type(change, R.id.changpwd_cnpwd, "newpass5");
        // A wrong old password is refused and nothing changes.
        assertEquals("原密码输入错误!", clickForToast(change, R.id.finish));
        type(change, R.id.changpwd_pwd, "oldpass5");
        change.findViewById(R.id.finish).performClick();

        waitFor(change::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password replaces both the stored pref and the in-memory session, and the
        // backend accepts it at login.
        assertEquals("newpass5", AppState.prefs.getString("pwd", null));
        assertEquals("newpass5", UserSession.password);
        assertEquals("{\"data\":" + id + "}",
                HttpUtil.get("http://server.example/Ajax/Handler.ashx?act=user_login&cn=8613900000005&pw=newpass5"));
    }

    @Test
    public void logoutAsksThenLeavesChatClearsTheSessionAndOpensTheSignInChoiceAndAColdStartStaysSignedOut() throws Exception {
        // Builds a full signed-in state so that logout has everything to undo: session, persisted
        // prefs, the logged-in flag and an active chat login.
        int id = signIn("8613900000006", "secret6");
        AppState.editor.putInt("userstatus", 1).putInt("userId", id).putString("pwd", "secret6").commit();
        AppState.loggedIn = true;
        EMChatManager.getInstance().login("" + id, "" + id, null);
        AppState.chatLoggedIn = true;
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.exit).performClick();
        // Logout asks for confirmation first, and only the positive button goes on.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认退出登录吗？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the logout work posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(FirstLogOrRegActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(AppState.loggedIn);
        assertEquals(0, UserSession.userId);
        assertNull(EMChatManager.getInstance().getCurrentUser());

        // A cold start through LoadingActivity after logout must not restore the user, so the
        // persisted prefs must have been cleared as well.
        nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(0, UserSession.userId);
        assertEquals(0, UserSession.userStatus);
        assertNull(UserSession.password);
        assertNull(EMChatManager.getInstance().getCurrentUser());
        EMChatManager.getInstance().createAccountOnServer("0", "0"); // the signed-out start made no chat account "0"
    }

    @Test
    public void thirdPartyButtonsSignNobodyInAndAWeChatResponseEndsInTheFailureBranch() {
        // Clicking the three third-party buttons starts no screen and signs nobody in.
        FirstLogOrRegActivity choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        for (int button : new int[] { R.id.wxlog, R.id.qqlog, R.id.wblog })
            choice.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(choice).getNextStartedActivity());
        assertEquals(0, UserSession.userStatus);

        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is a successful response carrying an auth code. The code is kept in the
        // session, but the sign-in that follows fails, so the entry returns to the sign-in choice
        // with an error toast and no user is created.
        resp.errCode = 0;
        resp.code = "code1";
        entry.onResp(resp);
        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("code1", UserSession.wxCode);
        assertEquals(FirstLogOrRegActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
        assertEquals("授权登录遇到异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, UserSession.userStatus);
        assertTrue(Backend.users.isEmpty());

        entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // errCode -2 is the user-cancel response: the entry only shows a toast and finishes.
        resp.errCode = -2;
        entry.onResp(resp);
        assertEquals("已取消授权登录", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void qqAndWeiboAuthorisationsSignInThroughTheAppsListenersAndTheStartResyncsThem() throws Exception {
        FirstLogOrRegActivity choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        // Calls the app's QQ listener directly with the fields of a successful authorisation, so
        // the sign-in path runs without the QQ app.
        choice.qqListener.onComplete(new JSONObject().put("openid", "qq1").put("access_token", "qt").put("expires_in", 7200));
        assertEquals(LoadingActivity.class.getName(), nextStarted(choice).getComponent().getClassName());
        assertEquals("授权登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(choice.isFinishing());
        int qq = UserSession.userId;
        assertTrue(Backend.users.containsKey(qq));
        assertEquals(qq, AppState.prefs.getInt("userId", 0));
        // Status 4 marks a QQ sign-in.
        assertEquals(4, AppState.prefs.getInt("userstatus", 0));
        nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        waitFor(() -> ShadowToast.showedToast("发生异常错误")); // the QQ profile fetch, with the stored token

        // Clearing the session makes the Weibo sign-in start from no user.
        UserSession.clear();
        choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        Bundle weibo = new Bundle();
        weibo.putString("access_token", "wt");
        weibo.putString("expires_in", "3600");
        choice.weiboListener.onComplete(weibo); // no uid: the backend signs nobody in
        waitFor(() -> "授权登录遇到异常".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(choice).getNextStartedActivity());
        // The failed Weibo attempt stored no status.
        assertEquals(0, AppState.prefs.getInt("userstatus", 0));

        // With a uid, the same bundle signs in a new user distinct from the QQ one and stores
        // status 2.
        weibo.putString("uid", "123");
        choice.weiboListener.onComplete(weibo);
        assertEquals(LoadingActivity.class.getName(), nextStarted(choice).getComponent().getClassName());
        assertTrue(UserSession.userId != qq && Backend.users.containsKey(UserSession.userId));
        assertEquals(UserSession.userId, AppState.prefs.getInt("userId", 0));
        assertEquals(2, AppState.prefs.getInt("userstatus", 0));
        // The next start fetches the Weibo user info, and the failure toast shows that it tried.
        Robolectric.buildActivity(LoadingActivity.class).setup();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取微博用户信息失败"));
    }

    @Test
    public void storedWeChatQqAndWeiboLoginsResyncAtStartAsFarAsTheStandInsAnswer() {
        // Created with an empty phone and password; only its id is used.
        int me = Backend.addUser("", "");
        // Status 3 with stored WeChat tokens: the start fails to refresh them and warns, yet still
        // goes on to FirstGuideActivity.
        AppState.editor.putInt("userId", me).putInt("userstatus", 3).putString("wxtoken", "t")
                .putString("refresh_token", "r").putString("wxopenid", "o").putLong("wxex", 7200).commit();
        Intent next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("授权token已不可用,将无法同步您的微信信息,但仍可登录,可通过重新授权解决"));

        // Switching the status to 4 makes the same start use the stored QQ token. The profile
        // fetch fails, yet the start still moves on.
        AppState.editor.putInt("userstatus", 4).putString("qqtoken", "q").putString("qqopenid", "o")
                .putString("qqex", "7200").commit();
        next = nextStarted(Robolectric.buildActivity(LoadingActivity.class).setup().get());
        assertEquals(FirstGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("发生异常错误"));

        // Status 2 with a Weibo token that expires an hour from now, so the start goes ahead and
        // requests the user info.
        AppState.editor.putInt("userstatus", 2).putString("wbtoken", "w").putString("wbid", "123")
                .putLong("wbex", System.currentTimeMillis() + 3600000).commit();
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("获取微博用户信息失败"));
        // Feeding the callback a name and description that contain &, # and + checks that these
        // characters reach the backend unchanged.
        loading.weiboCallback.onComplete("{\"screen_name\":\"Tom & Jerry\",\"description\":\"1+1 #2\"}");
        waitFor(() -> ShadowToast.showedToast("微博登录成功,更新信息成功"));
        assertEquals("Tom & Jerry", Backend.users.get(me).nickname);
        assertEquals("1+1 #2", Backend.users.get(me).remark);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view and returns the next toast the app shows. */
    private static String clickForToast(Activity activity, int id) {
        // Counting toasts rather than comparing text means that a repeat of the same message still
        // counts as new. A click that shows no toast fails after the ten-second limit.
        int before = ShadowToast.shownToastCount();
        activity.findViewById(id).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > before);
        return ShadowToast.getTextOfLatestToast();
    }

    /** A GSM SMS-DELIVER PDU from 10690000 with the text in UCS-2. */
    private static byte[] smsPdu(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // The body is the text as big-endian UTF-16 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        // The fixed header ends with the body length as one byte, so the text must stay within 255
        // bytes, which is 127 characters.
        pdu.writeBytes(new byte[] { 0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x52, 0x10, 0x10, 0x21, 0x43, 0x65, 0x00, (byte) body.length });
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
