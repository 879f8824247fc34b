package haitian.international.purchasing.korealocals.ui;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class SellOrderPagerAdapter extends android.support.v4.view.ae {
	@SuppressWarnings("rawtypes")
	public List views;
	final SellOrderActivity activity;

	@SuppressWarnings("rawtypes")
	public SellOrderPagerAdapter(SellOrderActivity activity, List m) {
		this.activity = activity;
		views = m;
	}

	@Override
	public int b() {
		return views.size();
	}

	@Override
	public void a(View container) {

	}

	@Override
	public Object a(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void a(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public void b(View container) {

	}

	@Override
	public Parcelable a() {
		return null;
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}
}
