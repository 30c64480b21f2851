// Stand-in for the Umeng push vendor channel org.android.agoo.xiaomi.MiPushRegistar, which is not served
// here. The vendor push service cannot be reached here, so registering only logs.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.util.Log;

public class MiPushRegistar {

    public static void register(Context context, String appId, String appKey) {
        Log.i("MiPushRegistar", "register: no vendor push service here");
    }
}
