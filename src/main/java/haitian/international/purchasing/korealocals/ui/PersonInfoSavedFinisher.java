package haitian.international.purchasing.korealocals.ui;

class PersonInfoSavedFinisher implements Runnable {
	final PersonInfoSaveTask owner;

	PersonInfoSavedFinisher(PersonInfoSaveTask task) {
		owner = task;
	}

	@Override
	public void run() {
		if (owner.owner.progressDialog != null) {
			owner.owner.progressDialog.dismiss();
		}
		// Finishes without checking the save result.
		owner.owner.finish();
	}
}
