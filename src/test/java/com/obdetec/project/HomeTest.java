/*
 * Robolectric tests of the home screen that MainActivity hosts: the tab bar, the home sections and
 * course cards, the guide overlay, the gift and coupon dialogs, the update dialog and tapped
 * pushes. Each test seeds the fake backend's state while holding its lock, then signs in through
 * loginHome. It drives views by id through host and checks the activity on top and its intent
 * extras. Waiting is keyed to backend.log(): a test counts the requests for a path before an
 * action, then waits until that count grows and the screen shows the expected result. Tests that
 * take an endpoint down or change the reported version restore it in a finally block, and
 * newProcess clears the app's static fields before each test, so one test's leftovers never reach
 * the next.
 */
package com.obdetec.project;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.obdetec.backend.BackendState;
import com.obdetec.backend.HomeApi;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.Lession.BookLessionActivity;
import com.obdetec.project.Activity.Lession.LessionDetailActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Fragment.LessonFragment;
import com.obdetec.project.Fragment.MainFragment;
import com.obdetec.project.Fragment.MyCenterFragment;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.controls.Animal;
import com.xw.banner.Banner;

import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppCase {
    /**
     * Path fragments matched against the backend log. The cards request is the one homeLoaded
     * waits for; the OBTAIN request is waited on after the home screen comes back or restarts,
     * before the guide or dialogs are checked.
     */
    private static final String CARDS = "firstPageInMiddle";
    private static final String OBTAIN = "getObtain";

    /** The app's statics start as in a new process. */
    @Before
    public void newProcess() {
        // These statics live in the app classes for the whole JVM, not per activity, so without
        // this reset a tab index, open flag or downloaded file left by one test would change what
        // the next one sees.
        MainActivity.red = 0;
        MainActivity.redopen = false;
        MainActivity.indexPosition = 0;
        MainActivity.JUMPtype = 0;
        MainFragment.isopen = false;
        Tools.APKfile = null;
    }

    /** Signs the phone in with its SMS code (a new phone registers) and waits for the home screen and its cards. */
    private void loginHome(String phone) {
        // The count is taken before signing in so homeLoaded waits for a cards request made by
        // this login, not for one left in the log by an earlier screen.
        int before = asked(CARDS);
        login(phone);
        homeLoaded(before);
    }

    /** A user the backend knows before the first login, with its child information. */
    private BackendState.User user(String phone) {
        // Held like the backend's own handlers hold it, so a request thread never reads a
        // half-filled user.
        BackendState state = backend.getState();
        synchronized (state) {
            BackendState.User user = state.addUser(phone);
            user.realName = "王小红";
            user.englishName = "Amy";
            user.age = 6;
            user.basicEnglish = 1;
            return user;
        }
    }

    private LessonState lessons() {
        return LessonState.of(backend.getState());
    }

    /**
     * Counts log lines containing the path followed by a space, so a path that is only the start
     * of a longer one is not counted; for example two cards requests in the log give 2, and an
     * empty log gives 0.
     */
    private int asked(String path) {
        int n = 0;
        for (String line : backend.log()) {
            n += line.contains(path + " ") ? 1 : 0;
        }
        return n;
    }

    /** Waits until the path was asked more than before times and the condition holds. */
    private void after(String path, int before, java.util.function.BooleanSupplier done) {
        // Polls for up to 10000 ms and fails the test on timeout. The count check makes sure a new
        // reply arrived; done checks what that reply did to the screen.
        assertTrue(host.waitFor(() -> asked(path) > before && done.getAsBoolean(), 10000));
    }

    /** Waits for the lesson cards, which come last. */
    private void homeLoaded(int before) {
        // Exactly one teacher card means the cards reply has been drawn; this is the last thing a
        // login or return to home waits for.
        after(CARDS, before, () -> count("go_teacherview") == 1);
    }

    /**
     * Asks host.find for index 0, 1, 2, … until it throws IllegalStateException, so the result is
     * the number of matching views, 0 when there is none.
     */
    private int count(String id) {
        int n = 0;
        try {
            while (true) {
                host.find(id, n);
                n++;
            }
        } catch (IllegalStateException e) {
            return n;
        }
    }

    private String text(String id) {
        return text(id, 0);
    }

    private String text(String id, int n) {
        return ((TextView) host.find(id, n)).getText().toString();
    }

    private MainActivity main() {
        return (MainActivity) host.top();
    }

    private String extra(String name) {
        // Extras are turned into strings, so an int extra such as a make id is compared as "5003";
        // null means only that the extra is absent.
        Object v = host.top().getIntent().getExtras().get(name);
        return v == null ? null : v.toString();
    }

    private String url(String path) {
        return backend.getBaseUrl() + path;
    }

    private void backHome() {
        int before = asked(CARDS);
        // Returning to home requests the cards again, so the count is taken before Back and the
        // wait covers the new reply.
        host.back();
        homeLoaded(before);
    }

    private Class<?> shownTab() {
        Class<?> shown = null;
        // At most one BaseFragment may be visible at a time: a second one fails the assertNull.
        // The method returns null when none is shown.
        for (Fragment f : main().getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseFragment && !f.isHidden()) {
                assertNull(shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    private LessonFragment lessonTab() {
        for (Fragment f : main().getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonFragment) {
                return (LessonFragment) f;
            }
        }
        return null;
    }

    private boolean guide() {
        // The guide is the static pass_R view of MainActivity; it counts as shown only while
        // VISIBLE.
        return MainActivity.pass_R.getVisibility() == View.VISIBLE;
    }

    private void setVersion(String no, int mode) {
        // Changes the version the backend reports at start-up. In these tests mode 0 gives a
        // dialog that can be closed and mode 1 one that cannot.
        synchronized (backend.getState()) {
            HomeApi.Version v = HomeApi.data(backend.getState()).version;
            v.versionNo = no;
            v.updateMode = mode;
        }
    }

    @Test
    public void tabsSwitchTheirFragmentAndHighlightTheChosenTab() {
        // The tabs are clicked as lessons, my center, then home. After each click, only the chosen
        // tab's label may have the on colour, and the fragment shown must match.
        loginHome(newPhone());
        int on = main().getResources().getColor(R.color.color42);
        int off = main().getResources().getColor(R.color.color3);
        String[] tabs = {"home_2", "home_3", "home_1"};
        Class<?>[] fragments = {LessonFragment.class, MyCenterFragment.class, MainFragment.class};
        for (int t = 0; t < tabs.length; t++) {
            host.click(tabs[t]);
            assertEquals(fragments[t], shownTab());
            for (int i = 1; i <= 3; i++) {
                int colour = ((TextView) host.find("text_home" + i)).getCurrentTextColor();
                assertEquals(tabs[t].equals("home_" + i) ? on : off, colour);
            }
        }
        // Ending on the home tab puts the static index back to 0.
        assertEquals(0, MainActivity.indexPosition);
    }

    @Test
    public void homeSectionsOpenTheirPagesAndVideosAndAreDrawnFromTheCacheAtTheNextStart() {
        loginHome(newPhone());
        // The banner's first child is its ViewPager, whose adapter holds the three pages the
        // backend sends.
        Banner banner = host.find("main_banner");
        ViewPager pages = (ViewPager) banner.getChildAt(0);
        assertEquals(3, pages.getAdapter().getCount());
        // Each of the two cards may be drawn under either id, so the two counts are added.
        assertEquals(2, count("fragment_home_view1_2") + count("fragment_home_view1_1"));
        assertEquals(2, count("activity_image"));
        assertEquals(2, count("imagetext_L"));
        assertEquals("学习方法", text("S_title"));
        assertEquals(2, ((android.support.v7.widget.RecyclerView) host.find("video_recycleview")).getAdapter().getItemCount());
        assertEquals(3, ((android.support.v7.widget.RecyclerView) host.find("shi_recycleview")).getAdapter().getItemCount());
        // one single video card and two rows of two
        assertEquals(3, count("back_R"));
        assertEquals(2, count("back_R1"));
        assertEquals("Max 数数字", text("student_title1", 1));

        // Clicking the first banner page opens a web page with both the url and the title the
        // backend gave for it.
        pages.getChildAt(0).performClick();
        host.settle();
        assertTrue(on(WebviewActivity.class));
        assertEquals(url("web/activity/spring"), extra("url"));
        assertEquals("春季外教课", extra("title"));
        backHome();
        host.click("fragment_home_view1_2");
        assertEquals(url("web/system"), extra("url"));
        backHome();
        // The section's own header leaves MainActivity on top; only its content row opens the
        // article.
        host.click("imagetext_L", 1);
        assertTrue(on(MainActivity.class));
        host.click("content_L", 1);
        assertEquals(url("web/article/3"), extra("url"));
        backHome();
        // The second of the two-per-row video cards plays its video, and the second teacher card
        // opens the teacher video.
        host.click("back_R1", 1);
        assertTrue(on(PlayVideoActivity.class));
        assertEquals(url("home/show4.mp4"), extra("url"));
        backHome();
        host.click("back_L", 1);
        assertEquals(url("home/teacher2.mp4"), extra("url"));
        backHome();

        // The segments endpoint is taken down and the app is restarted with 3000 ms of clock
        // allowed for start-up timers. The home screen must still draw its banner and both video
        // rows from what the earlier run cached.
        int before = asked("segments");
        down("aienglishprod/app/index/config/segments");
        try {
            host.restart();
            host.advance(3000);
            after("segments", before, () -> true);
            host.idleNetwork();
            assertTrue(on(MainActivity.class));
            assertEquals(2, count("back_R1"));
            assertEquals(1, count("main_banner"));
        } finally {
            // Registering the handlers again undoes down, so later tests get replies.
            HomeApi.register(backend, backend.getState());
        }
    }

    @Test
    public void aNewUsersCardsOpenTheInformationTheLessonTabAndTheTeacher() {
        loginHome(newPhone());
        // A new user has the information card but no course card yet.
        assertEquals(1, count("go_information"));
        assertEquals(0, count("lession_code"));
        host.click("go_information");
        assertTrue(on(EnterInformationActivity.class));
        assertEquals("0", extra("type"));
        // Leaving the information screen lands on the lesson tab in type 0.
        host.back();
        assertEquals(LessonFragment.class, shownTab());
        assertEquals(0, lessonTab().type);
        host.click("home_1");
        // The return to the home tab reloads the cards, hence the wait for the teacher card.
        assertTrue(host.waitFor(() -> count("go_teacherview") == 1, 5000));
        host.click("go_teacherview");
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.TeacherURL, extra("url"));
        backHome();
        // The lock card opens the same lesson tab but in type 2.
        host.click("go_lessionlock");
        assertEquals(LessonFragment.class, shownTab());
        assertEquals(2, lessonTab().type);
        // back from another screen, the home's dialogs and guide stay off the lesson tab
        int before = asked(OBTAIN);
        main().startActivity(new Intent(main(), WebviewActivity.class).putExtra("url", Contants.TeacherURL));
        host.settle();
        host.back();
        after(OBTAIN, before, () -> true);
        host.idleNetwork();
        assertEquals(LessonFragment.class, shownTab());
        assertFalse(guide());
    }

    @Test
    public void courseCardsShowLevelTimeCountdownStatusAndTheirButtons() {
        String phone = newPhone();
        // The user is seeded before login with child information, so no information card appears.
        BackendState.User user = user(phone);
        LessonState.Make make;
        synchronized (backend.getState()) {
            LessonState l = lessons();
            l.grant(user, l.pkgOfType(LessonState.FREE));
            // The free package's grant time is moved 8 days back, so its card is drawn as expired
            // (the nofinish_image), while the trial keeps "30天" left.
            l.account(user).packages.put(l.pkgOfType(LessonState.FREE).id, l.now() - 8 * LessonState.DAY);
            l.grant(user, l.pkgOfType(LessonState.TRIAL));
            l.grant(user, l.pkg(11));
            // The level 1 course 1111 is booked 30 minutes ahead, so its card shows a countdown
            // rather than a booking button.
            make = l.book(user, 1111, l.now() + 30 * LessonState.MINUTE, 1);
        }
        loginHome(phone);
        assertEquals(0, count("go_information") + count("go_lessionlock"));
        // the free course, expired; the trial course to book; the level 1 course booked in 30 minutes
        assertEquals(3, count("lession_code"));
        assertEquals("体验课", text("lession_code", 0));
        assertEquals("体验课", text("lession_code", 1));
        assertEquals("Level 1", text("lession_code", 2));
        assertEquals(1, count("free"));
        assertEquals(1, count("nofinish_image"));
        assertEquals(1, count("shengyu_L"));
        assertEquals("30天", text("shengyutime"));
        assertEquals("去约课", text("chakan", 1));
        assertEquals(LessonState.timeStr(make), text("lession_time"));
        assertEquals("后上课", text("chakan", 2));
        // After 1 s the countdown is read as mm:ss and turned into seconds, for example 29:59
        // gives 29 × 60 + 59 = 1799. It must lie in (1500, 1800], and 2 s later the text must
        // equal Tools.getTimeFromInt(1797).
        host.advance(1000);
        String[] left = text("chakantime").split(":");
        int seconds = Integer.parseInt(left[0]) * 60 + Integer.parseInt(left[1]);
        assertTrue(seconds > 25 * 60 && seconds <= 30 * 60);
        host.advance(2000);
        assertEquals(Tools.getTimeFromInt(seconds - 2), text("chakantime"));

        // The trial card books course 2001 with 30 days to choose from. goupdate reschedules the
        // existing make, and the level 1 card opens its detail.
        host.click("chakan_R", 1);
        assertTrue(on(BookLessionActivity.class));
        assertEquals("2001", extra("courseId"));
        assertEquals("30", extra("day"));
        backHome();
        host.click("goupdate");
        assertTrue(on(BookLessionActivity.class));
        assertEquals(String.valueOf(make.makeId), extra("makeId"));
        backHome();
        host.click("chakan_R", 2);
        assertTrue(on(LessionDetailActivity.class));
        assertEquals("1111", extra("courseId"));
        backHome();
        // The expired free card's content opens the detail of course 1001.
        host.click("content_L", 0);
        assertTrue(on(LessionDetailActivity.class));
        assertEquals("1001", extra("courseId"));
    }

    @Test
    public void anEarlierCardsCountdownTicksOnThatCard() {
        String phone = newPhone();
        BackendState.User user = user(phone);
        synchronized (backend.getState()) {
            LessonState l = lessons();
            l.grant(user, l.pkgOfType(LessonState.TRIAL));
            l.grant(user, l.pkg(11));
            // Here the booked course is on the first card. The countdown must tick there and leave
            // the second card's booking label untouched.
            l.book(user, 2001, l.now() + 30 * LessonState.MINUTE, 1);
        }
        loginHome(phone);
        // the trial course booked in 30 minutes, then the level 1 course to book
        assertEquals("后上课", text("chakan", 0));
        assertEquals("去约课", text("chakan", 1));
        host.advance(1000);
        String shown = text("chakantime");
        host.advance(2000);
        assertNotEquals(shown, text("chakantime"));
        assertEquals("去约课", text("chakan", 1));
    }

    @Test
    public void theGuideTakesFiveTapsAndIsNotShownAgain() {
        loginHome(newPhone());
        // The guide shows once the start-up replies arrive.
        assertTrue(host.waitFor(this::guide, 10000));
        String[] steps = {"pass_one_R", "pass_two_R", "pass_three_R", "pass_four_R", "pass_five_R"};
        for (int i = 0; i < steps.length; i++) {
            assertEquals(1, count(steps[i]));
            host.click(steps[i]);
            // Each of the five steps shows the next one; the fifth hides the guide.
            assertTrue(i == 4 ? !guide() : count(steps[i + 1]) == 1);
        }
        // getBoolean defaults to true, so false proves the flag was written.
        assertFalse(SharedPreferencesUtil.getBoolean(main(), "ispro", true));
        int before = asked(OBTAIN);
        // After a restart the flag keeps the guide hidden even once the start-up request has been
        // answered.
        host.restart();
        host.advance(3000);
        after(OBTAIN, before, () -> true);
        host.idleNetwork();
        assertFalse(guide());
    }

    @Test
    public void theGiftOpensAndItsClaimIsKeptByTheBackend() {
        loginHome(newPhone());
        assertTrue(host.waitFor(this::guide, 10000));
        // Skipping the guide opens the gift dialog.
        host.click("pass_image");
        assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
        host.click("coupon_image");
        // Opening the gift plays Animal.Openanimation; its frame 100 must come from that resource.
        assertEquals(R.drawable.liwuhekai_100, shadowOf(Animal.Openanimation.getFrame(100)).getCreatedFromResId());
        View open = host.find("coupon_image1");
        // The open button stays disabled until the animation's 5000 ms have passed.
        assertFalse(open.isEnabled());
        host.advance(5000);
        assertTrue(open.isEnabled());
        int before = asked("free/pay");
        // Claiming closes the dialog, opens the information screen in type 0, and the backend
        // records the session's user id as claimed.
        host.click("coupon_image1");
        assertNull(host.dialog());
        assertTrue(on(EnterInformationActivity.class));
        assertEquals("0", extra("type"));
        after("free/pay", before, () -> true);
        String userId = ((UserSession) SharedPreferencesUtil.getBean(host.top(), "user")).userid;
        synchronized (backend.getState()) {
            assertTrue(HomeApi.data(backend.getState()).claimed.contains(userId));
        }

        // Cleared as a new process would, so after the restart the dialog is decided again. A
        // claimed gift is replaced by the dialog with submit.
        MainActivity.red = 0;
        host.restart();
        host.advance(3000);
        assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
        assertEquals(1, count("submit"));
        assertEquals(0, count("coupon_image"));
    }

    /** A user who has the free lesson: skipping the guide shows the 129 coupon. */
    private void coupon129() {
        // A user who already owns the free lesson gets the 129 coupon dialog after skipping the
        // guide, with MainFragment.isopen set.
        String phone = newPhone();
        BackendState.User user = user(phone);
        synchronized (backend.getState()) {
            lessons().grant(user, lessons().pkgOfType(LessonState.FREE));
        }
        loginHome(phone);
        assertEquals(2, count("activity_image"));
        assertTrue(host.waitFor(this::guide, 10000));
        host.click("pass_image");
        assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
        assertTrue(MainFragment.isopen);
    }

    @Test
    public void closingThe129CouponPutsItsImageBack() {
        coupon129();
        Dialog dialog = host.dialog();
        // The close button starts hidden and only appears within 5 s.
        assertNotEquals(View.VISIBLE, dialog.findViewById(R.id.colse).getVisibility());
        assertTrue(host.waitFor(() -> dialog.findViewById(R.id.colse).getVisibility() == View.VISIBLE, 5000));
        host.idleNetwork();
        // While the dialog is open, one of the two activity images is removed; closing brings it
        // back and clears isopen.
        assertEquals(1, count("activity_image"));
        host.click("colse");
        assertNull(host.dialog());
        assertFalse(MainFragment.isopen);
        assertEquals(2, count("activity_image"));
    }

    @Test
    public void the129CouponOpensItsPage() {
        coupon129();
        host.click("submit");
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.Deatil129URL, extra("url"));
    }

    @Test
    public void anOptionalUpdateDownloadsItsPackageAndIsOfferedOnceADay() {
        // 1.0.2 is newer than the app, mode 0, so a closable update dialog shows the version and
        // notes the backend sends.
        setVersion("1.0.2", 0);
        try {
            loginHome(newPhone());
            assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
            assertEquals("V1.0.2", text("vision_code"));
            assertEquals("1.修复已知问题\n2.优化上课体验", text("installtext"));
            host.click("submit");
            NumberProgressBar bar = host.find("numberbar");
            // The download is done when Tools.APKfile is set and the bar reaches 100; the file's
            // length must equal the package size the backend reports.
            assertTrue(host.waitFor(() -> Tools.APKfile != null && bar.getProgress() == 100, 10000));
            assertEquals(HomeApi.data(backend.getState()).version.packageSize, Tools.APKfile.length());
            int before = asked(OBTAIN);
            host.click("colse");
            // Closing the dialog lets start-up go on to the guide.
            after(OBTAIN, before, this::guide);
            assertNull(host.dialog());
        } finally {
            // Restored in finally so a failed assertion still leaves 1.0.1, mode 0, for later
            // tests.
            setVersion("1.0.1", 0);
        }
    }

    @Test
    public void aForcedUpdateCannotBeClosedAndComesBackAtEachStart() {
        setVersion("1.1", 1);
        try {
            loginHome(newPhone());
            assertTrue(host.waitFor(() -> host.dialog() != null, 10000));
            Dialog first = host.dialog();
            // With mode 1 the close button is GONE, and Back does not dismiss the dialog.
            assertEquals(View.GONE, first.findViewById(R.id.colse).getVisibility());
            host.back();
            assertTrue(first.isShowing());
            host.restart();
            host.advance(3000);
            // After a restart a new dialog instance must appear, so the update is offered again at
            // each start.
            assertTrue(host.waitFor(() -> host.dialog() != null && host.dialog() != first, 10000));
        } finally {
            setVersion("1.0.1", 0);
        }
    }

    @Test
    public void anOlderVersionOffersNothing() {
        // An older version offers no dialog even in mode 1, so the guide comes up instead.
        setVersion("0.9.9", 1);
        try {
            loginHome(newPhone());
            assertTrue(host.waitFor(this::guide, 10000));
            assertNull(host.dialog());
        } finally {
            setVersion("1.0.1", 0);
        }
    }

    @Test
    public void tappedPushesOpenTheScreenAndTabTheyName() {
        loginHome(newPhone());
        Map<String, String> push = new HashMap<>();
        push.put("extra", "push_report");
        push.put("makeId", "5003");
        // A report push opens its web page over MainActivity (two activities), passing makeId as
        // "id".
        host.tapPush(push);
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.StudyReport, extra("url"));
        assertEquals("5003", extra("id"));
        assertEquals(2, host.activities().size());

        String[] kinds = {"push_hour", "push_12_09_course", "push_free_notify"};
        // Expected lesson-tab type for each push kind in kinds, in the same order.
        int[] types = {2, 0, 0};
        for (int k = 0; k < kinds.length; k++) {
            push.clear();
            push.put("extra", kinds[k]);
            push.put("courseId", "1001");
            host.tapPush(push);
            // Each lesson push leaves MainActivity as the only activity, on the lesson tab with
            // index 1.
            assertEquals(1, host.activities().size());
            assertEquals(LessonFragment.class, shownTab());
            assertEquals(types[k], lessonTab().type);
            assertEquals(1, MainActivity.indexPosition);
        }
        // The courseId of the pushes is kept in MainActivity.lessionid.
        assertEquals(1001, MainActivity.lessionid);

        push.clear();
        push.put("extra", "push_free_course");
        host.tapPush(push);
        assertTrue(on(EnterInformationActivity.class));
    }

    @Test
    public void aPushOfNoKnownTypeOpensTheHomeTab() {
        loginHome(newPhone());
        Map<String, String> other = new HashMap<>();
        other.put("extra", "push_other");
        // A push of an unknown kind only brings MainActivity to the top.
        host.tapPush(other);
        assertTrue(on(MainActivity.class));
        assertEquals(1, host.activities().size());
        Map<String, String> free = new HashMap<>();
        free.put("extra", "push_free_course");
        host.tapPush(free);
        assertTrue(on(EnterInformationActivity.class));
        // Even from the information screen, an unknown push returns to MainActivity showing the
        // home tab.
        host.tapPush(other);
        assertTrue(on(MainActivity.class));
        assertEquals(MainFragment.class, shownTab());
    }
}
