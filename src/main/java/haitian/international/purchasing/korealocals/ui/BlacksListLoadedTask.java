/*
 * Receives a loaded blacklist from BlacksLoadTask and, on the handler side, replaces the list
 * outright rather than appending to it. It builds a fresh BlackListAdapter over the new list and
 * sets it on the list view.
 */
package haitian.international.purchasing.korealocals.ui;

import haitian.international.purchasing.korealocals.R;
import haitian.international.purchasing.korealocals.adapter.BlackListAdapter;

import java.util.ArrayList;

class BlacksListLoadedTask implements Runnable {

	final BlacksLoadTask helper;
	private final ArrayList items;
	
	BlacksListLoadedTask(BlacksLoadTask p, ArrayList i)
	{
		helper=p;
		items=i;
	}
	
	@Override
	public void run() 
	{
		if(helper.owner.progressDialog!=null)
		helper.owner.progressDialog.dismiss();
		// On null the old list and adapter stay in place; dismissing the dialog and calling
		// onRefreshComplete happen either way.
		if(items!=null)
		{
		helper.owner.items=items;
		helper.owner.adapter=new BlackListAdapter(helper.owner,R.layout.blacks_list_item,helper.owner.items);
		helper.owner.listView.setAdapter(helper.owner.adapter);
		}
		helper.owner.onRefreshComplete();
	}
}
