// Backend stand-in (part): its in-memory state (users, sessions, SMS codes, area data), seeded from stubs/backend/data/.
package com.obdetec.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * All state of the backend stand-in, in memory. It is seeded from plain JSON files in the data
 * directory (system property {@value #DATA_DIR_PROPERTY}, default {@value #DEFAULT_DATA_DIR}):
 * users.json for the user centre, and one file per further area, which an area class reads
 * through {@link #data(String, Class)}. Nothing is written back: a new state starts from the seed.
 * Every method is synchronized on the state, and the server runs each handler while holding it.
 */
public class BackendState {
    public static final String DATA_DIR_PROPERTY = "obdetec.backend.data";
    public static final String DEFAULT_DATA_DIR = "stubs/backend/data";

    /** A user of the user centre; the JSON keys in users.json are these field names. */
    public static class User {
        public String userId;
        /** The phone number the user signs in with. */
        public String account;
        /** MD5 of the password in lower-case hex, or null when none is set. */
        public String password;
        /** The WeChat openId bound to this user, or null. */
        public String openId;
        public String realName;
        public String englishName;
        /** 0 unset, 1 and 2 as the profile screen's picker ids. */
        public int sex;
        /** 0 unset, else 3..12. */
        public int age;
        /** 0 unset, 1 "0基础", 2 "非0基础". */
        public int basicEnglish;
        public String avatarUrl;
        public int userType;
        public int gradingLevel;
        /** The push device token last stored for this user. */
        public String deviceToken;

        public boolean hasPassword() {
            return password != null && !password.isEmpty();
        }
    }

    /** An SMS code sent to a phone. */
    public static class SmsCode {
        public final String phone;
        public final String code;
        public final int codeType;
        public final long sentAt;

        public SmsCode(String phone, String code, int codeType, long sentAt) {
            this.phone = phone;
            this.code = code;
            this.codeType = codeType;
            this.sentAt = sentAt;
        }
    }

    /** The layout of users.json. */
    static class UsersFile {
        List<User> users = new ArrayList<>();
        /** Sessions that are live from the start: {token, userId}. */
        List<Map<String, String>> tokens = new ArrayList<>();
    }

    private final File dataDir;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    /** Live token -> userId. */
    private final Map<String, String> liveTokens = new HashMap<>();
    /** Token replaced by a later login of the same user -> userId. */
    private final Map<String, String> replacedTokens = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Object> areaData = new HashMap<>();
    private long clockOffset;

    protected BackendState(File dataDir) {
        this.dataDir = dataDir;
        UsersFile seed = data("users", UsersFile.class);
        if (seed.users != null) {
            users.addAll(seed.users);
        }
        if (seed.tokens != null) {
            for (Map<String, String> t : seed.tokens) {
                User user = userById(t.get("userId"));
                if (user != null && t.get("token") != null) {
                    liveTokens.values().remove(user.userId);
                    liveTokens.put(t.get("token"), user.userId);
                }
            }
        }
    }

    /** A fresh state from the data directory named by the system property (or the default). */
    public static BackendState load() {
        return load(new File(System.getProperty(DATA_DIR_PROPERTY, DEFAULT_DATA_DIR)));
    }

    /** A fresh state from the given data directory. */
    public static BackendState load(File dataDir) {
        return new BackendState(dataDir);
    }

    public File dataDir() {
        return dataDir;
    }

    /** The Gson the stand-in uses (HTML escaping off). */
    public Gson gson() {
        return gson;
    }

    /**
     * The data of one area: the file {@code <name>.json} in the data directory, read once into
     * the given class and then kept (and changed) in memory. A missing file gives an empty
     * instance (as read from "{}").
     */
    public synchronized <T> T data(String name, Class<T> type) {
        Object cached = areaData.get(name);
        if (cached == null) {
            File file = new File(dataDir, name + ".json");
            if (file.isFile()) {
                try (Reader reader = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
                    cached = gson.fromJson(reader, type);
                } catch (IOException e) {
                    throw new IllegalStateException("cannot read " + file, e);
                }
            }
            if (cached == null) {
                cached = gson.fromJson("{}", type);
            }
            areaData.put(name, cached);
        }
        return type.cast(cached);
    }

    // ---- clock ----

    /** The stand-in's clock in milliseconds: the system time plus what {@link #advanceClock} added. */
    public synchronized long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    /** Moves the stand-in's clock forward (for checks of time limits without waiting). */
    public synchronized void advanceClock(long millis) {
        clockOffset += millis;
    }

    /** A random decimal code of the given length. */
    public synchronized String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append((char) ('0' + random.nextInt(10)));
        }
        return sb.toString();
    }

    // ---- users ----

    public synchronized List<User> users() {
        return new ArrayList<>(users);
    }

    public synchronized User userById(String userId) {
        for (User u : users) {
            if (u.userId != null && u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByAccount(String account) {
        for (User u : users) {
            if (u.account != null && u.account.equals(account)) {
                return u;
            }
        }
        return null;
    }

    public synchronized User userByOpenId(String openId) {
        if (openId == null || openId.isEmpty()) {
            return null;
        }
        for (User u : users) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    /** Registers a new user with this phone and an empty profile; its userId is the next number. */
    public synchronized User addUser(String account) {
        long max = 10000;
        for (User u : users) {
            try {
                max = Math.max(max, Long.parseLong(u.userId));
            } catch (NumberFormatException ignored) {
                // a seeded id that is not a number takes no part in the numbering
            }
        }
        User user = new User();
        user.userId = String.valueOf(max + 1);
        user.account = account;
        user.realName = "";
        user.englishName = "";
        user.avatarUrl = "";
        users.add(user);
        return user;
    }

    // ---- sessions ----

    /**
     * Starts a session: a new random token for the user. The user's previous live token, if any,
     * becomes a replaced token, answered with "701" by the endpoints that need a session.
     */
    public synchronized String startSession(User user) {
        String old = liveTokenOf(user);
        if (old != null) {
            liveTokens.remove(old);
            replacedTokens.put(old, user.userId);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        liveTokens.put(token, user.userId);
        return token;
    }

    /** The user whose live session this token is, or null. */
    public synchronized User userForToken(String token) {
        String userId = token == null ? null : liveTokens.get(token);
        return userId == null ? null : userById(userId);
    }

    /** The user's live token, or null. */
    public synchronized String liveTokenOf(User user) {
        for (Map.Entry<String, String> e : liveTokens.entrySet()) {
            if (e.getValue().equals(user.userId)) {
                return e.getKey();
            }
        }
        return null;
    }

    /** True for a token that a later login of the same user replaced. */
    public synchronized boolean isReplacedToken(String token) {
        return token != null && replacedTokens.containsKey(token);
    }

    /** Ends a live session; true when the token was live. */
    public synchronized boolean endSession(String token) {
        return token != null && liveTokens.remove(token) != null;
    }

    // ---- SMS codes ----

    /** The last code sent to this phone and not yet used, or null. */
    public synchronized SmsCode lastSms(String phone) {
        return smsCodes.get(phone);
    }

    /** The digits of {@link #lastSms}, or null. */
    public synchronized String smsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    public synchronized void putSms(SmsCode sms) {
        smsCodes.put(sms.phone, sms);
    }

    public synchronized void removeSms(String phone) {
        smsCodes.remove(phone);
    }
}
