/*
 * Robolectric UI tests for the "my" tab (tab home_3) and the screens it opens, driven through the
 * shared host and a fake backend. Each test logs in a new phone user and may seed lessons, hours
 * or bookings in the backend state. The test then clicks views by id and checks both the screen
 * and the backend's recorded state and request log. Some tests make one endpoint fail with down
 * and re-register CenterApi in a finally block, so later tests find the routes restored. The
 * WebView tests reach the page's script interface through the shadow of the nested system WebView.
 */
package com.obdetec.project;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdetec.backend.BackendState;
import com.obdetec.backend.CenterApi;
import com.obdetec.backend.LessonState;
import com.obdetec.project.Activity.Acount.ClassCodeActivity;
import com.obdetec.project.Activity.Acount.MyAcountActivity;
import com.obdetec.project.Activity.Acount.MyInformationActivity;
import com.obdetec.project.Activity.Dress.MyDressActivity;
import com.obdetec.project.Activity.Login.CodeLoginActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.Order.MyOrderActivity;
import com.obdetec.project.Activity.Order.PayMethodActivity;
import com.obdetec.project.Activity.Reprort.MyStudyreportActivity;
import com.obdetec.project.Activity.Setting.SettingActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Tools.Tools;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CenterTest extends AppCase {

    /**
     * Opens the tab and waits for its network requests, so the counts and name are loaded before
     * any assertion reads them.
     */
    private void myTab() {
        host.click("home_3");
        host.idleNetwork();
    }

    /**
     * Wraps the backend state on each call rather than caching it, so every use sees the current
     * state object.
     */
    private LessonState lessons() {
        return LessonState.of(backend.getState());
    }

    /** The user owns the package and attended the course two days ago (its report is open). */
    private LessonState.Make attended(BackendState.User user, int pkg, int course) {
        // Locks the state object while granting and booking, so these two changes happen as one
        // step with respect to other code that locks the same object.
        synchronized (backend.getState()) {
            lessons().grant(user, lessons().pkg(pkg));
            LessonState.Make m = lessons().book(user, course, lessons().now() - 2 * LessonState.DAY, 1);
            m.attended = true;
            return m;
        }
    }

    @Test
    public void myTabShowsTheBackendsCountsAndItsRowsOpenTheirScreens() {
        // Three hours plus one attended booking in package 1 give the tab three counts; the test
        // pins their expected text as 3, 1 and 2.
        BackendState.User user = login(newPhone());
        synchronized (backend.getState()) {
            lessons().addHours(user, 3);
        }
        attended(user, 1, 1001).preview = true;
        myTab();
        assertEquals("3", host.text("lesson_num"));
        assertEquals("1", host.text("ed_lesson_num"));
        assertEquals("2", host.text("xx_num"));
        assertEquals("英文名", host.text("username"));
        assertEquals("学号：" + user.userId, host.text("usernum"));

        // The copy control must put the same student-number text shown in usernum on the clipboard
        // and show a toast.
        host.click("copy");
        ClipboardManager cm = (ClipboardManager) host.top().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("学号：" + user.userId, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", host.toast());

        // Each row pairs a clickable id with the activity it must open; two rows also check an
        // extra passed in the intent.
        Object[][] rows = {{"message", MyInformationActivity.class}, {"myTeacher_R", WebviewActivity.class},
                {"sutdy_report", MyStudyreportActivity.class}, {"classCode_R", ClassCodeActivity.class},
                {"myAccount_R", MyAcountActivity.class}, {"myOrder_R", MyOrderActivity.class},
                {"myPlace_R", MyDressActivity.class}, {"mySetting_R", SettingActivity.class}};
        // After each row the opened screen is finished and the network drained, so any reload on
        // return to MainActivity completes before the next click.
        for (Object[] row : rows) {
            host.click((String) row[0]);
            assertTrue(row[0] + " opens " + host.where(), on((Class<?>) row[1]));
            if (row[1] == WebviewActivity.class) {
                assertEquals(Contants.TeacherURL, host.top().getIntent().getStringExtra("url"));
            }
            if (row[1] == MyDressActivity.class) {
                assertEquals(0, host.top().getIntent().getIntExtra("type", -1));
            }
            host.top().finish();
            host.idleNetwork();
            assertTrue(on(MainActivity.class));
        }
    }

    @Test
    public void withoutNetworkTheMyTabShowsTheErrorPanelAndRetryLoads() {
        BackendState.User user = login(newPhone());
        synchronized (backend.getState()) {
            lessons().addHours(user, 7);
        }
        // The current network info is saved so that it can be restored after the offline part of
        // the test.
        ConnectivityManager cm = (ConnectivityManager) host.top().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the tab treat the device as offline: the error panel is
        // shown and the scroll content hidden.
        shadowOf(cm).setActiveNetworkInfo(null);
        host.click("home_3");
        assertEquals(View.VISIBLE, host.find("Neterr_R").getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.scroll).getVisibility());
        // Retrying while still offline must leave the error panel visible.
        host.click("fresh");
        assertEquals(View.VISIBLE, host.find("Neterr_R").getVisibility());

        // With the network back, a retry loads the tab and shows the seven seeded hours.
        shadowOf(cm).setActiveNetworkInfo(network);
        host.click("fresh");
        host.idleNetwork();
        assertEquals(View.GONE, host.top().findViewById(R.id.Neterr_R).getVisibility());
        assertEquals("7", host.text("lesson_num"));
    }

    @Test
    public void profileChoicesAreSavedToTheBackendAndShownAfterARestart() {
        BackendState.User user = login(newPhone());
        myTab();
        host.click("message");
        host.idleNetwork();

        host.click("image_R");
        // Index 2 of the avatar grid is the third preset, so the saved URL is expected to end in
        // /preset/3.png.
        host.click("userimage", 2);
        host.click("submit");
        host.idleNetwork();
        assertTrue(user.avatarUrl, user.avatarUrl.endsWith("/preset/3.png"));

        host.click("sex_R");
        pick(1);
        // Cancelling leaves the sex field empty, yet the recommended-name request still carries
        // sexType=1 from the picked index.
        host.click("concel");
        assertEquals("", host.text("sex"));
        host.click("name_R");
        host.idleNetwork();
        assertTrue(lastLog("englishName/recommendList").contains("sexType=1"));
        String name = host.text("name_text");
        // Clicking a recommended name copies that name into the name field.
        host.click("name_text");
        assertEquals(name, host.text("name"));

        // Confirming picker index 1 shows 女 and stores sex 2; picker index 5 for age shows 8岁 and
        // stores 8.
        host.click("sex_R");
        pick(1);
        host.click("sure");
        assertEquals("女", host.text("sex"));
        host.click("age_R");
        pick(5);
        host.click("sure");
        assertEquals("8岁", host.text("age"));
        host.idleNetwork();
        assertEquals(2, user.sex);
        assertEquals(8, user.age);
        assertEquals(name, user.englishName);
        // The log size taken here marks where post-restart requests begin, so only avatar loads
        // after the restart are searched.
        int avatarLoads = backend.log().size();

        // After the restart the test advances 3000 ms and drains requests, then reopens the tab to
        // check that name, avatar, sex and age come from the backend.
        host.restart();
        host.advance(3000);
        host.idleNetwork();
        myTab();
        assertEquals(name, host.text("username"));
        assertTrue(host.waitFor(() -> backend.log().subList(avatarLoads, backend.log().size()).stream()
                .anyMatch(l -> l.startsWith("GET obdetec-oss/preset/3.png")), 5000));
        host.click("message");
        assertEquals("女", host.text("sex"));
        assertEquals("8岁", host.text("age"));
        assertEquals(name, host.text("name"));
    }

    @Test
    public void submittingTheAvatarDialogWithoutChoicesKeepsTheAvatar() {
        BackendState.User user = login(newPhone());
        myTab();
        // The user-info endpoint is made to fail while the profile screen opens; the finally block
        // re-registers CenterApi even if a step throws.
        down("thirdserver/base/avatar/userInfo");
        try {
            host.click("message");
            host.idleNetwork();
        } finally {
            CenterApi.register(backend, backend.getState());
        }
        // Submitting without picking a preset must close the dialog, stay on the profile screen
        // and leave the avatar URL empty.
        host.click("image_R");
        host.click("submit");
        host.idleNetwork();
        assertTrue(on(MyInformationActivity.class));
        assertEquals(null, host.dialog());
        assertEquals("", user.avatarUrl);
    }

    /**
     * Scans the whole log and keeps the latest line containing part; returns "" when no line
     * matches.
     */
    private String lastLog(String part) {
        String last = "";
        for (String line : backend.log()) {
            last = line.contains(part) ? line : last;
        }
        return last;
    }

    @Test
    public void albumAndCameraPhotosUploadToTheBucketAndBecomeTheAvatar() throws Exception {
        BackendState.User user = login(newPhone());
        myTab();
        host.click("message");
        // Both permissions are granted up front, so the album and camera paths run without a
        // permission request.
        shadowOf(host.top().getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA);
        host.click("image_R");
        assertTrue(host.find("submit").isShown());
        host.back();

        // A long click offers the photo and camera choices; a short click opens the preset dialog.
        host.longClick("image_R");
        host.click("photo");
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Answers the album pick with a three-byte temp file; the upload runs with the loading
        // panel shown until the avatar URL is set.
        host.answer(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(View.VISIBLE, host.find("loading_R").getVisibility());
        assertTrue(host.waitFor(() -> !user.avatarUrl.isEmpty(), 10000));
        String url = user.avatarUrl;
        // The upload key is built from the user id, for example base URL plus /appavatar/ plus the
        // user id plus .jpg, and the bucket must return the same bytes.
        assertTrue(url, url.startsWith(backend.getBaseUrl()) && url.endsWith("/appavatar/" + user.userId + ".jpg"));
        assertArrayEquals(new byte[] {1, 2, 3}, fetch(url));
        assertEquals(View.GONE, host.top().findViewById(R.id.loading_R).getVisibility());

        host.longClick("image_R");
        host.click("camera");
        // The camera result carries no data, so the photo bytes are written to
        // Tools.cameraSavePath before the capture is answered.
        Files.write(Tools.cameraSavePath.toPath(), new byte[] {4, 5});
        host.answer(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK, null);
        // The camera upload reuses the same key, so the test polls the unchanged URL until it
        // returns the new two bytes.
        assertTrue(host.waitFor(() -> Arrays.equals(new byte[] {4, 5}, fetch(url)), 10000));
    }

    @Test
    public void theAlbumWithoutStoragePermissionAsksForIt() {
        login(newPhone());
        myTab();
        host.click("message");
        host.idleNetwork();
        host.longClick("image_R");
        host.click("photo");
        // Without a granted permission the album choice must request only WRITE_EXTERNAL_STORAGE.
        ShadowActivity.PermissionsRequest asked = shadowOf(host.top()).getLastRequestedPermission();
        assertTrue("no permission asked", asked != null);
        assertArrayEquals(new String[] {android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
    }

    /**
     * Reads the whole URL body in 4 KB chunks; any failure gives null, which lets waitFor callers
     * treat an unreachable or missing object as not yet uploaded.
     */
    private static byte[] fetch(String url) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, and with a non-empty buffer it never returns 0, so
            // the loop stops only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Fills card number and password, submits and waits for the redeem request to finish.
     */
    private void redeem(String cardNo, String cardPass) {
        host.type("card_no", cardNo);
        host.type("card_pass", cardPass);
        host.click("submit");
        host.idleNetwork();
    }

    @Test
    public void aClassCardAddsItsHoursOnceAndTheMyTabCountsThemUp() {
        BackendState.User user = login(newPhone());
        synchronized (backend.getState()) {
            lessons().addHours(user, 2);
        }
        myTab();
        host.click("classCode_R");
        // Two seeded hours plus the card's ten give 12 in the backend.
        redeem("KC20240001", "135790");
        assertEquals("兑换成功，获得10课时", host.text("msg"));
        assertEquals(12, lessons().hours(user));
        // Redeeming sets the purchase-animation flag; after 3500 ms the screen returns to
        // MainActivity, and the tab's reload clears the flag.
        assertTrue(Contants.ShowbuyAnimal);
        host.advance(3500);
        assertTrue(on(MainActivity.class));
        host.idleNetwork();
        assertFalse(Contants.ShowbuyAnimal);
        host.advance(2000);
        assertEquals("12", host.text("lesson_num"));

        host.click("classCode_R");
        // Reusing the same card must show a different message, leave the hours at 12 and keep the
        // redeem screen open even after 4000 ms.
        redeem("KC20240001", "135790");
        assertEquals("该卡已被兑换", host.text("msg"));
        assertEquals(12, lessons().hours(user));
        host.advance(4000);
        assertTrue(on(ClassCodeActivity.class));
    }

    @Test
    public void aWrongOrFrozenCardIsRefused() {
        BackendState.User user = login(newPhone());
        myTab();
        host.click("classCode_R");
        redeem("KC20240002", "000000");
        assertEquals("卡号或密码错误", host.text("msg"));
        // The second card is expected to be refused with the errmsg view shown; no hours are added
        // by either attempt.
        redeem("KC20230100", "222222");
        assertEquals(View.VISIBLE, host.find("errmsg").getVisibility());
        assertEquals(0, lessons().hours(user));
    }

    @Test
    public void studyReportsShowPackagesUnitsAndCoursesAndOpenTheReport() {
        BackendState.User user = login(newPhone());
        myTab();
        host.click("sutdy_report");
        host.idleNetwork();
        // With no attended course the report list shows the null_text view.
        assertEquals(View.VISIBLE, host.find("null_text").getVisibility());
        host.click("back");

        LessonState.Make free = attended(user, 1, 1001);
        LessonState.Make formal = attended(user, 10, 1012);
        host.click("sutdy_report");
        host.idleNetwork();
        // Two drains are needed because the list of packages and their courses arrive in separate
        // requests.
        host.idleNetwork();
        assertEquals("免费体验课", host.text("package_name"));
        assertEquals("Level 0 课包", ((TextView) host.find("package_name", 1)).getText().toString());
        assertEquals("Hello!", host.text("name"));
        host.click("chakan");
        assertTrue(on(WebviewActivity.class));
        assertEquals(Contants.StudyReport, host.top().getIntent().getStringExtra("url"));
        // The report id passed to the page script must be the booking id of the attended course in
        // the first package.
        assertEquals(free.makeId, page().getReportId());
        host.back();

        // Choosing the second package row reloads its courses; package 10 holds one attended
        // course, so the pager has one page.
        host.click("package_name", 1);
        host.idleNetwork();
        host.idleNetwork();
        assertEquals(1, ((ViewPager) host.find("viewpager1")).getAdapter().getCount());
        assertEquals("My Family", host.text("name"));
        assertEquals("Unit 1 Lesson 2", host.text("realname"));
        host.click("chakan");
        assertEquals(formal.makeId, page().getReportId());
    }

    @Test
    public void aReportListThatFailsAfterAResumeLeavesNoRowToTap() {
        BackendState.User user = login(newPhone());
        attended(user, 1, 1001);
        myTab();
        host.click("sutdy_report");
        host.idleNetwork();
        host.idleNetwork();
        View report = host.find("chakan");
        host.click("chakan");
        assertTrue(on(WebviewActivity.class));
        // The course list endpoint is down before returning, so the reload on resume fails and the
        // old report row must no longer open a WebView.
        down("aienglishprod/app/course/listCourseForAssessment");
        try {
            host.back();
            host.idleNetwork();
            report.performClick();
            host.settle();
            assertTrue(host.where(), on(MyStudyreportActivity.class));
        } finally {
            CenterApi.register(backend, backend.getState());
        }
    }

    /** The script interface the page's JS calls as AndroidObj. */
    private WebviewActivity.AndroidtoJs page() {
        return (WebviewActivity.AndroidtoJs) shadowOf(systemWebView(host.find("my_webview"))).getJavascriptInterface("AndroidObj");
    }

    /**
     * Depth-first search: returns the view itself if it is a WebView, else the first WebView among
     * its descendants, or null if there is none.
     */
    private static android.webkit.WebView systemWebView(View v) {
        if (v instanceof android.webkit.WebView) {
            return (android.webkit.WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            android.webkit.WebView web = systemWebView(((ViewGroup) v).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return null;
    }

    @Test
    public void theTeacherPageLoadsAndItsScriptGetsTheTokenSharesAndPlaysVideo() throws Exception {
        BackendState.User user = login(newPhone());
        myTab();
        host.click("myTeacher_R");
        android.webkit.WebView web = systemWebView(host.find("my_webview"));
        assertEquals(Contants.TeacherURL, shadowOf(web).getLastLoadedUrl());
        // Robolectric does not run page callbacks, so the test calls onPageFinished itself; the
        // title view then shows the WebView's title.
        shadowOf(web).getWebViewClient().onPageFinished(web, Contants.TeacherURL);
        host.settle();
        assertEquals(web.getTitle(), host.text("title"));

        // GetToken returns JSON with the user's live token and user id while the page is on the
        // backend origin.
        JSONObject token = new JSONObject(page().GetToken());
        assertEquals(backend.getState().liveTokenOf(user), token.getString("token"));
        assertEquals(user.userId, token.getString("userId"));
        assertTrue(grants(web, backend.getBaseUrl()));
        assertFalse(grants(web, "https://other.example/"));
        // Once the page starts loading another host, GetToken returns null and ToActivityUrl("3")
        // leaves the WebView screen in place.
        shadowOf(web).getWebViewClient().onPageStarted(web, "https://other.example/page", null);
        assertNull(page().GetToken());
        page().ToActivityUrl("3");
        host.settle();
        assertTrue(on(WebviewActivity.class));
        // Back on the teacher URL the script calls work again; both share calls show the same
        // toast when the share app is absent.
        shadowOf(web).getWebViewClient().onPageStarted(web, Contants.TeacherURL, null);
        assertEquals(0, page().jsGetSpuid());
        page().WX_Talk("{\"title\":\"t\",\"content\":\"c\",\"url\":\"u\"}");
        assertEquals("请先安装微信", host.toast());
        page().WX_Friends("aGk=");
        host.settle();
        assertEquals("请先安装微信", host.toast());

        // Playing a video swaps the WebView for the video panel; the videoback_L control swaps
        // them back.
        page().getVideoUrl(backend.getBaseUrl() + "video/1.mp4");
        host.settle();
        assertEquals(View.VISIBLE, host.find("videoback").getVisibility());
        assertEquals(View.GONE, host.top().findViewById(R.id.my_webview).getVisibility());
        host.click("videoback_L");
        assertEquals(View.VISIBLE, host.find("my_webview").getVisibility());

        // After this call the back control no longer leaves the page; the submit control then
        // returns to MainActivity.
        page().TestActivtyColse("1");
        host.click("back");
        assertTrue(on(WebviewActivity.class));
        host.click("submit");
        assertTrue(on(MainActivity.class));
    }

    @Test
    public void aPageBuysThroughTheFamilyLockAndChecksLogin() {
        login(newPhone());
        myTab();
        host.click("myTeacher_R");
        // From the teacher page, code 3 opens the account screen.
        page().ToActivityUrl("3");
        host.settle();
        assertTrue(on(MyAcountActivity.class));
        host.top().finish();
        host.settle();

        // Code 1 shows a multiplication check; the test computes the product from the two shown
        // factors and first taps an option that differs from it.
        page().ToActivityUrl("1");
        host.settle();
        int answer = Integer.parseInt(host.text("firstnum")) * Integer.parseInt(host.text("secondnum"));
        for (int i = 0; ; i++) {
            if (Integer.parseInt(((TextView) host.find("num", i)).getText().toString()) != answer) {
                host.click("num", i);
                break;
            }
        }
        // A wrong answer keeps the page open with an empty result; the correct option then opens
        // the payment screen with type 1.
        assertTrue(on(WebviewActivity.class));
        assertEquals("", host.text("result"));
        answer = Integer.parseInt(host.text("firstnum")) * Integer.parseInt(host.text("secondnum"));
        for (int i = 0; ; i++) {
            if (Integer.parseInt(((TextView) host.find("num", i)).getText().toString()) == answer) {
                host.click("num", i);
                break;
            }
        }
        assertTrue(on(PayMethodActivity.class));
        assertEquals(1, host.top().getIntent().getIntExtra("type", 0));
        host.top().finish();
        host.settle();

        // LoginCheck(true) sends the user to the code login screen.
        page().LoginCheck(true);
        host.settle();
        assertTrue(on(CodeLoginActivity.class));
    }
}
