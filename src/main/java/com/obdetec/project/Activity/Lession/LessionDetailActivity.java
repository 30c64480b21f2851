/*
 * Shows one lesson's detail page and is the single place where every network reply for it comes
 * back. onResume fetches the detail using courseId and makeId. onSuccess then checks the reply's
 * type and does one of four things: renders the detail, continues the unlock-package flow, handles
 * a whitelist result, or opens a lesson stage. Tapping a stage tile records a point event,
 * remembers the tile in index and Open, and asks the server whether that stage may start. The lock
 * button's text, set from the detail, decides between booking and unlocking. A Handler ticks the
 * classroom countdown once a second and is cleared in onDestroy.
 */
package com.obdetec.project.Activity.Lession;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obdetec.project.Activity.ClassWebviewActivity;
import com.obdetec.project.Activity.EnterInformationActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.GoToLessionBean;
import com.obdetec.project.Beans.LessionDetailBean;
import com.obdetec.project.Beans.LockInforBean;
import com.obdetec.project.Beans.LockPackageInforBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Beans.WhiteBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Views.CircleImageView;

/**
 * Acts as the click listener for every tappable view and as the RetrofitListener passed to
 * NetWorkUtil and Tools dialogs, so their replies land in onSuccess or onError here.
 */
public class LessionDetailActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {

    /**
     * Each tile maps to a stage code passed to GetLession: preview 1, classroom 2, practice 3, PK
     * 4, report 5.
     */
    private RelativeLayout yuxi_R, AI_R, exprice_R, pk_R, report_R;//预习 。 互动 。 练习  对战  学习报告
    /**
     * Latest detail reply; null until the first GetLessionDetail succeeds, which is why GetLession
     * and the teacher click check it first.
     */
    private LessionDetailBean lessionDetailBean;
    /**
     * Last start-stage reply; its alert data decides whether a dialog or a stage page is shown.
     */
    private GoToLessionBean goToLessionBean;
    private ImageView back, typeimage;
    private TextView title, lession_name, teachername, time, lock, aitime, lession_content;
    private RoundedImageView lession_image;
    private CircleImageView teacherimage;
    /**
     * Tile images for the five stages, showing either the lock icon or the complete icon depending
     * on each stage's status.
     */
    private ImageView lession_type1image, lession_type2image, lession_type3image, lession_type4image,
            lession_type5image;
    /**
     * Per-stage badges showing in-progress or complete icons; ing_image is used only by the report
     * stage, for its in-progress state.
     */
    private ImageView yuxi_complete, ketang_complete, lianxi_complete, pk_complete, xuexibagao_complete,
            ing_image;

    private LinearLayout teacher_L;
    /**
     * Re-read from SharedPreferences on every onResume and again when returning from information
     * entry, so it reflects changes made elsewhere.
     */
    private UserSession userSession;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_lessiondetail;
    }

    private LockInforBean lockInforBean;
    private LockPackageInforBean lockPackageInforBean;
    private WhiteBean whiteBean;
    private TextView losttext;
    /**
     * Shared Intent field reused by several launches; each launch builds a fresh Intent before
     * starting it.
     */
    private Intent intent;
    /**
     * Both come from the launching extras; makeId is normalised to "0" when absent and later
     * replaced by the booking result.
     */
    private String courseId, makeId;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.AI_R:
                Tools.Point(LessionDetailActivity.this, "AI");
                GetLession("2");
                // Open is true only for the AI tile and is forwarded as the "open" extra to
                // ClassWebviewActivity.
                Open = true;
                index = 2;
                break;
            case R.id.back:
                finish();
                break;
            case R.id.exprice_R:
                Tools.Point(LessionDetailActivity.this, "Practise");

                GetLession("3");
                Open = false;
                index = 3;
                break;
            case R.id.lock:
                LockWay();
                break;
            case R.id.pk_R:
                Tools.Point(LessionDetailActivity.this, "pk_time");

                GetLession("4");
                Open = false;
                index = 4;

                break;
            case R.id.yuxi_R:
                Tools.Point(LessionDetailActivity.this, "Prepare_Lessons");

                GetLession("1");
                index = 1;
                Open = false;
                break;
            case R.id.report_R:
                Tools.Point(LessionDetailActivity.this, "Study_Report");

                // Open is left unchanged here; the index 5 path in onSuccess opens the report page
                // and never reads it.
                GetLession("5");

                index = 5;

                break;
            case R.id.teacher_L:
                Tools.Point(LessionDetailActivity.this, "Teacher_Detail");
                // The teacher id comes from the detail, so this tap does nothing until the detail
                // has loaded.
                if (lessionDetailBean == null) {
                    break;
                }

                intent = new Intent(LessionDetailActivity.this, TeacherDetailActivity.class);
                // Concatenating with "" turns the teacher id into a String extra, whatever type
                // the getter returns.
                intent.putExtra("id", "" + lessionDetailBean.getData().getTeacherId());
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void initEventAndData() {
        // Registering with AppManager lets finishAllActivity, called after a whitelist success,
        // close this screen as well.
        AppManager.getAppManager().addActivity(this);
        yuxi_complete = findViewById(R.id.yuxi_complete);
        ing_image = findViewById(R.id.ing_image);

        ketang_complete = findViewById(R.id.ketang_complete);

        lianxi_complete = findViewById(R.id.lianxi_complete);

        pk_complete = findViewById(R.id.pk_complete);

        xuexibagao_complete = findViewById(R.id.xuexibagao_complete);
        title = findViewById(R.id.title);
        losttext = findViewById(R.id.losttext);
        title.setText("课程详情");
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        teacher_L = findViewById(R.id.teacher_L);
        teacher_L.setOnClickListener(this);
        lock = findViewById(R.id.lock);
        lock.setOnClickListener(this);
        aitime = findViewById(R.id.aitime);

        lession_image = findViewById(R.id.lession_image);
        lession_name = findViewById(R.id.lession_name);
        lession_content = findViewById(R.id.lession_content);

        teacherimage = findViewById(R.id.teacherimage);
        teachername = findViewById(R.id.teachername);
        typeimage = findViewById(R.id.typeimage);

        time = findViewById(R.id.Lession_time);

        yuxi_R = findViewById(R.id.yuxi_R);
        yuxi_R.setOnClickListener(this);
        AI_R = findViewById(R.id.AI_R);
        AI_R.setOnClickListener(this);
        exprice_R = findViewById(R.id.exprice_R);
        exprice_R.setOnClickListener(this);
        pk_R = findViewById(R.id.pk_R);
        pk_R.setOnClickListener(this);
        report_R = findViewById(R.id.report_R);
        report_R.setOnClickListener(this);


        lession_type1image = findViewById(R.id.lession_type1image);
        lession_type2image = findViewById(R.id.lession_type2image);
        lession_type3image = findViewById(R.id.lession_type3image);
        lession_type4image = findViewById(R.id.lession_type4image);
        lession_type5image = findViewById(R.id.lession_type5image);
        courseId = getIntent().getExtras().getString("courseId", "");
        makeId = getIntent().getExtras().getString("makeId", "");
        // Normalises makeId: "0", the literal text "null" and "" all become "0", and any other
        // value is kept as given; for example "null" becomes "0" while "57" stays "57".
        if (makeId.equals("0") || makeId.equals("null")) {
            makeId = "0";
        } else if (makeId == null || makeId.equals("")) {
            makeId = "0";
        }


    }

    @Override
    protected void onResume() {
        // Refetches on every return to the foreground, so badges, the lock label and a makeId
        // changed by booking are shown fresh after any child screen closes.
        super.onResume();
        userSession = (UserSession) SharedPreferencesUtil.getBean(LessionDetailActivity.this, "user");
        GetData();
    }

    /**
     * Type is the stage code: 1 preview, 2 classroom, 3 practice, 4 PK, 5 report. This reads the
     * cocos tag from lessionDetailBean, so it sends nothing before the detail has loaded.
     */
    private void GetLession(String Type) {
        if (lessionDetailBean == null) {
            return;
        }
        // The reply comes back to onSuccess as a GoToLessionBean, where index decides what opens.
        NetWorkUtil.GoToLession(this, courseId, Type, makeId, lessionDetailBean.getData().getCocosTag(), this);
    }


    /**
     * Acts on the label onSuccess last gave the lock button. The booking label opens
     * BookLessionActivity for a result; the unlock label requests package lock info, whose
     * LockInforBean reply continues the flow in onSuccess.
     */
    public void LockWay() {
        if (lock.getText().toString().equals("立即预约")) {
            Intent bookIntent = new Intent(LessionDetailActivity.this, BookLessionActivity.class);
            bookIntent.putExtra("courseId", courseId);
            bookIntent.putExtra("makeId", makeId);
            bookIntent.putExtra("day", "" + lessionDetailBean.getData().getExpiryDay());
            // Request code 3000 matches onActivityResult, which takes the new makeId from the
            // "UpdataMakeid" extra.
            startActivityForResult(bookIntent, 3000);
        }
        // The two labels are set exclusively in onSuccess, so at most one of these branches runs
        // per tap.
        if (lock.getText().toString().equals("解锁课包")) {
            NetWorkUtil.GetLockInformation(LessionDetailActivity.this, "" + lessionDetailBean.getData().getPackageId(), this);
        }

    }


    private void GetData() {
        // Uses the current makeId, so after a booking returns, the refetch in onResume asks for
        // the booked instance.
        NetWorkUtil.GetLessionDetail(this, courseId, makeId, this);
    }


    /**
     * Seconds left on the classroom countdown, loaded from the detail's getSecond and decremented
     * once per tick.
     */
    private int TotleTime = 0;//课堂倒计时剩余秒数

    /**
     * Set true only by the AI tile; the other stage tiles reset it to false.
     */
    private boolean Open = false;//传给课堂页的 open 参数，仅点击 AI 时为 true

    /**
     * Last tapped stage code, 1 to 5; 0 until a tile is tapped. onSuccess checks for 5 to open the
     * report instead of a class page.
     */
    private int index = 0;
    /**
     * Message 100 is one countdown tick. With TotleTime 2, onSuccess shows 2; after 1 s a tick
     * shows 2 and drops it to 1; after 2 s it shows 1 and drops it to 0; after 3 s it hides the
     * countdown and shows the classroom badge.
     */
    private Handler myhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    if (TotleTime > 0) {
                        aitime.setText("" + Tools.getTimeFromInt(TotleTime));
                        TotleTime--;
                        // Each tick posts the next one, so the chain stops only on reaching zero
                        // or when messages are removed.
                        myhandler.sendEmptyMessageDelayed(100, 1000);
                    } else {
                        aitime.setVisibility(View.GONE);
                        ketang_complete.setVisibility(View.VISIBLE);

                    }
                    break;
            }
        }
    };

    /**
     * onActivityResult runs before onResume, so a makeId returned from
     * booking is already in place when onResume refetches the detail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1000 is the information entry started by the unlock flow. After it, any
        // basicEnglish value other than "0" leads straight to the grading-test dialog.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            userSession = (UserSession) SharedPreferencesUtil.getBean(LessionDetailActivity.this, "user");
            if (!"0".equals(userSession.basicEnglish)) {
                Tools.TestshowDialog(this);
            }
        }
        if (requestCode == 3000 && resultCode == RESULT_OK) {
            // A successful booking replaces makeId with the "UpdataMakeid" extra (or "" if the key
            // is missing); onResume then refetches the detail with it.
            makeId = data.getExtras().getString("UpdataMakeid", "");
        }
    }

    @Override
    public void onSuccess(Object model) {
        if (model instanceof LessionDetailBean) {
            lessionDetailBean = (LessionDetailBean) model;
            // Priority for the lock button: the booking label wins; otherwise the unlock label
            // appears if the package is still locked; otherwise the button is hidden.
            if (lessionDetailBean.getData().isShowMakeButton()) {//  显示我要预约
                lock.setVisibility(View.VISIBLE);
                lock.setText("立即预约");
            } else {
                if (!lessionDetailBean.getData().isHasUnlock()) {//  显示解锁课包
                    lock.setVisibility(View.VISIBLE);
                    lock.setText("解锁课包");
                } else {
                    lock.setVisibility(View.GONE);
                }
            }
            Glide.with(LessionDetailActivity.this).load(lessionDetailBean.getData().getCourseCover()).centerCrop().into(
                    lession_image);
            Glide.with(LessionDetailActivity.this).load(lessionDetailBean.getData().getPhotoPath()).centerCrop().into(
                    teacherimage);
            lession_name.setText(lessionDetailBean.getData().getCourseName());
            lession_content.setText(lessionDetailBean.getData().getCourseNoStr());
            teachername.setText("课程老师：" + lessionDetailBean.getData().getTeacherName());
            // A null booking time hides the time row instead of showing empty text.
            if (lessionDetailBean.getData().getMakeTimeStr() == null) {
                time.setVisibility(View.GONE);
            } else {
                time.setVisibility(View.VISIBLE);
                time.setText(lessionDetailBean.getData().getMakeTimeStr());
            }
            // When the status flag is true, the expired text and type image are shown; otherwise
            // both are hidden.
            if (lessionDetailBean.getData().isStatus()) {//过期
                losttext.setVisibility(View.VISIBLE);
                typeimage.setVisibility(View.VISIBLE);
            } else {
                losttext.setVisibility(View.GONE);
                typeimage.setVisibility(View.GONE);
            }
            // Stages 1, 3 and 4 follow one pattern. Status 0 hides the badge and shows the lock
            // tile. Status 1 shows the in-progress badge and status 2 the complete badge, both
            // with the completed tile. Any other value leaves the views as they were.
            if (lessionDetailBean.getData().getPreviewStatus() == 0) {
                yuxi_complete.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessionlock_icon).fitCenter().into(
                        lession_type1image);
            }
            if (lessionDetailBean.getData().getPreviewStatus() == 1) {
                yuxi_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioning_icon).fitCenter().into(yuxi_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type1image);
            }
            if (lessionDetailBean.getData().getPreviewStatus() == 2) {
                yuxi_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncomplete_icon).fitCenter().into(yuxi_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type1image);
            }
            //2
            if (lessionDetailBean.getData().getClassStatus() == 0) {
                ketang_complete.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessionlock_icon).fitCenter().into(
                        lession_type2image);
                aitime.setVisibility(View.GONE);

            }
            // In-progress classroom: the badge icon is loaded, but whether the badge or the
            // countdown shows depends on whether seconds are present.
            if (lessionDetailBean.getData().getClassStatus() == 1) {
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioning_icon).fitCenter().into(ketang_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type2image);

                // The seconds value is a nullable boxed number. Null means no countdown, so the
                // in-progress badge shows at once.
                if (lessionDetailBean.getData().getSecond() == null) {
                    aitime.setVisibility(View.GONE);
                    ketang_complete.setVisibility(View.VISIBLE);
                } else {
                    ketang_complete.setVisibility(View.GONE);
                    aitime.setVisibility(View.VISIBLE);
                    TotleTime = lessionDetailBean.getData().getSecond();
                    aitime.setText(Tools.getTimeFromInt(TotleTime) + "");
                    // Removing pending ticks first matters because the detail is refetched on
                    // every onResume; without it, two tick chains would count down twice per
                    // second.
                    myhandler.removeMessages(100);
                    myhandler.sendEmptyMessageDelayed(100, 1000);
                }
            }
            // A finished classroom hides the countdown; any handler chain still running would stop
            // once it reaches zero.
            if (lessionDetailBean.getData().getClassStatus() == 2) {
                ketang_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncomplete_icon).fitCenter().into(ketang_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type2image);
                aitime.setVisibility(View.GONE);
            }

            //3
            if (lessionDetailBean.getData().getExerciseStatus() == 0) {
                lianxi_complete.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessionlock_icon).fitCenter().into(
                        lession_type3image);
            }
            if (lessionDetailBean.getData().getExerciseStatus() == 1) {
                lianxi_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioning_icon).fitCenter().into(lianxi_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type3image);
            }
            if (lessionDetailBean.getData().getExerciseStatus() == 2) {
                lianxi_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncomplete_icon).fitCenter().into(lianxi_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type3image);
            }

            //4
            if (lessionDetailBean.getData().getPkStatus() == 0) {
                pk_complete.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessionlock_icon).fitCenter().into(
                        lession_type4image);
            }
            if (lessionDetailBean.getData().getPkStatus() == 1) {
                pk_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioning_icon).fitCenter().into(pk_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type4image);
            }
            if (lessionDetailBean.getData().getPkStatus() == 2) {
                pk_complete.setVisibility(View.VISIBLE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncomplete_icon).fitCenter().into(pk_complete);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type4image);
            }

            //5
            if (lessionDetailBean.getData().getReportStatus() == 2) {
                lession_type5image.setVisibility(View.VISIBLE);
                xuexibagao_complete.setVisibility(View.GONE);
                ing_image.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessioncompletemore_icon).fitCenter().into(
                        lession_type5image);
            }
            if (lessionDetailBean.getData().getReportStatus() == 1) {
                lession_type5image.setVisibility(View.GONE);
                xuexibagao_complete.setVisibility(View.GONE);
                ing_image.setVisibility(View.VISIBLE);
            }
            if (lessionDetailBean.getData().getReportStatus() == 0) {
                lession_type5image.setVisibility(View.VISIBLE);
                xuexibagao_complete.setVisibility(View.GONE);
                ing_image.setVisibility(View.GONE);
                Glide.with(LessionDetailActivity.this).load(R.mipmap.lessionlock_icon).fitCenter().into(
                        lession_type5image);
            }
        }

        // Unlock checks run in order: course count, basic information, grading test, level match.
        // The first one that fails shows its own prompt; if all pass, a confirmation dialog in
        // mode 3 asks before unlocking.
        if (model instanceof LockInforBean) {//解锁课包信息
            lockInforBean = (LockInforBean) model;
            if (!lockInforBean.getData().isHasCourseNum()) {// 剩余预约次数不足
                Tools.TshowDialog(LessionDetailActivity.this);
            } else {
                if (!lockInforBean.getData().isHasBasicInfo()) {// 显示个人信息
                    intent = new Intent(LessionDetailActivity.this, EnterInformationActivity.class);
                    intent.putExtra("type", 1);
                    // Request code 1000 is handled in onActivityResult, which may then offer the
                    // grading test.
                    startActivityForResult(intent, 1000);
                } else {
                    if (!lockInforBean.getData().isHasGradingLevel()) {// 做分极测试
                        Tools.TestshowDialog(LessionDetailActivity.this);
                    } else {
                        if (!lockInforBean.getData().isIsMatchLevel()) {// 测试等级不足
                            // Mode 4 shows the level mismatch using the user's grading level and
                            // the package level, with the package id available for a follow-up.
                            PopBean bean = new PopBean();
                            bean.setGradingLevel("" + lockInforBean.getData().getGradingLevel());
                            bean.setPackageLevel("" + lockInforBean.getData().getPackageLevel());
                            bean.setPackageId("" + lockInforBean.getData().getId());
                            Tools.TotleshowDialog(LessionDetailActivity.this, "", 4, bean, this);
                        } else {// 弹窗提示 是否解锁
                            PopBean bean = new PopBean();
                            bean.setPackageId("" + lockInforBean.getData().getId());
                            Tools.TotleshowDialog(LessionDetailActivity.this, "确定要解锁该课包吗？", 3, bean, this);
                        }
                    }
                }
            }
        }

        if (model instanceof LockPackageInforBean) {// 课包解锁 结果
            lockPackageInforBean = (LockPackageInforBean) model;
            // On success the screen reports RESULT_OK and closes so the caller can refresh; on
            // failure the screen stays as it is.
            if (lockPackageInforBean.isSuccess()) {//课包解锁成功
                setResult(RESULT_OK);
                finish();
            }
        }
        if (model instanceof WhiteBean) {// 白名单结果
            whiteBean = (WhiteBean) model;
            if (whiteBean.isSuccess()) {
                // All screens registered with AppManager are closed, then MainActivity is
                // restarted with JUMPtype set to 4 before it starts.
                AppManager.getAppManager().finishAllActivity();
                MainActivity.JUMPtype = 4;
                intent = new Intent(LessionDetailActivity.this, MainActivity.class);
                startActivity(intent);

            }
        }
        if (model instanceof GoToLessionBean) {// 跳转课程结果
            goToLessionBean = (GoToLessionBean) model;

            // A non-silent alert shows a dialog chosen by dialogType, mapped to Tools modes: 1→11,
            // 2→1, 3→12, 4→13, 5→14. Any other type shows nothing and opens nothing.
            if (!goToLessionBean.getData().getAlertData().isIsSilent()) {//非默认  显示alertData   弹窗规则
                if (goToLessionBean.getData().getAlertData().getDialogType() == 1) {
                    PopBean bean = new PopBean();
                    bean.setCourseId("" + goToLessionBean.getData().getAlertData().getCourseId());
                    bean.setMakeId("" + goToLessionBean.getData().getAlertData().getMakeId());
                    bean.setDay("" + goToLessionBean.getData().getAlertData().getDay());
                    bean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    Tools.TotleshowDialog(LessionDetailActivity.this,
                                          goToLessionBean.getData().getAlertData().getMessage(), 11, bean, this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 2) { //白名单   一键授权
                    PopBean bean = new PopBean();
                    bean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    Tools.TotleshowDialog(LessionDetailActivity.this,
                                          goToLessionBean.getData().getAlertData().getMessage(), 1, bean, this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 3) {// 跳转课包
                    PopBean bean = new PopBean();
                    bean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    bean.setPackageId("" + goToLessionBean.getData().getAlertData().getPackageId());
                    Tools.TotleshowDialog(LessionDetailActivity.this,
                                          goToLessionBean.getData().getAlertData().getMessage(), 12, bean, this);
                }

                if (goToLessionBean.getData().getAlertData().getDialogType() == 4) {
                    PopBean bean = new PopBean();
                    bean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    bean.setCourseId("" + goToLessionBean.getData().getAlertData().getCourseId());
                    bean.setMakeId("" + goToLessionBean.getData().getAlertData().getMakeId());
                    bean.setDay("" + goToLessionBean.getData().getAlertData().getDay());
                    Tools.TotleshowDialog(LessionDetailActivity.this,
                                          goToLessionBean.getData().getAlertData().getMessage(), 13, bean, this);
                }

                if (goToLessionBean.getData().getAlertData().getDialogType() == 5) { //  试听提醒
                    PopBean bean = new PopBean();
                    bean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    bean.setMakeId("" + goToLessionBean.getData().getAlertData().getMakeId());
                    Tools.TotleshowDialog(LessionDetailActivity.this,
                                          goToLessionBean.getData().getAlertData().getMessage(), 14, bean, this);
                }
            } else {
                // The report opens only when reportStatus is 2; at any other status the tap has no
                // visible effect. lessionDetailBean is non-null here because GetLession would not
                // have sent the request without it.
                if (index == 5) {//点击学习报告
                    if (lessionDetailBean.getData().getReportStatus() == 2) {
                        // This local Intent shadows the field of the same name; only this launch
                        // uses it.
                        Intent intent = new Intent(LessionDetailActivity.this, WebviewActivity.class);
                        intent.putExtra("url", Contants.StudyReport);
                        intent.putExtra("title", "");
                        intent.putExtra("id", lessionDetailBean.getData().getMakeId());
                        startActivity(intent);
                    }
                } else {//其他四个
                    // Without lesson data nothing opens, even though the alert was silent.
                    if (goToLessionBean.getData().getToLessonData() != null) {
                        intent = new Intent(LessionDetailActivity.this, ClassWebviewActivity.class);
                        // The countdown is appended to the stage URL; for example, a countdown of
                        // 30 adds "&&countdown=30" to the end of toCoUrl.
                        intent.putExtra("url", goToLessionBean.getData().getToLessonData().getToCoUrl() + "&&countdown=" + goToLessionBean
                                .getData().getAlertData().getCountdown());
                        intent.putExtra("bean", goToLessionBean.getData().getToLessonData());
                        intent.putExtra("title", "");
                        intent.putExtra("open", Open);
                        startActivity(intent);
                    }

                }
            }
        }
    }

    @Override
    public void onError(String Error) {
        // Every request failure is only shown as a toast; no request is retried and the views keep
        // their previous state.
        Tools.ShowToast(LessionDetailActivity.this, Error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending countdown ticks so the handler does not update views after the activity
        // is destroyed.
        myhandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void closeRefresh() {

    }


}
