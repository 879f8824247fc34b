/*
 * Runs on the main thread after the report request. It closes the progress dialog. When resultCode
 * is 1, it closes the screen and shows a thanks toast; otherwise it keeps the screen open with a
 * failure toast so the text can be sent again.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class AccusationResultTask implements Runnable {

	final AccusationSubmitTask task;

	AccusationResultTask(AccusationSubmitTask task)
	{
		this.task = task;
	}

	@Override
	public void run()
	{
		// The dialog created in onClick must exist, because this dismiss has no null check.
		task.activity.progressDialog.dismiss();
		if (task.activity.resultCode == 1)
		{
			task.activity.finish();
			Toast.makeText(task.activity, "举报提交成功，我们会依情况进行处理，谢谢您的支持",
					Toast.LENGTH_LONG).show();
			task.activity.finish();
		}
		else
		{
			Toast.makeText(task.activity, "意见提交失败，可能是网络问题或服务期正在升级/维护", Toast.LENGTH_LONG)
					.show();
		}
	}
}
