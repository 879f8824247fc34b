// Stand-in for the Baidu location SDK's LocationClient: reports no fix unless a test has given one, which start() then delivers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static volatile BDLocation fixForTest;

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    /**
     * With no test fix, delivers nothing. With one, posts one onReceiveLocation per listener to the main thread
     * (where the SDK delivers): a copy of the fix, its address kept only when the option's addrType is "all".
     */
    public void start() {
        // Each start() delivers a single fix whatever the option's scan span, while the SDK, given
        // a span of 1000 ms or more, keeps delivering fixes until it is stopped.
        BDLocation fix = fixForTest;
        if (fix == null) {
            return;
        }
        final List<BDLocationListener> targets;
        synchronized (listeners) {
            targets = new ArrayList<BDLocationListener>(listeners);
        }
        final boolean withAddress = "all".equals(option.getAddrType());
        for (final BDLocationListener listener : targets) {
            final BDLocation copy = new BDLocation(fix);
            if (!withAddress) {
                copy.setAddrStr(null);
            }
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceiveLocation(copy);
                }
            });
        }
    }

    /** Test hook: the fix later start() calls deliver; null means no fix. */
    public static void setLocationForTest(BDLocation fix) {
        fixForTest = fix == null ? null : new BDLocation(fix);
    }
}
