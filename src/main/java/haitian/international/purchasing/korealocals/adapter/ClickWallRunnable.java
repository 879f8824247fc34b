/*
 * Runs on a background thread and passes the overlay's hiding to FoundAdapter's handler, so the
 * hide itself runs on the handler's thread.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

class ClickWallRunnable implements Runnable {
	final FoundItemClickListener owner;
    private final View clickWall;

    ClickWallRunnable(FoundItemClickListener owner, View clickWall) {
        this.owner = owner;
        this.clickWall = clickWall;
    }

    @Override
    public void run() {
        // Hides the click overlay shortly after it was shown
        owner.owner.handler.postDelayed(new HideWallRunnable(this, clickWall), 128);
    }
}
