/*
 * Posted by CaptchaFetchTask once the code request ends. It closes the progress dialog, starts the
 * button cooldown only if a code was received, and always toasts activity.extraText.
 */
package haitian.international.purchasing.korealocals.ui;

import android.os.CountDownTimer;
import android.widget.Toast;

class CaptchaFetchDoneTask implements Runnable 
{
	final CaptchaFetchTask fetchTask;
	
	CaptchaFetchDoneTask(CaptchaFetchTask t)
	{
		fetchTask=t;
	}

	@Override
	public void run() 
	{
		if(fetchTask.activity.progressDialog!=null)
		fetchTask.activity.progressDialog.dismiss();
		if(fetchTask.activity.correctCode!=null
				&&fetchTask.activity.correctCode.length()>0)
		{
			// With countdown at 60 this runs 60000 ms and ticks every 1000 ms.
			CountDownTimer timer=new CaptchaCountdownTimer(this, 
					fetchTask.activity.countdown*1000, 1000);
			timer.start();
		}
		Toast.makeText(fetchTask.activity, fetchTask.activity.extraText,Toast.LENGTH_SHORT).show();
	}

}
