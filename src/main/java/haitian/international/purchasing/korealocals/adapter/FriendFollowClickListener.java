/*
 * Click handler for a follow button in FriendListAdapter. It shows a modal progress dialog stored
 * on the adapter, then runs the holder's followTask on a new background thread.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.app.ProgressDialog;
import android.view.View;

class FriendFollowClickListener implements View.OnClickListener {
	final FriendListAdapter owner;
    private final FollowHolder holder;

    FriendFollowClickListener(FriendListAdapter owner, FollowHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        owner.progressDialog = ProgressDialog.show(owner.context, null, "提交信息中，请稍后...");
        new Thread(holder.followTask).start();
    }
}
