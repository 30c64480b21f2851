// Stand-in for the Umeng push SDK's com.umeng.message.PushAgent. Umeng push is a cloud service that
// cannot be reached here: register() gives no device token and reports onFailure. The notification
// click handler the app sets is kept, so a tapped notification can be handed to it
// (getNotificationClickHandler().handleMessage(context, msg)).
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {

    private static final String TAG = "PushAgent";
    private static PushAgent instance;

    private String resourcePackageName;
    private boolean notificationOnForeground = true;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setResourcePackageName(String packageName) {
        this.resourcePackageName = packageName;
    }

    public void setNotificaitonOnForeground(boolean onForeground) {
        this.notificationOnForeground = onForeground;
    }

    /**
     * There is no push service here, so no device token is issued: the callback gets onFailure.
     */
    public void register(IUmengRegisterCallback callback) {
        Log.i(TAG, "register: no push service here");
        if (callback != null) {
            callback.onFailure("-1", "no push service (stand-in)");
        }
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void onAppStart() {
    }
}
