/*
 * The callback takes no arguments, so it reports neither success nor failure of the recording
 * itself.
 */
package haitian.international.purchasing.korealocals.widget;

/**
 * Called by MovieRecorderView.startRecord right after the recording start attempt.
 */
public interface OnRecordFinishListener {
	void onRecordFinish();
}
