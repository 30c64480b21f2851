/*
 * Binds one lesson row inside a package list: it sets status icons for each step and wires click
 * handlers that either show a waiting dialog or start a request through NetWorkUtil with this
 * adapter as the RetrofitListener. Replies come back to onSuccess, which branches on the result
 * type. A GoToLessionBean either shows a dialog or opens the lesson web view, a GetVideoBean opens
 * the video player, and a successful WhiteBean calls AppManager's finishAllActivity and then
 * starts MainActivity. The Open flag is set by the step that was clicked but read only when the
 * lesson reply arrives, so the most recent click decides its value. The adapter's context must be
 * an Activity, because every dialog call casts it.
 */
package com.obdetec.project.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obdetec.project.Activity.ClassWebviewActivity;
import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.PlayVideoActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Beans.FinishPackageListBean;
import com.obdetec.project.Beans.GetVideoBean;
import com.obdetec.project.Beans.GoToLessionBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Beans.WhiteBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;

public class Lession2List_Adapter extends BaseQuickAdapter<FinishPackageListBean.DataBean.CourseInfoVOsBean, BaseViewHolder> implements RetrofitListener {

    /**
     * Passed to ClassWebviewActivity as the "open" extra; only the AI step sets it true, and the
     * other three steps set it false before sending their request.
     */
    private boolean Open = false;
    private int index = 0;
    /**
     * Shared by the lesson launch and the home-page launch; the video and report handlers build
     * their own local Intent instead.
     */
    private Intent intent;
    /**
     * These fields hold the last reply of each type, kept after onSuccess has handled it.
     */
    private GoToLessionBean goToLessionBean;
    private GetVideoBean getVideoBean;
    private WhiteBean whiteBean;

    /**
     * Each row inflates lession2_item.
     */
    public Lession2List_Adapter() {
        super(R.layout.lession2_item);
    }

    /**
     * Runs on every bind, including recycled holders, so every visibility and click listener is
     * set again on each call. The listeners capture this row's item and replace those left by the
     * row bound before.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final FinishPackageListBean.DataBean.CourseInfoVOsBean item) {
        TextView name = helper.getView(R.id.lesson_realname);
        ImageView free = helper.getView(R.id.free);
        name.setText(item.getName());
        RelativeLayout jump_L = helper.getView(R.id.jump_L);
        // jump_L taps are not handled here; they reach the item-child listener set by the owning
        // adapter.
        helper.addOnClickListener(R.id.jump_L);
        TextView lesson_name = helper.getView(R.id.lesson_name);
        lesson_name.setText(item.getCourseNoStr());
        // Course type 3 shows the free badge in place of the course number; every other type does
        // the reverse.
        if (item.getCourseType() == 3) {
            //试听课
            free.setVisibility(View.VISIBLE);
            lesson_name.setVisibility(View.GONE);
        } else {
            free.setVisibility(View.GONE);
            lesson_name.setVisibility(View.VISIBLE);
        }
        TextView time = helper.getView(R.id.time);
        time.setText(item.getMakeTimestr());
        ImageView priview_image = helper.getView(R.id.priview_image);
        ImageView AI_image = helper.getView(R.id.AI_image);
        ImageView ex_image = helper.getView(R.id.ex_image);
        ImageView PK_image = helper.getView(R.id.PK_image);
        TextView ing_text = helper.getView(R.id.ing_text);
        ImageView review_image = helper.getView(R.id.review_image);
        ImageView action_image = helper.getView(R.id.action_image);
        // Each step shows the done icon only for 2; every other value shows the in-progress icon.
        if (item.getPreviewStatus() != 2) {
            //未预习
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(priview_image);
        } else {
            //已预习
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(priview_image);
        }
        if (item.getClassStatus() == 2) {
            //已上课
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(AI_image);
        } else {
            //未上课
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(AI_image);
        }
        if (item.getPkStatus() == 2) {
            //已PK
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(PK_image);
        } else {
            //未PK
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(PK_image);
        }
        if (item.getExerciseStatus() == 2) {
            //已完成课后练习
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop().into(ex_image);
        } else {
            //未完成课后练习
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop().into(ex_image);
        }

        // ing_text is shown only while the report is not yet available.
        if (item.isReportStatus()) {
            ing_text.setVisibility(View.GONE);
        } else {
            ing_text.setVisibility(View.VISIBLE);
        }

        // INVISIBLE rather than GONE keeps the image's space in the layout once the item is open.
        if (item.isMomentStatus()) {
            //已开放
            action_image.setVisibility(View.INVISIBLE);
        } else {
            action_image.setVisibility(View.VISIBLE);
        }
        if (item.isPlaybackStatus()) {
            //已开放
            review_image.setVisibility(View.INVISIBLE);
        } else {
            review_image.setVisibility(View.VISIBLE);
        }

        RelativeLayout report_R = helper.getView(R.id.report_R);
        // If the report is ready, this opens WebviewActivity on Contants.StudyReport with makeId
        // passed as "id"; if not, it shows the waiting dialog in mode 1 with an empty PopBean.
        report_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Study_Report");
                if (!item.isReportStatus()) {
                    PopBean popBean = new PopBean();
                    Tools.TotleshowDialog((Activity) mContext, "学习报告将于课程结束后0点开放，请耐心等待哦", 1, popBean, Lession2List_Adapter.this);
                } else {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    intent.putExtra("url", Contants.StudyReport);
                    intent.putExtra("title", "");
                    intent.putExtra("id", item.getMakeId());
                    mContext.startActivity(intent);
                }


            }
        });
        RelativeLayout review_R = helper.getView(R.id.review_R);
        review_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Lession_review");
                // Unit type "1" requests the playback video; the reply reaches onSuccess as a
                // GetVideoBean.
                if (item.isPlaybackStatus()) {
                    NetWorkUtil.GetVideoUrl(mContext, item.getMakeId() + "", "1", Lession2List_Adapter.this);
                } else {
                    PopBean popBean = new PopBean();
                    Tools.TotleshowDialog((Activity) mContext, "课程回放将于课程结束后0点开放，请耐心等待哦", 1, popBean, Lession2List_Adapter.this);

                }
            }
        });
        RelativeLayout action_R = helper.getView(R.id.action_R);
        action_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Suprise_Moment");
                if (item.isMomentStatus()) {
                    // This sends the same request as playback but with unit type "2", and both
                    // replies go to the same player branch.
                    NetWorkUtil.GetVideoUrl(mContext, item.getMakeId() + "", "2", Lession2List_Adapter.this);
                } else {
                    PopBean popBean = new PopBean();
                    Tools.TotleshowDialog((Activity) mContext, "精彩瞬间将于课程结束后0点开放，请耐心等待哦", 1, popBean, Lession2List_Adapter.this);
                }
            }
        });
        // The four step handlers differ only in the unit type they send: preview sends "1", AI
        // "2", exercise "3" and PK "4". Appending "" turns each id into a string, so a makeId of
        // 42 is sent as "42".
        RelativeLayout AI_R = helper.getView(R.id.AI_R);
        AI_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "AI");
                index = 2;
                // AI is the only step that sets Open to true; the value is read later, when the
                // GoToLessionBean reply reaches onSuccess.
                Open = true;
                GetLession(item.getId() + "", "2", item.getMakeId() + "",item.getCocosTag());
            }
        });
        RelativeLayout priview_R = helper.getView(R.id.priview_R);
        priview_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Prepare_Lessons");
                index = 1;
                Open = false;
                GetLession(item.getId() + "", "1", item.getMakeId() + "",item.getCocosTag());
            }
        });
        RelativeLayout ex_R = helper.getView(R.id.ex_R);
        ex_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "Practise");
                index = 3;
                Open = false;
                GetLession(item.getId() + "", "3", item.getMakeId() + "",item.getCocosTag());
            }
        });
        RelativeLayout PK_R = helper.getView(R.id.PK_R);
        PK_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext, "pk_time");
                index = 4;
                Open = false;
                GetLession(item.getId() + "", "4", item.getMakeId() + "",item.getCocosTag());
            }
        });

    }

    /**
     * Sends the lesson-entry request with this adapter as the listener; the reply arrives in
     * onSuccess or onError.
     */
    public void GetLession(String courseId, String unitType, String makeId,String cocos) {
        NetWorkUtil.GoToLession(mContext, courseId, unitType, makeId,cocos, this);
    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof GoToLessionBean) {
            //进入课程
            goToLessionBean = (GoToLessionBean) data;
            // A non-silent alert shows a dialog chosen by its dialog type. Type 1 passes the
            // course id, make id and day to mode 11, type 2 shows mode 1, and type 5 passes the
            // make id to mode 14. Any other dialog type shows nothing.
            if (!goToLessionBean.getData().getAlertData().isIsSilent()) {
                if (goToLessionBean.getData().getAlertData().getDialogType() == 1) {
                    //文字弹窗
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    popBean.setCourseId(goToLessionBean.getData().getAlertData().getCourseId() + "");
                    popBean.setMakeId(goToLessionBean.getData().getAlertData().getMakeId() + "");
                    popBean.setDay(goToLessionBean.getData().getAlertData().getDay() + "");
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 11, popBean, this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 2) {
                    //文字弹窗
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 1, popBean, this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 5) {
                    //评价
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    popBean.setMakeId(goToLessionBean.getData().getAlertData().getMakeId() + "");
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 14, popBean, this);
                }
            } else {
                // A silent alert opens the lesson directly, but only when toLessonData is present;
                // otherwise nothing happens.
                if (goToLessionBean.getData().getToLessonData() != null) {
                    //直接进入
                    intent = new Intent(mContext, ClassWebviewActivity.class);
                    // The countdown is appended to the lesson URL: a toCoUrl of "p?a=1" with a
                    // countdown of 30 gives "p?a=1&&countdown=30".
                    intent.putExtra("url", goToLessionBean.getData().getToLessonData().getToCoUrl() + "&&countdown=" + goToLessionBean.getData().getAlertData().getCountdown());
                    intent.putExtra("bean", goToLessionBean.getData().getToLessonData());
                    intent.putExtra("title", "");
                    // Open carries the value set by the last step clicked, which is true only for
                    // AI.
                    intent.putExtra("open", Open);

                    mContext.startActivity(intent);
                }
            }


        }
        if (data instanceof GetVideoBean) {
            getVideoBean = (GetVideoBean) data;
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            // getData() is passed unchanged as the player's "url" extra.
            intent.putExtra("url", getVideoBean.getData());
            mContext.startActivity(intent);
        }

        if (data instanceof WhiteBean) {
            whiteBean = (WhiteBean) data;
            if (whiteBean.isSuccess()) {
                //进行跳转到首页
                AppManager.getAppManager().finishAllActivity();
                // JUMPtype is a static field, set to 4 before the new MainActivity is started.
                MainActivity.JUMPtype = 4;
                intent = new Intent(mContext, MainActivity.class);
                mContext.startActivity(intent);
            }

        }

    }

    @Override
    public void onError(String msg) {
        // Any request error is shown as a toast containing the message as received.
        Tools.ShowToast(mContext, msg);
    }

    /**
     * Left empty, so a closeRefresh callback changes nothing in this adapter.
     */
    @Override
    public void closeRefresh() {

    }
}
