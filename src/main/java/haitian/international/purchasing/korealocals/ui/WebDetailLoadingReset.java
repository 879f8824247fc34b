package haitian.international.purchasing.korealocals.ui;

class WebDetailLoadingReset implements Runnable
{
	final WebDetailActivity activity;
	
	WebDetailLoadingReset(WebDetailActivity a)
	{
		activity=a;
	}

	@Override
	public void run() 
	{
		activity.backPressed=false;
	}
}
