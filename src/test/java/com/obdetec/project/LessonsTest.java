/*
 * Robolectric tests of the lesson tab's three pages, to attend, attended and packages, and of the
 * screens their rows open. Each test signs a new user in and lands on the tab through LessonCase.
 * It seeds packages, bookings and attended classes in the backend state, calls page(n) to show and
 * reload a page, and reads or taps views by id on that page. Some tests take list endpoints down,
 * or cut the network through the ConnectivityManager shadow, to check the empty, error and
 * stale-row cases; LessonApi.register restores the handlers in finally.
 */
package com.obdetec.project;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.obdetec.backend.BackendState;
import com.obdetec.backend.LessonApi;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Activity.Acount.ChoiceNameActivity;
import com.obdetec.project.Activity.ClassWebviewActivity;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.Lession.MorepackageLessionActivity;
import com.obdetec.project.Activity.Lession.UnitActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Activity.Reprort.TestLevelActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Beans.FinishPackageListBean;
import com.obdetec.project.Contants.Contants;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonsTest extends LessonCase {

    @Test
    public void titlesSwitchThePages() {
        login();
        assertEquals(0, pager().getCurrentItem());
        // The page titles are the first child of bar1; clicking the second title moves the pager
        // to page 1.
        ViewGroup titles = (ViewGroup) ((ViewGroup) host.find("bar1")).getChildAt(0);
        titles.getChildAt(1).performClick();
        host.settle();
        assertEquals(1, pager().getCurrentItem());
    }

    @Test
    public void toAttendRowFollowsItsCourse() {
        BackendState.User user = login();
        // The trial package alone gives one row to book, with no time line.
        grant(user, 2);
        page(0);
        assertEquals("体验课", text(0, "level_name"));
        assertEquals("My Family", text(0, "name"));
        assertEquals("30天", text(0, "shengyutime"));
        assertEquals("去约课", text(0, "chakan"));
        assertFalse(shown(0, "time"));
        tap(0, "chakan", 0);
        assertTrue(on(BookLessionActivity.class));
        assertEquals("2001", host.top().getIntent().getStringExtra("courseId"));
        back();

        // Booking two days ahead turns the row into an attend button with its time and a
        // reschedule item.
        LessonState.Make m = book(user, 2001, 2 * LessonState.DAY);
        page(0);
        assertEquals("去上课", text(0, "chakan"));
        assertEquals("上课时间：" + LessonState.timeStr(m), text(0, "time"));
        assertTrue(shown(0, "gogaiyue_L"));
        tap(0, "chakan", 0);
        assertTrue(on(LessionDetailActivity.class));
        assertEquals(m.makeId + "", host.top().getIntent().getStringExtra("makeId"));
        back();
        tap(0, "unmore_L", 0);
        assertTrue(on(MorepackageLessionActivity.class));
        assertEquals(2, host.top().getIntent().getIntExtra("id", 0));
        back();

        // A class whose end has passed by a minute without attendance shows the missed image and
        // no button.
        book(user, 2001, -LessonState.CLASS_MS - 60000);
        page(0);
        assertTrue(shown(0, "nofinish_image"));
        assertFalse(shown(0, "chakan"));
    }

    @Test
    public void toAttendShowsItsEmptyAndFailurePanels() {
        BackendState.User user = login();
        // A new user with nothing granted sees the empty panel; a user whose only lesson was
        // attended sees null_R instead.
        assertTrue(shown(0, "data_empty_R"));
        grant(user, 1);
        attended(user, 1001, LessonState.DAY);
        page(0);
        assertTrue(shown(0, "null_R"));
        assertFalse(shown(0, "data_empty_R"));

        set(() -> backend.getState().endSession(backend.getState().liveTokenOf(user)));
        page(0);
        assertTrue(shown(0, "Neterr_R"));
        assertFalse(shown(0, "null_R"));
    }

    @Test
    public void attendedStagesVideosAndReports() {
        BackendState.User user = login();
        grant(user, 11);
        LessonState.Make done = attended(user, 1111, LessonState.DAY);
        // An ending 0 ms ago means the class has just ended, so its report is not open yet and its
        // highlights give a dialog.
        LessonState.Make fresh = attended(user, 1112, 0);
        page(1);
        assertEquals("Colors", text(1, "lesson_realname"));
        tap(1, "review_R", 0);
        assertTrue(on(PlayVideoActivity.class));
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/" + done.makeId + "_1.mp4"));
        back();
        // Review and action videos are named by make id with suffix _1 and _2.
        tap(1, "action_R", 0);
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/" + done.makeId + "_2.mp4"));
        back();
        tap(1, "report_R", 0);
        assertTrue(on(WebviewActivity.class));
        assertEquals(done.makeId, host.top().getIntent().getIntExtra("id", 0));
        back();

        tap(1, "report_R", 1);
        assertEquals("学习报告将于课程结束后0点开放，请耐心等待哦", host.text("content"));
        back();
        tap(1, "action_R", 1);
        assertTrue(host.text("content").startsWith("精彩瞬间"));
        back();

        tap(1, "unmore_L", 0);
        assertTrue(on(MorepackageLessionActivity.class));
        host.click("action_R");
        host.idleNetwork();
        assertTrue(host.top().getIntent().getStringExtra("url").endsWith("/" + done.makeId + "_2.mp4"));
        back();
        back();

        // The PK of the fresh lesson opens the classroom at lesson node 4 and marks the make's pk.
        tap(1, "PK_R", 1);
        assertTrue(on(ClassWebviewActivity.class));
        assertTrue(host.top().getIntent().getStringExtra("url").contains("makeId=" + fresh.makeId + "&lessonNode=4"));
        assertTrue(fresh.pk);
    }

    @Test
    public void theTrialsMoreListGetsTheFreeLessonMovedIntoIt() {
        BackendState.User user = login();
        // Attended free and trial lessons share one row titled with the trial package. Its more
        // list gets the free course 1001 as its "data" extra.
        grant(user, 1, 2);
        attended(user, 1001, LessonState.DAY);
        attended(user, 2001, LessonState.DAY);
        page(1);
        assertEquals("体验课包", text(1, "course_name"));
        assertNull(on(1, "course_name", 1));
        assertEquals("Hello!", text(1, "lesson_realname"));
        tap(1, "unmore_L", 0);
        assertTrue(on(MorepackageLessionActivity.class));
        FinishPackageListBean.DataBean.CourseInfoVOsBean free =
                (FinishPackageListBean.DataBean.CourseInfoVOsBean) host.top().getIntent().getSerializableExtra("data");
        assertEquals(1001, free.getId());
    }

    @Test
    public void unlockRunsItsChainAndRemovesTheRow() {
        BackendState.User user = login();
        page(2);
        // With no hours the lock row asks to buy.
        assertTrue(shown(2, "starttest_L"));
        tap(2, "lock", 0);
        assertEquals("购买课程", host.text("goback"));
        back();

        set(() -> lessons().addHours(user, 1));
        tap(2, "lock", 0);
        assertTrue(on(EnterInformationActivity.class));
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
        back();
        host.idleNetwork();

        // With a profile but no grading level, the level test start appears.
        profile(user);
        tap(2, "lock", 0);
        assertNotNull(host.find("start"));
        back();

        set(() -> user.gradingLevel = 1);
        tap(2, "lock", 0);
        assertTrue(host.text("content").contains("L1课包开始学起，你确定要解锁L0课包"));
        back();

        // Confirming on the second row spends the single hour and grants package 11.
        tap(2, "lock", 1);
        assertEquals("确定要解锁该课包吗？", host.text("content"));
        host.click("submit");
        host.idleNetwork();
        assertTrue(lessons().owns(user, lessons().pkg(11)));
        assertEquals(0, lessons().hours(user));
        // The row's lock image turns into a GIF within 5 s. After 3000 ms more the tab is on page
        // 0, and the package list holds 4 rows with Level 2 now second.
        assertTrue(host.waitFor(() -> ((ImageView) on(2, "lock_image", 1)).getDrawable() instanceof GifDrawable, 5000));
        host.advance(3000);
        assertEquals(0, pager().getCurrentItem());
        assertEquals(4, ((RecyclerView) on(2, "recycleview")).getAdapter().getItemCount());
        assertEquals("Level 2 课包", ((TextView) on(2, "package_name", 1)).getText().toString());
    }

    @Test
    public void listsThatFailAfterAResumeLeaveNoRowToTap() {
        BackendState.User user = login();
        grant(user, 11);
        attended(user, 1111, LessonState.DAY);
        // Showing page 1 and then page 0 makes sure the rows of all three pages exist before they
        // are kept.
        page(1);
        page(0);
        View toAttend = on(0, "chakan", 0);
        View attended = on(1, "unmore_L", 0);
        View unlock = on(2, "lock", 0);
        tap(0, "chakan", 0);
        assertTrue(on(BookLessionActivity.class));
        // With the three list endpoints down, the reload on Back fails; the rows kept from before
        // must then open nothing and no dialog.
        for (String path : new String[] {"course/getUnfinishedCourse", "course/getFinishedList", "course/package/listPackage"}) {
            down("aienglishprod/app/" + path);
        }
        try {
            back();
            for (View row : new View[] {toAttend, attended, unlock}) {
                row.performClick();
                host.settle();
                assertTrue(host.where(), on(MainActivity.class));
                assertNull(host.dialog());
            }
        } finally {
            LessonApi.register(backend, backend.getState());
        }
    }

    @Test
    public void thePackagesShowAgainWhenTheNetworkIsBack() {
        login();
        ConnectivityManager cm = (ConnectivityManager) host.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network the package page shows Neterr_R; after it is restored, the fresh
        // button reloads the rows.
        shadowOf(cm).setActiveNetworkInfo(null);
        page(2);
        assertTrue(shown(2, "Neterr_R"));
        assertFalse(shown(2, "lock"));
        shadowOf(cm).setActiveNetworkInfo(network);
        tap(2, "fresh", 0);
        assertFalse(shown(2, "Neterr_R"));
        assertTrue(shown(2, "lock"));
    }

    @Test
    public void unitsShowTheirLessons() {
        login();
        page(2);
        tap(2, "look_more", 1);
        assertTrue(on(UnitActivity.class));
        assertEquals("Level 1 课包", host.text("title"));
        assertEquals("Colors", ((TextView) host.find("title", 1)).getText().toString());
        assertEquals(View.VISIBLE, host.find("submit").getVisibility());
        // Choosing the second unit shows its lesson and makes the submit row INVISIBLE; returning
        // to the first unit brings the row back, and it opens course 1111.
        host.click("unit_text", 1);
        host.idleNetwork();
        assertEquals("Unit 2 Lesson 1", host.text("lession_title"));
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.submit).getVisibility());
        host.click("unit_text", 0);
        host.idleNetwork();
        host.click("submit");
        assertTrue(on(LessionDetailActivity.class));
        assertEquals("1111", host.top().getIntent().getStringExtra("courseId"));
    }

    @Test
    public void aStaleLessonRowDoesNothingWhileTheUnitsReload() {
        login();
        page(2);
        tap(2, "look_more", 1);
        View row = host.find("submit");
        host.click("submit");
        assertTrue(on(LessionDetailActivity.class));
        // With the unit list down, returning reloads the units and fails, so the kept submit row
        // must stay on UnitActivity.
        down("aienglishprod/app/course/package/getUnitList");
        try {
            back();
            assertTrue(on(UnitActivity.class));
            row.performClick();
            host.settle();
            assertTrue(on(UnitActivity.class));
        } finally {
            LessonApi.register(backend, backend.getState());
        }
    }

    /** Fills the child information form, the English name from ChoiceNameActivity, and saves it. */
    private void fillInformation() {
        // The name is typed, the girl list's second English name gives Amy, and the age and level
        // pickers are confirmed with their current values.
        host.type("name", "李小红");
        host.click("name_L");
        assertTrue(on(ChoiceNameActivity.class));
        host.idleNetwork();
        host.click("girl");
        host.idleNetwork();
        host.click("name_text", 1);
        assertEquals("Amy", host.text("english_name"));
        host.click("age_L");
        host.click("sure");
        host.click("level_L");
        host.click("sure");
        assertTrue(host.find("gostudy").isEnabled());
        host.click("gostudy");
        host.idleNetwork();
    }

    @Test
    public void childInformationBindsTheFreeLessonAndOpensIt() {
        BackendState.User user = login();
        tap(0, "submit", 0);
        assertTrue(on(EnterInformationActivity.class));
        host.click("gostudy");
        // Saving with an empty name only shows a toast.
        assertEquals("请填写姓名", host.toast());
        fillInformation();
        // Saving binds the free lesson and opens its detail for course 1001; the backend keeps Amy
        // and age 3.
        assertTrue(on(LessionDetailActivity.class));
        assertEquals("1001", host.top().getIntent().getStringExtra("courseId"));
        assertEquals("Amy", user.englishName);
        assertEquals(3, user.age);
        assertTrue(lessons().owns(user, lessons().pkgOfType(LessonState.FREE)));
    }

    @Test
    public void aStoredProfileSavesAsItIsAndCancelledPickersChangeNothing() {
        BackendState.User user = login();
        // A stored profile lets the form be saved at once after a restart.
        profile(user);
        host.restart();
        host.advance(3000);
        host.idleNetwork();
        host.click("home_2");
        host.idleNetwork();
        tap(0, "submit", 0);
        assertTrue(on(EnterInformationActivity.class));
        assertTrue(host.find("gostudy").isEnabled());
        host.click("age_L");
        // Pickers dismissed with concel keep age 6 and level 2, both on screen and in the backend.
        pick(2);
        host.click("concel");
        host.click("level_L");
        pick(-1);
        host.click("concel");
        assertEquals("6岁", host.text("age"));
        host.click("gostudy");
        host.idleNetwork();
        assertEquals(6, user.age);
        assertEquals(2, user.basicEnglish);
    }

    @Test
    public void levelTestAfterTheInformationAndItsDialogs() throws Exception {
        login();
        page(2);
        tap(2, "starttest_L", 0);
        assertTrue(on(EnterInformationActivity.class));
        fillInformation();
        assertTrue(host.where(), on(MainActivity.class));
        host.click("start");
        assertTrue(on(TestLevelActivity.class));
        // The activity's private player is read by reflection so its state can be checked after
        // leaving.
        Field player = TestLevelActivity.class.getDeclaredField("player");
        player.setAccessible(true);
        MediaPlayer sample = (MediaPlayer) player.get(host.top());
        host.click("voiceimage");
        assertEquals(View.GONE, host.top().findViewById(R.id.finger_image).getVisibility());
        host.click("novoice");
        // The no-sound answer shows a dialog asking to check for silent mode.
        assertEquals("请检查您的设备当前是否处于静音状态！", host.text("content"));
        back();
        host.click("back");
        assertTrue(host.text("content").startsWith("关闭会中断测评流程"));
        back();
        // The second Back brings up a closing dialog; confirming returns to MainActivity and ends
        // the player.
        back();
        assertNotNull(host.dialog());
        host.click("submit");
        assertTrue(host.where(), on(MainActivity.class));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(sample).getState());

        tap(2, "starttest_L", 0);
        host.click("start");
        // Hearing the sample opens the level test page at Contants.TESTURL.
        host.click("havevoice");
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.TESTURL, host.top().getIntent().getStringExtra("url"));
        back();
        assertTrue(host.where(), on(MainActivity.class));
    }
}
