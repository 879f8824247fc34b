/*
 * Drives the cooldown on the get-code button after a captcha request succeeds. Each tick shows
 * activity.countdown, greys the button, blocks clicks and lowers the counter. onFinish restores
 * the label, background and click handling.
 */
package haitian.international.purchasing.korealocals.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import haitian.international.purchasing.korealocals.R;

class CaptchaCountdownTimer extends CountDownTimer 
{
	final CaptchaFetchDoneTask doneTask;
	
	CaptchaCountdownTimer(CaptchaFetchDoneTask t, long millisInFuture, long countDownInterval) 
	{		
		super(millisInFuture,countDownInterval);
		doneTask=t;
	}

	@Override
	public void onFinish() 
	{
		doneTask.fetchTask.activity.getCodeButton.setText("获取验证码");
		doneTask.fetchTask.activity.getCodeButton.setClickable(true);
		// Puts the activity back as the click listener, so the next tap goes through it again.
		doneTask.fetchTask.activity.getCodeButton.setOnClickListener(
				doneTask.fetchTask.activity);
		doneTask.fetchTask.activity.getCodeButton.setBackgroundResource(R.drawable.rectanglecirnostroke_cyan); 				
		// Resets the shared counter so the next countdown, built from countdown*1000, lasts 60
		// seconds again.
		doneTask.fetchTask.activity.countdown=60;
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		doneTask.fetchTask.activity.getCodeButton.setText(
				doneTask.fetchTask.activity.countdown+"秒后可再次获取");
		doneTask.fetchTask.activity.getCodeButton.setTextColor(Color.WHITE);
		doneTask.fetchTask.activity.getCodeButton.setBackgroundResource(
				R.drawable.rectanglecirnostroke_gray);
		doneTask.fetchTask.activity.getCodeButton.setClickable(false);
		// The shown seconds come from this counter, not from millisUntilFinished, so the value
		// moves by exactly one per tick.
		doneTask.fetchTask.activity.countdown--;
	}

}
