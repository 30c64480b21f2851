// Stand-in for the Android device: runs the app under Robolectric as the system would (see the class comment).
package com.obdetec.host;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.internal.InternalRequestOperation;
import com.obdetec.backend.BackendServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the Android device under Robolectric: it starts the backend stand-in, points the
 * app's base addresses at it, launches the manifest's launcher activity and keeps the activity
 * stack the way the system would (starts, results, finishes, services, dialogs).
 */
public class AppHost {
    private static BackendServer backend;

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Entry> stack = new ArrayList<>();
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final OpenRequests requests = OpenRequests.install();
    private final ThreadPoolExecutor uploads = uploadThreads();
    private File shotDir;
    private int shotNo;
    private Toast lastToast;

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Starts the backend stand-in once per JVM and points the app's base addresses at it. Must run
     * before the app's Contants class is first read.
     */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("obdetec.api", backend.getBaseUrl());
            System.setProperty("obdetec.web", backend.getBaseUrl() + "web");
            System.setProperty("obdetec.cocos", backend.getBaseUrl() + "cocos/");
            System.setProperty("obdetec.oss", backend.getBaseUrl().replaceAll("/$", ""));
        }
        return backend;
    }

    public AppHost() {
        backend();
        // The device plays every sound the app ships for a short while.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Its shared storage is mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A push notification with these extras, tapped by the user (the push service's part). */
    public void tapPush(Map<String, String> extra) {
        UMessage message = new UMessage();
        message.after_open = "go_activity";
        message.extra = extra;
        PushAgent.getInstance(app).getNotificationClickHandler().handleMessage(app, message);
        settle();
    }

    public AppHost screenshots(File dir) {
        shotDir = dir;
        dir.mkdirs();
        return this;
    }

    /** Launches the app as the launcher icon does and lets it settle. */
    public Activity launch() {
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(intent, -1);
        settle();
        return top();
    }

    /** Closes every screen, as when the process ends, and launches the app again. */
    public Activity restart() {
        while (!stack.isEmpty()) {
            destroy(stack.remove(stack.size() - 1));
        }
        return launch();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (Entry e : stack) {
            list.add(e.controller.get());
        }
        return list;
    }

    /** The dialog on top: the newest one still showing over the top screen (one shown over another may be closed). */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) {
                return d;
            }
        }
        return null;
    }

    /** Runs what is due on the main thread and follows the screens it opens or closes. */
    public void settle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!follow()) {
                break;
            }
        }
    }

    /** Lets the given time pass on the app's clock, settling along the way. */
    public void advance(long millis) {
        long step = 100;
        for (long t = 0; t < millis; t += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(step, millis - t)));
            settle();
        }
    }

    /** Waits, in real time, for work on other threads (the network) until the condition holds. */
    public boolean waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            settle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        settle();
        return condition.getAsBoolean();
    }

    /**
     * Waits, up to 10 s of real time, until the app has no request open: each one it sent (its
     * xUtils requests and the OSS upload) has been answered and its callback handled on the main
     * thread, also when handling one sent the next.
     */
    public void idleNetwork() {
        waitFor(() -> {
            if (!quiet()) {
                return false;
            }
            settle();
            return quiet();
        }, 10000);
    }

    private boolean quiet() {
        return requests.open() == 0 && uploads.getCompletedTaskCount() == uploads.getTaskCount();
    }

    /** The OSS SDK's upload threads, all started, so that an upload is counted from its start to its end. */
    private static ThreadPoolExecutor uploadThreads() {
        try {
            Field pool = InternalRequestOperation.class.getDeclaredField("executorServiceDefault");
            pool.setAccessible(true);
            ThreadPoolExecutor uploads = (ThreadPoolExecutor) pool.get(null);
            uploads.prestartAllCoreThreads();
            return uploads;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public <T extends View> T find(String idName) {
        return find(idName, 0);
    }

    /** The index-th visible view with that id, in the dialog on top or else in the top screen. */
    @SuppressWarnings("unchecked")
    public <T extends View> T find(String idName, int index) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            throw new IllegalArgumentException("no id " + idName);
        }
        List<View> found = new ArrayList<>();
        Dialog d = dialog();
        if (d != null) {
            collect(d.getWindow().getDecorView(), id, found);
        }
        if (found.isEmpty() && top() != null) {
            collect(top().getWindow().getDecorView(), id, found);
        }
        if (index >= found.size()) {
            throw new IllegalStateException("no visible view " + idName + "#" + index + " on " + where());
        }
        return (T) found.get(index);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v.getId() == id) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), id, out);
            }
        }
    }

    public void click(String idName) {
        click(idName, 0);
    }

    public void click(String idName, int index) {
        find(idName, index).performClick();
        settle();
    }

    public void longClick(String idName) {
        find(idName).performLongClick();
        settle();
    }

    /** Swipes a pager one page on, as a finger would. */
    public void swipe(String idName) {
        ViewPager pager = find(idName);
        pager.setCurrentItem(pager.getCurrentItem() + 1);
        settle();
    }

    /** Types text into an edit field (or the first edit field inside the named view). */
    public void type(String idName, String text) {
        View v = find(idName);
        EditText edit = v instanceof EditText ? (EditText) v : firstEdit(v);
        edit.requestFocus();
        edit.setText(text);
        settle();
    }

    private static EditText firstEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    public String text(String idName) {
        return ((TextView) find(idName)).getText().toString();
    }

    /** The Back key, to the dialog on top or else to the top screen. */
    public void back() {
        Dialog d = dialog();
        if (d != null) {
            d.onBackPressed();
        } else if (top() != null) {
            Activity a = top();
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        }
        settle();
    }

    /** The text of the newest toast shown since the last call, or null. */
    public String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null || t == lastToast) {
            return null;
        }
        lastToast = t;
        String text = ShadowToast.getTextOfLatestToast();
        if ((text == null || text.isEmpty()) && t.getView() != null) {
            text = allText(t.getView());
        }
        return text;
    }

    private static String allText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                sb.append(allText(g.getChildAt(i)));
            }
        }
        return sb.toString();
    }

    public String where() {
        Activity a = top();
        String name = a == null ? "(no screen)" : a.getClass().getSimpleName();
        return dialog() != null ? name + " + dialog" : name;
    }

    /** Saves a PNG of the window on top (and the dialog over it) and returns its file. */
    public File shot() {
        if (shotDir == null || top() == null) {
            return null;
        }
        View root = top().getWindow().getDecorView();
        int w = Math.max(root.getWidth(), 1);
        int h = Math.max(root.getHeight(), 1);
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.drawColor(0x66000000);
            canvas.save();
            canvas.translate((w - dv.getWidth()) / 2f, Math.max(0, (h - dv.getHeight()) / 2f));
            dv.draw(canvas);
            canvas.restore();
        }
        File f = new File(shotDir, String.format("%02d-%s.png", ++shotNo, where().replace(" + ", "+")));
        try (FileOutputStream out = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    // ---- the system's part: starting, finishing and results ----

    private boolean follow() {
        boolean changed = false;
        ShadowApplication shadowApp = shadowOf(app);
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        ShadowActivity.IntentForResult next;
        while ((next = shadowApp.getNextStartedActivityForResult()) != null) {
            started.add(next);
        }
        shadowApp.clearNextStartedActivities();
        Collections.reverse(started);
        for (ShadowActivity.IntentForResult s : started) {
            open(s.intent, s.requestCode);
            changed = true;
        }
        Intent service;
        while ((service = shadowApp.getNextStartedService()) != null) {
            startService(service);
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing() || e.controller.get().isDestroyed()) {
                stack.remove(i);
                boolean wasTop = i == stack.size();
                destroy(e);
                if (wasTop && !stack.isEmpty()) {
                    Entry below = stack.get(stack.size() - 1);
                    if (e.requestCode >= 0) {
                        ShadowActivity child = shadowOf(e.controller.get());
                        shadowOf(below.controller.get()).receiveResult(
                                e.controller.getIntent(), child.getResultCode(), child.getResultIntent());
                    }
                    below.controller.restart().resume();
                }
                changed = true;
            }
        }
        return changed;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> cls;
        ActivityInfo info;
        try {
            cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
        } catch (Exception e) {
            // An intent for another app (a browser, the installer, settings...): nothing opens here.
            return;
        }
        if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).controller.get().getClass() == cls && !stack.get(i).controller.get().isFinishing()) {
                    while (stack.size() > i + 1) {
                        destroy(stack.remove(stack.size() - 1));
                    }
                    ActivityController<? extends Activity> c = stack.get(i).controller;
                    c.pause();
                    c.newIntent(intent);
                    c.resume();
                    return;
                }
            }
        }
        Activity current = top();
        if (current != null && !current.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        controller.setup();
        if (current != null && !current.isFinishing()) {
            stack.get(stack.size() - 1).controller.stop();
        }
        stack.add(new Entry(controller, requestCode));
    }

    private static void destroy(Entry e) {
        Activity a = e.controller.get();
        if (a.isDestroyed()) {
            return;
        }
        try {
            e.controller.pause().stop().destroy();
        } catch (RuntimeException ex) {
            // A screen that was never resumed (finished in onCreate) can't pause; destroy it as is.
            e.controller.destroy();
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent() == null ? null : intent.getComponent().getClassName();
        if (name == null) {
            return;
        }
        ServiceController<? extends Service> controller = services.get(name);
        if (controller == null) {
            try {
                controller = Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                return;
            }
            services.put(name, controller);
        }
        controller.withIntent(intent).startCommand(0, services.size());
    }

    public Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = services.get(cls.getName());
        return c == null ? null : c.get();
    }

    /**
     * The WeChat app's part: it answers the app's SendAuth request (errCode 0 with an auth code, or
     * a cancel or deny code) by starting the app's wxapi.WXEntryActivity through the SDK's own
     * message channel, with the token and checksum that the SDK's handleIntent checks.
     */
    public void wechatAuth(int errCode, String code) {
        com.tencent.mm.opensdk.modelmsg.SendAuth.Resp resp = new com.tencent.mm.opensdk.modelmsg.SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        com.tencent.mm.opensdk.channel.MMessageActV2.Args args = new com.tencent.mm.opensdk.channel.MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp";
        args.launchMode = 0;
        args.bundle = new android.os.Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString(com.tencent.mm.opensdk.constants.ConstantsAPI.Token.WX_TOKEN_KEY,
                com.tencent.mm.opensdk.constants.ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        com.tencent.mm.opensdk.channel.MMessageActV2.send(app, args);
        settle();
    }

    /**
     * Another app's part (the gallery, the camera): answers the app's pending request for it (an
     * intent equal to the request, extras aside) with this result, as that app would on closing.
     */
    public void answer(Intent request, int resultCode, Intent data) {
        shadowOf(top()).receiveResult(request, resultCode, data);
        settle();
    }
}
