/*
 * WebViewClient that keeps a WebDetailActivity reference. Its only override passes onPageFinished
 * straight on to the default handling.
 */
package haitian.international.purchasing.korealocals.ui;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebDetailPageClient extends WebViewClient
{

	final WebDetailActivity activity;
	
	WebDetailPageClient(WebDetailActivity a)
	{
		activity=a;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) 
	{
		super.onPageFinished(view, url);
	}
}
