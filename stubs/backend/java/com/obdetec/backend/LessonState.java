// Backend stand-in (part): the lesson catalogue and each user's course state (hours, packages, bookings, stages), shared by the areas.
package com.obdetec.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The catalogue (stubs/backend/data/lessons.json: packages with units and courses, teachers,
 * advisers) and the per-user course state, computed per user from the clock of the state.
 * Get it with {@link #of(BackendState)}; call it while holding the state (every handler does).
 * <p>
 * A user owns a package once it is granted: the free package by course/binding, the trial package
 * by a paid order, a formal package by package/unlock (one lesson hour). A course of an owned
 * package has at most one current booking ({@link Make}); a class lasts {@link #CLASS_MS} and its
 * classroom opens {@link #OPEN_BEFORE_MS} before the start. A course is finished when its class
 * was attended and has ended; a booking that ended without attendance is "absent". Reports,
 * replays and highlights open at the midnight after the class end.
 */
public class LessonState {
    public static final long MINUTE = 60 * 1000L;
    public static final long DAY = 24 * 60 * MINUTE;
    public static final long CLASS_MS = 25 * MINUTE;
    public static final long OPEN_BEFORE_MS = 10 * MINUTE;
    /** packageType values (also the subjectId of their courses). */
    public static final int FORMAL = 1, TRIAL = 2, FREE = 3;

    public static class Package {
        public int id;
        public String name;
        public String coverUrl;
        public String subhead;
        public int packageType;
        public int levelNo;
        /** Days the courses stay open after the package was granted. */
        public int validDays;
        public List<Unit> units = new ArrayList<>();
    }

    public static class Unit {
        public int id;
        public String name;
        public List<Course> courses = new ArrayList<>();
    }

    public static class Course {
        public int id;
        public String name;
        public String courseNoStr;
        public String courseCover;
        public String cocosTag;
    }

    public static class Teacher {
        public int id;
        public String teacherName;
        public String photoPath;
        public String introduction;
    }

    /** MyTeacherBean's data. */
    public static class Adviser {
        public String relatedPersonnelPic;
        public String relatedPersonnelName;
        public int relatedPersonnelType;
        public String qrPic;
        public String wechatAccount;
    }

    /** A booking of a course; the stage flags record what the user entered. */
    public static class Make {
        public int makeId;
        public int courseId;
        public long start;
        public int teacherId;
        public boolean preview, attended, exercise, pk;
    }

    /** One user's lesson hours, packages (id -> time granted), bookings and the free retry. */
    public static class Account {
        public int hours;
        public Map<Integer, Long> packages = new LinkedHashMap<>();
        public List<Make> makes = new ArrayList<>();
        public boolean freeRetried;
    }

    public List<Package> packages = new ArrayList<>();
    public List<Teacher> teachers = new ArrayList<>();
    /** [0] the course consultant (type 1), [1] the study supervisor (type 2). */
    public List<Adviser> advisers = new ArrayList<>();
    public Map<String, List<String>> englishNames = new LinkedHashMap<>();
    /** userId -> account; in the seed a package time of 0 means "granted at start", a booking start below 1000 days is an offset from the first use of the lesson data. */
    public Map<String, Account> accounts = new LinkedHashMap<>();
    public int nextMakeId = 5001;
    private transient BackendState state;

    public static LessonState of(BackendState state) {
        LessonState lessons = state.data("lessons", LessonState.class);
        if (lessons.state == null) {
            lessons.state = state;
            for (Account a : lessons.accounts.values()) {
                for (Map.Entry<Integer, Long> e : a.packages.entrySet()) {
                    if (e.getValue() == 0) {
                        e.setValue(state.now());
                    }
                }
                for (Make m : a.makes) {
                    if (m.start < 1000 * DAY) {
                        m.start += state.now();
                    }
                }
            }
        }
        return lessons;
    }

    public long now() {
        return state.now();
    }

    // ---- catalogue ----

    public Package pkg(int id) {
        for (Package p : packages) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    /** The first package of this type (FREE or TRIAL have one each). */
    public Package pkgOfType(int packageType) {
        for (Package p : packages) {
            if (p.packageType == packageType) {
                return p;
            }
        }
        return null;
    }

    public Unit unit(Package p, int unitId) {
        for (Unit u : p.units) {
            if (u.id == unitId) {
                return u;
            }
        }
        return null;
    }

    public Course course(int id) {
        for (Package p : packages) {
            for (Unit u : p.units) {
                for (Course c : u.courses) {
                    if (c.id == id) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    public Package packageOf(Course c) {
        for (Package p : packages) {
            for (Unit u : p.units) {
                if (u.courses.contains(c)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** All courses of a package in order. */
    public List<Course> courses(Package p) {
        List<Course> list = new ArrayList<>();
        for (Unit u : p.units) {
            list.addAll(u.courses);
        }
        return list;
    }

    public Teacher teacher(int id) {
        for (Teacher t : teachers) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    // ---- per user ----

    public Account account(BackendState.User user) {
        Account a = accounts.get(user.userId);
        if (a == null) {
            a = new Account();
            accounts.put(user.userId, a);
        }
        return a;
    }

    public int hours(BackendState.User user) {
        return account(user).hours;
    }

    public void addHours(BackendState.User user, int n) {
        account(user).hours += n;
    }

    public boolean owns(BackendState.User user, Package p) {
        return p != null && account(user).packages.containsKey(p.id);
    }

    /** Grants a package from now (a second grant keeps the first time). */
    public void grant(BackendState.User user, Package p) {
        if (!owns(user, p)) {
            account(user).packages.put(p.id, now());
        }
    }

    /** The user's packages: free, trial, then the formal ones by level. */
    public List<Package> owned(BackendState.User user) {
        List<Package> list = new ArrayList<>();
        for (int type : new int[] {FREE, TRIAL, FORMAL}) {
            for (Package p : packages) {
                if (p.packageType == type && owns(user, p)) {
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** Name, age, English name and English basis are all set. */
    public static boolean hasBasicInfo(BackendState.User user) {
        return user.realName != null && !user.realName.isEmpty() && user.englishName != null
                && !user.englishName.isEmpty() && user.age > 0 && user.basicEnglish > 0;
    }

    // ---- bookings ----

    /** The course's current booking for this user, or null. */
    public Make make(BackendState.User user, int courseId) {
        for (Make m : account(user).makes) {
            if (m.courseId == courseId) {
                return m;
            }
        }
        return null;
    }

    /** The user's booking with this id, or null. */
    public Make makeById(BackendState.User user, int makeId) {
        for (Make m : account(user).makes) {
            if (m.makeId == makeId) {
                return m;
            }
        }
        return null;
    }

    /** Books the course at start with the teacher; an earlier booking of the course is moved (same makeId). */
    public Make book(BackendState.User user, int courseId, long start, int teacherId) {
        Make m = make(user, courseId);
        if (m == null) {
            m = new Make();
            m.makeId = nextMakeId++;
            m.courseId = courseId;
            account(user).makes.add(m);
        }
        m.start = start;
        m.teacherId = teacherId;
        m.attended = false;
        return m;
    }

    public void cancel(BackendState.User user, Make m) {
        account(user).makes.remove(m);
    }

    public boolean ended(Make m) {
        return m != null && now() >= m.start + CLASS_MS;
    }

    public boolean finished(Make m) {
        return m != null && m.attended && ended(m);
    }

    public boolean absent(Make m) {
        return m != null && !m.attended && ended(m);
    }

    /** The classroom is open: from OPEN_BEFORE_MS before the start to the end. */
    public boolean classOpen(Make m) {
        return m != null && now() >= m.start - OPEN_BEFORE_MS && !ended(m);
    }

    /** Report, replay and highlights are open: a finished class, from the midnight after its end. */
    public boolean reportReady(Make m) {
        if (!finished(m)) {
            return false;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(m.start + CLASS_MS);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, 1);
        return now() >= c.getTimeInMillis();
    }

    public boolean finished(BackendState.User user, Course c) {
        return finished(make(user, c.id));
    }

    /** The first course of the package the user has not finished, or null. */
    public Course nextCourse(BackendState.User user, Package p) {
        for (Course c : courses(p)) {
            if (!finished(user, c)) {
                return c;
            }
        }
        return null;
    }

    public List<Course> finishedCourses(BackendState.User user, Package p) {
        List<Course> list = new ArrayList<>();
        for (Course c : courses(p)) {
            if (finished(user, c)) {
                list.add(c);
            }
        }
        return list;
    }

    public int finishedCount(BackendState.User user) {
        int n = 0;
        for (Make m : account(user).makes) {
            if (finished(m)) {
                n++;
            }
        }
        return n;
    }

    /** Whole days the package stays open for this user, never below 0; 0 for a package not owned. */
    public int expiryDay(BackendState.User user, Package p) {
        Long granted = account(user).packages.get(p.id);
        if (granted == null) {
            return 0;
        }
        long left = granted + p.validDays * DAY - now();
        return left <= 0 ? 0 : (int) ((left + DAY - 1) / DAY);
    }

    /** An unfinished course whose package time ran out. */
    public boolean expired(BackendState.User user, Course c) {
        Package p = packageOf(c);
        return owns(user, p) && expiryDay(user, p) == 0 && !finished(user, c);
    }

    /** The address of a catalogue image (a path on the stand-in, as the app reached it). */
    public static String url(Request req, String path) {
        return "http://" + req.header("Host") + "/" + path;
    }

    /** "MM月dd日 HH:mm-HH:mm" of a booking, "" for none. */
    public static String timeStr(Make m) {
        if (m == null) {
            return "";
        }
        return new SimpleDateFormat("MM月dd日 HH:mm").format(new Date(m.start))
                + new SimpleDateFormat("-HH:mm").format(new Date(m.start + CLASS_MS));
    }

    /**
     * A to-attend row (the JSON of NewUnfinishPackageBean...UnFinishedCourseBean, MainViewBean's
     * item without levelNo/second, MoreUnfinishLessionBean's DataBean with makeId as a number).
     * classStatus 1 book, 2 go to class; status 1 normal, 2 expired, 3 absent.
     */
    public Map<String, Object> unfinishedRow(Request req, BackendState.User user, Course c) {
        Package p = packageOf(c);
        Make m = make(user, c.id);
        boolean absent = absent(m);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("makeId", m == null ? 0 : m.makeId);
        row.put("expiryDay", expiryDay(user, p));
        row.put("putStatus", owns(user, p) ? 1 : 0);
        row.put("classStatus", m == null || absent && p.packageType != FREE ? 1 : 2);
        row.put("status", expired(user, c) ? 2 : absent ? 3 : 1);
        row.put("subjectId", p.packageType);
        row.put("courseCover", url(req, c.courseCover));
        row.put("name", c.name);
        row.put("courseNoStr", c.courseNoStr);
        row.put("makeTimestr", timeStr(m));
        row.put("showReroute", m != null && !m.attended && now() < m.start - OPEN_BEFORE_MS);
        return row;
    }

    /**
     * An attended row (the JSON of FinishPackageListBean...CourseInfoVOsBean and
     * MorefinishLessionBean's DataBean): previewStatus 1 not done / 2 done; class, exercise, PK
     * 2 done / 1 not; report, moment and playback open flags.
     */
    public Map<String, Object> finishedRow(BackendState.User user, Course c) {
        Make m = make(user, c.id);
        boolean ready = reportReady(m);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", c.id);
        row.put("makeId", m == null ? 0 : m.makeId);
        row.put("name", c.name);
        row.put("courseNoStr", c.courseNoStr);
        row.put("makeTimestr", timeStr(m));
        row.put("cocosTag", c.cocosTag);
        row.put("courseType", packageOf(c).packageType);
        row.put("previewStatus", m != null && m.preview ? 2 : 1);
        row.put("classStatus", m != null && m.attended ? 2 : 1);
        row.put("pkStatus", m != null && m.pk ? 2 : 1);
        row.put("exerciseStatus", m != null && m.exercise ? 2 : 1);
        row.put("reportStatus", ready);
        row.put("momentStatus", ready);
        row.put("playbackStatus", ready);
        return row;
    }
}
