/*
 * Runnable that calls MainActivity.loadAccountBalance on whatever thread runs it.
 */
package haitian.international.purchasing.korealocals.ui;

class MainInitTask implements Runnable {

	final MainActivity owner;

	MainInitTask(MainActivity owner) {
		this.owner = owner;
	}

	public void run() {
		owner.loadAccountBalance();
	}
}
