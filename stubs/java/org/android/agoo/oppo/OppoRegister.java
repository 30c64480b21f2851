// Stand-in for the Umeng push vendor channel org.android.agoo.oppo.OppoRegister, which is not served
// here. The vendor push service cannot be reached here, so registering only logs.
package org.android.agoo.oppo;

import android.content.Context;
import android.util.Log;

public class OppoRegister {

    public static void register(Context context, String appKey, String appSecret) {
        Log.i("OppoRegister", "register: no vendor push service here");
    }
}
