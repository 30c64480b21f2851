// Backend stand-in (part): the lesson tab (lists, packages, units, unlocking, lesson detail, classroom entry, names).
package com.obdetec.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The lesson-tab endpoints, answered from {@link LessonState} (catalogue and per-user course
 * state). The classroom and the videos are not rebuilt: their addresses point at the stand-in.
 */
public final class LessonApi {
    private static final String APP = "aienglishprod/app/";

    private final BackendState state;

    private LessonApi(BackendState state) {
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        LessonApi api = new LessonApi(state);
        server.route(APP + "qrcodeuser/getQr", api::adviser);
        server.route(APP + "course/getUnfinishedCourse", api::unfinished);
        server.route(APP + "course/getFinishedList", api::finished);
        server.route(APP + "course/package/listPackage", api::listPackage);
        server.route(APP + "course/package/getUnlockInfo", api::unlockInfo);
        server.route(APP + "course/package/unlock", api::unlock);
        server.route(APP + "course/package/getUnitList", api::units);
        server.route(APP + "course/package/getCourseList", api::unitCourses);
        server.route(APP + "course/getCourseDetail", api::detail);
        server.route(APP + "lesson/toLesson", api::toLesson);
        server.route(APP + "video/getVideoPath", api::video);
        server.route(APP + "appointment/reMakeFreeCourse", api::freeOnceMore);
        server.route(APP + "course/binding", api::binding);
        server.route("thirdserver/base/englishName/list", req -> api.names(req, 100));
        server.route("thirdserver/base/englishName/recommendList", req -> api.names(req, 4));
    }

    private LessonState lessons() {
        return LessonState.of(state);
    }

    /** The course consultant, or the study supervisor once a formal package is unlocked. */
    Reply adviser(Request req) {
        BackendState.User user = req.requireUser();
        boolean formal = false;
        for (LessonState.Package p : lessons().owned(user)) {
            formal |= p.packageType == LessonState.FORMAL;
        }
        LessonState.Adviser a = lessons().advisers.get(formal ? 1 : 0);
        LessonState.Adviser data = new LessonState.Adviser();
        data.relatedPersonnelPic = LessonState.url(req, a.relatedPersonnelPic);
        data.relatedPersonnelName = a.relatedPersonnelName;
        data.relatedPersonnelType = a.relatedPersonnelType;
        data.qrPic = LessonState.url(req, a.qrPic);
        data.wechatAccount = a.wechatAccount;
        return Reply.ok(data);
    }

    /** Each owned package with its next unfinished course; "201" when the user owns none. */
    Reply unfinished(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        List<LessonState.Package> owned = lessons.owned(user);
        if (owned.isEmpty()) {
            return Reply.fail("201", "暂无课程");
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Package p : owned) {
            LessonState.Course next = lessons.nextCourse(user, p);
            if (next != null) {
                Map<String, Object> row = packageRow(p);
                row.put("unFinishedCourse", lessons.unfinishedRow(req, user, next));
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    /** Each owned package with its attended courses. */
    Reply finished(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Package p : lessons.owned(user)) {
            List<Map<String, Object>> courses = new ArrayList<>();
            for (LessonState.Course c : lessons.finishedCourses(user, p)) {
                courses.add(lessons.finishedRow(user, c));
            }
            if (!courses.isEmpty()) {
                Map<String, Object> row = packageRow(p);
                row.put("courseInfoVOs", courses);
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    private static Map<String, Object> packageRow(LessonState.Package p) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", p.id);
        row.put("name", p.name);
        row.put("packageType", p.packageType);
        row.put("levelNo", p.levelNo);
        return row;
    }

    /** The formal packages still locked, the one of the user's tested level first. */
    Reply listPackage(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        List<Map<String, Object>> list = new ArrayList<>();
        boolean recommend = false;
        for (LessonState.Package p : lessons.packages) {
            if (p.packageType != LessonState.FORMAL || lessons.owns(user, p)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", p.id);
            row.put("name", p.name);
            row.put("coverUrl", LessonState.url(req, p.coverUrl));
            row.put("subhead", p.subhead);
            if (user.gradingLevel > 0 && p.levelNo == user.gradingLevel) {
                list.add(0, row);
                recommend = true;
            } else {
                list.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasGradingLevel", user.gradingLevel > 0);
        data.put("show", true);
        data.put("isRecommend", recommend);
        data.put("list", list);
        return Reply.ok(data);
    }

    /** {id}: the checks the unlock chain runs in order. */
    Reply unlockInfo(Request req) {
        BackendState.User user = req.requireUser();
        LessonState.Package p = pkg(req, "id");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("hasCourseNum", lessons().hours(user) > 0);
        data.put("hasBasicInfo", LessonState.hasBasicInfo(user));
        data.put("hasGradingLevel", user.gradingLevel > 0);
        data.put("isMatchLevel", p.levelNo == user.gradingLevel);
        data.put("gradingLevel", user.gradingLevel);
        data.put("packageLevel", p.levelNo);
        data.put("id", p.id);
        return Reply.ok(data);
    }

    /** {id}: unlocks a locked formal package for one lesson hour. */
    Reply unlock(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Package p = pkg(req, "id");
        if (p.packageType != LessonState.FORMAL || lessons.owns(user, p)) {
            return Reply.fail("400", "该课包已解锁");
        }
        if (lessons.hours(user) < 1) {
            return Reply.fail("400", "课时不足，请先购买课时");
        }
        lessons.addHours(user, -1);
        lessons.grant(user, p);
        return Reply.ok("解锁成功", null);
    }

    /** {packageId}: the package's units. */
    Reply units(Request req) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Unit u : pkg(req, "packageId").units) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", u.id);
            row.put("name", u.name);
            data.add(row);
        }
        return Reply.ok(data);
    }

    /** {packageId, unitId}: the unit's courses, status 0 while the package is locked (its first course stays open to look at). */
    Reply unitCourses(Request req) {
        BackendState.User user = req.requireUser();
        LessonState.Package p = pkg(req, "packageId");
        LessonState.Unit unit = lessons().unit(p, req.intParam("unitId", 0));
        List<Map<String, Object>> data = new ArrayList<>();
        if (unit != null) {
            for (LessonState.Course c : unit.courses) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("courseCover", LessonState.url(req, c.courseCover));
                row.put("name", c.name);
                row.put("courseNoStr", c.courseNoStr);
                row.put("status", lessons().owns(user, p) || c == lessons().courses(p).get(0) ? 1 : 0);
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    /** {courseId}: the course with its booking, teacher and five stage states (0 locked, 1 open, 2 done). */
    Reply detail(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Course c = course(req);
        LessonState.Package p = lessons.packageOf(c);
        LessonState.Make m = lessons.make(user, c.id);
        LessonState.Teacher t = m == null ? null : lessons.teacher(m.teacherId);
        boolean owned = lessons.owns(user, p);
        boolean expired = lessons.expired(user, c);
        boolean attended = m != null && m.attended;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("teacherId", t == null ? 0 : t.id);
        data.put("packageId", p.id);
        data.put("expiryDay", lessons.expiryDay(user, p));
        data.put("makeId", m == null ? 0 : m.makeId);
        data.put("cocosTag", c.cocosTag);
        data.put("courseCover", LessonState.url(req, c.courseCover));
        data.put("photoPath", t == null ? "" : LessonState.url(req, t.photoPath));
        data.put("courseName", c.name);
        data.put("courseNoStr", c.courseNoStr);
        data.put("teacherName", t == null ? "" : t.teacherName);
        data.put("makeTimeStr", m == null ? null : LessonState.timeStr(m));
        data.put("showMakeButton", owned && !expired && (m == null || lessons.absent(m) && p.packageType != LessonState.FREE));
        data.put("hasUnlock", owned);
        data.put("status", expired);
        data.put("previewStatus", m == null ? 0 : m.preview ? 2 : 1);
        data.put("classStatus", m == null ? 0 : attended ? 2 : 1);
        data.put("exerciseStatus", !attended ? 0 : m.exercise ? 2 : 1);
        data.put("pkStatus", !attended ? 0 : m.pk ? 2 : 1);
        data.put("reportStatus", !attended ? 0 : lessons.reportReady(m) ? 2 : 1);
        long toStart = m == null ? 0 : m.start - lessons.now();
        data.put("second", attended || toStart <= 0 || toStart > 60 * LessonState.MINUTE ? null : (int) (toStart / 1000));
        return Reply.ok(data);
    }

    /**
     * {courseId, lessonNode 1 preview, 2 class, 3 practice, 4 PK, 5 report, makeId}: enters the
     * stage (alertData.isSilent, toLessonData) or names the dialog the app shows instead
     * (dialogType 1 book first, 2 a notice, 3 unlock the package, 4 book again, 5 free lesson
     * once more).
     */
    Reply toLesson(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Course c = course(req);
        LessonState.Package p = lessons.packageOf(c);
        LessonState.Make m = lessons.make(user, c.id);
        int node = req.intParam("lessonNode", 0);
        Map<String, Object> alert = new LinkedHashMap<>();
        alert.put("isSilent", false);
        alert.put("soundType", 0);
        alert.put("courseId", c.id);
        alert.put("makeId", m == null ? 0 : m.makeId);
        alert.put("day", lessons.expiryDay(user, p));
        alert.put("packageId", p.id);
        alert.put("countdown", 0);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("alertData", alert);
        if (!lessons.owns(user, p)) {
            return dialog(data, 3, "该课包还未解锁，解锁后就可以学习啦");
        }
        if (lessons.expired(user, c)) {
            return dialog(data, 2, "该课程已过期");
        }
        if (node == 5) {
            if (!lessons.reportReady(m)) {
                return dialog(data, 2, "学习报告将于课程结束后0点开放，请耐心等待哦");
            }
            alert.put("isSilent", true);
            return Reply.ok(data);
        }
        if (m == null) {
            alert.put("soundType", 5);
            return dialog(data, 1, "你还没有预约这节课哦，快去预约吧");
        }
        if (lessons.absent(m)) {
            alert.put("soundType", 4);
            if (p.packageType != LessonState.FREE) {
                return dialog(data, 4, "你错过了上课时间，请重新预约");
            }
            if (lessons.account(user).freeRetried) {
                return dialog(data, 2, "你已错过免费课");
            }
            return dialog(data, 5, "你错过了免费课，可以再上一次哦");
        }
        if (node == 2) {
            if (!lessons.classOpen(m) && !m.attended) {
                return dialog(data, 2, "课堂将于上课前10分钟开放，请耐心等待哦");
            }
            m.attended = true;
            alert.put("countdown", Math.max(0, (m.start - lessons.now()) / 1000));
        } else if (node == 3 || node == 4) {
            if (!m.attended) {
                return dialog(data, 2, "请先完成课堂学习哦");
            }
            m.exercise |= node == 3;
            m.pk |= node == 4;
        } else {
            m.preview = true;
        }
        alert.put("isSilent", true);
        Map<String, Object> lesson = new LinkedHashMap<>();
        lesson.put("toCoUrl", "http://" + req.header("Host") + "/classroom/index.html?courseId=" + c.id + "&makeId=" + m.makeId
                + "&lessonNode=" + node + "&lessonId=" + c.cocosTag);
        data.put("toLessonData", lesson);
        return Reply.ok(data);
    }

    @SuppressWarnings("unchecked")
    private static Reply dialog(Map<String, Object> data, int type, String message) {
        Map<String, Object> alert = (Map<String, Object>) data.get("alertData");
        alert.put("dialogType", type);
        alert.put("message", message);
        return Reply.ok(data);
    }

    /** {makeId, type 1 replay, 2 highlights}: the video address once the report time came. */
    Reply video(Request req) {
        BackendState.User user = req.requireUser();
        LessonState.Make m = lessons().makeById(user, req.intParam("makeId", 0));
        if (!lessons().reportReady(m)) {
            return Reply.fail("400", "视频暂未开放");
        }
        return Reply.ok("http://" + req.header("Host") + "/video/" + m.makeId + "_" + req.param("type") + ".mp4");
    }

    /** {makeId}: a missed free lesson may be booked once more. */
    Reply freeOnceMore(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Make m = lessons.makeById(user, req.intParam("makeId", 0));
        LessonState.Account account = lessons.account(user);
        if (m == null || !lessons.absent(m) || account.freeRetried
                || lessons.packageOf(lessons.course(m.courseId)).packageType != LessonState.FREE) {
            return Reply.fail("400", "不能再上一次");
        }
        lessons.cancel(user, m);
        account.freeRetried = true;
        return Reply.ok(null);
    }

    /** Gives a user with a full profile the free package once: data {courseId, makeId 0}, else no data. */
    Reply binding(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Package free = lessons.pkgOfType(LessonState.FREE);
        if (!LessonState.hasBasicInfo(user)) {
            return Reply.fail("400", "请先完善宝贝信息");
        }
        if (lessons.owns(user, free)) {
            return Reply.ok(null);
        }
        lessons.grant(user, free);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("courseId", lessons.courses(free).get(0).id);
        data.put("makeId", 0);
        return Reply.ok("领取成功", data);
    }

    /** {sexType 1 boy, 2 girl}: the first max English names. */
    Reply names(Request req, int max) {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> names = lessons().englishNames.get(req.param("sexType", "1"));
        if (names != null) {
            for (String name : names.subList(0, Math.min(max, names.size()))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", name);
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    private LessonState.Package pkg(Request req, String param) {
        LessonState.Package p = lessons().pkg(req.intParam(param, 0));
        if (p == null) {
            throw Reply.failure("404", "课包不存在");
        }
        return p;
    }

    private LessonState.Course course(Request req) {
        LessonState.Course c = lessons().course(req.intParam("courseId", 0));
        if (c == null) {
            throw Reply.failure("404", "课程不存在");
        }
        return c;
    }
}
