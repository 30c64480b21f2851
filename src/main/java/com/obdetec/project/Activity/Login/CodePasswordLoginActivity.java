/*
 * Runs the screen where a user logs in with a one-time code sent to the phone number passed in the
 * intent extras. A Handler loop on message 200 counts down from 60 seconds on the resend label. It
 * starts one second after setup, and the label is re-enabled when the count runs out. When the
 * code view reports complete input, the phone number and code are sent to the code login endpoint.
 * This activity is the RetrofitListener, so both the login reply and any resend reply come back
 * through onSuccess or onError. A successful login saves the session and moves on to the
 * create-password screen.
 */
package com.obdetec.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.LoginSuccessBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Views.VerifyCodeView;

/**
 * 作用：验证码登录界面
 */

public class CodePasswordLoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView change_text;
    private ImageView back, change_textimage;
    private Intent intent;
    private TextView phone, reason;
    private TextView time, time_droptext;
    private LoginSuccessBean bean;
    /**
     * Seconds left in the countdown; each tick shows it and then lowers it by one.
     */
    private int TotleTime = 60;
    private VerifyCodeView verifyCodeView;
    private UpdatePasswordBean ubean;

    /**
     * Message 200 is a self-posting one-second tick: from 60 it shows "60s" down to "1s", and the
     * tick after the one that brings TotleTime to 0 takes the else branch, which re-enables the
     * label.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    if (TotleTime > 0) {
                        time.setText(TotleTime + "s");
                        time.setEnabled(false);
                        time.setTextColor(getResources().getColor(R.color.color8));
                        time.setTextSize(16);
                        time_droptext.setVisibility(View.VISIBLE);
                        TotleTime--;
                        // Posting the next tick keeps the countdown going; onDestroy removes any
                        // tick still queued.
                        handler.sendEmptyMessageDelayed(200, 1000);
                    } else {
                        time.setEnabled(true);
                        // Resetting to 60 lets the next send start a full countdown again.
                        TotleTime = 60;
                        time.setText("获取验证码");
                        time.setTextColor(getResources().getColor(R.color.color7));
                        time.setTextSize(14);
                        time_droptext.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        change_text = (TextView) this.findViewById(R.id.change_text);
        change_textimage = (ImageView) this.findViewById(R.id.change_textimage);
        phone = (TextView) this.findViewById(R.id.phone);
        reason = (TextView) this.findViewById(R.id.reason);
        reason.setVisibility(View.GONE);
        time = (TextView) this.findViewById(R.id.time);
        time_droptext = (TextView) this.findViewById(R.id.time_droptext);
        time_droptext.setVisibility(View.VISIBLE);
        time.setOnClickListener(this);
        // getExtras() must not be null here; a missing "phone" extra falls back to an empty
        // string.
        phone.setText(getIntent().getExtras().getString("phone", ""));
        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
        change_text.setVisibility(View.GONE);
        change_text.setOnClickListener(this);
        change_textimage.setVisibility(View.GONE);
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // The whole entered code goes out with the phone number; the reply arrives in
                // onSuccess or onError below.
                NetWorkUtil.CodeLogin(CodePasswordLoginActivity.this, getIntent().getExtras().getString("phone", ""), verifyCodeView.getEditContent(), CodePasswordLoginActivity.this);
            }

            @Override
            public void invalidContent() {

            }
        });
        // The countdown starts on entry without a send from this screen, so the resend label is
        // disabled from the first tick until the count runs out.
        handler.sendEmptyMessageDelayed(200, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_codepasswordlogin;
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.time:
                // Disabling at once blocks repeat taps while the send is in flight; onSuccess
                // (code "516") or onError turns it back on.
                time.setEnabled(false);
                NetWorkUtil.SendCode(CodePasswordLoginActivity.this, getIntent().getExtras().getString("phone", ""), 2, CodePasswordLoginActivity.this);
                break;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // LoginSuccessBean is the login reply; UpdatePasswordBean is handled below as the reply to
        // a resend.
        if (obj instanceof LoginSuccessBean) {
            bean = (LoginSuccessBean) obj;
            if (bean.isSuccess()) {
                UserSession userSession = new UserSession(bean.getData().getInfo());
                userSession.phone = getIntent().getExtras().getString("phone", "");
                // The whole session goes under "user", and the token is stored again by itself
                // under "save_token".
                SharedPreferencesUtil.putBean(this, "user", userSession);
                SharedPreferencesUtil.putString(this, "save_token", userSession.token);
                intent = new Intent(CodePasswordLoginActivity.this, CreatPasswordActivity.class);
                intent.putExtra("phone", getIntent().getExtras().getString("phone", ""));
                startActivity(intent);
                // Finishing here means going back from the create-password screen does not return
                // to this one.
                finish();
            } else {
                Tools.ShowToast(this, bean.getMsg());
            }
        }
        if (obj instanceof UpdatePasswordBean) {
            ubean = (UpdatePasswordBean) obj;
            // Code "516" shows the server message and re-enables the label with no countdown; any
            // other code starts a new 60-second countdown.
            if ("516".equals(ubean.getCode())) {
                Tools.ShowToast(this, ubean.getMsg());
                time.setEnabled(true);
            } else {
                handler.sendEmptyMessageDelayed(200, 1000);
            }

        }


    }

    @Override
    public void onError(String json_result) {
        Tools.ShowToast(this, json_result);
        // If a tick is still queued, the countdown owns the label and re-enables it later;
        // otherwise it is re-enabled now so the user can retry.
        if (!handler.hasMessages(200)) {
            time.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping queued ticks stops the handler from updating views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void closeRefresh() {

    }

}
