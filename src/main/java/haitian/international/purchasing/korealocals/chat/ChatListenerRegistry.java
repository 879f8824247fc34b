package haitian.international.purchasing.korealocals.chat;

import android.app.Activity;
import android.content.Context;

import com.easemob.EMCallBack;

import haitian.international.purchasing.korealocals.model2.UserSession;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the chat session's shared pieces: the application context, the login callback, the
 * contacts and the chat screens that are in front.
 */
public class ChatListenerRegistry {

    private static ChatListenerRegistry instance;

    private Context appContext;
    private EMCallBack callback;
    private final Map contactMap = new HashMap();
    private final List<Activity> activities = new ArrayList<Activity>();

    public ChatListenerRegistry() {
        instance = this;
    }

    public static ChatListenerRegistry getInstance() {
        return instance;
    }

    public void init(Context context) {
        appContext = context;
    }

    public void setCallback(EMCallBack callback) {
        this.callback = callback;
    }

    public Map getContactMap() {
        return contactMap;
    }

    /** The chat account is the user's id. */
    public String getUsername() {
        return "" + UserSession.userId;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity))
            activities.add(0, activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
