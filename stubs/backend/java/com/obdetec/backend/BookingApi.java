// Backend stand-in (part): booking, package lessons by unit, teacher detail.
package com.obdetec.backend;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Booking and the package pages, answered from {@link LessonState} (courses, bookings, teachers)
 * and stubs/backend/data/booking.json (the days ahead and the daily time slots). A slot of a day
 * takes one class per teacher; a booking gets the first teacher free at that time.
 */
public final class BookingApi {
    private static final String APP = "aienglishprod/app/";

    static class Slot {
        int id;
        String time;
    }

    static class BookingFile {
        int days;
        List<Slot> slots = new ArrayList<>();
    }

    private final BackendState state;

    private BookingApi(BackendState state) {
        this.state = state;
    }

    public static void register(BackendServer server, BackendState state) {
        BookingApi api = new BookingApi(state);
        server.route(APP + "appointment/systemDate", api::days);
        server.route(APP + "appointment/getTimePeriod", api::slots);
        server.route(APP + "appointment/makeCourse", api::book);
        server.route(APP + "course/getMoreUnfinishedUnitList", req -> api.units(req, false));
        server.route(APP + "course/getFinishedUnitList", req -> api.units(req, true));
        server.route(APP + "course/getMoreUnFinishedCourseList", req -> api.courses(req, false));
        server.route(APP + "course/getFinishedCourseList", req -> api.courses(req, true));
        server.route(APP + "teacher/getDetails", api::teacher);
    }

    private LessonState lessons() {
        return LessonState.of(state);
    }

    private BookingFile file() {
        return state.data("booking", BookingFile.class);
    }

    /** {day: days the course stays open}: the dates from tomorrow, at most the file's days ahead. */
    Reply days(Request req) {
        int days = Math.min(req.intParam("day", 0), file().days);
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(lessons().now());
        List<String> data = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            data.add(new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
        }
        return Reply.ok(data);
    }

    /** {courseId, date}: the slots of the date still to come with a teacher free. */
    Reply slots(Request req) {
        BackendState.User user = req.requireUser();
        LessonState.Make own = lessons().make(user, req.intParam("courseId", 0));
        List<Slot> data = new ArrayList<>();
        for (Slot s : file().slots) {
            long start = start(req.requireParam("date"), s);
            if (start > lessons().now() && freeTeacher(start, own) != null) {
                data.add(s);
            }
        }
        return Reply.ok(data);
    }

    /**
     * {courseId, date, timeId, makeId}: books the course, or moves its booking makeId. data
     * {makeId, dialogType, soundType, message}: 7 booked; 8 the slot is taken; 9 refused (course
     * booked or attended already, expired, package locked); 10 package locked and no lesson hours.
     */
    Object book(Request req) {
        BackendState.User user = req.requireUser();
        LessonState lessons = lessons();
        LessonState.Course c = lessons.course(req.intParam("courseId", 0));
        Slot slot = null;
        for (Slot s : file().slots) {
            if (s.id == req.intParam("timeId", 0)) {
                slot = s;
            }
        }
        if (c == null || slot == null) {
            return Reply.fail("400", "参数错误");
        }
        long start = start(req.requireParam("date"), slot);
        LessonState.Package p = lessons.packageOf(c);
        LessonState.Make m = lessons.make(user, c.id);
        if (!lessons.owns(user, p)) {
            return lessons.hours(user) > 0 ? refuse(9, 0, "该课包还未解锁，请先解锁课包")
                    : refuse(10, 0, "课时不足，请先购买课程");
        }
        if (lessons.expired(user, c)) {
            return refuse(9, 0, "该课程已过期");
        }
        if (m != null && m.attended) {
            return refuse(9, 0, "该课程已上过，不能再预约");
        }
        if (m != null && m.makeId != req.intParam("makeId", 0)) {
            return refuse(9, 0, "该课程已预约，请勿重复预约");
        }
        LessonState.Teacher t = start > lessons.now() ? freeTeacher(start, m) : null;
        if (t == null) {
            return refuse(8, 1, "该时间段已被约满，请更换时间");
        }
        m = lessons.book(user, c.id, start, t.id);
        return Reply.ok("预约成功", result(m.makeId, 7, 7, "预约成功！上课时间：" + LessonState.timeStr(m)));
    }

    private static Map<String, Object> refuse(int dialogType, int soundType, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", "400");
        reply.put("msg", message);
        reply.put("success", false);
        reply.put("data", result(0, dialogType, soundType, message));
        return reply;
    }

    private static Map<String, Object> result(int makeId, int dialogType, int soundType, String message) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("makeId", makeId);
        data.put("dialogType", dialogType);
        data.put("soundType", soundType);
        data.put("message", message);
        return data;
    }

    private static long start(String date, Slot s) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date + " " + s.time.substring(0, 5)).getTime();
        } catch (ParseException e) {
            throw Reply.failure("400", "参数错误");
        }
    }

    /** The first teacher with no class overlapping one at start, other than the booking moved. */
    private LessonState.Teacher freeTeacher(long start, LessonState.Make moved) {
        LessonState lessons = lessons();
        for (LessonState.Teacher t : lessons.teachers) {
            boolean busy = false;
            for (LessonState.Account a : lessons.accounts.values()) {
                for (LessonState.Make m : a.makes) {
                    busy |= m != moved && m.teacherId == t.id && Math.abs(m.start - start) < LessonState.CLASS_MS;
                }
            }
            if (!busy) {
                return t;
            }
        }
        return null;
    }

    /** {packageId}: the units with a course the user has not finished, or (finished) has. */
    Reply units(Request req, boolean finished) {
        BackendState.User user = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Unit u : pkg(req).units) {
            if (!rows(req, user, u, finished).isEmpty()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", u.id);
                row.put("name", u.name);
                data.add(row);
            }
        }
        return Reply.ok(data);
    }

    /** {packageId, unitId (none: all units)}: the unit's unfinished, or finished, course rows. */
    Reply courses(Request req, boolean finished) {
        BackendState.User user = req.requireUser();
        List<Map<String, Object>> data = new ArrayList<>();
        for (LessonState.Unit u : pkg(req).units) {
            if (!req.has("unitId") || u.id == req.intParam("unitId", 0)) {
                data.addAll(rows(req, user, u, finished));
            }
        }
        return Reply.ok(data);
    }

    private List<Map<String, Object>> rows(Request req, BackendState.User user, LessonState.Unit u, boolean finished) {
        LessonState lessons = lessons();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (LessonState.Course c : u.courses) {
            if (lessons.finished(user, c) == finished) {
                rows.add(finished ? lessons.finishedRow(user, c) : lessons.unfinishedRow(req, user, c));
            }
        }
        return rows;
    }

    private LessonState.Package pkg(Request req) {
        LessonState.Package p = lessons().pkg(req.intParam("packageId", 0));
        if (p == null) {
            throw Reply.failure("404", "课包不存在");
        }
        return p;
    }

    /** {id}: the teacher's name, photo and introduction. */
    Reply teacher(Request req) {
        LessonState.Teacher t = lessons().teacher(req.intParam("id", 0));
        if (t == null) {
            return Reply.fail("404", "老师不存在");
        }
        LessonState.Teacher data = new LessonState.Teacher();
        data.id = t.id;
        data.teacherName = t.teacherName;
        data.photoPath = LessonState.url(req, t.photoPath);
        data.introduction = t.introduction;
        return Reply.ok(data);
    }
}
