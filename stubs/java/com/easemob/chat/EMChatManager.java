// Stand-in for the EaseMob chat SDK's chat manager: an in-memory store of accounts, conversations and messages shared by the process.
package com.easemob.chat;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One chat "server" and one signed-in client in the same process.
 * <ul>
 * <li>Accounts are user name to password; conversations are kept per account, keyed by peer user name
 * (or group id), so {@link #getAllConversations()} is the signed-in account's table.</li>
 * <li>{@link #sendMessage} keeps the message (direct SEND) in the sender's conversation with the receiver
 * and hands a copy (direct RECEIVE) to {@link #receiveMessage}, the path a message from the server takes.</li>
 * <li>Events go to the registered listeners only for messages that reach the signed-in account: the
 * listeners belong to the app, and the app is that account's client.</li>
 * </ul>
 * Listeners are called synchronously on the calling thread, outside the store's lock.
 */
public class EMChatManager {

    /** SDK error codes. */
    static final int ERROR_GENERAL = -1;
    static final int ERROR_INVALID_PASSWORD_USERNAME = -1005;
    static final int ERROR_USER_ALREADY_EXISTS = -1015;

    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Object lock = new Object();
    private final Map<String, String> accounts = new HashMap<String, String>();
    private final Map<String, Hashtable<String, EMConversation>> conversationsByAccount =
            new HashMap<String, Hashtable<String, EMConversation>>();
    private String currentUser;

    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners =
            new LinkedHashMap<EMEventListener, Set<EMNotifierEvent.Event>>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private final EMChatOptions options = new EMChatOptions();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    public EMChatOptions getChatOptions() {
        return options;
    }

    // ---- accounts ----

    /** Registers an account; throws EaseMobException(-1015) when the user name is taken. */
    public void createAccountOnServer(String username, String password) throws EaseMobException {
        if (username == null || username.length() == 0) {
            throw new EaseMobException(ERROR_GENERAL, "illegal user name");
        }
        synchronized (lock) {
            if (accounts.containsKey(username)) {
                throw new EaseMobException(ERROR_USER_ALREADY_EXISTS, "user already exists: " + username);
            }
            accounts.put(username, password == null ? "" : password);
        }
    }

    /** Checks the password and signs the account in, then calls cb.onSuccess(); otherwise cb.onError(-1005, ...). */
    public void login(String username, String password, EMCallBack callback) {
        // The SDK signs in on a background thread and calls back from there. Here onConnected and
        // the callback run on the caller's thread before login returns, so code placed after the
        // call already sees the account signed in.
        String error = null;
        synchronized (lock) {
            String stored = accounts.get(username);
            if (stored == null) {
                error = "user not found: " + username;
            } else if (!stored.equals(password == null ? "" : password)) {
                error = "invalid password for " + username;
            } else {
                currentUser = username;
            }
        }
        if (error != null) {
            if (callback != null) {
                callback.onError(ERROR_INVALID_PASSWORD_USERNAME, error);
            }
            return;
        }
        for (EMConnectionListener listener : connectionListenersSnapshot()) {
            listener.onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout() {
        synchronized (lock) {
            currentUser = null;
        }
    }

    /**
     * The server drops this client's connection (the SDK's path for it), e.g. with -1014 when the account
     * signs in on another device or -1023 when it is removed: the connection listeners get onDisconnected(error).
     */
    public void disconnect(int error) {
        for (EMConnectionListener listener : connectionListenersSnapshot()) {
            listener.onDisconnected(error);
        }
    }

    /** The signed-in user name, or null. */
    public String getCurrentUser() {
        synchronized (lock) {
            return currentUser;
        }
    }

    // ---- conversations ----

    /** Nothing to load: the store is in memory. */
    public void loadAllConversations() {
    }

    /** Nothing to do: no notifications are held back. */
    public void activityResumed() {
    }

    /** The signed-in account's live table (peer or group id to conversation); empty when nobody is signed in. */
    public Hashtable<String, EMConversation> getAllConversations() {
        synchronized (lock) {
            if (currentUser == null) {
                return new Hashtable<String, EMConversation>();
            }
            return tableOf(currentUser);
        }
    }

    /** Removes the signed-in account's conversation with username (emptying it when deleteMessages); true if it existed. */
    public boolean deleteConversation(String username, boolean isGroup, boolean deleteMessages) {
        Hashtable<String, EMConversation> table;
        synchronized (lock) {
            if (currentUser == null || username == null) {
                return false;
            }
            table = tableOf(currentUser);
        }
        synchronized (table) {
            EMConversation removed = table.remove(username);
            if (removed != null && deleteMessages) {
                removed.clear();
            }
            return removed != null;
        }
    }

    // ---- messages ----

    /**
     * Sends a message: it is kept (direct SEND) in the sender's conversation with the receiver, and a
     * copy (direct RECEIVE) is delivered through {@link #receiveMessage}. Then cb.onSuccess().
     * The sender is message.getFrom(), else the signed-in user. Group and room messages are kept on the
     * sender's side only: the store has no group membership.
     */
    public void sendMessage(EMMessage message, EMCallBack callback) {
        String from = message.getFrom();
        if (from == null) {
            from = getCurrentUser();
            message.setFrom(from);
        }
        String to = message.getTo();
        if (from == null || to == null) {
            if (callback != null) {
                callback.onError(ERROR_GENERAL, from == null ? "not logged in" : "no receiver");
            }
            return;
        }
        message.direct = EMMessage.Direct.SEND;
        Hashtable<String, EMConversation> table;
        synchronized (lock) {
            table = tableOf(from);
        }
        synchronized (table) {
            conversationIn(table, to, message.getChatType()).addMessage(message);
        }
        if (message.getChatType() == EMMessage.ChatType.Chat) {
            receiveMessage(message.copyAs(EMMessage.Direct.RECEIVE));
        }
        // The SDK sends in the background and may call onProgress before finishing. Here
        // onProgress is never called, and onSuccess runs on the caller's thread before sendMessage
        // returns, after the receiver's copy has already been stored and its listeners have
        // already been called.
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * A message arriving from the server (the SDK's receive path). A single-chat message goes to the account
     * getTo() (the signed-in user when unset), into its conversation with getFrom(); a group or room message
     * goes to the signed-in account, into the conversation for the group id getTo(). The conversation is
     * created when needed. Messages from a user the receiving account has blacklisted are dropped. When the
     * receiving account is the signed-in one, listeners registered for EventNewMessage get the message.
     */
    public void receiveMessage(EMMessage message) {
        message.direct = EMMessage.Direct.RECEIVE;
        boolean single = message.getChatType() == EMMessage.ChatType.Chat;
        String account;
        String peer;
        Hashtable<String, EMConversation> table;
        synchronized (lock) {
            account = single && message.getTo() != null ? message.getTo() : currentUser;
            peer = single ? message.getFrom() : message.getTo();
            if (account == null || peer == null) {
                return;
            }
            if (message.getTo() == null) {
                message.setReceipt(account);
            }
            table = tableOf(account);
        }
        if (single && EMContactManager.getInstance().isBlocked(account, peer)) {
            return;
        }
        synchronized (table) {
            conversationIn(table, peer, message.getChatType()).addMessage(message);
        }
        if (account.equals(getCurrentUser())) {
            fire(new EMNotifierEvent(EMNotifierEvent.Event.EventNewMessage, message));
        }
    }

    // ---- listeners ----

    /** Registers (or re-registers, replacing the event set) a listener for the given events. */
    public void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        if (listener == null) {
            return;
        }
        Set<EMNotifierEvent.Event> set = EnumSet.noneOf(EMNotifierEvent.Event.class);
        if (events != null) {
            set.addAll(Arrays.asList(events));
        }
        synchronized (eventListeners) {
            eventListeners.put(listener, set);
        }
    }

    public void unregisterEventListener(EMEventListener listener) {
        synchronized (eventListeners) {
            eventListeners.remove(listener);
        }
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (connectionListeners) {
            if (!connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    /** Test hook: forgets every account, conversation, listener, blacklist and the signed-in user. */
    public static void resetForTest() {
        EMChatManager m = INSTANCE;
        synchronized (m.lock) {
            m.accounts.clear();
            m.conversationsByAccount.clear();
            m.currentUser = null;
        }
        synchronized (m.eventListeners) {
            m.eventListeners.clear();
        }
        synchronized (m.connectionListeners) {
            m.connectionListeners.clear();
        }
        m.options.setShowNotificationInBackgroud(true);
        EMContactManager.getInstance().clearAll();
    }

    // ---- internals ----

    private void fire(EMNotifierEvent event) {
        List<EMEventListener> targets = new ArrayList<EMEventListener>();
        synchronized (eventListeners) {
            for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> e : eventListeners.entrySet()) {
                if (e.getValue().contains(event.getEvent())) {
                    targets.add(e.getKey());
                }
            }
        }
        for (EMEventListener listener : targets) {
            listener.onEvent(event);
        }
    }

    private List<EMConnectionListener> connectionListenersSnapshot() {
        synchronized (connectionListeners) {
            return new ArrayList<EMConnectionListener>(connectionListeners);
        }
    }

    /** Caller holds lock. */
    private Hashtable<String, EMConversation> tableOf(String account) {
        Hashtable<String, EMConversation> table = conversationsByAccount.get(account);
        if (table == null) {
            table = new Hashtable<String, EMConversation>();
            conversationsByAccount.put(account, table);
        }
        return table;
    }

    /** Caller holds the table's lock. */
    private static EMConversation conversationIn(Hashtable<String, EMConversation> table, String peer,
            EMMessage.ChatType chatType) {
        EMConversation conversation = table.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer, EMConversation.typeOf(chatType));
            table.put(peer, conversation);
        }
        return conversation;
    }
}
