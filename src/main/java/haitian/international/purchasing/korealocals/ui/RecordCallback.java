/*
 * Passes the recorder's finish event to MicroVideoActivity by sending an empty message with what
 * set to 1 to the activity's handler.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.widget.OnRecordFinishListener;

class RecordCallback implements OnRecordFinishListener {

	final MicroVideoActivity owner;

	RecordCallback(MicroVideoActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordFinish() {
		owner.handler.sendEmptyMessage(1);
	}
}
