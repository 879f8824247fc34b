/*
 * Every message it receives, whatever its what code, makes MicroVideoActivity finish recording, on
 * the looper of the thread that built it.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;

class RecordFinishHandler extends Handler {

	final MicroVideoActivity owner;

	RecordFinishHandler(MicroVideoActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.finishRecording();
	}
}
