/*
 * Loads guide info through the details activity, then posts a DetailsInfoUpdater to its handler to
 * display the loaded fields.
 */
package haitian.international.purchasing.korealocals.ui;

class DetailsInfoTask implements Runnable {
	final DetailsActivity detailsActivity;

	DetailsInfoTask(DetailsActivity detailsActivity) {
		this.detailsActivity = detailsActivity;
	}
	
	@Override
	public void run() {

		detailsActivity.loadGuideInfo();
		
		detailsActivity.handler.post(new DetailsInfoUpdater(this));
	}

}
