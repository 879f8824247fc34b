/*
 * Holds the chat session's shared objects and reacts to dropped chat connections. init must run
 * before any disconnect arrives, because onDisconnected starts screens with the stored context.
 * Screens call addActivity when they come forward and removeActivity when they leave, so the first
 * list entry is the most recently added screen. On the two handled error codes it relaunches that
 * screen's outermost parent, or MainActivity if none is listed, in a new task.
 */
package haitian.international.purchasing.korealocals.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.ui.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat session's shared pieces: the application context, the login callback, the
 * contacts and the chat screens that are in front. When the chat connection drops because the
 * account signed in elsewhere (-1014) or was removed (-1023), it starts the front screen (its tab
 * host for a tab) or MainActivity with the extra "conflict" or "account_removed".
 */
public class ChatListenerRegistry implements EMConnectionListener {

    /**
     * Set by the constructor, so getInstance returns null until an instance is built and the
     * latest built one afterwards.
     */
    private static ChatListenerRegistry instance;

    private Context appContext;
    private EMCallBack callback;
    /**
     * A raw map handed out as is by getContactMap; callers fill and read it directly.
     */
    private final Map contactMap = new HashMap();
    /**
     * Kept newest first: addActivity inserts at index 0 and skips screens already listed.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public ChatListenerRegistry() {
        instance = this;
    }

    public static ChatListenerRegistry getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context;
        EMChatManager.getInstance().addConnectionListener(this);
    }

    public void onConnected() {
    }

    public void onDisconnected(int error) {
        // Any other disconnect code returns without starting a screen.
        if (error != -1014 && error != -1023)
            return;
        Activity front = activities.isEmpty() ? null : activities.get(0);
        // Climbs to the outermost parent, so a screen inside a tab host resolves to the host.
        while (front != null && front.getParent() != null)
            front = front.getParent();
        Intent intent = new Intent(appContext, front != null ? front.getClass() : MainActivity.class);
        intent.putExtra(error == -1014 ? "conflict" : "account_removed", true);
        // The flag is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    public void setCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Map getContactMap() {
        return contactMap;
    }

    /** The chat account is the user's id. */
    public String getUsername() {
        // String concatenation turns the int id into its decimal text; for example, 42 becomes
        // "42", and a signed-out id of 0 becomes "0".
        return "" + UserSession.userId;
    }

    public void addActivity(Activity activity) {
        // contains compares by equals, so a screen added twice keeps its first position instead of
        // moving to the front.
        if (!activities.contains(activity))
            activities.add(0, activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
