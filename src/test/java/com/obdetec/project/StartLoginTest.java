/*
 * Walks the app from a cold start through the welcome pages, the splash delay and the login screen
 * in both code and password modes, against the in-process backend. Tests launch or restart the
 * app, advance the clock past the 3000 ms splash, and tap or type into views by id name, draining
 * the network before checking toasts, screens and stored session data. The code-login test also
 * checks that the token and user session saved after login let a restart skip straight to the main
 * screen. A test that takes the code route down registers the user-center routes again in a
 * finally block.
 */
package com.obdetec.project;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.obdetec.backend.UserCenterApi;
import com.obdetec.project.Activity.Login.CodeLoginActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Activity.WeclomeActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Utils.SharedPreferencesUtil;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartLoginTest extends AppCase {

    /** Taps the agreement box and enters the phone; the account check goes to the backend. */
    private void enterPhone(String phone) {
        // The agreement box is tapped before typing, and idling the network lets the phone check
        // finish before the caller reads any result.
        host.click("login_checkimage");
        host.type("login_phone_edittext", phone);
        host.idleNetwork();
    }

    @Test
    public void firstStartShowsWelcomeThenCodeLogin() {
        host.launch();
        // 3000 ms is the splash delay; the welcome pager is expected only after it has passed.
        host.advance(3000);
        assertTrue(on(WeclomeActivity.class));
        ViewPager pager = host.find("myviewpager");
        assertEquals(4, pager.getAdapter().getCount());
        View dots = host.find("image_L");
        pager.setCurrentItem(3);
        host.settle();
        // On the last of the four pages (index 3), the dot indicator is hidden.
        assertEquals(View.GONE, dots.getVisibility());
        host.click("open");
        assertTrue(on(LoginActivity.class));
        assertEquals("验证码登录", host.text("login_title"));
    }

    @Test
    public void leavingTheSplashBeforeItsDelayOpensNoScreen() {
        host.launch();
        // Backing out during the splash must cancel the delayed start, so no activity is left once
        // the delay passes.
        host.back();
        host.advance(3000);
        assertNull(host.top());
    }

    @Test
    public void codeLoginRegistersANewPhoneAndASecondStartGoesStraightIn() {
        toLogin();
        String phone = newPhone();
        enterPhone(phone);
        assertTrue(host.find("next").isEnabled());
        host.click("next");
        assertTrue(reach(CodeLoginActivity.class));
        String code = smsTo(phone);
        assertNotNull(code);

        host.type("verify_code_view", code);
        assertTrue(reach(MainActivity.class));
        // A successful login stores the user session under "user" and a non-empty token under
        // "save_token", and a restart then goes straight to the main screen.
        UserSession session = (UserSession) SharedPreferencesUtil.getBean(host.top(), "user");
        assertEquals(phone, session.phone);
        assertFalse(SharedPreferencesUtil.getString(host.top(), "save_token", "").isEmpty());

        host.restart();
        host.advance(3000);
        assertTrue(on(MainActivity.class));
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessage() {
        toLogin();
        String phone = newPhone();
        enterPhone(phone);
        host.click("next");
        assertTrue(reach(CodeLoginActivity.class));
        // Picks a code that is sure to differ from the one sent: "111111" if the real code is
        // "000000", otherwise "000000".
        String wrong = smsTo(phone).equals("000000") ? "111111" : "000000";
        host.type("verify_code_view", wrong);
        assertTrue(host.waitFor(() -> "验证码错误".equals(host.toast()), 5000));
        assertTrue(on(CodeLoginActivity.class));
    }

    @Test
    public void aRefusedOrFailedResendLeavesResendOpen() {
        toLogin();
        enterPhone(newPhone());
        host.click("next");
        assertTrue(reach(CodeLoginActivity.class));
        // After 60 s the resend countdown has ended and the resend button is enabled.
        host.advance(60000);
        assertTrue(host.find("time").isEnabled());
        host.click("time");
        host.idleNetwork();
        // A resend the backend refuses as too frequent, or one that fails while the route is down,
        // must leave the button enabled so the user can try again.
        assertTrue(host.toast().startsWith("验证码发送过于频繁"));
        assertTrue(host.find("time").isEnabled());

        down("usercenter/oauth/getCode");
        try {
            host.click("time");
            host.idleNetwork();
            assertEquals("服务维护中", host.toast());
            assertTrue(host.find("time").isEnabled());
        } finally {
            UserCenterApi.register(backend, backend.getState());
        }
    }

    @Test
    public void aMalformedPhoneIsRefused() {
        toLogin();
        // A number that fails the app's format check shows the reason text and keeps next
        // disabled, with no login attempted.
        enterPhone("12345678901");
        assertEquals("请输入正确手机号", host.text("reason"));
        assertFalse(host.find("next").isEnabled());
    }

    @Test
    public void passwordLoginForAPhoneWithAPassword() {
        toLogin();
        host.click("change_text");
        assertEquals("密码登录", host.text("login_title"));
        // This phone and password are expected to be accepted by the backend, so password login
        // reaches the main screen.
        enterPhone("13800000001");
        host.type("login_password_edittext", "abc123");
        host.click("next");
        assertTrue(reach(MainActivity.class));
    }

    @Test
    public void anUnregisteredPhoneInPasswordModeIsSwitchedToCodeMode() {
        toLogin();
        host.click("change_text");
        enterPhone(newPhone());
        // In password mode, a phone the backend does not know switches the screen back to code
        // login, along with a toast.
        assertTrue(host.waitFor(() -> "验证码登录".equals(host.text("login_title")), 5000));
        assertEquals("该手机号未注册", host.toast());
    }

    @Test
    public void agreementAndPrivacyOpenTheirPages() {
        toLogin();
        host.click("login_checktext");
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.UserAgreement, host.top().getIntent().getStringExtra("url"));
        host.back();
        host.click("login_checktext1");
        assertEquals(Contants.UserPirvacy, host.top().getIntent().getStringExtra("url"));
        // The privacy page is served from the backend's base URL.
        assertTrue(Contants.UserPirvacy.startsWith(backend.getBaseUrl()));
    }
}
