/*
 * Runs after a follow request. It dismisses any progress dialog and, unless followResult is
 * negative, flips the follow button between its two labels. The choice of label depends on which
 * of them the current text equals.
 */
package haitian.international.purchasing.korealocals.ui;

class DetailsFollowUpdater implements Runnable {

	final DetailsFollowTask task;
	DetailsFollowUpdater(DetailsFollowTask task) {
		this.task = task;
	}
	
	
	@Override
	public void run() {

		if(task.detailsActivity.progressDialog != null)
			task.detailsActivity.progressDialog.dismiss();
		// A failed request changed nothing on the server, so the button stays as it is.
		if(task.detailsActivity.followResult < 0)
			return;
		
		if(task.detailsActivity.focusButton.getText().toString().equals("取消关注"))
			task.detailsActivity.focusButton.setText("关注");
		else
			task.detailsActivity.focusButton.setText("取消关注");
	}

}
