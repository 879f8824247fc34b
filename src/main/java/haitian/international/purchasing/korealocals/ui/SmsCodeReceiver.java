/*
 * Reads incoming SMS PDUs and fills the activity's code field. It builds each message from the
 * "pdus" extra and passes the message body to activity.extractCode.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;

class SmsCodeReceiver extends BroadcastReceiver 
{
	final CaptchaActivity activity;
	
	SmsCodeReceiver(CaptchaActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
        //---retrieve the SMS message received---
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        SmsMessage[] msgs = new SmsMessage[pdus.length];
        // Each PDU overwrites the field, so with several parts the last one decides the text.
        for (int i=0; i<pdus.length; i++){
            msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
						String senderNumber = msgs[i].getOriginatingAddress();
            String msgContent=msgs[i].getMessageBody(); 
            System.out.println(msgContent);
					// Both branches make the same call, so the sender does not change what is
					// written.
					if(senderNumber.equals("10086"))
           {
             activity.codeInput.setText(activity.extractCode(msgContent));
           }
           else
          {
           activity.codeInput.setText(activity.extractCode(msgContent));
          } 
        }                          
	}
}
