/*
 * Runs a three-tab home screen. The bottom bar switches one container between three fragments, and
 * each fragment is created once and later only hidden or shown. A full-screen overlay, pass_R,
 * steps through five images, one per tap, until it is dismissed. onResume reads the public static
 * JUMPtype to jump straight to the lesson tab or to open a report page, then refreshes the
 * fragments and asks for user info. Network replies come back through onSuccess, which acts on the
 * result's type: it updates the stored session, shows a one-time dialog and shows or hides the
 * unfinished-lesson hint.
 */
package com.obdetec.project.Activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.LongRunningService;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.TimeBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Beans.UserISReciveBean;
import com.obdetec.project.Beans.UserInforBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Fragment.LessonFragment;
import com.obdetec.project.Fragment.MainFragment;
import com.obdetec.project.Fragment.MyCenterFragment;
import com.obdetec.project.Listiner.MyFrameAnimation;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.controls.Frag_Dialog;

public class MainActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {


    /**
     * Created by setChoiceItem(0) in initEventAndData, so it is non-null in all later callbacks
     * that use it without a check.
     */
    public MainFragment home;
    /**
     * Stays null until tab 1 is first chosen. Every path that sets lesson.type calls
     * setChoiceItem(1) first, so the object exists by then.
     */
    private LessonFragment lesson;
    private MyCenterFragment center;
    private RelativeLayout home_1, home_2, home_3, pass_image, home_fragment_1_Relative, home_fragment_2_Relative, home_fragment_3_Relative;
    private ImageView pass_one_R, pass_two_R, pass_three_R, pass_four_R, pass_five_R, image_home1, image_home2, image_home3;
    private TextView text_home1, text_home2, text_home3, new_lesson_text;
    private MyFrameAnimation animation1, animation2;
    private UserSession userSession;
    private FragmentManager fManager;
    /**
     * Static, so the overlay view can be reached from other classes without this instance.
     */
    public static RelativeLayout pass_R;
    private int start = 0;
    /**
     * onResume acts on the values 3, 4, 5 and 6 and ignores any other value.
     */
    public static int JUMPtype = 0;

    /**
     * Filled from the launching intent's "id" extra when JUMPtype is 5.
     */
    public static int lessionid = 0;
    private Intent intent;
    private UserInforBean userInforBean;
    private UpdatePasswordBean updatePasswordBean;
    private UserISReciveBean userISReciveBean;
    /**
     * Once set to true, the unfinished-lesson hint is not shown again for as long as the process
     * keeps this static value.
     */
    public static boolean unfinish = false;
    private boolean frist = true;
    /**
     * 0 until the free-gift dialog has been shown, then 1, so onSuccess opens the dialog at most
     * once while this static value lives.
     */
    public static int red = 0;
    /**
     * Mirrors the selected tab: 0 home, 1 lesson, 2 center.
     */
    public static int indexPosition = 0;

    /**
     * Set to true when the dialog opens. While it is true, taps on the second and third tabs are
     * ignored.
     */
    public static boolean redopen = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        // The session saved under "user" supplies the token, which is copied into its own "token"
        // key.
        userSession = (UserSession) SharedPreferencesUtil.getBean(this, "user");
        SharedPreferencesUtil.putString(this, "token", userSession.token);
        fManager = getSupportFragmentManager();
        new_lesson_text = findViewById(R.id.new_lesson_text);
        // Hidden at start; onSuccess decides later whether the hint appears.
        new_lesson_text.setVisibility(View.GONE);
        image_home1 = findViewById(R.id.image_home1);
        image_home2 = findViewById(R.id.image_home2);
        image_home3 = findViewById(R.id.image_home3);
        text_home1 = findViewById(R.id.text_home1);
        text_home2 = findViewById(R.id.text_home2);
        text_home3 = findViewById(R.id.text_home3);
        home_1 = findViewById(R.id.home_1);
        home_1.setOnClickListener(this);
        home_2 = findViewById(R.id.home_2);
        home_2.setOnClickListener(this);
        home_3 = findViewById(R.id.home_3);
        home_3.setOnClickListener(this);
        pass_R = findViewById(R.id.pass_R);
        pass_R.setOnClickListener(this);
        pass_one_R = findViewById(R.id.pass_one_R);
        pass_one_R.setOnClickListener(this);
        pass_two_R = findViewById(R.id.pass_two_R);
        pass_two_R.setOnClickListener(this);
        pass_three_R = findViewById(R.id.pass_three_R);
        pass_three_R.setOnClickListener(this);
        pass_four_R = findViewById(R.id.pass_four_R);
        pass_four_R.setOnClickListener(this);
        pass_five_R = findViewById(R.id.pass_five_R);
        pass_five_R.setOnClickListener(this);
        pass_image = findViewById(R.id.pass_image);
        pass_image.setOnClickListener(this);
        // Opening tab 0 here is what makes home non-null for onResume, onClick and onSuccess.
        setChoiceItem(0);

        setStatusBar(R.color.half_transparent);
        // Sends the device token, with this activity as the listener.
        NetWorkUtil.PostDeiveToken(this, this);


        Intent serviceIntent = new Intent(this, LongRunningService.class);
        // The service receives a TimeBean with flag 0 and the "time" value saved in preferences (0
        // if none) under the "command" extra.
        TimeBean timeBean = new TimeBean();
        timeBean.setFlag(0);
        timeBean.setTime(SharedPreferencesUtil.getInt(MainActivity.this, "time", 0));
        serviceIntent.putExtra("command", timeBean);
        startService(serviceIntent);
    }

    /**
     * Does the same steps as the JUMPtype 3 branch of onResume. setChoiceItem(1) comes before
     * lesson.type is set, so the fragment object exists even on the first visit.
     */
    public void GotoPage() {
        pass_R.setVisibility(View.GONE);
        setChoiceItem(1);
        new_lesson_text.setVisibility(View.GONE);
        home.show = false;
        indexPosition = 1;
        JUMPtype = 0;
        lesson.type = 2;
        lesson.chagePage();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (JUMPtype == 6) {
            pass_R.setVisibility(View.GONE);
            JUMPtype = 0;
            intent = new Intent(this, WebviewActivity.class);
            intent.putExtra("url", Contants.StudyReport);
            intent.putExtra("title", "");
            // The id comes from the intent that started this activity and defaults to 0.
            intent.putExtra("id", getIntent().getExtras().getInt("id", 0));
            startActivity(intent);
        }

        // Branches 3 and 4 differ only in lesson.type, which is 2 or 0. Both reset JUMPtype so the
        // jump runs once.
        if (JUMPtype == 3) {
            pass_R.setVisibility(View.GONE);
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            home.show = false;
            indexPosition = 1;
            JUMPtype = 0;
            lesson.type = 2;
            lesson.chagePage();
        }
        if (JUMPtype == 4) {
            pass_R.setVisibility(View.GONE);
            setChoiceItem(1);
            indexPosition = 1;
            new_lesson_text.setVisibility(View.GONE);
            home.show = false;
            JUMPtype = 0;
            lesson.type = 0;
            lesson.chagePage();
        }
        // Opens the lesson tab and keeps the given lesson id. JUMPtype is left as it is here.
        if (JUMPtype == 5) {
            pass_R.setVisibility(View.GONE);
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            home.show = false;
            lesson.type = 0;
            indexPosition = 1;
            lessionid = getIntent().getExtras().getInt("id", 0);
        }


        // Fragments refresh on every resume, not only when their tab is chosen.
        if (center != null)
            center.GetData();

        if (home != null)
            home.GetMainData();

        // The reply arrives in onSuccess as a UserInforBean, which rewrites the stored session.
        NetWorkUtil.GetUser_Infor(this, this);
    }

    /**
     * index is expected to be 0, 1 or 2; any other value hides every fragment and shows none.
     * Fragments are added once to R.id.home_fragment and then only hidden or shown, so their views
     * and state survive tab switches.
     */
    public void setChoiceItem(int index) {

        FragmentTransaction transaction = fManager.beginTransaction();
        /**
         * 清空所有的选中状态。
         */
        ChangeColor(index);
        /**
         * 隐藏所有Fragment
         */
        hideFragments(transaction);
        switch (index) {
            case 0:
                if (home == null) {
                    home = new MainFragment();
                    transaction.add(R.id.home_fragment, home);
                } else {
                    transaction.show(home);
                }
                break;
            case 1:
                if (lesson == null) {
                    lesson = new LessonFragment();
                    transaction.add(R.id.home_fragment, lesson);
                } else {
                    transaction.show(lesson);

                }
                break;
            case 2:
                if (center == null) {
                    center = new MyCenterFragment();
                    transaction.add(R.id.home_fragment, center);
                } else {
                    transaction.show(center);
                    // Only a center fragment that already exists reloads here. A new one is just
                    // added.
                    center.GetData();
                }
                break;

        }
        // commit() schedules the change, so the fragment is not shown yet when this method
        // returns.
        transaction.commit();
    }


    /**
     * Hides every fragment created so far, so that exactly one is visible after the caller's show
     * or add.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (home != null) {
            transaction.hide(home);
        }
        if (lesson != null) {
            transaction.hide(lesson);
        }
        if (center != null) {
            transaction.hide(center);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_1:
                indexPosition = 0;
                setChoiceItem(0);
                start = 0;
                break;
            case R.id.home_2:
                // While the gift dialog lock is set, the tab tap does nothing.
                if (redopen) {
                    return;
                } else {
                    pass_R.setVisibility(View.GONE);
                    indexPosition = 1;
                    setChoiceItem(1);
                    new_lesson_text.setVisibility(View.GONE);
                    start = 1;

                    break;
                }
            case R.id.home_3:
                if (redopen) {
                    return;
                } else {
                    pass_R.setVisibility(View.GONE);
                    indexPosition = 2;
                    setChoiceItem(2);
                    start = 2;
                    break;
                }

            // Taps on images one to four hide the current image and reveal the next, so five taps
            // walk the whole sequence.
            case R.id.pass_one_R:
                pass_one_R.setVisibility(View.INVISIBLE);
                pass_two_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_two_R:
                pass_two_R.setVisibility(View.INVISIBLE);
                pass_three_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_three_R:
                pass_three_R.setVisibility(View.INVISIBLE);
                pass_four_R.setVisibility(View.VISIBLE);
                break;
            case R.id.pass_four_R:
                pass_four_R.setVisibility(View.INVISIBLE);
                pass_five_R.setVisibility(View.VISIBLE);
                break;

            // Tapping the last image, or pass_image at any point, closes the overlay. Storing
            // "ispro" as false lets onSuccess show the unfinished-lesson hint later.
            case R.id.pass_five_R:
            case R.id.pass_image:
                pass_R.setVisibility(View.GONE);
                setStatusBar(R.color.white);
                //保存没过会员页
                SharedPreferencesUtil.putBoolean(this, "ispro", false);
                home.GetMainData();
                break;
        }
    }

    /**
     * Sets all three tabs to their unselected icon and color3 first, then highlights only the
     * chosen index, so one tab is marked at a time.
     */
    private void ChangeColor(int index) {
        image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_one_icon));
        image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_two_icon));
        image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.fragment_hometabselect_three_icon));
        text_home1.setTextColor(getResources().getColor(R.color.color3));
        text_home2.setTextColor(getResources().getColor(R.color.color3));
        text_home3.setTextColor(getResources().getColor(R.color.color3));

        if (index == 0) {

            image_home1.setImageDrawable(getResources().getDrawable(R.mipmap.check3));
            text_home1.setTextColor(getResources().getColor(R.color.color42));

        }
        if (index == 1) {
            image_home2.setImageDrawable(getResources().getDrawable(R.mipmap.check2));
            text_home2.setTextColor(getResources().getColor(R.color.color42));
        }
        if (index == 2) {
            image_home3.setImageDrawable(getResources().getDrawable(R.mipmap.check1));
            text_home3.setTextColor(getResources().getColor(R.color.color42));
        }
    }

    /**
     * Mirrors the server's free-gift flag from the latest UserISReciveBean reply.
     */
    public static boolean IsOpen = false;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from the information dialog with RESULT_OK switches to the lesson tab and
        // sets lesson.type to 0.
        if (requestCode == Frag_Dialog.ENTERINFORMATION_CODE && resultCode == RESULT_OK) {
            indexPosition = 1;
            pass_R.setVisibility(View.GONE);
            home.show = false;
            Log.e("ddd", "-----" + data.getExtras().getInt("type", 0) + "-------");
            setChoiceItem(1);
            new_lesson_text.setVisibility(View.GONE);
            start = 1;
            lesson.type = 0;
        }
        // Request 5000 starts the install of Tools.APKfile whatever the result code is.
        if (requestCode == 5000) {
            Tools.installAPK(Tools.APKfile, this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UserInforBean) {
            userInforBean = (UserInforBean) object;
            // Adding "" turns each value into text. A null field becomes the string "null", not an
            // empty string.
            userSession.realName = userInforBean.getData().getRealName() + "";
            userSession.sex = userInforBean.getData().getSex() + "";
            userSession.age = userInforBean.getData().getAge() + "";
            userSession.englishName = userInforBean.getData().getEnglishName() + "";
            userSession.basicEnglish = userInforBean.getData().getBasicEnglish() + "";
            userSession.avatarUrl = userInforBean.getData().getAvatarUrl() + "";
            userSession.userType = userInforBean.getData().getUserType() + "";
            userSession.gradingLevel = userInforBean.getData().getGradingLevel() + "";
            // Saves under the same "user" key that initEventAndData reads, so the next start sees
            // these values.
            SharedPreferencesUtil.putBean(MainActivity.this, "user", userSession);
        }

        if (object instanceof UserISReciveBean) {
            userISReciveBean = (UserISReciveBean) object;
            // No free gift yet: the dialog opens only while red is 0. Setting redopen locks tabs 2
            // and 3.
            if (!userISReciveBean.getData().isObtainFree()) {
                IsOpen = false;
                if (red == 0) {
                    redopen = true;
                    Frag_Dialog.showDialog(this, this);
                    red = 1;
                }
            } else {
                IsOpen = true;
            }

            // The hint appears only if a course is unfinished, "ispro" is false (unset counts as
            // true) and it has not been shown before. For example, the first reply after the
            // overlay is closed shows it and sets unfinish; a later reply hides it.
            if (userISReciveBean.getData().isHasUnfinishedCourse()) {
                if (SharedPreferencesUtil.getBoolean(this, "ispro", true)) {
                    new_lesson_text.setVisibility(View.GONE);
                } else {
                    if (!unfinish) {
                        new_lesson_text.setVisibility(View.VISIBLE);
                        unfinish = true;
                    } else {
                        new_lesson_text.setVisibility(View.GONE);
                    }
                }
            } else {
                new_lesson_text.setVisibility(View.GONE);
            }
        }
        if (object instanceof UpdatePasswordBean) {
            updatePasswordBean = (UpdatePasswordBean) object;
            if (updatePasswordBean.isSuccess()) {
                // A successful password update makes the home fragment remove its index 2.
                home.RemoveIndex(2);
            }
        }
    }

    @Override
    public void onError(String e) {
        Tools.ShowToast(this, e);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On a back press with the home panel flag set, the flag is cleared and home.AddIndex()
        // runs. The key event still goes on to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (MainFragment.isopen) {
                MainFragment.isopen = false;
                home.AddIndex();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void closeRefresh() {

    }
}
