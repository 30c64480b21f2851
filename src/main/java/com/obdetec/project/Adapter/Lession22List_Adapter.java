/*
 * Binds lesson rows to list items and sends each tap on a row to a dialog or a network call. Each
 * row shows a done or in-progress icon for four lesson stages and markers for the report, replay
 * and highlight sections. Network results come back through the RetrofitListener callbacks, where
 * onSuccess acts on the type of the bean it receives. A lesson-entry response either shows a
 * dialog or opens the web lesson screen, a video response opens the player, and a successful
 * WhiteBean restarts the main screen. The Open field is set by the stage taps and read later in
 * onSuccess, so the order of taps and responses decides what is sent.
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
import com.obdetec.project.Beans.GetVideoBean;
import com.obdetec.project.Beans.GoToLessionBean;
import com.obdetec.project.Beans.IsBookLessionBean;
import com.obdetec.project.Beans.MorefinishLessionBean;
import com.obdetec.project.Beans.PopBean;
import com.obdetec.project.Beans.WhiteBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;

public class Lession22List_Adapter extends BaseQuickAdapter<MorefinishLessionBean.DataBean, BaseViewHolder> implements RetrofitListener {
    public int packageid = 0;
    public String unitid = "";
    private Intent intent;
    private GoToLessionBean goToLessionBean;
    private GetVideoBean getVideoBean;
    /**
     * True only after the AI stage tap and false after the other three stage taps; onSuccess
     * forwards it as the "open" extra, so the last stage tapped before the response arrives
     * decides it.
     */
    private boolean Open = false;
    private IsBookLessionBean isBookLessionBean;
    private int index = 0;
    private WhiteBean whiteBean;

    public Lession22List_Adapter() {
        super(R.layout.lession2_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MorefinishLessionBean.DataBean item) {
        ImageView free = helper.getView(R.id.free);
        TextView realname = helper.getView(R.id.lesson_realname);
        realname.setText(item.getName());
        TextView lesson_name = helper.getView(R.id.lesson_name);
        lesson_name.setText(item.getCourseNoStr());
        // Course type 3 shows the free badge in place of the course number; any other type shows
        // the number.
        if (item.getCourseType()==3){
            free.setVisibility(View.VISIBLE);
            lesson_name.setVisibility(View.GONE);
        }else {
            free.setVisibility(View.GONE);
            lesson_name.setVisibility(View.VISIBLE);
        }
        TextView time= helper.getView(R.id.time);
        time.setText(item.getMakeTimestr());
        ImageView priview_image = helper.getView(R.id.priview_image);
        ImageView AI_image = helper.getView(R.id.AI_image);
        ImageView ex_image = helper.getView(R.id.ex_image);
        ImageView PK_image = helper.getView(R.id.PK_image);

        RelativeLayout jump_L = helper.getView(R.id.jump_L);
        // This registers jump_L with the base adapter's child-click handling, so its tap is
        // handled by whatever item child click listener the owner of this adapter sets.
        helper.addOnClickListener(R.id.jump_L);

        TextView ing_text = helper.getView(R.id.ing_text);
        ImageView review_image = helper.getView(R.id.review_image);
        ImageView action_image = helper.getView(R.id.action_image);
        // Each stage shows success only for status 2 (done); any other value shows in progress.
        if(item.getPreviewStatus()!=2){
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop()
                    .into(priview_image);
        }else {
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop()
                    .into(priview_image);
        }
        if(item.getClassStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop()
                    .into(AI_image);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop()
                    .into(AI_image);
        }
        if(item.getPkStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop()
                    .into(PK_image);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop()
                    .into(PK_image);
        }
        if(item.getExerciseStatus()==2){
            Glide.with(mContext).load(R.mipmap.seccess_icon).centerCrop()
                    .into(ex_image);
        }else {
            Glide.with(mContext).load(R.mipmap.doing_icon).centerCrop()
                    .into(ex_image);
        }
        // A true report status means the report is available, so the in-progress label is hidden.
        if(item.isReportStatus()){
            ing_text.setVisibility(View.GONE);
        }else {
            ing_text.setVisibility(View.VISIBLE);
        }

        // Like the report flag, true means available and hides the marker; INVISIBLE keeps the
        // marker's space so the row layout does not shift.
        if(item.isMomentStatus()){
            action_image.setVisibility(View.INVISIBLE);
        }else {
            action_image.setVisibility(View.VISIBLE);
        }

        if(item.isPlaybackStatus()){
            review_image.setVisibility(View.INVISIBLE);
        }else {
            review_image.setVisibility(View.VISIBLE);
        }

        RelativeLayout report_R = helper.getView(R.id.report_R);
        // Logs the Study_Report event on every tap, then either shows the not-yet-open dialog or
        // opens the report page with the row's makeId.
        report_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Study_Report");
                if(!item.isReportStatus()){
                    PopBean bean=new PopBean();
                    // Dialog mode 1 with an empty PopBean; this adapter is passed as the dialog's
                    // listener.
                    Tools.TotleshowDialog((Activity) mContext,"学习报告将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }else {
                    Intent intent = new Intent(mContext, WebviewActivity.class);
                    // WebviewActivity gets the fixed report URL, an empty title and the makeId as
                    // "id".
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
                // makeId is turned into a string by concatenation. Type "1" is the replay, "2" the
                // highlights.
                if(item.isPlaybackStatus()){
                    // The video URL returns later as a GetVideoBean in onSuccess, or as a message
                    // in onError.
                    NetWorkUtil.GetVideoUrl(mContext,""+item.getMakeId(),"1",
                            Lession22List_Adapter.this);
                }else {
                    PopBean bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,"课程回放将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }
            }
        });

        RelativeLayout action_R = helper.getView(R.id.action_R);
        // Same pattern as the replay tap, but it asks for the highlights video and shows its own
        // not-yet-open message.
        action_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(item.isMomentStatus()){
                    NetWorkUtil.GetVideoUrl(mContext,""+item.getMakeId(),"2",
                            Lession22List_Adapter.this);
                }else {
                    PopBean bean=new PopBean();
                    Tools.TotleshowDialog((Activity) mContext,"精彩瞬间将于课程结束后0点开放，请耐心等待哦",1,bean,Lession22List_Adapter.this);
                }
            }
        });


        RelativeLayout AI_R = helper.getView(R.id.AI_R);
        // All four stage taps follow one pattern: log an event, set index and Open, then request
        // entry with stage type "1" to "4" for preview, AI, exercise and PK.
        AI_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"AI");
                index = 2;
                Open = true;
                // id, makeId and the stage type are turned into strings by concatenation; cocosTag
                // is passed unchanged.
                GetLession("" + item.getId(), "2", "" + item.getMakeId() ,item.getCocosTag());
            }
        });
        RelativeLayout priview_R = helper.getView(R.id.priview_R);
        priview_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Prepare_Lessons");
                index = 1;
                Open = false;
                GetLession("" + item.getId(), "1", "" + item.getMakeId(),item.getCocosTag());
            }
        });
        RelativeLayout ex_R = helper.getView(R.id.ex_R);
        ex_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"Practise");
                index = 3;
                Open = false;
                GetLession("" + item.getId(), "3", "" + item.getMakeId(),item.getCocosTag());
            }
        });
        RelativeLayout PK_R = helper.getView(R.id.PK_R);
        PK_R.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(mContext,"pk_time");
                index = 4;
                Open = false;
                GetLession("" + item.getId(), "4", "" + item.getMakeId(),item.getCocosTag());
            }
        });
    }

    /**
     * Forwards the request with this adapter as listener, so the answer comes back as a
     * GoToLessionBean in onSuccess or as text in onError.
     */
    public void GetLession(String id, String type, String makeId,String cocos) {
        NetWorkUtil.GoToLession(mContext, id, type, makeId ,cocos,this);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object bean) {
        if (bean instanceof GoToLessionBean) {
            goToLessionBean = (GoToLessionBean) bean;
            // A response that is not silent only shows a dialog. Dialog type 1 uses mode 11 with
            // course, makeId and day; type 2 uses mode 1 with only the sound; type 5 uses mode 14
            // with the makeId. Any other type shows nothing.
            if (!goToLessionBean.getData().getAlertData().isIsSilent()) {
                if (goToLessionBean.getData().getAlertData().getDialogType() == 1) {
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    popBean.setCourseId(""+goToLessionBean.getData().getAlertData().getCourseId());
                    popBean.setMakeId(""+goToLessionBean.getData().getAlertData().getMakeId());
                    popBean.setDay(""+goToLessionBean.getData().getAlertData().getDay());
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 11, popBean, Lession22List_Adapter.this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 2) {
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 1, popBean, Lession22List_Adapter.this);
                }
                if (goToLessionBean.getData().getAlertData().getDialogType() == 5) {
                    PopBean popBean = new PopBean();
                    popBean.setSoundType(goToLessionBean.getData().getAlertData().getSoundType());
                    popBean.setMakeId("" + goToLessionBean.getData().getAlertData().getMakeId());
                    Tools.TotleshowDialog((Activity) mContext, goToLessionBean.getData().getAlertData().getMessage(), 14, popBean, Lession22List_Adapter.this);
                }

            } else {
                // A silent response opens the lesson only when it carries lesson data; without it
                // nothing happens.
                if (goToLessionBean.getData().getToLessonData() != null) {
                    intent = new Intent(mContext, ClassWebviewActivity.class);
                    // The countdown is appended to the lesson URL. For example, toCoUrl "page?a=1"
                    // with countdown 5 becomes "page?a=1&&countdown=5".
                    intent.putExtra("url", goToLessionBean.getData().getToLessonData().getToCoUrl() + "&&countdown="+goToLessionBean.getData().getAlertData().getCountdown());
                    // The whole lesson data object is passed along as well, so the lesson screen
                    // gets more than the URL.
                    intent.putExtra("bean", goToLessionBean.getData().getToLessonData());
                    intent.putExtra("title", "");
                    intent.putExtra("open", Open);
                    mContext.startActivity(intent);
                }
            }
        }
        if (bean instanceof GetVideoBean) {
            // The bean's data is used directly as the URL for the player screen.
            getVideoBean = (GetVideoBean) bean;
            Intent intent = new Intent(mContext, PlayVideoActivity.class);
            intent.putExtra("url", getVideoBean.getData());
            mContext.startActivity(intent);
        }
        if (bean instanceof WhiteBean) {
            // Nothing happens unless the result reports success.
            whiteBean=(WhiteBean)bean;
            if(whiteBean.isSuccess()){
                // All activities tracked by AppManager are finished before MainActivity starts
                // again. JUMPtype is a static field set to 4 before the start call, so the new
                // main screen can read it when it starts.
                AppManager.getAppManager().finishAllActivity();
                MainActivity.JUMPtype=4;
                intent=new Intent(mContext,MainActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    @Override
    public void onError(String error) {
        // Every request made with this adapter as listener reports failure here, and the error
        // text is shown as a toast.
        Tools.ShowToast(mContext, error);
    }
}
