// Stand-in for the EaseMob chat SDK's contact manager: an in-memory blacklist per chat account, shared by the process.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMContactManager {

    private static final EMContactManager INSTANCE = new EMContactManager();

    /** Owner account ("" when nobody is signed in) to the user names it has blocked. */
    private final Map<String, Set<String>> blacklists = new HashMap<String, Set<String>>();

    private EMContactManager() {
    }

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    /** Blocks a user for the signed-in account; its messages to that account are dropped. */
    public void addUserToBlackList(String username, boolean both) throws EaseMobException {
        String owner = owner();
        synchronized (blacklists) {
            listOf(owner).add(username);
        }
    }

    public void deleteUserFromBlackList(String username) throws EaseMobException {
        String owner = owner();
        synchronized (blacklists) {
            listOf(owner).remove(username);
        }
    }

    public List<String> getBlackListUsernames() {
        String owner = owner();
        synchronized (blacklists) {
            return new ArrayList<String>(listOf(owner));
        }
    }

    /** Whether account has blocked user. */
    boolean isBlocked(String account, String user) {
        synchronized (blacklists) {
            Set<String> set = blacklists.get(account == null ? "" : account);
            return set != null && set.contains(user);
        }
    }

    void clearAll() {
        synchronized (blacklists) {
            blacklists.clear();
        }
    }

    private static String owner() {
        String user = EMChatManager.getInstance().getCurrentUser();
        return user == null ? "" : user;
    }

    private Set<String> listOf(String owner) {
        Set<String> set = blacklists.get(owner);
        if (set == null) {
            set = new LinkedHashSet<String>();
            blacklists.put(owner, set);
        }
        return set;
    }
}
