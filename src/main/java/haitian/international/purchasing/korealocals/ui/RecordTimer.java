/*
 * Countdown for MicroVideoActivity's recording. While recordReady is false, each tick decrements
 * maxRecordSeconds and sets the progress bar to the elapsed time; when the countdown finishes, it
 * stops the recorder and closes the activity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.CountDownTimer;

class RecordTimer extends CountDownTimer {

	final MicroVideoActivity owner;

	RecordTimer(MicroVideoActivity owner, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
	}

	@Override
	public void onFinish() {
		owner.recorderView.stopRecording();
		owner.finish();
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (!owner.recordReady) {
			owner.maxRecordSeconds--;
			// Progress is the maximum record time minus the remaining count; for example, a
			// maximum of 10 with 7 left gives 3.
			owner.progressBar.setProgress(owner.recorderView.getMaxRecordTime()
					- owner.maxRecordSeconds);
		} else {
			// Once recordReady is true, the next tick runs the finish path at once.
			owner.countDownTimer.onFinish();
		}
	}
}
