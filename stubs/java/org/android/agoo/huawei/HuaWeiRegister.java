// Stand-in for the Umeng push vendor channel org.android.agoo.huawei.HuaWeiRegister, which is not
// served here. The vendor push service cannot be reached here, so registering only logs.
package org.android.agoo.huawei;

import android.app.Application;
import android.util.Log;

public class HuaWeiRegister {

    public static void register(Application application) {
        Log.i("HuaWeiRegister", "register: no vendor push service here");
    }
}
