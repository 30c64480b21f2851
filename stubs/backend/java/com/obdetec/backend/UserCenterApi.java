// Backend stand-in (part): the user centre (account lookup, SMS code, logins, logout, profile, password, device token).
package com.obdetec.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The user-centre endpoints of the backend stand-in. An SMS code is "sent" by writing
 * "SMS to &lt;phone&gt;: &lt;code&gt;" to the server's log. WeChat sign-in is not rebuilt: a
 * WeChat code stands for the openId "wx-" + code.
 */
public final class UserCenterApi {
    /** A second code for the same phone is refused within this time. */
    public static final long SMS_INTERVAL_MS = 60 * 1000L;
    /** A code is accepted for this long after it was sent. */
    public static final long SMS_VALID_MS = 5 * 60 * 1000L;

    private final BackendServer server;
    private final BackendState state;

    private UserCenterApi(BackendServer server, BackendState state) {
        this.server = server;
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        UserCenterApi api = new UserCenterApi(server, state);
        server.route("usercenter/account/get/info/account", api::testAccount);
        server.route("usercenter/oauth/getCode", api::getCode);
        server.route("usercenter/oauth/codeLogin", api::codeLogin);
        server.route("usercenter/oauth/passwordLogin", api::passwordLogin);
        server.route("usercenter/oauth/wechatLogin", api::wechatLogin);
        server.route("usercenter/oauth/logout", api::logout);
        server.route("usercenter/user/info", api::userInfo);
        server.route("usercenter/user/save", api::userSave);
        server.route("usercenter/account/update/password", api::updatePassword);
        server.route("thirdserver/app/push/deviceToken/save", api::saveDeviceToken);
    }

    /** GET {account}: "017103" when the phone is not registered, else data {hasPassword}. */
    Reply testAccount(Request req) {
        BackendState.User user = state.userByAccount(req.requireParam("account"));
        if (user == null) {
            return Reply.fail("017103", "该手机号未注册");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasPassword", user.hasPassword());
        return Reply.ok(data);
    }

    /** GET {mobile, codeType 1 login/bind, 2 create password}: sends a 6-digit code; "516" within 60 s. */
    Reply getCode(Request req) {
        String mobile = phone(req.param("mobile"));
        int codeType = req.intParam("codeType", 1);
        if (codeType != 1 && codeType != 2) {
            return Reply.fail("400", "参数错误");
        }
        BackendState.SmsCode last = state.lastSms(mobile);
        long now = state.now();
        if (last != null && now - last.sentAt < SMS_INTERVAL_MS) {
            long seconds = (SMS_INTERVAL_MS - (now - last.sentAt) + 999) / 1000;
            return Reply.fail("516", "验证码发送过于频繁，请" + seconds + "秒后再试");
        }
        String code = state.randomDigits(6);
        state.putSms(new BackendState.SmsCode(mobile, code, codeType, now));
        server.log("SMS to " + mobile + ": " + code);
        return Reply.ok("验证码已发送", null);
    }

    /**
     * POST {userName, smsCode, optional openId}: a right code signs in, registering a new phone as
     * a new user, and binds the openId when given. data {info: JSON text {token, userId, account}}.
     */
    Reply codeLogin(Request req) {
        String phone = phone(req.param("userName"));
        String smsCode = req.param("smsCode", "").trim();
        BackendState.SmsCode sms = state.lastSms(phone);
        if (sms == null || !sms.code.equals(smsCode)) {
            return Reply.fail("402", "验证码错误");
        }
        if (state.now() - sms.sentAt > SMS_VALID_MS) {
            state.removeSms(phone);
            return Reply.fail("402", "验证码已过期，请重新获取");
        }
        state.removeSms(phone);
        BackendState.User user = state.userByAccount(phone);
        if (user == null) {
            user = state.addUser(phone);
            server.log("registered user " + user.userId + " for " + phone);
        }
        String openId = req.param("openId", "").trim();
        if (!openId.isEmpty()) {
            BackendState.User other = state.userByOpenId(openId);
            if (other != null && other != user) {
                other.openId = null;
            }
            user.openId = openId;
        }
        return loggedIn(user, "登录成功");
    }

    /** POST {userName, password (MD5 hex)}: data {info} as codeLogin. */
    Reply passwordLogin(Request req) {
        String phone = req.requireParam("userName");
        String password = req.param("password", "");
        BackendState.User user = state.userByAccount(phone);
        if (user == null) {
            return Reply.fail("403", "该手机号未注册");
        }
        if (!user.hasPassword()) {
            return Reply.fail("403", "您还未设置密码，请使用验证码登录");
        }
        if (!user.password.equalsIgnoreCase(password.trim())) {
            return Reply.fail("403", "密码错误");
        }
        return loggedIn(user, "登录成功");
    }

    /**
     * POST {code}: the openId is "wx-" + code. A user bound to it is signed in (actionType 1,
     * info); else actionType 2 with the openId, for binding a phone through codeLogin.
     */
    Reply wechatLogin(Request req) {
        String openId = "wx-" + req.requireParam("code");
        BackendState.User user = state.userByOpenId(openId);
        Map<String, Object> data = new LinkedHashMap<>();
        if (user == null) {
            data.put("actionType", 2);
            data.put("openId", openId);
            return Reply.ok("请绑定手机号", data);
        }
        data.put("actionType", 1);
        data.put("info", info(user, state.startSession(user)));
        data.put("openId", openId);
        return Reply.ok("登录成功", data);
    }

    /** POST {token}: ends that session (the header token when the body has none). */
    Reply logout(Request req) {
        String token = req.param("token", req.token());
        state.endSession(token);
        return Reply.ok("退出成功", null);
    }

    /** GET {userId}: the signed-in user's profile. */
    Reply userInfo(Request req) {
        return Reply.ok(profile(req.requireUser()));
    }

    /** POST {userId, any of realName, age, englishName, basicEnglish, sex, avatarUrl}: saves them. */
    Reply userSave(Request req) {
        BackendState.User user = req.requireUser();
        int sex = req.intParam("sex", user.sex);
        int age = req.intParam("age", user.age);
        int basicEnglish = req.intParam("basicEnglish", user.basicEnglish);
        user.sex = sex;
        user.age = age;
        user.basicEnglish = basicEnglish;
        if (req.has("realName")) {
            user.realName = req.param("realName");
        }
        if (req.has("englishName")) {
            user.englishName = req.param("englishName");
        }
        if (req.has("avatarUrl")) {
            user.avatarUrl = req.param("avatarUrl");
        }
        return Reply.ok("保存成功", profile(user));
    }

    /**
     * POST {userId, oldPassword, password (MD5 hex), token}: sets the signed-in user's password; a
     * user who has one must send it as oldPassword.
     */
    Reply updatePassword(Request req) {
        BackendState.User user = req.requireUser();
        String oldPassword = req.param("oldPassword", "").trim();
        if (user.hasPassword() && !user.password.equalsIgnoreCase(oldPassword)) {
            return Reply.fail("403", "原密码错误");
        }
        user.password = req.requireParam("password").toLowerCase();
        return Reply.ok("密码设置成功", null);
    }

    /** POST {deviceToken, deviceType, env, userId}: keeps the push token for the signed-in user. */
    Reply saveDeviceToken(Request req) {
        BackendState.User user = req.requireUser();
        user.deviceToken = req.param("deviceToken", "");
        return Reply.ok(null);
    }

    private Reply loggedIn(BackendState.User user, String msg) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("info", info(user, state.startSession(user)));
        return Reply.ok(msg, data);
    }

    /** The JSON text that the app's UserSession parses. */
    private String info(BackendState.User user, String token) {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("token", token);
        info.put("userId", user.userId);
        info.put("account", user.account);
        return state.gson().toJson(info);
    }

    /** The profile fields that MainActivity copies into the session; unset texts are "", unset numbers 0. */
    static Map<String, Object> profile(BackendState.User user) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userId", user.userId);
        data.put("account", user.account);
        data.put("realName", text(user.realName));
        data.put("sex", user.sex);
        data.put("age", user.age);
        data.put("englishName", text(user.englishName));
        data.put("basicEnglish", user.basicEnglish);
        data.put("avatarUrl", text(user.avatarUrl));
        data.put("userType", user.userType);
        data.put("gradingLevel", user.gradingLevel);
        return data;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** An 11-digit mobile number starting with 1; else code "400" "请输入正确手机号". */
    private static String phone(String value) {
        String phone = value == null ? "" : value.trim();
        if (!phone.matches("1\\d{10}")) {
            throw Reply.failure("400", "请输入正确手机号");
        }
        return phone;
    }
}
