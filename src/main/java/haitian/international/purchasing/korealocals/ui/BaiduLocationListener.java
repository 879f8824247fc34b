package haitian.international.purchasing.korealocals.ui;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import haitian.international.purchasing.korealocals.common.GlobalValue;

public class BaiduLocationListener implements BDLocationListener {

	final LoadingActivity owner;

	public BaiduLocationListener(LoadingActivity load) {
		this.owner = load;
	}

	@Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        Log.i("index", "onlisten");
        if (location != null) {
            GlobalValue.latitude = location.getLatitude();
            GlobalValue.longitude = location.getLongitude();
            System.out.println("GlobalValue.Latitude:" + GlobalValue.latitude);
            System.out.println("GlobalValue.Longitude:" + GlobalValue.longitude);
            if (location.getAddrStr() != null)
                GlobalValue.address = location.getAddrStr();
            else GlobalValue.address = "获取位置失败";
            System.out.println(GlobalValue.address);
        }
    }
}
