package haitian.international.purchasing.korealocals.ui;

import android.os.Handler;
import android.os.Message;

class TimerHandler extends Handler {

	final MicroVideoActivity owner;

	TimerHandler(MicroVideoActivity owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		owner.finishRecording();
	}
}
