/*
 * Copies the owner's content string into its webContent view; it must run on the UI thread because
 * it sets view text.
 */
package haitian.international.purchasing.korealocals.ui;

class WebContentUpdater implements Runnable
{
	final WebRefreshTask holder;
	
	WebContentUpdater(WebRefreshTask h)
	{
		holder=h;
	}
	
	@Override
	public void run()
	{
		holder.owner.webContent.setText(holder.owner.content);
	}
}
