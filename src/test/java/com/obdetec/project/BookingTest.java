package com.obdetec.project;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.obdetec.backend.BackendState;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Activity.ClassWebviewActivity;
import com.obdetec.project.Activity.LageImageActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.Lession.MorepackageLessionActivity;
import com.obdetec.project.Activity.Lession.TeacherDetailActivity;
import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Contants.Contants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BookingTest extends LessonCase {
    /**
     * Package ids handed through grant to lessons().pkg; the tests show TRIAL giving course 2001
     * and LEVEL1 giving course 1121.
     */
    private static final int FREE = 1, TRIAL = 2, LEVEL1 = 11;

    /**
     * Set by loginWith at the start of each test and read by the helpers and asserts after it.
     */
    private BackendState.User user;

    /**
     * Grants come after login because the user object exists only once the sign-in has registered
     * the new phone.
     */
    private void loginWith(int... packages) {
        user = login();
        grant(user, packages);
    }

    private LessonState.Make make(int courseId) {
        // A one-element array lets the lambda hand out its result, since set runs it inside a
        // synchronized block on the backend state.
        LessonState.Make[] m = new LessonState.Make[1];
        set(() -> m[0] = lessons().make(user, courseId));
        return m[0];
    }

    /** The screen on top shows that text in the view with that id. */
    private boolean shows(String id, String text) {
        // An IllegalStateException from host.text counts as not shown, so this check can be polled
        // by waitFor before the view exists.
        try {
            return text.equals(host.text(id));
        } catch (IllegalStateException e) {
            return false;
        }
    }

    private int count(String list) {
        // Counts the adapter's items, not the rows laid out on screen.
        return ((RecyclerView) host.find(list)).getAdapter().getItemCount();
    }

    /** The view with that id in row n of the unit's page of the package screen. */
    private <T extends View> T row(int unit, int n, String id) {
        // The unit number is used directly as the index into the activity's fragment list.
        Fragment page = ((FragmentActivity) host.top()).getSupportFragmentManager().getFragments().get(unit);
        RecyclerView list = page.getView().findViewById(R.id.recycleview);
        // Only rows the RecyclerView has laid out have a view holder, so n must be a row on
        // screen.
        return list.findViewHolderForAdapterPosition(n).itemView.findViewById(host.top().getResources().getIdentifier(id, "id", host.top().getPackageName()));
    }

    /** Picks the first free slot of the date shown and confirms it; returns the slot's label. */
    private String pickSlot() {
        assertTrue(reach(BookLessionActivity.class));
        // The slot list fills from a network reply, so this waits for it before clicking the first
        // booktime.
        assertTrue(host.waitFor(() -> count("timerecycleview") > 0, 5000));
        String slot = host.text("booktime");
        host.click("booktime");
        // The confirmation dialog's text begins with 确定预约 and names the slot, which ties the
        // dialog to the slot clicked.
        assertTrue(host.text("content").startsWith("确定预约"));
        assertTrue(host.text("content").contains(slot));
        return slot;
    }

    private void confirm(String reply) {
        host.click("submit");
        // Waits for the reply dialog, e.g. "预约成功" on success or "该时间段已被约满" when the slot filled
        // meanwhile.
        assertTrue(host.waitFor(() -> host.dialog() != null && host.text("content").startsWith(reply), 5000));
    }

    private void open(Class<?> screen, String... extras) {
        Intent intent = new Intent(host.top(), screen);
        // Extras alternate key and value, so their count must be even.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // Started from the top screen, so Back and goback return to it.
        host.top().startActivity(intent);
        host.settle();
    }

    @Test
    public void bookFromTheToAttendList() {
        loginWith(TRIAL);
        page(0);
        assertEquals("去约课", text(0, "chakan"));
        tap(0, "chakan", 0);
        String slot = pickSlot();
        confirm("预约成功");
        LessonState.Make m = make(2001);
        assertNotNull(m);
        // The slot label holds two times; the first five characters and everything after index 5,
        // joined by a dash, must end the backend's time string, e.g. a label 10:00?10:25 gives
        // 10:00-10:25.
        assertTrue(LessonState.timeStr(m).endsWith(slot.substring(0, 5) + "-" + slot.substring(6)));
        host.click("goback");
        assertTrue(on(MainActivity.class));
        // After goback the list reloads and the same row's button turns from 去约课 into 去上课.
        assertTrue(host.waitFor(() -> shown(0, "chakan") && "去上课".equals(text(0, "chakan")), 5000));
    }

    @Test
    public void bookFromTheHomeCard() {
        loginWith(TRIAL);
        host.restart();
        // As in toLogin, the launcher needs 3000 ms; with the session still live it reaches the
        // main screen without signing in.
        host.advance(3000);
        assertTrue(reach(MainActivity.class));
        assertTrue(host.where(), host.waitFor(() -> shows("chakan", "去约课"), 5000));
        host.click("chakan_R");
        pickSlot();
        assertEquals("2001", host.top().getIntent().getStringExtra("courseId"));
        confirm("预约成功");
        assertNotNull(make(2001));
    }

    @Test
    public void bookFromTheDetailOnAnotherDayAndTheDetailShowsTheTime() {
        loginWith(TRIAL);
        page(0);
        tap(0, "content_L", 0);
        assertTrue(reach(LessionDetailActivity.class));
        assertTrue(host.waitFor(() -> shows("lock", "立即预约"), 5000));
        host.click("lock");
        assertTrue(reach(BookLessionActivity.class));
        assertTrue(host.waitFor(() -> count("timerecycleview") > 0, 5000));
        // The second date's label is read before clicking it, so the booked start can be checked
        // against it in MM-dd form.
        String day = ((TextView) host.find("bookdate", 1)).getText().toString();
        host.click("bookdate_L", 1);
        host.idleNetwork();
        pickSlot();
        confirm("预约成功");
        host.click("goback");
        assertTrue(on(LessionDetailActivity.class));
        LessonState.Make m = make(2001);
        assertTrue(new SimpleDateFormat("MM-dd").format(new Date(m.start)).equals(day));
        assertTrue(host.waitFor(() -> shows("Lession_time", LessonState.timeStr(m)), 5000));
        // Once the lesson is booked, the detail hides its 立即预约 button.
        assertEquals(View.GONE, host.top().findViewById(R.id.lock).getVisibility());
    }

    @Test
    public void aSlotTakenMeanwhileShowsItsMessageAndIsDropped() {
        loginWith(TRIAL);
        page(0);
        tap(0, "chakan", 0);
        String slot = pickSlot();
        set(() -> {
            // Every teacher gets a booking by another user at the picked slot's start, so the slot
            // is full when submit is pressed.
            for (LessonState.Teacher t : lessons().teachers) {
                BackendState.User other = new BackendState.User();
                other.userId = "other" + newPhone();
                lessons().book(other, 2001, slotStart(slot), t.id);
            }
        });
        confirm("该时间段已被约满");
        host.click("goback");
        assertTrue(on(BookLessionActivity.class));
        assertNull(make(2001));
        // The list reloads without the full slot, so the first label shown changes.
        assertTrue(host.waitFor(() -> !slot.equals(host.text("booktime")), 5000));
    }

    /**
     * Joins tomorrow's date on the backend clock with the label's first five characters, e.g. a
     * label starting 10:00 gives 10:00 tomorrow in the local time zone.
     */
    private long slotStart(String slot) {
        try {
            Date tomorrow = new Date(lessons().now() + LessonState.DAY);
            return new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                    new SimpleDateFormat("yyyy-MM-dd ").format(tomorrow) + slot.substring(0, 5)).getTime();
        } catch (java.text.ParseException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void cancelBooksNothingAndAMakeIdNullBooksAsNew() {
        loginWith(TRIAL);
        // makeId is the string "null" here; the test shows it is treated as a new booking.
        open(BookLessionActivity.class, "courseId", "2002", "makeId", "null", "day", "30");
        pickSlot();
        // Cancelling closes the dialog without booking, and the same screen can still book
        // afterwards.
        host.click("concel");
        host.idleNetwork();
        assertNull(host.dialog());
        assertNull(make(2002));
        pickSlot();
        confirm("预约成功");
        assertNotNull(make(2002));
    }

    @Test
    public void aCourseBookedAlreadyIsRefusedAndTheDaysStopAtItsExpiry() {
        loginWith(TRIAL);
        book(user, 2001, 3 * LessonState.DAY);
        set(() -> lessons().account(user).packages.put(TRIAL, lessons().now() - 27 * LessonState.DAY - 1000));
        open(BookLessionActivity.class, "courseId", "2001", "makeId", "0", "day", "3");
        pickSlot();
        assertEquals(3, count("daterecycleview"));
        confirm("该课程已预约");
        // This refusal's button reads 我知道啦 and leaves the booking screen, unlike after 预约成功.
        assertEquals("我知道啦", host.text("goback"));
        host.click("goback");
        assertFalse(on(BookLessionActivity.class));
    }

    @Test
    public void packageLessonsToAttendByUnit() {
        loginWith(LEVEL1);
        page(0);
        tap(0, "unmore_L", 0);
        assertTrue(reach(MorepackageLessionActivity.class));
        assertTrue(host.waitFor(() -> shows("name", "Colors"), 5000));
        assertEquals("Level 1 课包", host.text("title"));
        ViewPager pager = host.find("unitviewpager");
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("Numbers", ((TextView) row(0, 1, "name")).getText().toString());
        pager.setCurrentItem(1);
        host.settle();
        assertEquals("Animals", ((TextView) row(1, 0, "name")).getText().toString());
        row(1, 0, "chakan").performClick();
        host.settle();
        assertTrue(reach(BookLessionActivity.class));
        assertEquals("1121", host.top().getIntent().getStringExtra("courseId"));
        // A new booking from a package row carries makeId "0".
        assertEquals("0", host.top().getIntent().getStringExtra("makeId"));
    }

    @Test
    public void packageLessonsAttendedShowTheFreeLessonFirstAndPlayTheReplay() {
        loginWith(FREE, TRIAL);
        // The free lesson 1001 is attended earlier than 2001, and its row Hello! comes first.
        attended(user, 1001, 3 * LessonState.DAY);
        LessonState.Make m = attended(user, 2001, 2 * LessonState.DAY);
        page(1);
        tap(1, "unmore_L", 0);
        assertTrue(reach(MorepackageLessionActivity.class));
        assertTrue(host.waitFor(() -> shows("lesson_realname", "Hello!"), 5000));
        assertEquals("My Family", ((TextView) row(0, 1, "lesson_realname")).getText().toString());
        host.click("review_R", 1);
        assertTrue(reach(PlayVideoActivity.class));
        // review_R leads to the replay ending _1.mp4, while action_R in the next test leads to
        // _2.mp4.
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/video/" + m.makeId + "_1.mp4"));
    }

    @Test
    public void theVideoKeepsItsPlaceOverPauseAndResume() {
        loginWith(TRIAL);
        LessonState.Make m = attended(user, 2001, 2 * LessonState.DAY);
        page(1);
        tap(1, "action_R", 0);
        assertTrue(reach(PlayVideoActivity.class));
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/video/" + m.makeId + "_2.mp4"));
        VideoView video = host.find("video");
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        // Seeks to 42 s; the covering screen pauses the video, seekTo(0) loses the place, and
        // returning must restore 42000.
        video.seekTo(42000);
        // another screen comes over the video, its player loses the place, and the screen goes
        open(LageImageActivity.class, "image", "");
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
        video.seekTo(0);
        host.back();
        assertTrue(on(PlayVideoActivity.class));
        assertEquals(42000, video.getCurrentPosition());
        host.click("videoback");
        assertFalse(on(PlayVideoActivity.class));
    }

    @Test
    public void theClassroomOpensWithItsCountdownAndAnswersThePage() throws Exception {
        loginWith(TRIAL);
        book(user, 2001, 5 * LessonState.MINUTE);
        page(0);
        tap(0, "chakan", 0);
        assertTrue(reach(LessionDetailActivity.class));
        host.idleNetwork();
        host.click("AI_R");
        assertTrue(reach(ClassWebviewActivity.class));
        String url = host.top().getIntent().getStringExtra("url");
        assertTrue(url, url.contains("/classroom/") && url.contains("courseId=2001"));
        // "&&countdown=" is 12 characters, so the number after it is parsed; a class 5 minutes
        // ahead gives at most 300 and, allowing time spent, above 200.
        int countdown = Integer.parseInt(url.substring(url.indexOf("&&countdown=") + 12));
        assertTrue(countdown > 200 && countdown <= 300);
        assertEquals(1, Contants.ShowPop);
        Field timer = LongRunningService.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        // While the classroom is open LongRunningService has no timer; at the end, after the
        // classroom closes, it has one again.
        assertNull(timer.get(host.service(LongRunningService.class)));

        com.tencent.smtt.sdk.WebView x5 = host.find("my_webview");
        ClassWebviewActivity.AndroidtoJs page = (ClassWebviewActivity.AndroidtoJs)
                shadowOf((android.webkit.WebView) x5.getView()).getJavascriptInterface("AndroidObj");
        // GetToken answers JSON with the user's id and the backend's live token for that user.
        JSONObject token = new JSONObject(page.GetToken());
        assertEquals(user.userId, token.getString("userId"));
        assertEquals(backend.getState().liveTokenOf(user), token.getString("token"));
        android.webkit.WebView web = (android.webkit.WebView) x5.getView();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        // The camera is granted only to a page from the backend's own origin.
        assertTrue(grants(web, backend.getBaseUrl()));
        assertFalse(grants(web, "https://other.example/"));
        // Once the web view starts a page of another origin, GetToken answers null and
        // TokenExpired leaves the classroom open.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        assertNull(page.GetToken());
        page.TokenExpired();
        host.settle();
        assertTrue(on(ClassWebviewActivity.class));
        // Back on the classroom URL, TokenExpired takes effect: the login screen shows with its
        // toast.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);

        page.TokenExpired();
        host.settle();
        assertTrue(on(LoginActivity.class));
        assertEquals("您的账号在其他设备登录！", host.toast());
        page.CloseWebView();
        host.settle();
        assertTrue(on(LoginActivity.class));
        // After CloseWebView the screen below the login screen is not the classroom.
        assertFalse(host.activities().get(host.activities().size() - 2) instanceof ClassWebviewActivity);
        assertNotNull(timer.get(host.service(LongRunningService.class)));
    }

    @Test
    public void teacherDetailAndTheLargePhoto() {
        loginWith(TRIAL);
        book(user, 2001, 2 * LessonState.DAY);
        page(0);
        tap(0, "content_L", 0);
        assertTrue(reach(LessionDetailActivity.class));
        // The detail prefixes the teacher's name with 课程老师：, the teacher screen shows it bare.
        assertTrue(host.waitFor(() -> shows("teachername", "课程老师：Lily"), 5000));
        host.click("teacher_L");
        assertTrue(reach(TeacherDetailActivity.class));
        assertTrue(host.waitFor(() -> shows("teachername", "Lily"), 5000));
        assertEquals("来自英国的少儿英语老师，教龄5年。", host.text("introduction"));
        host.click("teacherimage");
        assertTrue(on(LageImageActivity.class));
        // The large photo's URL is the backend's base URL plus home/pic2.png.
        assertEquals(backend.getBaseUrl() + "home/pic2.png", host.top().getIntent().getStringExtra("image"));
        assertEquals("查看大图", host.text("title"));
    }
}
