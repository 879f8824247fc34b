/*
 * Receives location fixes from the Baidu location SDK for LoadingActivity and stores latitude,
 * longitude and an address string in the shared static fields of AppState, where any other code
 * can read them.
 */
package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import haitian.international.purchasing.korealocals.model2.AppState;

public class BaiduLocationListener implements BDLocationListener {

	final LoadingActivity owner;

	public BaiduLocationListener(LoadingActivity activity) {
		this.owner = activity;
	}

	@Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.i("index", "onlisten");
        // A null fix leaves the previous AppState values untouched.
        if (location != null) {
            AppState.latitude = location.getLatitude();
            AppState.longitude = location.getLongitude();
            System.out.println("GlobalValue.Latitude:" + AppState.latitude);
            System.out.println("GlobalValue.Longitude:" + AppState.longitude);
            // When the fix has no address text, a fixed failure message is stored instead, so
            // AppState.location is non-null after any non-null fix.
            if (location.getAddrStr() != null)
                AppState.location = location.getAddrStr();
            else AppState.location = "获取位置失败";
            System.out.println(AppState.location);
        }
    }
}
