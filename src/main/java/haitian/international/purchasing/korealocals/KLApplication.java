package haitian.international.purchasing.korealocals;

import android.app.Application;
import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import haitian.international.purchasing.korealocals.chat.ChatListenerRegistry;

import java.util.Map;

public class KLApplication extends Application {

    public static Context appContext;
    public static String sessionName = "";
    public static ChatListenerRegistry chatManager = new ChatListenerRegistry();
    private static KLApplication instance;

    public static KLApplication getInstance(){
        return instance;
    }

    public void setChatCallback(EMCallBack callback){
        chatManager.setCallback(callback);
    }

    public Map getContactMap(){
        return chatManager.getContactMap();
    }

    public String getUsername(){

        return chatManager.getUsername();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Installed first, so crashes in the rest of onCreate are caught.
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
        // Both statics are null until onCreate runs; anything reading them earlier gets null.
        appContext = this;
        instance = this;
        // Runs after appContext is assigned, since it is passed in.
        chatManager.init(appContext);
        EMChatManager.getInstance().getChatOptions().setShowNotificationInBackgroud(false);
    }
    public final String usernameKey = "username";
}
