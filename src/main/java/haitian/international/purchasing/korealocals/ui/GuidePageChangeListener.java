package haitian.international.purchasing.korealocals.ui;

import android.support.v4.view.br;
import android.widget.ImageView;

public class GuidePageChangeListener implements br {
	final FirstGuideActivity firstGuideActivity;

	public GuidePageChangeListener(FirstGuideActivity firstGuideActivity) {
		this.firstGuideActivity = firstGuideActivity;
	}
	
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void a(int position) {
		((ImageView) firstGuideActivity.pointViews.get(firstGuideActivity.scrollState)).setEnabled(false);
		((ImageView) firstGuideActivity.pointViews.get(position)).setEnabled(true);
		firstGuideActivity.scrollState = position;
	}

	@Override
	public void b(int state) {
	}

}
