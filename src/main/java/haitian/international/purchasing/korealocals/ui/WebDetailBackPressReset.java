/*
 * Sets WebDetailActivity's backPressed flag back to false whenever it runs.
 */
package haitian.international.purchasing.korealocals.ui;

class WebDetailBackPressReset implements Runnable
{
	final WebDetailActivity activity;
	
	WebDetailBackPressReset(WebDetailActivity a)
	{
		activity=a;
	}

	@Override
	public void run() 
	{
		activity.backPressed=false;
	}
}
