// Stand-in for the EaseMob chat SDK's EMChatOptions: holds the background-notification switch.
package com.easemob.chat;

public class EMChatOptions {

    private volatile boolean showNotificationInBackground = true;

    EMChatOptions() {
    }

    /** The SDK's own spelling. */
    public void setShowNotificationInBackgroud(boolean show) {
        showNotificationInBackground = show;
    }
}
