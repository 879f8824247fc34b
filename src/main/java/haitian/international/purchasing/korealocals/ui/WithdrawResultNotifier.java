/*
 * Reports the withdrawal outcome on the handler's thread after WithdrawSubmitTask, reading
 * activity.resultCode.
 */
package haitian.international.purchasing.korealocals.ui;

import android.widget.Toast;

class WithdrawResultNotifier implements Runnable 
{
	final WithdrawSubmitTask task;
	
	WithdrawResultNotifier(WithdrawSubmitTask t)
	{
		task=t;
	}

	@Override
	public void run() 
	{
		if(task.activity.progressDialog!=null)
			task.activity.progressDialog.dismiss();
		// Only 1 counts as success; the screen closes and the success toast is shown. Any other
		// code leaves the form open with the failure toast.
		if(task.activity.resultCode==1)
		{
			task.activity.finish();
			Toast.makeText(task.activity, "申请提交成功，工作人员将会尽快审核，请您耐心等待", Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(task.activity,"申请提交失败，可能是网络问题或您填写的订单号有误",Toast.LENGTH_LONG).show();
		}
	}
}
