/*
 * Background job that submits the membership upgrade application and then posts UpgradeResultTask
 * to the activity's handler to report the resulting status.
 */
package haitian.international.purchasing.korealocals.ui;

class UpgradeTask implements Runnable {

	final MemberUpgradeActivity owner;

	UpgradeTask(MemberUpgradeActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.submitApplication();
		owner.handler.post(new UpgradeResultTask(this));
	}
}
