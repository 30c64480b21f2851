package com.obdetec.project;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;

import com.obdetec.backend.BackendState;
import com.obdetec.backend.HomeApi;
import com.obdetec.project.Activity.Acount.AdviceActivity;
import com.obdetec.project.Activity.Login.BindActivity;
import com.obdetec.project.Activity.Login.CodePasswordLoginActivity;
import com.obdetec.project.Activity.Login.CreatPasswordActivity;
import com.obdetec.project.Activity.Login.DialogWebviewActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.Setting.AboutInformationActivity;
import com.obdetec.project.Activity.Setting.DeivceActivity;
import com.obdetec.project.Activity.Setting.ProtecteyeActivity;
import com.obdetec.project.Activity.Setting.SettingActivity;
import com.obdetec.project.Activity.Setting.SettingCreatPasswordActivity;
import com.obdetec.project.Activity.Setting.SettingUpdatePasswordActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Tools.HttpUtils;
import com.obdetec.project.Utils.SharedPreferencesUtil;

import org.junit.Test;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppCase {

    /** The WeChat button (hidden without the WeChat app) as the app wires it. */
    private void tapWeChat() {
        host.top().findViewById(R.id.wxLogin).performClick();
        host.settle();
    }

    private String token() {
        return SharedPreferencesUtil.getString(host.top(), "save_token", "");
    }

    @Test
    public void weChatLoginBindsANewUserThenLetsTheBoundOneStraightIn() {
        toLogin();
        host.click("login_checkimage");
        tapWeChat();
        assertEquals("微信未安装,请先安装微信", host.toast());
        String code = "c" + System.nanoTime();
        host.wechatAuth(0, code);
        assertTrue(reach(BindActivity.class));

        String phone = newPhone();
        host.type("phone_edittext", phone);
        host.click("get_code");
        host.idleNetwork();
        host.type("code_edittext", smsTo(phone));
        host.click("submit");
        assertTrue(reach(MainActivity.class));
        assertEquals("wx-" + code, backend.getState().userByAccount(phone).openId);
        host.idleNetwork();

        SharedPreferencesUtil.putString(host.top(), "save_token", "");
        host.restart();
        host.advance(3000);
        assertTrue(on(LoginActivity.class));
        host.click("login_checkimage");
        tapWeChat();
        host.wechatAuth(0, code);
        assertTrue(reach(MainActivity.class));
        UserSession session = (UserSession) SharedPreferencesUtil.getBean(host.top(), "user");
        assertEquals(phone, session.phone);
        assertEquals(session.token, token());
    }

    @Test
    public void weChatNeedsTheAgreementAndACancelLetsTheUserTryAgain() {
        toLogin();
        tapWeChat();
        assertEquals("需要同意用户协议和隐私条款等才可注册或登录", host.toast());
        host.click("login_checkimage");
        tapWeChat();
        assertEquals("微信未安装,请先安装微信", host.toast());
        host.wechatAuth(-2, null);
        assertTrue(on(LoginActivity.class));
        tapWeChat();
        assertEquals("微信未安装,请先安装微信", host.toast());
        host.wechatAuth(0, "c" + System.nanoTime());
        assertTrue(reach(BindActivity.class));
    }

    /** A registered phone without a password, from password mode to the code screen that creates one. */
    private String toCreatePasswordCode() {
        String phone = newPhone();
        backend.getState().addUser(phone);
        toLogin();
        host.click("change_text");
        host.click("login_checkimage");
        host.type("login_phone_edittext", phone);
        assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
        assertEquals(phone, host.text("phone"));
        host.click("two");
        assertTrue(reach(CodePasswordLoginActivity.class));
        return phone;
    }

    @Test
    public void createPasswordFromPasswordModeThenLogInWithIt() {
        String phone = toCreatePasswordCode();
        host.type("verify_code_view", smsTo(phone));
        assertTrue(reach(CreatPasswordActivity.class));

        host.type("login_password_edittext", "abcdef");
        host.type("login_repassword_edittext", "abcdef");
        assertFalse(host.find("next").isEnabled());
        host.type("login_password_edittext", "abc1234");
        host.type("login_repassword_edittext", "abc1235");
        host.click("next");
        assertEquals("密码和确认密码不一致！", host.text("reason"));
        host.type("login_repassword_edittext", "abc1234");
        host.click("next");
        assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
        host.click("goback");
        assertTrue(on(LoginActivity.class));
        assertEquals("密码登录", host.text("login_title"));

        host.click("login_checkimage");
        host.type("login_phone_edittext", phone);
        host.type("login_password_edittext", "abc1234");
        host.idleNetwork();
        host.click("next");
        assertTrue(reach(MainActivity.class));
    }

    @Test
    public void aRefusedResendOnTheCreatePasswordCodeLeavesResendOpen() {
        toCreatePasswordCode();
        host.advance(61000);
        assertTrue(host.find("time").isEnabled());
        host.click("time");
        host.idleNetwork();
        assertTrue(host.toast().startsWith("验证码发送过于频繁"));
        assertTrue(host.find("time").isEnabled());
    }

    @Test
    public void anotherLoginOfTheSameAccountLogsThisDeviceOutOnce() {
        String phone = newPhone();
        login(phone);
        BackendState state = backend.getState();
        state.startSession(state.userByAccount(phone));

        host.restart();
        host.advance(3000);
        assertTrue(reach(LoginActivity.class));
        host.idleNetwork();
        assertEquals("您的账号在其他设备登录！", host.toast());
        assertEquals("", token());
        long logins = host.activities().stream().filter(a -> a instanceof LoginActivity).count();
        assertEquals(1, logins);
    }

    @Test
    public void afterAForcedLogoutOnAWebPageLoggingInReturnsToThePage() throws Exception {
        String phone = newPhone();
        login(phone);
        host.click("home_3");
        host.click("mySetting_R");
        host.click("information");
        host.click("Agreement_user");
        assertTrue(on(WebviewActivity.class));
        Activity page = host.top();
        String replaced = token();
        host.idleNetwork();
        // The same account logs in on another device; the page's own script reports the expired token.
        backend.getState().startSession(backend.getState().userByAccount(phone));
        View web = host.find("my_webview");
        android.webkit.WebView view = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) web).getView();
        Object js = shadowOf(view).getJavascriptInterface("AndroidObj");
        Method expired = js.getClass().getMethod("TokenExpired");
        expired.setAccessible(true);
        expired.invoke(js);
        host.settle();
        assertTrue(on(LoginActivity.class));
        assertEquals("您的账号在其他设备登录！", host.toast());

        codeLogin(phone);
        assertTrue(host.waitFor(() -> host.top() == page, 5000));
        assertEquals(0, SharedPreferencesUtil.getInt(page, "web", 0));
        assertEquals(4, host.activities().size());
        assertTrue(backend.getState().isReplacedToken(replaced));
        assertEquals(phone, backend.getState().userForToken(token()).account);
    }

    private String toSettings() {
        String phone = newPhone();
        login(phone);
        host.click("home_3");
        host.click("mySetting_R");
        assertTrue(on(SettingActivity.class));
        return phone;
    }

    private static Field field(String name) throws Exception {
        Field f = LongRunningService.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    @Test
    public void settingsClearCacheAboutWithANewerVersionAndAdvice() throws Exception {
        HomeApi.Version version = HomeApi.data(backend.getState()).version;
        String current = version.versionNo;
        version.versionNo = "9.0.0";
        try {
            toSettings();
            assertTrue(host.waitFor(() -> Contants.AppInstallResult, 5000));
        } finally {
            version.versionNo = current;
        }
        File junk = new File(host.top().getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        host.click("clean");
        assertFalse(junk.exists());
        assertEquals("清除缓存成功！", host.toast());

        host.click("information");
        assertTrue(on(AboutInformationActivity.class));
        assertEquals("版本号：V" + BuildConfig.VERSION_NAME, host.text("version"));
        host.click("update");
        assertEquals("V9.0.0", host.text("vision_code"));
        host.click("colse");
        Contants.AppInstallResult = false;
        host.click("Agreement_user");
        assertEquals(Contants.UserAgreement, host.top().getIntent().getStringExtra("url"));
        assertEquals("用户协议", host.text("title"));
        host.click("back");
        host.click("Agreement_sec");
        assertEquals(Contants.UserPirvacy, host.top().getIntent().getStringExtra("url"));
        host.click("back");
        host.click("back");

        host.click("advice");
        assertTrue(on(AdviceActivity.class));
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) host.find("my_webview")).getView();
        assertEquals(Contants.CouseSer, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void eyeCareIntervalOpensTheRestOverlayWhoseButtonRestartsTheTimer() throws Exception {
        toSettings();
        host.click("protect_eye");
        assertTrue(on(ProtecteyeActivity.class));
        host.click("time_R", 0);
        assertEquals(1, SharedPreferencesUtil.getInt(host.top(), "time", 0));
        ImageView check = host.find("check", 0);
        assertEquals(R.mipmap.protect_eye_checkiocn, shadowOf(check.getDrawable()).getCreatedFromResId());
        LongRunningService service = (LongRunningService) host.service(LongRunningService.class);
        assertEquals(30 * 60, field("Alltime").getInt(service));

        field("time").setInt(service, 30 * 60 - 2);
        assertTrue(host.waitFor(() -> on(DialogWebviewActivity.class), 10000));
        host.click("image");
        assertTrue(on(ProtecteyeActivity.class));
        assertTrue(field("time").getInt(service) < 5);

        // The interval ends while the app is in the background: no overlay, the timer stops.
        ActivityManager am = (ActivityManager) host.top().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(Collections.emptyList());
        field("time").setInt(service, 30 * 60 - 2);
        assertTrue(host.waitFor(() -> timer(service) == null, 10000));
        assertTrue(on(ProtecteyeActivity.class));
    }

    private static Object timer(LongRunningService service) {
        try {
            return field("mTimer").get(service);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void deviceTestShowsTheCameraAndMicrophoneChecks() {
        toSettings();
        host.click("deivce_test");
        assertEquals("未检测到摄像头", host.text("camera"));
        assertEquals("正常", host.text("microphone"));
        host.click("back");
        shadowOf(host.top().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        host.click("deivce_test");
        assertTrue(on(DeivceActivity.class));
        assertEquals("正常", host.text("camera"));
    }

    @Test
    public void passwordScreenFollowsTheStoredFlag() {
        String phone = toSettings();
        host.click("account_manager");
        assertTrue(on(SettingCreatPasswordActivity.class));
        assertEquals("设置登录密码", host.text("title"));
        host.type("login_password_edittext", "xyz789");
        host.type("login_repassword_edittext", "xyz789");
        assertEquals(View.GONE, host.top().findViewById(R.id.login_oldpassword_edittext).getVisibility());
        assertTrue(host.find("next").isEnabled());
        host.click("next");
        assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
        host.click("goback");
        assertTrue(on(LoginActivity.class));
        host.click("login_checkimage");
        host.type("login_phone_edittext", phone);
        host.type("login_password_edittext", "xyz789");
        host.idleNetwork();
        host.click("next");
        assertTrue(reach(MainActivity.class));
        host.click("home_3");
        host.click("mySetting_R");
        host.click("account_manager");
        assertTrue(on(SettingUpdatePasswordActivity.class));
        assertEquals("修改登录密码", host.text("title"));
        host.type("login_oldpassword_edittext", "xyz788");
        host.type("login_password_edittext", "abc456");
        host.type("login_repassword_edittext", "abc456");
        host.click("next");
        host.idleNetwork();
        assertEquals("原密码错误", host.toast());
        assertEquals(HttpUtils.MD5("xyz789").toLowerCase(), backend.getState().userByAccount(phone).password);
        host.type("login_oldpassword_edittext", "xyz789");
        host.click("next");
        assertTrue(host.waitFor(() -> host.dialog() != null, 5000));
        assertEquals(HttpUtils.MD5("abc456").toLowerCase(), backend.getState().userByAccount(phone).password);
    }

    @Test
    public void logoutAsksEndsTheSessionAndTheNextStartShowsLogin() {
        toSettings();
        String token = token();
        host.click("quit");
        assertEquals("确定退出此账号？", host.text("content"));
        host.click("concel");
        assertNull(host.dialog());
        assertTrue(on(SettingActivity.class));
        host.click("quit");
        host.click("submit");
        assertTrue(on(LoginActivity.class));
        assertTrue(host.waitFor(() -> token().isEmpty(), 5000));
        assertNull(backend.getState().userForToken(token));
        host.restart();
        host.advance(3000);
        assertTrue(on(LoginActivity.class));
    }
}
