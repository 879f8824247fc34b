/*
 * Gives the chat screens one shared object behind three small interfaces: resuming a screen
 * cancels the notification posted under id 5990, a handled message vibrates, and a processed
 * message plays the default notification sound. Notifier only forwards to the MessageHandler
 * methods. All three getters return the same MessageAlert held by the singleton, so the only
 * outside state used is KLApplication.appContext.
 */
package haitian.international.purchasing.korealocals.chat;

import android.app.NotificationManager;
import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.easemob.chat.EMMessage;

import haitian.international.purchasing.korealocals.KLApplication;

/**
 * The chat screens' shared hooks: new-message alerts (vibration and the notification sound) and
 * clearing the new-message notification when a screen comes to the front.
 */
public class ChatCenter {

    public interface ResumeListener {
        void onActivityResumed();
    }

    public interface MessageHandler {
        void handleMessage(EMMessage message);

        void processMessage(EMMessage message);
    }

    public interface Notifier {
        void handleNewMessage(EMMessage message);

        void notifyNewMessage(EMMessage message);
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final ChatCenter instance = new ChatCenter();

    /**
     * One object serves all three interfaces, and each getter returns it as the type its caller
     * needs.
     */
    private final MessageAlert alert = new MessageAlert();

    public static ChatCenter getInstance() {
        return instance;
    }

    public ResumeListener getResumeListener() {
        return alert;
    }

    public MessageHandler getMessageHandler() {
        return alert;
    }

    public Notifier getNotifier() {
        return alert;
    }

    static class MessageAlert implements ResumeListener, MessageHandler, Notifier {

        public void onActivityResumed() {
            // The null check lets a screen resume before KLApplication.appContext is set, in which
            // case nothing is cancelled.
            if (KLApplication.appContext != null)
                ((NotificationManager) KLApplication.appContext
                        .getSystemService(Context.NOTIFICATION_SERVICE)).cancel(5990);
        }

        /**
         * Unlike onActivityResumed, there is no null check here, so appContext must already be
         * set. It vibrates for 200 ms, and the message itself is never read.
         */
        public void handleMessage(EMMessage message) {
            ((Vibrator) KLApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }

        public void processMessage(EMMessage message) {
            Ringtone sound = RingtoneManager.getRingtone(KLApplication.appContext,
                    RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (sound != null) // none when the device has no notification sound
                sound.play();
        }

        public void handleNewMessage(EMMessage message) {
            // Notifier adds no behaviour of its own: a new message vibrates through handleMessage,
            // and notifyNewMessage only plays the sound.
            handleMessage(message);
        }

        public void notifyNewMessage(EMMessage message) {
            processMessage(message);
        }
    }
}
