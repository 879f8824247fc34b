/*
 * Copies the guide fields loaded by DetailsInfoTask into the details screen: follow and fan
 * counts, guide number and remark. It then labels the follow button from isFollowing and renders
 * the star rating.
 */
package haitian.international.purchasing.korealocals.ui;

class DetailsInfoUpdater implements Runnable {
	final DetailsInfoTask task;
	DetailsInfoUpdater(DetailsInfoTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {

		task.detailsActivity.focusText.setText("关注\t\t" + task.detailsActivity.followCount);
		task.detailsActivity.fansText.setText("粉丝\t\t" + task.detailsActivity.fansCount);
		task.detailsActivity.idText.setText("代号:" + task.detailsActivity.guideNo);
		task.detailsActivity.instrumentText.setText(task.detailsActivity.remark);
		
		// These labels must match the strings DetailsFollowUpdater compares against, or its toggle
		// picks the wrong text.
		if (!task.detailsActivity.isFollowing)
			task.detailsActivity.focusButton.setText("关注");
		else
			task.detailsActivity.focusButton.setText("取消关注");
		
		task.detailsActivity.renderStars();
	}

}
