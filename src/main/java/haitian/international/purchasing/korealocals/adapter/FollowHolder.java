/*
 * Per-row state for the friend list: views, the friend's id and a follow task made once per
 * holder. requestFollow leaves the server's answer in followResult for FollowUiRunnable to read.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import haitian.international.purchasing.korealocals.model2.UserSession;
import haitian.international.purchasing.korealocals.util.HttpUtil;

import org.json.JSONObject;

class FollowHolder {
	final FriendListAdapter owner;
    ImageView avatar;
    TextView nameText;
    String friendId;
    Button followButton;
    Handler handler;
    Runnable followTask;
    int followResult; // the server's answer to the last request, -1 when it failed

    FollowHolder(FriendListAdapter owner) {
        this.owner = owner;
        // new Handler() binds to the looper of the thread that builds the holder, which is the
        // thread running FriendListAdapter.getView.
        handler = new Handler();
        followTask = new FriendFollowRunnable(this);
    }

    // Sends the follow / unfollow request for this friend to the server
    final void requestFollow() {
        // Reset first so that any failure, such as a network error, a non-JSON reply or a missing
        // data key, leaves -1.
        followResult = -1;
        String url = "http://api.example/Ajax/Handler.ashx?act=guanzhu&user_id="
                + UserSession.userId + "&gid=" + friendId;
        try {
            JSONObject json = new JSONObject(HttpUtil.get(url));
            int data = json.getInt("data");
            System.out.println(data);
            followResult = data;
        } catch (Exception e) {
        }
    }
	
}
