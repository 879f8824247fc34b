/*
 * Updates the UI after a follow request: it closes the adapter's progress dialog and, if the
 * request succeeded, swaps the follow button to its other label.
 */
package haitian.international.purchasing.korealocals.adapter;

class FollowUiRunnable implements Runnable {
	final FriendFollowRunnable owner;

    FollowUiRunnable(FriendFollowRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.owner.progressDialog != null) {
            owner.owner.owner.progressDialog.dismiss();
        }
        // A failed request changed nothing on the server, so the button stays as it is.
        if (owner.owner.followResult < 0) {
            return;
        }
        // The toggle goes by the button's current text, so it flips whichever state the row shows.
        if (owner.owner.followButton.getText().toString().equals("取消关注")) {
            owner.owner.followButton.setText("关注");
        } else {
            owner.owner.followButton.setText("取消关注");
        }

    }
}
