// Stand-in for the Baidu location SDK's BDLocationListener: receives the LocationClient's reports on the main thread.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
