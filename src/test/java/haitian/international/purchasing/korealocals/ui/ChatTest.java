/*
 * Runs the chat flow against the in-process chat manager. Backend users take turns being signed
 * in, send messages through the chat screen, and find each other's messages in the conversation
 * list. The file also checks the notification posted for an arriving message, and the dialogs
 * shown when the chat connection drops with a conflict or removal code. Before each test the chat
 * store is emptied and the app's listener registry is set up again, because the store outlives a
 * test's application. The helpers sign a user in to both session and chat, type and send, read a
 * list row, and deliver a message as the server would. Tests call them in the order a real
 * exchange would follow.
 */
package haitian.international.purchasing.korealocals.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import haitian.international.purchasing.korealocals.AppTestBase;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.chat.ChatActivity;
import haitian.international.purchasing.korealocals.chat.ChatListenerRegistry;
import haitian.international.purchasing.korealocals.model2.AppState;
import haitian.international.purchasing.korealocals.model2.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 50, 51, 52, 11 and 68 (chat part): the conversation list, the chat screen, notifications, dialogs. */
public class ChatTest extends AppTestBase {

    @Before
    public void freshChat() {
        // the chat store outlives each test's application: empty it and register the app's registry again
        EMChatManager.resetForTest();
        // The registry is initialised after the reset, so it starts on the emptied store with this
        // test's application.
        ChatListenerRegistry.getInstance().init(RuntimeEnvironment.getApplication());
    }

    /** Signs the backend user in to the app and to chat, as LoginActivity and CreateAccountTask leave it. */
    static void become(int id, String nickname) {
        // Logging out first lets the login below switch the chat identity even when another user
        // is current. The session fields are set so the app sees the same user that chat does.
        EMChatManager.getInstance().logout();
        UserSession.userId = id;
        UserSession.userStatus = 1;
        UserSession.nickname = nickname;
        UserSession.avatarUrl = "http://shop-server.example/upload/" + id + ".png";
        // The chat account uses the decimal id as both user name and password. Any exception from
        // creating it is swallowed, so become can run many times for one id, and the login below
        // always uses the same pair.
        try {
            EMChatManager.getInstance().createAccountOnServer("" + id, "" + id);
        } catch (Exception exists) {
        }
        EMChatManager.getInstance().login("" + id, "" + id, null);
    }

    static ChatActivity chat(Intent intent) {
        return Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
    }

    /**
     * Types the text into the input and taps send. Callers then read the chat list to see the
     * result.
     */
    static void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.chat_input)).setText(text);
        chat.findViewById(R.id.chat_send).performClick();
    }

    /**
     * Builds a fresh view for the adapter position and reads the TextView with the given id from
     * it. The result reflects the adapter's current data, whether or not that row is on screen.
     */
    static String row(ListView list, int position, int id) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void twoUsersExchangeAMessageThroughTheChatScreensAndTheListShowsIt() {
        int ann = signIn("8613800000021", "pw");
        int ben = Backend.addUser("8613800000022", "pw");
        // The peer becomes a user first, so his chat account exists. The sender becomes current
        // second, so she is signed in when her chat screen opens.
        become(ben, "Ben");
        become(ann, "Ann");
        // The chat screen takes the peer's id as a string in "userId"; "fname" is the title it
        // shows and "fava" the peer avatar.
        Intent toBen = new Intent().putExtra("userId", "" + ben).putExtra("fname", "Ben").putExtra("fava", "b.png");
        ChatActivity annChat = chat(toBen);
        assertEquals("Ben", ((TextView) annChat.findViewById(R.id.chat_title)).getText().toString());
        send(annChat, "你好");
        ListView annList = annChat.findViewById(R.id.chat_list);
        assertEquals(1, annList.getAdapter().getCount());
        assertEquals("你好", row(annList, 0, R.id.chat_text));

        // After switching to the peer, his list holds one conversation showing the sender's name
        // and text. Clicking it starts a chat screen whose extras carry her id, nickname and the
        // avatar URL that become set.
        become(ben, "Ben");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView convs = msg.findViewById(R.id.list);
        assertEquals(1, convs.getAdapter().getCount());
        assertEquals("Ann", row(convs, 0, R.id.conv_name));
        assertEquals("你好", row(convs, 0, R.id.conv_message));
        convs.performItemClick(null, 0, 0);
        Intent open = shadowOf(msg).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + ann, open.getStringExtra("userId"));
        assertEquals("Ann", open.getStringExtra("fname"));
        assertEquals("http://shop-server.example/upload/" + ann + ".png", open.getStringExtra("fava"));
        ChatActivity benChat = chat(open);
        send(benChat, "在的");
        ListView benList = benChat.findViewById(R.id.chat_list);
        // The peer's screen holds both messages: the first at 0 and his reply at 1.
        assertEquals(2, benList.getAdapter().getCount());
        assertEquals("在的", row(benList, 1, R.id.chat_text));

        // Back as the first user, the top row shows the peer's reply as the last message.
        become(ann, "Ann");
        msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        convs = msg.findViewById(R.id.list);
        assertEquals("Ben", row(convs, 0, R.id.conv_name));
        assertEquals("在的", row(convs, 0, R.id.conv_message));
    }

    @Test
    public void aUserMadeByAFirstWeiboSignInSendsAndReceivesAMessageInTheSameRun() {
        int ben = Backend.addUser("8613800000029", "pw");
        FirstLogOrRegActivity choice = Robolectric.buildActivity(FirstLogOrRegActivity.class).setup().get();
        Bundle weibo = new Bundle();
        weibo.putString("access_token", "wt");
        weibo.putString("expires_in", "3600");
        weibo.putString("uid", "123");
        // Feeding the Weibo listener a token bundle takes the first-sign-in path. The loading
        // screen built from the next intent completes the chat login, after which the chat user
        // must be the new session id in decimal.
        choice.weiboListener.onComplete(weibo);
        Robolectric.buildActivity(LoadingActivity.class, nextStarted(choice)).setup();
        waitFor(() -> AppState.chatLoggedIn);
        assertEquals("" + UserSession.userId, EMChatManager.getInstance().getCurrentUser());

        ChatActivity annChat = chat(new Intent().putExtra("userId", "" + ben).putExtra("fname", "Ben"));
        send(annChat, "你好");
        // The peer's reply is delivered straight into the chat manager. Idling the main looper
        // lets the open screen take it in, after which both messages show in sending order.
        arrives(ben, "Ben", "在的");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = annChat.findViewById(R.id.chat_list);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("你好", row(list, 0, R.id.chat_text));
        assertEquals("在的", row(list, 1, R.id.chat_text));
    }

    @Test
    public void theListIsNewestFirstTheMenuDeletesAConversationAndOneselfIsRefused() throws Exception {
        int ann = signIn("8613800000023", "pw");
        int ben = Backend.addUser("8613800000024", "pw");
        int cat = Backend.addUser("8613800000025", "pw");
        become(ann, "Ann");
        send(chat(new Intent().putExtra("userId", "" + ben).putExtra("fname", "Ben")), "b");
        // The short sleep gives the second conversation a later time. The newest-first list then
        // puts the Cat conversation at row 0 and the Ben conversation at row 1.
        Thread.sleep(5);
        send(chat(new Intent().putExtra("userId", "" + cat).putExtra("fname", "Cat")), "c");
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        ListView convs = msg.findViewById(R.id.list);
        assertEquals("Cat", row(convs, 0, R.id.conv_name));
        assertEquals("Ben", row(convs, 1, R.id.conv_name));

        // The menu item carries adapter menu info for position 0, the top row. Deleting it must
        // remove that conversation from the chat store as well as from the list.
        msg.onContextItemSelected(new RoboMenuItem(R.id.delete_conversation) {
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(null, 0, 0);
            }
        });
        assertEquals(1, convs.getAdapter().getCount());
        assertEquals("Ben", row(convs, 0, R.id.conv_name));
        assertTrue(!EMChatManager.getInstance().getAllConversations().containsKey("" + cat));

        // A message from one's own id brings that conversation to the top row. Opening it is
        // refused with a toast rather than starting a chat.
        arrives(ann, "Ann", "备忘"); // from one's own account on another device
        assertEquals("备忘", row(convs, 0, R.id.conv_message));
        convs.performItemClick(null, 0, 0);
        assertEquals("不能跟自己聊天", ShadowToast.getTextOfLatestToast());
    }

    /** The chat server delivers a message from peer to the signed-in user. */
    static void arrives(int peer, String nick, String text) {
        // Builds an incoming text message from the peer's decimal id, carrying "nick" and "avatar"
        // attributes. The chat manager receives it as if the server had delivered it.
        EMMessage arriving = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        arriving.setFrom("" + peer);
        arriving.addBody(new TextMessageBody(text));
        arriving.setAttribute("nick", nick);
        arriving.setAttribute("avatar", "b.png");
        EMChatManager.getInstance().receiveMessage(arriving);
    }

    @Test
    public void anArrivingMessagePostsNotification5990ThatOpensTheChatAndTheListShowsIt() {
        int ann = signIn("8613800000026", "pw");
        int ben = Backend.addUser("8613800000027", "pw");
        become(ann, "Ann");
        // The main screen is up when the message arrives. Notification 5990 must read "nick:text",
        // and its content intent must open a chat with that peer.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        arrives(ben, "Ben", "在吗");
        NotificationManager nm = (NotificationManager) main.getSystemService(Activity.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(5990);
        assertEquals("Ben:在吗", shadowOf(n).getContentText().toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("" + ben, open.getStringExtra("userId"));
        assertEquals("Ben", open.getStringExtra("fname"));

        // With notifications cleared and the list screen open, a second message posts 5990 again
        // with the new text. It also becomes the top row's last message.
        nm.cancelAll();
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        arrives(ben, "Ben", "还在吗");
        assertEquals("Ben:还在吗", shadowOf(shadowOf(nm).getNotification(5990)).getContentText().toString());
        assertEquals("还在吗", row((ListView) msg.findViewById(R.id.list), 0, R.id.conv_message));
    }

    @Test
    public void aConflictOrRemovedAccountShowsItsDialogOnTheFrontScreen() {
        int ann = signIn("8613800000028", "pw");
        become(ann, "Ann");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();

        // Code -1014 leads to the other-device dialog. The app starts the front activity (main
        // here) with an intent, and delivering that intent as a new intent raises the dialog.
        EMChatManager.getInstance().disconnect(-1014);
        Intent conflict = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), conflict.getComponent().getClassName());
        main.newIntent(conflict);
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在其他设备登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog clears the session id to 0. Once the looper runs, it also starts
        // the login screen.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, UserSession.userId);

        become(ann, "Ann");
        ActivityController<MsgActivity> msg = Robolectric.buildActivity(MsgActivity.class).setup();
        // Code -1023 with the list screen in front targets that screen instead. Confirming the
        // removed-account dialog finishes it.
        EMChatManager.getInstance().disconnect(-1023);
        Intent removed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), removed.getComponent().getClassName());
        msg.newIntent(removed);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已被移除", shadowOf(dialog).getMessage().toString());
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(msg.get().isFinishing());

        Bundle saved = new Bundle(); // the list screen made again after its conflict closes too
        // The "isConflict" flag in the saved state makes a recreated list screen finish at once.
        saved.putBoolean("isConflict", true);
        assertTrue(Robolectric.buildActivity(MsgActivity.class).setup(saved).get().isFinishing());
    }
}
