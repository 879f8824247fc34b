package haitian.international.purchasing.korealocals.ui;

class AmountTextUpdater implements Runnable
{
	final WebRefreshTask holder;
	
	AmountTextUpdater(WebRefreshTask h)
	{
		holder=h;
	}
	
	@Override
	public void run()
	{
		holder.owner.webContent.setText(holder.owner.content);
	}
}
