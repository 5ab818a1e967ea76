// Stand-in for the JPush SDK's JPushInterface. There is no push service here, so the device never
// gets a registration id (empty string, as before registration).
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static String getRegistrationID(Context context) {
        return "";
    }
}
