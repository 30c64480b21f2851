/*
 * Robolectric tests of LessionDetailActivity reached from the lesson tab's rows. Each test signs a
 * new user in through LessonCase, seeds packages and bookings in the backend state, and opens a
 * lesson from the tab's pages. It then checks the detail's texts, its countdown and the dialogs or
 * screens its buttons lead to, for booked, unbooked, missed, attended and locked lessons. Where an
 * endpoint is taken down, LessonApi.register restores the handlers in finally.
 */
package com.obdetec.project;

import android.view.View;

import com.obdetec.backend.BackendState;
import com.obdetec.backend.LessonApi;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Activity.ClassWebviewActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.Lession.TeacherDetailActivity;
import com.obdetec.project.Activity.Lession.UnitActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LessonDetailTest extends LessonCase {

    /**
     * Reads the view from the activity on top, so it must be called while the detail screen is
     * shown.
     */
    private int visibility(int id) {
        return host.top().findViewById(id).getVisibility();
    }

    @Test
    public void aBookedLessonCountsDownAndOpensItsClassroom() {
        BackendState.User user = login();
        grant(user, 11);
        // Booking 20 minutes ahead shows the detail with a running countdown and the preview item.
        LessonState.Make m = book(user, 1111, 20 * LessonState.MINUTE);
        page(0);
        tap(0, "content_L", 0);
        assertTrue(on(LessionDetailActivity.class));
        assertEquals("Colors", host.text("lession_name"));
        assertEquals("Unit 1 Lesson 1", host.text("lession_content"));
        assertEquals("课程老师：Lily", host.text("teachername"));
        assertEquals(LessonState.timeStr(m), host.text("Lession_time"));
        assertEquals(View.GONE, visibility(R.id.lock));
        assertEquals(View.VISIBLE, visibility(R.id.yuxi_complete));
        String left = host.text("aitime");
        // The first reading follows login and page loading, so it may already be below 20:00 but
        // must still start with "19:5"; 2 s later it must have changed.
        assertTrue(left, left.startsWith("19:5") || left.equals("20:00"));
        host.advance(2000);
        assertNotEquals(left, host.text("aitime"));

        host.click("AI_R");
        host.idleNetwork();
        // At 20 minutes the classroom button only shows a waiting dialog.
        assertEquals("课堂将于上课前10分钟开放，请耐心等待哦", host.text("content"));
        back();
        // A new booking 5 minutes ahead opens the classroom: the url carries the lesson node and
        // countdown, "open" is true, and the backend marks m attended.
        book(user, 1111, 5 * LessonState.MINUTE);
        host.click("AI_R");
        assertTrue(reach(ClassWebviewActivity.class));
        String url = host.top().getIntent().getStringExtra("url");
        assertTrue(url, url.contains("lessonNode=2") && url.contains("&&countdown=29"));
        assertTrue(host.top().getIntent().getBooleanExtra("open", false));
        assertTrue(m.attended);
    }

    @Test
    public void unbookedAndMissedLessonsLeadToBooking() {
        BackendState.User user = login();
        grant(user, 11);
        page(0);
        tap(0, "content_L", 0);
        assertEquals("立即预约", host.text("lock"));
        host.click("lock");
        assertTrue(on(BookLessionActivity.class));
        // An unbooked lesson books with 365 days to choose from; the preview button first asks to
        // book.
        assertEquals("365", host.top().getIntent().getStringExtra("day"));
        back();
        host.click("yuxi_R");
        host.idleNetwork();
        assertEquals("你还没有预约这节课哦，快去预约吧", host.text("content"));
        host.click("submit");
        assertTrue(on(BookLessionActivity.class));
        back();

        // A booking a day in the past is a missed lesson, whose dialog rebooks the same make id.
        LessonState.Make m = book(user, 1111, -LessonState.DAY);
        host.idleNetwork();
        host.click("exprice_R");
        host.idleNetwork();
        assertEquals("立即预约", host.text("goback"));
        host.click("goback");
        assertTrue(on(BookLessionActivity.class));
        assertEquals(m.makeId + "", host.top().getIntent().getStringExtra("makeId"));
    }

    @Test
    public void aMissedFreeLessonMayBeTakenOnceMore() {
        BackendState.User user = login();
        grant(user, 1);
        LessonState.Make m = book(user, 1001, -LessonState.DAY);
        page(0);
        assertEquals("去上课", text(0, "chakan"));
        tap(0, "chakan", 0);
        host.click("pk_R");
        host.idleNetwork();
        assertEquals("再上一次", host.text("submit"));
        host.click("submit");
        assertTrue(host.where(), reach(MainActivity.class));
        assertEquals(1, host.activities().size());
        // Taking the missed free lesson again deletes its booking and sets freeRetried. The app
        // returns to MainActivity alone, on the first page, with the card back to booking.
        assertNull(lessons().makeById(user, m.makeId));
        assertTrue(lessons().account(user).freeRetried);
        host.idleNetwork();
        assertEquals(0, pager().getCurrentItem());
        assertEquals("去约课", text(0, "chakan"));
    }

    @Test
    public void anAttendedLessonOpensItsReportAndTeacher() {
        BackendState.User user = login();
        grant(user, 11);
        // A lesson whose class ended a day ago shows the finished class item; its report gets the
        // make id as an int extra.
        LessonState.Make m = attended(user, 1111, LessonState.DAY);
        page(1);
        tap(1, "jump_L", 0);
        assertTrue(on(LessionDetailActivity.class));
        assertEquals(View.VISIBLE, visibility(R.id.ketang_complete));
        host.click("report_R");
        assertTrue(reach(WebviewActivity.class));
        assertEquals(m.makeId, host.top().getIntent().getIntExtra("id", 0));
        back();
        host.click("teacher_L");
        assertTrue(on(TeacherDetailActivity.class));
        assertEquals("1", host.top().getIntent().getStringExtra("id"));
    }

    @Test
    public void tilesTappedWithoutTheDetailDoNothing() {
        login();
        page(2);
        tap(2, "look_more", 1);
        // Down only after the unit list loaded, so the detail request fails with a toast and its
        // buttons open nothing.
        down("aienglishprod/app/course/getCourseDetail");
        try {
            host.click("submit");
            host.idleNetwork();
            assertEquals("服务维护中", host.toast());
            host.click("yuxi_R");
            host.click("teacher_L");
            host.idleNetwork();
            assertTrue(on(LessionDetailActivity.class));
            assertNull(host.dialog());
        } finally {
            LessonApi.register(backend, backend.getState());
        }
    }

    @Test
    public void aLockedLessonUnlocksItsPackage() {
        BackendState.User user = login();
        page(2);
        tap(2, "look_more", 1);
        host.click("submit");
        host.idleNetwork();
        assertEquals("解锁课包", host.text("lock"));
        host.click("yuxi_R");
        host.idleNetwork();
        assertEquals("立即解锁", host.text("goback"));
        host.click("goback");
        host.idleNetwork();
        assertEquals("购买课程", host.text("goback"));
        back();

        set(() -> {
            // With hours, a grading level and a profile, locking asks for confirmation. Confirming
            // returns to MainActivity with UnitActivity closed, the package owned and one of the
            // two hours spent.
            lessons().addHours(user, 2);
            user.gradingLevel = 1;
        });
        profile(user);
        host.click("lock");
        host.idleNetwork();
        assertEquals("确定要解锁该课包吗？", host.text("content"));
        host.click("submit");
        host.idleNetwork();
        assertTrue(host.where(), on(MainActivity.class));
        assertFalse(host.activities().stream().anyMatch(a -> a instanceof UnitActivity));
        assertTrue(lessons().owns(user, lessons().pkg(11)));
        assertEquals(1, lessons().hours(user));
        assertNotNull(lessons().nextCourse(user, lessons().pkg(11)));
    }
}
