// Stand-in for the EaseMob chat SDK's EMEventListener: receives the events it registered for with EMChatManager.
package com.easemob;

public interface EMEventListener {
    void onEvent(EMNotifierEvent event);
}
