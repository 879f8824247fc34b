/*
 * Handles taps on the channel list. It first shows the row's click_board view and hands it to a
 * DelayedHideScheduler on a new thread. It then opens a screen chosen by row position. Rows 0–3
 * open MainActivity after setting the static AppState tab fields it is started with. Rows 4 and 5
 * open FTAActivity and SYZNActivity.
 */
package haitian.international.purchasing.korealocals.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.model2.AppState;

class ChannelItemClickListener implements AdapterView.OnItemClickListener 
{	
	final ChannelActivity activity;
	
	ChannelItemClickListener(ChannelActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onItemClick(AdapterView adv, View v, int pos, long id) 
	{
		View clickBoard=v.findViewById(R.id.click_board);
		// The board is shown for every position, including ones that open nothing.
		clickBoard.setVisibility(View.VISIBLE);
		Runnable runnable=new DelayedHideScheduler(this,clickBoard);
		Thread thread=new Thread(runnable);
		thread.start();
		switch(pos) 
		{
		// Rows 0, 1 and 2 all select tab 1 and differ only in foundTab, which is set to 1, 2 or 3.
		case 0:
			Intent intent=new Intent(activity,MainActivity.class);
			AppState.tabIndex=1;
			AppState.foundTab=1;
			activity.startActivity(intent);
			break;
		case 1:
			Intent intent2=new Intent(activity,MainActivity.class);
			AppState.tabIndex=1;
			AppState.foundTab=2;
			activity.startActivity(intent2);
			break;
		case 2:
			Intent intent3=new Intent(activity,MainActivity.class);
			AppState.tabIndex=1;
			AppState.foundTab=3;
			activity.startActivity(intent3);
			break;
		// Row 3 selects tab 2 and leaves foundTab at whatever it last held.
		case 3:
			Intent intent4=new Intent(activity,MainActivity.class);
			AppState.tabIndex=2;
			activity.startActivity(intent4);
			break;
		case 4:
			Intent intent5=new Intent(activity,FTAActivity.class);
			activity.startActivity(intent5);
			break;
		case 5:
			Intent intent6=new Intent(activity,SYZNActivity.class);
			activity.startActivity(intent6);
			break;
		default:break;
		}
	}

}
