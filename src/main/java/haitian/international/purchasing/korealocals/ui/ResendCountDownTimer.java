/*
 * Locks the get-code button during the resend wait. Each tick shows the remaining seconds on a
 * gray, unclickable button and decrements the activity's countdown. On finish, the label, the cyan
 * background and the click listener are restored, and countdown goes back to 60 for the next
 * request.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import haitian.international.purchasing.korealocals.R;

class ResendCountDownTimer extends CountDownTimer {
	final FindPwdCodeUpdater task;

	ResendCountDownTimer(FindPwdCodeUpdater task, long millisInFuture,
			long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.task = task;
	}

	@Override
	public void onFinish() {
		task.task.findPwdActivity.getCodeButton.setText("获取验证码");
		task.task.findPwdActivity.getCodeButton.setClickable(true);
		task.task.findPwdActivity.getCodeButton.setOnClickListener(task.task.findPwdActivity);
		task.task.findPwdActivity.getCodeButton
				.setBackgroundResource(R.drawable.rectanglecirnostroke_cyan);
		task.task.findPwdActivity.countdown = 60;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// The label uses the countdown field, not millisUntilFinished, read before the decrement.
		// From a fresh start it shows 60, then 59, and so on.
		task.task.findPwdActivity.getCodeButton.setText(task.task.findPwdActivity.countdown
				+ "秒后可再次获取");
		task.task.findPwdActivity.getCodeButton.setTextColor(Color.WHITE);
		task.task.findPwdActivity.getCodeButton
				.setBackgroundResource(R.drawable.rectanglecirnostroke_gray);
		task.task.findPwdActivity.getCodeButton.setClickable(false);
		task.task.findPwdActivity.countdown--;
	}
}
