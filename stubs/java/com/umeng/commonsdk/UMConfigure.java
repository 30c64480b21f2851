// Stand-in for the Umeng common SDK's com.umeng.commonsdk.UMConfigure. Umeng is an analytics and
// push cloud service that cannot be reached here, so this only keeps the settings and logs the
// calls.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static final String TAG = "UMConfigure";
    private static boolean logEnabled = false;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        Log.i(TAG, "init (stand-in, no Umeng service): appkey=" + appkey + ", channel=" + channel
                + ", deviceType=" + deviceType);
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void setProcessEvent(boolean enabled) {
    }
}
