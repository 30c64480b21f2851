/*
 * Binds a phone number to the login held in Contants.openId. The user types a number, requests a
 * code, enters it and submits. A TextWatcher enables both buttons only for an 11-character number
 * that passes TDevice.isMobileNO1. ControlText sets button states in four modes, and myhandler
 * runs a one-second countdown on get_code through message 1, using Totletime as the shared
 * counter. A successful bind stores the session and then either closes back past LoginActivity or
 * opens MainActivity, depending on LoginActivity.Webtype.
 */
package com.obdetec.project.Activity.Login;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.LoginSuccessBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.TDevice;

public class BindActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView submit;
    private View heardline;
    private TextView title;
    private ImageView back;
    private TextView get_code;
    private EditText phone_edittext;
    private EditText code_edittext;
    private LoginSuccessBean loginSuccessBean;
    private Intent intent;
    /**
     * Seconds left in the countdown; reset to 60 before each send and lowered by one on each tick.
     */
    private int Totletime = 60;
    Handler myhandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each tick shows the remaining seconds and schedules the next tick one second later.
            // Starting from 60, the label shows 60s through 1s, and the 61st message finds 0 and
            // switches to the retry state.
            if (msg.what == 1) {
                if (Totletime > 0) {
                    get_code.setText(Totletime + "s后重试");
                    get_code.setTextColor(getResources().getColor(R.color.color1));
                    get_code.setEnabled(false);
                    Totletime--;
                    myhandler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    myhandler.removeMessages(1);
                    ControlText(3);
                }
            }
            return false;
        }
    });


    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        submit = (TextView) findViewById(R.id.submit);
        submit.setOnClickListener(this);
        heardline = (View) findViewById(R.id.heardline);
        heardline.setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText("");
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        get_code = (TextView) findViewById(R.id.get_code);
        get_code.setOnClickListener(this);
        phone_edittext = (EditText) findViewById(R.id.phone_edittext);
        code_edittext = (EditText) findViewById(R.id.code_edittext);
        phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an 11-character entry is validated; any other length disables both buttons.
                // Because mode 0 removes pending ticks, editing the number also stops a running
                // countdown.
                if (s.length() == 11) {
                    if (TDevice.isMobileNO1(phone_edittext.getText().toString())) {
                        ControlText(1);
                    } else {
                        ControlText(0);
                    }
                } else {
                    ControlText(0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    /**
     * Mode 0 disables both buttons and cancels the countdown. Mode 1 enables both. Mode 2 only
     * schedules the first tick. Mode 3 re-enables get_code as a retry and leaves submit as it is.
     */
    private void ControlText(int type) {
        if (type == 0) {
            get_code.setText("获取验证码");
            get_code.setTextColor(getResources().getColor(R.color.color3));
            get_code.setEnabled(false);
            submit.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
            submit.setTextColor(getResources().getColor(R.color.color3));
            submit.setEnabled(false);
            myhandler.removeMessages(1);
        } else if (type == 1) {
            get_code.setText("获取验证码");
            get_code.setTextColor(getResources().getColor(R.color.color1));
            get_code.setEnabled(true);
            submit.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
            submit.setTextColor(getResources().getColor(R.color.color1));
            submit.setEnabled(true);
        } else if (type == 2) {
            myhandler.sendEmptyMessageDelayed(1, 1000);
        } else if (type == 3) {
            get_code.setText("点击重试");
            get_code.setTextColor(getResources().getColor(R.color.color1));
            get_code.setEnabled(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending ticks are removed first, so no handler message touches views after destroy.
        myhandler.removeCallbacksAndMessages(null);
        myhandler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.get_code:

                // The countdown and the toast start right away, before SendCode reports back. A
                // refused send stops the countdown again (see onSuccess).
                get_code.setEnabled(false);
                NetWorkUtil.SendCode(this, phone_edittext.getText().toString(), 1, this);
                Totletime = 60;
                ControlText(2);
                Tools.ShowToast(this, "验证码已发送");
                break;

            case R.id.submit:
                // The reply is a LoginSuccessBean, handled in onSuccess.
                NetWorkUtil.WX_LoginBindPhone(this, phone_edittext.getText().toString(), code_edittext.getText().toString(), Contants.openId, this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof LoginSuccessBean) {
            loginSuccessBean = (LoginSuccessBean) object;
            if (loginSuccessBean.isSuccess()) {
                // The session is built from the server's info and saved under "user", and its
                // token is saved separately under "save_token".
                UserSession userSession = new UserSession(loginSuccessBean.getData().getInfo());
                SharedPreferencesUtil.putBean(this, "user", userSession);
                SharedPreferencesUtil.putString(this, "save_token", userSession.token);
                // When Webtype is 3, it is reset to 0 and only this screen and LoginActivity are
                // closed, returning to whatever lies beneath. Otherwise MainActivity opens and
                // finishAllActivity is called.
                if (LoginActivity.Webtype==3){
                    LoginActivity.Webtype=0;
                    AppManager.getAppManager().finishActivity(this);
                    AppManager.getAppManager().finishActivity(LoginActivity.class);
                }else {
                    intent = new Intent(BindActivity.this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                }
            } else {
                Tools.ShowToast(this, loginSuccessBean.getMsg());
            }
        }
        // Only a failed UpdatePasswordBean acts here: it shows the message, stops the countdown
        // and offers retry. A successful one leaves the countdown running.
        if (object instanceof UpdatePasswordBean && !((UpdatePasswordBean) object).isSuccess()) {
            Tools.ShowToast(this, ((UpdatePasswordBean) object).getMsg());
            myhandler.removeMessages(1);
            ControlText(3);
        }
    }


    @Override
    public void onError(String str) {
        Tools.ShowToast(this, str);
    }

    @Override
    public void closeRefresh() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind;
    }
}
