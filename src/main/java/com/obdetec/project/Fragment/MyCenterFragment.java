/*
 * Shows the user's profile page. onResume, the fresh button and pull-to-refresh each lead to
 * GetData, which asks NetWorkUtil for the user-center data with this fragment as the listener.
 * onSuccess fills the hour, course and star counts from the reply, and the name, student number
 * and avatar from the UserSession stored under "user". When Contants.ShowbuyAnimal is set, it is
 * cleared, the hour count is animated and a gif is shown, and a worker thread posts message 100 to
 * myhandler two seconds later to hide it. The remaining rows open account, order, address,
 * setting, report and web pages.
 */
package com.obdetec.project.Fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obdetec.project.Activity.Acount.ClassCodeActivity;
import com.obdetec.project.Activity.Acount.MyAcountActivity;
import com.obdetec.project.Activity.Acount.MyInformationActivity;
import com.obdetec.project.Activity.Dress.MyDressActivity;
import com.obdetec.project.Activity.Order.MyOrderActivity;
import com.obdetec.project.Activity.Reprort.MyStudyreportActivity;
import com.obdetec.project.Activity.Setting.SettingActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.BaseFragment;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.UserCenterBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Views.CircleImageView;
import com.obdetec.project.controls.NumAnim;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class MyCenterFragment extends BaseFragment implements View.OnClickListener, RetrofitListener {

    //主界面控件
    private RelativeLayout myTeacher_R, sutdy_report, classCode_R, myAccount_R, myOrder_R, myPlace_R, mySetting_R, message;
    private CircleImageView userimage;
    private SmartRefreshLayout mRefreshLayout;
    private ScrollView scroll;

    private RelativeLayout Neterr_R;
    private TextView fresh;


    private Intent intent;
    private UserCenterBean userCenterBean;

    private TextView usernum, username, lesson_num, ed_lesson_num, xx_num;

    private ImageView copy;
    private UserSession user;


    @Override
    protected void initFgBaseView(View view) {

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // Pull-to-refresh only starts a request; the spinner is stopped in closeRefresh.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                GetData();
            }
        });
        myTeacher_R = (RelativeLayout) view.findViewById(R.id.myTeacher_R);
        myTeacher_R.setOnClickListener(this);
        scroll = (ScrollView) view.findViewById(R.id.scroll);


        timereturn=(ImageView) view.findViewById(R.id.timereturn);
        // The gif is loaded once here and stays hidden until onSuccess finds
        // Contants.ShowbuyAnimal set.
        Glide.with(getActivity()).load(R.drawable.timereturn).asGif().into(timereturn);
        timereturn.setVisibility(View.GONE);


        Neterr_R = (RelativeLayout) view.findViewById(R.id.Neterr_R);
        fresh = (TextView) view.findViewById(R.id.fresh);
        fresh.setOnClickListener(this);

        sutdy_report = (RelativeLayout) view.findViewById(R.id.sutdy_report);
        sutdy_report.setOnClickListener(this);
        classCode_R = (RelativeLayout) view.findViewById(R.id.classCode_R);
        classCode_R.setOnClickListener(this);
        myAccount_R = (RelativeLayout) view.findViewById(R.id.myAccount_R);
        myAccount_R.setOnClickListener(this);
        myOrder_R = (RelativeLayout) view.findViewById(R.id.myOrder_R);
        myOrder_R.setOnClickListener(this);
        myPlace_R = (RelativeLayout) view.findViewById(R.id.myPlace_R);
        myPlace_R.setOnClickListener(this);
        mySetting_R = (RelativeLayout) view.findViewById(R.id.mySetting_R);
        mySetting_R.setOnClickListener(this);
        copy = (ImageView) view.findViewById(R.id.copy);
        copy.setOnClickListener(this);
        message = (RelativeLayout) view.findViewById(R.id.message);
        message.setOnClickListener(this);

        userimage = (CircleImageView) view.findViewById(R.id.userimage);
        usernum = (TextView) view.findViewById(R.id.usernum);
        username = (TextView) view.findViewById(R.id.username);
        lesson_num = (TextView) view.findViewById(R.id.lesson_num);
        ed_lesson_num = (TextView) view.findViewById(R.id.ed_lesson_num);
        xx_num = (TextView) view.findViewById(R.id.xx_num);
    }

    @Override
    public int getFgLayoutId() {
        return R.layout.fragment_mycenter;

    }

    public void GetData() {
        // Returns without a request when the fragment has no activity, since the call needs one as
        // its context.
        if (getActivity() == null) {
            return;
        }
        NetWorkUtil.GetUserCenterInformation(getActivity(), this);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The network is checked on every resume: with no network, only the error panel shows and
        // no request goes out; the fresh button repeats this same check.
        if (Tools.CheckNetWork(getActivity())) {
            Neterr_R.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
            GetData();
        } else {
            Neterr_R.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
        }
    }
/**
 * Assigned in initFgBaseView, before any reply can make myhandler touch it.
 */
private ImageView timereturn;
    //收到消息100后隐藏动画
    Handler myhandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if(msg.what==100){
                timereturn.setVisibility(View.GONE);
            }
            return false;
        }
    });
    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message:
                Tools.Point(getActivity(),"Look_UserInfor");
                intent = new Intent(getActivity(), MyInformationActivity.class);

                startActivity(intent);
                break;
            case R.id.myTeacher_R:
                intent = new Intent(getActivity(), WebviewActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("url", Contants.TeacherURL);
                startActivity(intent);
                break;

            case R.id.fresh:
                if (Tools.CheckNetWork(getActivity())) {
                    Neterr_R.setVisibility(View.GONE);
                    scroll.setVisibility(View.VISIBLE);
                    GetData();
                } else {
                    Neterr_R.setVisibility(View.VISIBLE);
                    scroll.setVisibility(View.GONE);
                }
                break;

            case R.id.sutdy_report:
                Tools.Point(getActivity(),"Center_Lessionreport");
                intent = new Intent(getActivity(), MyStudyreportActivity.class);

                startActivity(intent);
                break;
            case R.id.classCode_R:
                intent = new Intent(getActivity(), ClassCodeActivity.class);
                // Opened with request code 2345, so the result comes back to this fragment.
                startActivityForResult(intent, 2345);
                break;
            case R.id.myAccount_R:
                Tools.Point(getActivity(),"Center_Account");
                intent = new Intent(getActivity(), MyAcountActivity.class);

                startActivity(intent);
                break;
            case R.id.myOrder_R:
                Tools.Point(getActivity(),"Center_Order");
                intent = new Intent(getActivity(), MyOrderActivity.class);

                startActivity(intent);
                break;
            case R.id.myPlace_R:
                Tools.Point(getActivity(),"Center_Adress");
                intent = new Intent(getActivity(), MyDressActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.mySetting_R:
                Tools.Point(getActivity(),"Center_Setting");
                intent = new Intent(getActivity(), SettingActivity.class);

                startActivity(intent);
                break;
            case R.id.copy:
                Tools.Point(getActivity(),"Center_Copynum");
                //获取剪贴板管理器：
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // 创建普通字符型ClipData
                ClipData mClipData = ClipData.newPlainText("学号", usernum.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                Tools.ShowToast(getActivity(), "复制成功");

                break;


        }
    }

    @Override
    public void onSuccess(Object object) {
        // The session is read from storage on every reply, so name, number and avatar follow the
        // stored session, not the reply.
        user = (UserSession) SharedPreferencesUtil.getBean(getActivity(), "user");
        if (object instanceof UserCenterBean) {
            userCenterBean = (UserCenterBean) object;

            lesson_num.setText("" + userCenterBean.getData().getHour());

            // The flag is cleared first, so the animation plays once each time it is set, even if
            // more replies arrive.
            if(Contants.ShowbuyAnimal){
                Contants.ShowbuyAnimal=false;
                timereturn.setVisibility(View.VISIBLE);
                NumAnim.startAnim(lesson_num,userCenterBean.getData().getHour());
                // Sleeps 2000 ms off the main thread, then sends 100 through myhandler, so the gif
                // is hidden on the handler's thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            myhandler.sendEmptyMessage(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }

            ed_lesson_num.setText("" + userCenterBean.getData().getCourse());
            xx_num.setText("" + userCenterBean.getData().getStar());

            // An empty englishName shows the phone number here.
            if("".equals(user.englishName)){
                username.setText(user.phone);
            }else{
                username.setText(user.englishName);
            }

            // Stored in the view with its label prefix, so the copy button puts the label and
            // number on the clipboard together.
            usernum.setText("学号：" + user.userid);

            if(!TextUtils.isEmpty(user.avatarUrl)){
                // Memory and disk cache are both skipped, so the avatar is fetched again each
                // time; if loading fails, the default user image is shown.
                Glide.with(getActivity()).load(user.avatarUrl).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .error(R.mipmap.user_image)
                        .centerCrop()
                        .into(userimage);
                Log.e("sss",user.avatarUrl);
            }

            // This runs after the earlier name check and decides the final text: an empty
            // englishName shows the placeholder in place of the phone number.
            if("".equals(user.englishName)){
                username.setText("英文名");
            }else{
                username.setText(user.englishName);
            }

        }

    }

    @Override
    public void onError(String error) {
        Tools.ShowToast(getActivity(),error);
    }

    @Override
    public void closeRefresh() {
        // Stops the pull-to-refresh spinner started by onRefresh.
        mRefreshLayout.finishRefresh();
    }

}
