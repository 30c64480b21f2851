package com.obdetec.project;

import android.app.Activity;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.obdetec.backend.BackendServer;
import com.obdetec.backend.BackendState;
import com.obdetec.host.AppHost;
import com.obdetec.project.Activity.Login.CodeLoginActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against the backend stand-in; each test starts a fresh app. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    private static final Pattern SMS = Pattern.compile("SMS to (\\d+): (\\d+)");
    private static int nextPhone = (int) (System.nanoTime() % 1000000);

    protected AppHost host;
    protected BackendServer backend;

    @Before
    public void startHost() {
        backend = AppHost.backend();
        host = new AppHost();
    }

    /** Closes the screens a test leaves open, so that none still hears app-wide events (EventBus) later. */
    @After
    public void closeScreens() {
        for (Activity a : host.activities()) {
            a.finish();
        }
        host.settle();
    }

    /** A phone number no other test has used. */
    protected static synchronized String newPhone() {
        return String.format("139%08d", nextPhone++ % 100000000);
    }

    /** The newest code the backend stand-in sent to the phone by SMS (its log). */
    protected String smsTo(String phone) {
        List<String> log = backend.log();
        for (int i = log.size() - 1; i >= 0; i--) {
            Matcher m = SMS.matcher(log.get(i));
            if (m.find() && m.group(1).equals(phone)) {
                return m.group(2);
            }
        }
        return null;
    }

    protected boolean on(Class<?> screen) {
        return host.top() != null && host.top().getClass() == screen;
    }

    /** Launches the app, swipes the welcome pager to its last page and opens the login screen. */
    protected void toLogin() {
        host.launch();
        host.advance(3000);
        for (int i = 0; i < 3; i++) {
            host.swipe("myviewpager");
        }
        host.click("open");
        assertTrue(on(LoginActivity.class));
    }

    /** On the login screen: ticks the agreement and signs the phone in with the SMS code it gets. */
    protected void codeLogin(String phone) {
        host.click("login_checkimage");
        host.type("login_phone_edittext", phone);
        host.idleNetwork();
        host.click("next");
        assertTrue(reach(CodeLoginActivity.class));
        host.type("verify_code_view", smsTo(phone));
    }

    /** Signs the phone in from the launcher (a new phone registers); the main screen shows, its replies in. */
    protected BackendState.User login(String phone) {
        toLogin();
        codeLogin(phone);
        assertTrue(reach(MainActivity.class));
        host.idleNetwork();
        return backend.getState().userByAccount(phone);
    }

    /** Drags the picker of the dialog on top by whole rows (positive: to later entries). */
    protected void pick(int rows) {
        View picker = host.find("pickerscrlllview");
        float dy = -rows * 40 * picker.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
        host.settle();
    }

    /** Whether the web view grants a camera request of a page from that origin. */
    protected static boolean grants(android.webkit.WebView web, String origin) {
        boolean[] granted = {false};
        shadowOf(web).getWebChromeClient().onPermissionRequest(new android.webkit.PermissionRequest() {
            @Override
            public Uri getOrigin() {
                return Uri.parse(origin);
            }

            @Override
            public String[] getResources() {
                return new String[]{RESOURCE_VIDEO_CAPTURE};
            }

            @Override
            public void grant(String[] resources) {
                granted[0] = true;
            }

            @Override
            public void deny() {
            }
        });
        return granted[0];
    }

    /** Makes the backend stand-in answer the endpoint with a 503 until its area registers its routes again. */
    protected void down(String path) {
        byte[] body = "{\"code\":\"503\",\"msg\":\"服务维护中\"}".getBytes(StandardCharsets.UTF_8);
        backend.route(path, r -> new BackendServer.Raw(503, "application/json", body));
    }

    /** Waits for the network until the screen on top is the given one. */
    protected boolean reach(Class<?> screen) {
        return host.waitFor(() -> on(screen), 5000);
    }
}
