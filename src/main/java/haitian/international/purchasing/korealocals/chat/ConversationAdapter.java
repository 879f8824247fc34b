/*
 * Binds chat conversations to list rows, taking everything shown from each conversation's last
 * message. The direction of that message picks which attributes to read: when this user sent it,
 * the peer's name and avatar come from nick2 and avatar2; when it was received, they come from
 * nick and avatar. Rows are recycled, so each bind sets every field again, and the time is shown
 * as month-day hour:minute.
 */
package haitian.international.purchasing.korealocals.chat;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 会话列表adapter: each row shows the peer's name and avatar (as the last message carries them), the
 * last message and its time. The row layout is its own; the res argument is not used.
 */
public class ConversationAdapter extends ArrayAdapter<EMConversation> {

    /**
     * The res argument is dropped; rows always use conversation_list_item, both here and in
     * getView.
     */
    public ConversationAdapter(Context context, int res, List<EMConversation> objects) {
        super(context, R.layout.conversation_list_item, objects);
    }

    public EMConversation getConversation(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; a new row is inflated only when the view is null.
        if (view == null)
            view = View.inflate(getContext(), R.layout.conversation_list_item, null);
        EMConversation conversation = getItem(position);
        // Every listed conversation must have a last message, because it is read without a null
        // check.
        EMMessage last = conversation.getLastMessage();
        boolean sent = last.direct == EMMessage.Direct.SEND;
        // A missing attribute gives null, which falls back to the conversation's user name on the
        // next line.
        String name = last.getStringAttribute(sent ? "nick2" : "nick", null);
        ((TextView) view.findViewById(R.id.conv_name)).setText(name == null ? conversation.getUserName() : name);
        ImageView avatar = (ImageView) view.findViewById(R.id.conv_avatar);
        // The row is reset to the default head before loading starts, so a recycled row does not
        // keep showing the previous peer's avatar.
        avatar.setImageResource(R.drawable.head_icon);
        ImageLoader.getInstance().display(last.getStringAttribute(sent ? "avatar2" : "avatar", null), avatar,
                AppState.displayOptions, null);
        ((TextView) view.findViewById(R.id.conv_message)).setText(textOf(last));
        ((TextView) view.findViewById(R.id.conv_time)).setText(
                new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(last.getMsgTime())));
        return view;
    }

    /** A message's text: the body of a text message, else empty. */
    static String textOf(EMMessage message) {
        // Image, voice and other non-text bodies show as an empty message line.
        return message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
    }
}
