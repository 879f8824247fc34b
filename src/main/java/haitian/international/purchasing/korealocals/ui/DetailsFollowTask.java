/*
 * Calls followGuide on the details activity, then posts a DetailsFollowUpdater to its handler so
 * the follow button is updated afterwards.
 */
package haitian.international.purchasing.korealocals.ui;

class DetailsFollowTask implements Runnable {
	final DetailsActivity detailsActivity;

	DetailsFollowTask(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void run() {
		
		detailsActivity.followGuide();

		detailsActivity.handler.post(new DetailsFollowUpdater(this));
	}

}
