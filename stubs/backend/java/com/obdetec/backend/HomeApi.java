// Backend stand-in (part): the home tab (home sections, lesson cards, gifts, version).
package com.obdetec.backend;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home-tab endpoints: the enabled version and the home columns from home.json (paths made
 * addresses on the stand-in), the files they name, the lesson cards and gift states from the
 * user's course state ({@link LessonState}) and the free gift the user claimed.
 */
public final class HomeApi {
    public static class Data {
        public Version version;
        public List<Column> columns = new ArrayList<>();
        /** userIds that claimed the free gift. */
        public List<String> claimed = new ArrayList<>();
    }

    public static class Version {
        public String versionNo;
        public String versionDesc;
        public int updateMode;
        public String appPackage;
        public int packageSize;
    }

    public static class Column {
        public int headType;
        public int mode;
        public boolean headShow;
        public String headName;
        public List<Item> items = new ArrayList<>();
    }

    public static class Item {
        public String filePath;
        public String title;
        public String coverUrl;
        public int urlType;
        public String urlCon;
    }

    private final BackendState state;

    private HomeApi(BackendState state) {
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        HomeApi api = new HomeApi(state);
        server.route("aienglishprod/app/version/getEnableDetails", api::version);
        server.route("aienglishprod/app/index/config/segments", api::segments);
        server.route("aienglishprod/app/index/config/firstPageInMiddle", api::cards);
        server.route("aienglishprod/app/course/getObtain", api::obtain);
        server.route("aienglishprod/order/person/course/free/pay", api::claim);
        server.route("home/", api::file);
    }

    public static Data data(BackendState state) {
        return state.data("home", Data.class);
    }

    Reply version(Request req) {
        Version v = data(state).version;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("versionNo", v.versionNo);
        data.put("versionDesc", v.versionDesc);
        data.put("updateMode", v.updateMode);
        data.put("appPackage", url(req, v.appPackage));
        return Reply.ok(data);
    }

    Reply segments(Request req) {
        List<Column> data = new ArrayList<>();
        for (Column c : data(state).columns) {
            Column out = new Column();
            out.headType = c.headType;
            out.mode = c.mode;
            out.headShow = c.headShow;
            out.headName = c.headName;
            for (Item i : c.items) {
                Item o = new Item();
                o.filePath = url(req, i.filePath);
                o.title = i.title;
                o.coverUrl = url(req, i.coverUrl);
                o.urlType = i.urlType;
                o.urlCon = url(req, i.urlCon);
                out.items.add(o);
            }
            data.add(out);
        }
        return Reply.ok(data);
    }

    /**
     * The cards between the home sections: 6 the child information while it is incomplete, 7 the
     * next course of each owned package (with the countdown in its last hour), 9 the package lock
     * while no formal package is owned, 8 the teacher.
     */
    Reply cards(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = LessonState.of(state);
        List<Map<String, Object>> data = new ArrayList<>();
        if (!LessonState.hasBasicInfo(user)) {
            data.add(card(6, null));
        }
        boolean formal = false;
        for (LessonState.Package p : lessons.owned(user)) {
            formal |= p.packageType == LessonState.FORMAL;
            LessonState.Course c = lessons.nextCourse(user, p);
            if (c != null) {
                Map<String, Object> item = lessons.unfinishedRow(req, user, c);
                item.put("levelNo", p.levelNo);
                LessonState.Make m = lessons.make(user, c.id);
                long toStart = m == null || m.attended ? 0 : m.start - lessons.now();
                if (toStart > 0 && toStart <= 60 * LessonState.MINUTE) {
                    item.put("second", (int) (toStart / 1000));
                }
                data.add(card(7, item));
            }
        }
        if (!formal) {
            data.add(card(9, null));
        }
        data.add(card(8, null));
        return Reply.ok(data);
    }

    private static Map<String, Object> card(int headType, Map<String, Object> item) {
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("headType", headType);
        card.put("item", item);
        return card;
    }

    Reply obtain(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = LessonState.of(state);
        boolean unfinished = false;
        for (LessonState.Package p : lessons.owned(user)) {
            unfinished |= lessons.nextCourse(user, p) != null;
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("obtainFree", claimed(user));
        data.put("hasUnfinishedCourse", unfinished);
        data.put("obtainExperience", lessons.owns(user, lessons.pkgOfType(LessonState.TRIAL)));
        return Reply.ok(data);
    }

    /** The free gift, once a user; the child information then binds its package (course/binding). */
    Reply claim(Request req) {
        BackendState.User user = req.requireUser();
        if (claimed(user)) {
            return Reply.fail("400", "您已领取过0元体验课");
        }
        data(state).claimed.add(user.userId);
        return Reply.ok("领取成功", null);
    }

    private boolean claimed(BackendState.User user) {
        LessonState lessons = LessonState.of(state);
        return data(state).claimed.contains(user.userId) || lessons.owns(user, lessons.pkgOfType(LessonState.FREE));
    }

    /** home/NAME: the file data/home/NAME; every video is the sample clip, the update package its size in bytes. */
    Object file(Request req) throws Exception {
        String name = req.pathTail();
        if (name.endsWith(".apk")) {
            return new BackendServer.Raw(200, "application/vnd.android.package-archive", new byte[data(state).version.packageSize]);
        }
        File f = new File(state.dataDir(), "home/" + (name.endsWith(".mp4") ? "clip.mp4" : name));
        if (!f.isFile()) {
            return new BackendServer.Raw(404, "text/plain", new byte[0]);
        }
        return new BackendServer.Raw(200, name.endsWith(".mp4") ? "video/mp4" : "image/png", Files.readAllBytes(f.toPath()));
    }

    private static String url(Request req, String path) {
        return path == null || path.isEmpty() ? path : "http://" + req.header("Host") + "/" + path;
    }
}
