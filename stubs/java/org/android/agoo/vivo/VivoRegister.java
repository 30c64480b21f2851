// Stand-in for the Umeng push vendor channel org.android.agoo.vivo.VivoRegister, which is not served
// here. The vendor push service cannot be reached here, so registering only logs.
package org.android.agoo.vivo;

import android.content.Context;
import android.util.Log;

public class VivoRegister {

    public static void register(Context context) {
        Log.i("VivoRegister", "register: no vendor push service here");
    }
}
