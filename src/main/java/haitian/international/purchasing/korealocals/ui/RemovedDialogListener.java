/*
 * Adds nothing to ExitDialogListener; it only passes the MainActivity to the inherited
 * constructor.
 */
package haitian.international.purchasing.korealocals.ui;

/** The OK button of MainActivity's account-removed dialog: the exit listener, which clears that dialog's builder. */
class RemovedDialogListener extends ExitDialogListener {

	RemovedDialogListener(MainActivity owner) {
		super(owner);
	}
}
