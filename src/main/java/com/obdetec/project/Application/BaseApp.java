/*
 * Application subclass that sets up the process-wide libraries the app depends on: multidex first,
 * then xUtils, the X5 web core, and the Umeng analytics and push stack with its vendor channels.
 * onCreate runs preinitX5WebCore, then Push, then starts the X5 environment with a callback that
 * only logs. Push registers the device and saves the returned token in SharedPreferences. It also
 * installs a notification click handler that closes open screens and routes on the message's
 * "extra" value. The handler stores a jump code in the static MainActivity.JUMPtype for
 * MainActivity to read.
 */
package com.obdetec.project.Application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;
import org.android.agoo.xiaomi.MiPushRegistar;
import org.xutils.x;

public class BaseApp extends Application {

    private long appID = 0L;
    private byte[] appSign = new byte[32];

    /**
     * Filled only when a push_free_course notification is opened, from the "user" bean in
     * SharedPreferences.
     */
    private UserSession userSession;
    private Intent intent;
    private int mCount;

    private Application zegoApplication;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run in attachBaseContext, before onCreate, so classes in
        // secondary dex files can be loaded when the libraries below initialise.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        zegoApplication = this;
        // x.Ext.init binds xUtils to this Application, and setDebug(true) turns on its debug
        // logging.
        x.Ext.init(this);
        x.Ext.setDebug(true);
        // Pre-initialises the X5 core before initX5Environment is called at the end of onCreate.
        preinitX5WebCore();
        Push();
        initExtras();
        // The callback only logs, so a failed X5 load does not change what the app does next.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败。
                Log.e("qbsdk", arg0 + "");
            }

            @Override
            public void onCoreInitFinished() {
                Log.e("qbsdk", "ssssssssssssssssssffffffffffffffffff");
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }


    /*
     * *****************************推送相关
     * ********************************************
     */

    public void Push() {
        //第一个参数是上下文对象context,第二个参数是AppKey,第三个参数是渠道,第四个参数是设备类型,第五个参数是推送消息的密码secret
        UMConfigure.init(this, "YOUR_UMENG_APPKEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        //选填，设置是否打印sdk日志，默认不打印，UMConfigure.setLogEnabled(true)设置打印
        UMConfigure.setLogEnabled(true);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
        //选填，设置多进程客户端统计在子进程中的统计策略
        UMConfigure.setProcessEvent(true);

        // The resource package name tells the push SDK where to find its notification resources,
        // and the foreground flag lets notifications show while the app is open.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setResourcePackageName("com.obdetec.project");
        mPushAgent.setNotificaitonOnForeground(true);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i("awcn.ByteArrayPool", "注册成功：deviceToken：-------->  " + deviceToken);
                // The token is stored under "deviceToken"; on failure onFailure only logs and
                // nothing is stored.
                SharedPreferencesUtil.putString(getApplicationContext(), "deviceToken", deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e("awcn.ByteArrayPool", "注册失败：-------->  " + "s:" + s + ",s1:" + s1);
            }
        });
        // Only openActivity changes behaviour: launchApp and openUrl log and then fall back to the
        // SDK defaults, and dealWithCustomAction only logs.
        UmengNotificationClickHandler umengNotificationClickHandler = new UmengNotificationClickHandler() {
            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Log.e("ccc", "aaa");
                super.launchApp(context, uMessage);
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                Log.e("ccc", "bbb");
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                // Every activity tracked by AppManager is finished before routing, so earlier
                // screens are closed before the new one starts.
                AppManager.getAppManager().finishAllActivity();
                // The checks are independent ifs, not else-ifs; a later match replaces intent and
                // JUMPtype. JUMPtype is static and set before startActivity so MainActivity can
                // read it: 4 for course pushes, 3 for "push_hour", 5 for notify pushes, 6 for
                // "push_report". An extra that matches none of them opens MainActivity with no jump.
                intent = new Intent(context, MainActivity.class);
                MainActivity.JUMPtype = 0;
                // Each check calls equals on extra.get("extra"), so every message routed here is
                // expected to carry an "extra" key.
                if (uMessage.extra.get("extra").equals("push_12_09_course")) {
                    intent = new Intent(context, MainActivity.class);
                    MainActivity.JUMPtype = 4;
                }
                if (uMessage.extra.get("extra").equals("push_free_course")) {
                    // An empty or "0" basicEnglish in the saved "user" bean routes to
                    // EnterInformationActivity with type 0 instead of MainActivity.
                    userSession = (UserSession) SharedPreferencesUtil.getBean(getApplicationContext(), "user");
                    if (TextUtils.isEmpty(userSession.basicEnglish) || "0".equals(userSession.basicEnglish)) {
                        intent = new Intent(context, EnterInformationActivity.class);
                        intent.putExtra("type", 0);
                    } else {
                        intent = new Intent(getApplicationContext(), MainActivity.class);
                        MainActivity.JUMPtype = 4;
                    }

                }
                if (uMessage.extra.get("extra").equals("push_hour")) {
                    intent = new Intent(context, MainActivity.class);
                    MainActivity.JUMPtype = 3;
                }
                if (uMessage.extra.get("extra").equals("push_exp_notify") || uMessage.extra.get("extra").equals("push_free_notify") || uMessage.extra.get("extra").equals("push_to_notify")) {
                    intent = new Intent(context, MainActivity.class);
                    // courseId must be a decimal integer string, for example "42" gives id 42,
                    // because Integer.parseInt throws NumberFormatException on anything else.
                    intent.putExtra("id", Integer.parseInt(uMessage.extra.get("courseId")));
                    MainActivity.JUMPtype = 5;
                }
                if (uMessage.extra.get("extra").equals("push_report")) {
                    intent = new Intent(context, MainActivity.class);
                    // makeId follows the same integer-string rule as courseId.
                    intent.putExtra("id", Integer.parseInt(uMessage.extra.get("makeId")));
                    MainActivity.JUMPtype = 6;
                }
                //从非Activity上下文启动Activity需要此标志
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
                Log.e("ccc", "ddd");
            }
        };
        //设置通知点击跳转处理
        mPushAgent.setNotificationClickHandler(umengNotificationClickHandler);
        //通知小米平台
        MiPushRegistar.register(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
        //通知华为平台
        HuaWeiRegister.register(this);
        //通知OPPO平台
        OppoRegister.register(this, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        //通知VIVO平台
        VivoRegister.register(this);
    }

    @Override
    public void onTerminate() { // 程序终止的时候执行
        super.onTerminate();
    }

    private void initExtras() {
    }
    private void preinitX5WebCore() {
        // The guard skips preInit once the core is initialised, and passing null means no
        // completion callback is registered.
        if (!QbSdk.isTbsCoreInited()) {
            // preinit只需要调用一次
            QbSdk.preInit(getApplicationContext(), null);
        }
    }
}
