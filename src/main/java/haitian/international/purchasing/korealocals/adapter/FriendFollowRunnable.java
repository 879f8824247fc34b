/*
 * Runs the follow request on the calling thread, then, once it returns, posts a FollowUiRunnable
 * to the holder's handler.
 */
package haitian.international.purchasing.korealocals.adapter;

class FriendFollowRunnable implements Runnable {
	final FollowHolder owner;

    FriendFollowRunnable(FollowHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.requestFollow();
        owner.handler.post(new FollowUiRunnable(this));
    }
    
}
