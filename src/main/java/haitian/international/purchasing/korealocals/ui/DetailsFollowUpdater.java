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
		
		if(task.detailsActivity.focusButton.getText().toString().equals("取消关注"))
			task.detailsActivity.focusButton.setText("关注");
		else
			task.detailsActivity.focusButton.setText("取消关注");
	}

}
