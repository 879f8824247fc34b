/*
 * Shows one image as a pager page. newInstance stores the URL in the fragment's argument Bundle
 * rather than in a field, so the URL is still there when the system recreates the fragment.
 * onCreateView builds a clickable, fit-centred ImageView in code and hands it and that URL to
 * ImageLoader with the shared AppState.imageOptions.
 */
package haitian.international.purchasing.korealocals.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import haitian.international.purchasing.imageloader.ImageLoader;
import haitian.international.purchasing.korealocals.model2.AppState;

/**
 * One page of ImagePagerActivity: shows the image at the "url" argument.
 */
public class ImageFragmentFactory extends Fragment {

	public static Fragment newInstance(String url) {
		ImageFragmentFactory fragment = new ImageFragmentFactory();
		Bundle args = new Bundle();
		args.putString("url", url);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ImageView imageView = new ImageView(getActivity());
		imageView.setClickable(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().display(getArguments().getString("url"), imageView, AppState.imageOptions, null);
		return imageView;
	}
}
