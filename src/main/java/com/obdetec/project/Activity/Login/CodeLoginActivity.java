/*
 * Logs in with an SMS code for the phone number passed in the "phone" extra. A countdown starts
 * when the screen opens. Handler message 100 ticks once a second using TotleTime and then restores
 * the resend button. The VerifyCodeView's completion callback sends the login request. A resend
 * tap calls SendCode, and onSuccess or onError then decides whether the countdown restarts or
 * resend is enabled again. A successful login stores the session with the phone and leaves by the
 * same LoginActivity.Webtype rule used for binding.
 */
package com.obdetec.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetec.project.Activity.MainActivity;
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

public class CodeLoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView change_text;
    private TextView login_title;
    private TextView phone;
    private TextView reason;
    private TextView time;
    private ImageView back;
    private UpdatePasswordBean ubean;
    private TextView time_droptext;
    /**
     * Starts at 59 and is set back to 59 when a countdown ends, so every countdown runs from 59.
     */
    private int TotleTime = 59;
    private VerifyCodeView verifyCodeView;
    private Intent intent;
    private LoginSuccessBean bean;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With TotleTime at 59, the label shows 59s down to 1s; the next message finds 0 and
            // restores the button. The text size is 16 during the countdown and 14 afterwards.
            if (msg.what == 100) {
                if (TotleTime > 0) {
                    time.setText(TotleTime + "s");
                    time.setEnabled(false);
                    time.setTextColor(getResources().getColor(R.color.color8));
                    time.setTextSize(16);
                    time_droptext.setVisibility(View.VISIBLE);
                    TotleTime--;
                    handler.sendEmptyMessageDelayed(100, 1000);
                } else {
                    time.setEnabled(true);
                    TotleTime = 59;
                    time.setText("获取验证码");
                    time.setTextColor(getResources().getColor(R.color.color7));
                    time.setTextSize(14);
                    time_droptext.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        change_text = (TextView) findViewById(R.id.change_text);
        login_title = (TextView) findViewById(R.id.login_title);
        phone = (TextView) findViewById(R.id.phone);
        reason = (TextView) findViewById(R.id.reason);
        reason.setVisibility(View.GONE);
        time = (TextView) findViewById(R.id.time);
        time_droptext = (TextView) findViewById(R.id.time_droptext);
        time_droptext.setVisibility(View.VISIBLE);
        time.setOnClickListener(this);
        time.setEnabled(false);
        // The countdown begins as soon as the screen opens. The resend button, disabled just
        // above, stays disabled until it ends.
        handler.sendEmptyMessageDelayed(100, 1000);
        phone.setText(getIntent().getExtras().getString("phone", ""));
        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
        change_text.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        verifyCodeView = (VerifyCodeView) findViewById(R.id.verify_code_view);
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {

            @Override
            public void inputComplete() {
                // Fires once the code view reports complete input. It sends the phone from the
                // extras with the typed code, and the reply arrives as a LoginSuccessBean.
                NetWorkUtil.CodeLogin(CodeLoginActivity.this, getIntent().getExtras().getString("phone", ""), verifyCodeView.getEditContent(), CodeLoginActivity.this);
            }

            @Override
            public void invalidContent() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_text:
                // Switching to password login opens LoginActivity with type 1, then calls
                // finishAllActivity.
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;

            case R.id.back:
                AppManager.getAppManager().finishActivity(this);
                break;
            case R.id.time:
                // Resend stays disabled until a reply arrives; onSuccess restarts the countdown or
                // enables the button, and onError enables it unless a countdown is running.
                time.setEnabled(false);
                NetWorkUtil.SendCode(this, getIntent().getExtras().getString("phone", ""), 1, this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof LoginSuccessBean) {
            bean = (LoginSuccessBean) object;
            if (bean.isSuccess()) {
                UserSession userSession = new UserSession(bean.getData().getInfo());
                // The phone from the extras is added to the session built from the server's info
                // before it is stored.
                userSession.phone = getIntent().getExtras().getString("phone", "");
                SharedPreferencesUtil.putBean(this, "user", userSession);
                SharedPreferencesUtil.putString(this, "save_token", userSession.token);
                // Webtype 3 closes only this screen and LoginActivity after resetting the flag to
                // 0. Any other value opens MainActivity and calls finishAllActivity.
                if (LoginActivity.Webtype == 3) {
                    LoginActivity.Webtype = 0;
                    AppManager.getAppManager().finishActivity(this);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                } else {
                    intent = new Intent(CodeLoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            } else {
                Tools.ShowToast(this, bean.getMsg());
            }
        }
        if (object instanceof UpdatePasswordBean) {
            ubean = (UpdatePasswordBean) object;
            // Code "516" only shows the server message, starts no countdown and lets the user tap
            // resend again. Any other reply restarts the countdown.
            if ("516".equals(ubean.getCode())) {
                Tools.ShowToast(this, ubean.getMsg());
                time.setEnabled(true);
            } else {
                Tools.Point(this, "Login_GetCode");
                // Restarts from 59, because the previous countdown set TotleTime back when it
                // ended.
                handler.sendEmptyMessageDelayed(100, 1000);
            }
        }
    }

    @Override
    public void onError(String str) {
        Tools.ShowToast(this, str);
        // Unless a countdown runs, a failed request enables resend again.
        if (!handler.hasMessages(100)) {
            time.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending ticks so no countdown message reaches views after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_codelogin;
    }
}
