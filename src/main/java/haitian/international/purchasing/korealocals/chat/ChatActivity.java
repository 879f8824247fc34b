/*
 * Shows and sends text messages for one conversation through the com.easemob chat SDK. onCreate
 * reads the chat type and peer id from the Intent and binds MessageAdapter to the messages list.
 * refresh rebuilds that list from the SDK's conversation for peer. While the activity is in front,
 * it listens for new and offline message events, and each one schedules a refresh on the UI
 * thread. onClick sends a message with this activity as the send callback, so a failure shows up
 * as a toast.
 */
package haitian.international.purchasing.korealocals.chat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import haitian.international.purchasing.korealocals.BaseActivity;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.UserSession;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 聊天页面: the conversation with one user (chatType 1, extra userId) or group / chat room (chatType 2 / 3,
 * extra groupId). Sent messages carry the sender's nick/avatar and the receiver's nick2/avatar2 (fname/fava).
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener, EMCallBack {

    /**
     * A user id for chatType 1, otherwise a group or room id; it is also the key into
     * getAllConversations.
     */
    private String peer;
    private int chatType;
    /**
     * The other party's nick and avatar from the Intent; either may be null and is still sent as
     * an attribute.
     */
    private String fname, fava;
    private EditText input;
    /**
     * Owned here and shared with MessageAdapter, which reads the same list; refresh changes it in
     * place and then notifies the adapter.
     */
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private MessageAdapter adapter;

    /**
     * One instance is reused for every event, so onEvent allocates nothing.
     */
    private final Runnable refreshTask = new Runnable() {
        public void run() {
            refresh();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        Intent intent = getIntent();
        // Defaults to 1, a one-to-one chat, when the extra is missing.
        chatType = intent.getIntExtra("chatType", 1);
        // Which extra holds the peer id depends on the chat type.
        peer = intent.getStringExtra(chatType == 1 ? "userId" : "groupId");
        fname = intent.getStringExtra("fname");
        fava = intent.getStringExtra("fava");
        ((TextView) findViewById(R.id.chat_title)).setText(chatType == 1 && fname != null ? fname : peer);
        adapter = new MessageAdapter(this, messages);
        ((ListView) findViewById(R.id.chat_list)).setAdapter(adapter);
        input = (EditText) findViewById(R.id.chat_input);
        findViewById(R.id.chat_send).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing before registering shows the messages that arrived while the activity was
        // paused.
        refresh();
        // Paired with the unregister in onPause, so events arrive only while the activity is
        // resumed.
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventOfflineMessage });
    }

    @Override
    protected void onPause() {
        super.onPause();
        EMChatManager.getInstance().unregisterEventListener(this);
    }

    /** Reloads the messages of the conversation with peer. */
    void refresh() {
        messages.clear();
        Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
        // Holding the Hashtable's monitor keeps other users of the table from changing it during
        // the lookup and copy.
        synchronized (conversations) {
            EMConversation conversation = conversations.get(peer);
            if (conversation != null)
                messages.addAll(conversation.getAllMessages());
        }
        // Must follow the in-place change, so the ListView redraws from the new contents.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        String text = input.getText().toString();
        // Only empty input is ignored; text made only of whitespace is still sent.
        if (text.length() == 0)
            return;
        EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // Any other type, including 1, keeps the message's default chat type.
        if (chatType == 2)
            message.setChatType(EMMessage.ChatType.GroupChat);
        else if (chatType == 3)
            message.setChatType(EMMessage.ChatType.ChatRoom);
        message.setReceipt(peer);
        message.addBody(new TextMessageBody(text));
        // The sender's identity comes from the static UserSession and the receiver's from the
        // Intent extras.
        message.setAttribute("nick", UserSession.nickname);
        message.setAttribute("avatar", UserSession.avatarUrl);
        message.setAttribute("nick2", fname);
        message.setAttribute("avatar2", fava);
        input.setText("");
        // With this as the callback, onError shows a toast, while success and progress are
        // ignored.
        EMChatManager.getInstance().sendMessage(message, this);
        // Refreshed right after the send call, without waiting for onSuccess.
        refresh();
    }

    @Override
    public void onEvent(EMNotifierEvent event) {
        // Events may be delivered off the main thread, so the list update is moved onto it.
        runOnUiThread(refreshTask);
    }

    public void onSuccess() {
    }

    public void onError(int code, String message) {
        // The toast is posted to the UI thread because the SDK callback thread is not assumed.
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(ChatActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onProgress(int progress, String status) {
    }

    /** One row per message: mine on the right, theirs on the left. */
    static class MessageAdapter extends ArrayAdapter<EMMessage> {

        MessageAdapter(Context context, List<EMMessage> messages) {
            super(context, R.layout.chat_list_item, messages);
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses convertView; gravity, colour and text are all reset below, so no state
            // carries over from the last row.
            if (view == null)
                view = View.inflate(getContext(), R.layout.chat_list_item, null);
            EMMessage message = getItem(position);
            // Direction decides the layout: sent messages sit on the right on green, received ones
            // on the left on grey.
            boolean mine = message.direct == EMMessage.Direct.SEND;
            ((LinearLayout) view).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            TextView text = (TextView) view.findViewById(R.id.chat_text);
            text.setBackgroundColor(mine ? Color.rgb(0xa0, 0xe7, 0x5a) : Color.rgb(0xee, 0xee, 0xee));
            // Text is taken out through ConversationAdapter.textOf, the same way the conversation
            // list does it.
            text.setText(ConversationAdapter.textOf(message));
            return view;
        }
    }
}
