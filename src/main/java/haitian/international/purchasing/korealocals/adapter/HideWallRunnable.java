/*
 * Hides a grid cell's click overlay; ClickWallRunnable posts it on FoundAdapter's handler so the
 * view is changed on that handler's thread.
 */
package haitian.international.purchasing.korealocals.adapter;

import android.view.View;

class HideWallRunnable implements Runnable {
	final ClickWallRunnable owner;
    private final View clickWall;

    HideWallRunnable(ClickWallRunnable owner, View clickWall) {
        this.owner = owner;
        this.clickWall = clickWall;
    }

    @Override
    public void run() {
        clickWall.setVisibility(View.GONE);
    }
}
