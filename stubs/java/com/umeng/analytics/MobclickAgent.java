// Stand-in for the Umeng analytics SDK's com.umeng.analytics.MobclickAgent. Umeng analytics is a
// cloud service that cannot be reached here, so events are only written to the log.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEventObject(Context context, String eventID, Map<String, Object> map) {
        Log.i(TAG, "event (stand-in, not sent): " + eventID + " " + map);
    }
}
