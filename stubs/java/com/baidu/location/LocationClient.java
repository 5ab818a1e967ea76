// Stand-in for the Baidu location SDK's LocationClient: the device's location. This machine has no location device,
// so each report is the fix the system property location.fix gives ("latitude,longitude,province,city,district" in
// bd09ll degrees, e.g. 34.78,113.68,河南省,郑州市,金水区) as it stands at the report, and a failed report
// (TypeCriteriaException, no fix) while it is unset. start() reports on the main thread at once and then every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private BDLocationListener listener;

    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(new Runnable() {
            public void run() {
                if (listener != null) {
                    listener.onReceiveLocation(locate());
                }
                if (option.scanSpan >= 1000) {
                    handler.postDelayed(this, option.scanSpan);
                }
            }
        });
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        String fix = System.getProperty("location.fix", "").trim();
        if (fix.isEmpty()) {
            location.locType = BDLocation.TypeCriteriaException;
            return location;
        }
        String[] f = fix.split("\\s*,\\s*");
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = Double.parseDouble(f[0]);
        location.longitude = Double.parseDouble(f[1]);
        if (option.isNeedAddress && f.length == 5) {
            location.province = f[2];
            location.city = f[3];
            location.district = f[4];
        }
        return location;
    }
}
