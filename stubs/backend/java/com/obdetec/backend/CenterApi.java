// Backend stand-in (part): the my tab (centre counts, avatars, OSS upload, class codes, study reports).
package com.obdetec.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

/**
 * The my-tab endpoints. Counts and reports come from {@link LessonState}. The OSS token names
 * the bucket {@link #BUCKET} of the stand-in itself, which takes PutObject (path style,
 * "/bucket/key", with a security token it handed out) and serves the objects back; the preset
 * avatars are objects "preset/N.png" drawn in the colours of center.json. A class card
 * (center.json) redeems once and adds its hours.
 */
public final class CenterApi {
    /**
     * Serves the my-tab endpoints and a small in-memory object store: the OSS token route hands
     * out random keys and records the security token, PUT under "obdetec-oss/" stores bytes under
     * the path tail when that token is presented, and GET serves stored bytes, including the
     * preset avatar PNGs drawn at registration.
     */
    static final String BUCKET = "obdetec-oss";

    /** A class card; status 0 new, 1 redeemed, 2 frozen. */
    static class Card {
        String cardNo;
        String cardPass;
        int hours;
        int status;
    }

    /** The layout of center.json. */
    static class CenterData {
        List<String> avatars = new ArrayList<>();
        List<Card> cards = new ArrayList<>();
    }

    private final BackendState state;
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Set<String> ossTokens = new HashSet<>();

    private CenterApi(BackendState state) {
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        CenterApi api = new CenterApi(state);
        List<String> colours = state.data("center", CenterData.class).avatars;
        for (int i = 0; i < colours.size(); i++) {
            api.objects.put("preset/" + (i + 1) + ".png", png(Color.decode(colours.get(i))));
        }
        server.route("aienglishprod/user/center/get/info", api::centerInfo);
        server.route("thirdserver/base/avatar/userInfo", api::avatars);
        server.route("thirdserver/app/oss/getOssToken", api::ossToken);
        server.route(BUCKET + "/", api::object);
        server.route("agentcenterprod/app/cardInfo/exchange", api::exchange);
        server.route("aienglishprod/app/course/listPackageForAse", api::reportPackages);
        server.route("aienglishprod/app/course/listFinishedUnitsForAse", api::reportUnits);
        server.route("aienglishprod/app/course/listCourseForAssessment", api::reportCourses);
    }

    private LessonState lessons() {
        return LessonState.of(state);
    }

    /** data {hour, course (finished courses), star (a finished course: 1, plus 1 a done preview, exercise, PK)}. */
    Reply centerInfo(Request req) {
        BackendState.User user = req.requireUser();
        int star = 0;
        for (LessonState.Make m : lessons().account(user).makes) {
            if (lessons().finished(m)) {
                star += 1 + (m.preview ? 1 : 0) + (m.exercise ? 1 : 0) + (m.pk ? 1 : 0);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hour", lessons().hours(user));
        data.put("course", lessons().finishedCount(user));
        data.put("star", star);
        return Reply.ok(data);
    }

    /** data [{avatarUrl}] of the preset avatars. */
    Reply avatars(Request req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (int i = 1; objects.containsKey("preset/" + i + ".png"); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("avatarUrl", "http://" + req.header("Host") + "/" + BUCKET + "/preset/" + i + ".png");
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** STS keys for one upload to {@link #BUCKET}. */
    Reply ossToken(Request req) {
        req.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("accessKeyId", "STS." + state.randomDigits(12));
        data.put("accessKeySecret", state.randomDigits(16));
        data.put("securityToken", state.randomDigits(24));
        data.put("bucketName", BUCKET);
        ossTokens.add((String) data.get("securityToken"));
        return Reply.ok(data);
    }

    /** PUT stores the object (with a token from {@link #ossToken}); GET serves it. */
    Object object(Request req) {
        String key = req.pathTail();
        if ("PUT".equals(req.method())) {
            // Only the x-oss-security-token header is checked here, against the tokens handed out
            // so far, which never expire; OSS itself also checks the request signature made with
            // the access key secret, and its STS tokens expire.
            if (!ossTokens.contains(req.header("x-oss-security-token"))) {
                return ossError(403, "InvalidAccessKeyId", "The security token you provided is invalid.");
            }
            objects.put(key, req.body());
            BackendServer.Raw ok = new BackendServer.Raw(200, "application/xml", new byte[0]);
            ok.headers.put("ETag", "\"" + md5(req.body()) + "\"");
            ok.headers.put("x-oss-request-id", state.randomDigits(16));
            return ok;
        }
        byte[] bytes = objects.get(key);
        if (bytes == null) {
            return ossError(404, "NoSuchKey", "The specified key does not exist.");
        }
        return new BackendServer.Raw(200, key.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
    }

    /** POST {cardNo, cardPass}: a new card adds its hours once. */
    Reply exchange(Request req) {
        BackendState.User user = req.requireUser();
        String no = req.param("cardNo", "").trim();
        String pass = req.param("cardPass", "").trim();
        for (Card card : state.data("center", CenterData.class).cards) {
            if (card.cardNo.equalsIgnoreCase(no) && card.cardPass.equals(pass)) {
                if (card.status == 1) {
                    return Reply.fail("400", "该卡已被兑换");
                }
                if (card.status == 2) {
                    return Reply.fail("400", "该卡状态异常");
                }
                card.status = 1;
                lessons().addHours(user, card.hours);
                return Reply.ok("兑换成功，获得" + card.hours + "课时", null);
            }
        }
        return Reply.fail("400", "卡号或密码错误");
    }

    /** GET {userId}: the user's packages that have a report open, data [{id, name}]. */
    Reply reportPackages(Request req) {
        BackendState.User user = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Package p : lessons().owned(user)) {
            if (!reported(user, lessons().courses(p)).isEmpty()) {
                data.add(idName(p.id, p.name));
            }
        }
        return Reply.ok(data);
    }

    /** GET {userId, packageId}: the package's units that have a report open, data [{id, name}]. */
    Reply reportUnits(Request req) {
        BackendState.User user = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Unit u : ownedPackage(req, user).units) {
            if (!reported(user, u.courses).isEmpty()) {
                data.add(idName(u.id, u.name));
            }
        }
        return Reply.ok(data);
    }

    /** GET {userId, packageId, unitId ("" = the whole package)}: the courses with a report open. */
    Reply reportCourses(Request req) {
        BackendState.User user = req.requireUser();
        LessonState.Package p = ownedPackage(req, user);
        String unitId = req.param("unitId", "");
        LessonState.Unit unit = unitId.isEmpty() ? null : lessons().unit(p, req.intParam("unitId", 0));
        if (!unitId.isEmpty() && unit == null) {
            return Reply.fail("400", "单元不存在");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Course c : reported(user, unit == null ? lessons().courses(p) : unit.courses)) {
            data.add(lessons().finishedRow(user, c));
        }
        return Reply.ok(data);
    }

    private LessonState.Package ownedPackage(Request req, BackendState.User user) {
        LessonState.Package p = lessons().pkg(req.intParam("packageId", 0));
        if (!lessons().owns(user, p)) {
            throw Reply.failure("400", "课包不存在");
        }
        return p;
    }

    private List<LessonState.Course> reported(BackendState.User user, List<LessonState.Course> courses) {
        List<LessonState.Course> list = new ArrayList<>();
        for (LessonState.Course c : courses) {
            if (lessons().reportReady(lessons().make(user, c.id))) {
                list.add(c);
            }
        }
        return list;
    }

    private static Map<String, Object> idName(int id, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", id);
        row.put("name", name);
        return row;
    }

    private BackendServer.Raw ossError(int status, String code, String message) {
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + state.randomDigits(16) + "</RequestId><HostId>" + BUCKET + "</HostId></Error>";
        return new BackendServer.Raw(status, "application/xml", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] png(Color colour) {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 96; x++) {
            for (int y = 0; y < 96; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
