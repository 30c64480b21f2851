/*
 * Runs a phone-number login screen with three routes: an SMS-code flow, a password login, and
 * WeChat authorization. Two text watchers and Checkphone keep the next button enabled only when
 * the number is 11 characters, passes TDevice.isMobileNO1, the agreement box is ticked, and, in
 * password mode, a password is typed. Every request goes through NetWorkUtil with this activity as
 * the RetrofitListener, so onSuccess picks the result branch by its bean type: account check,
 * password login, WeChat login or send-code reply. The WeChat code arrives through EventBus in
 * onMoonEvent, which starts the WeChat login request. A successful login stores the token and
 * session in shared preferences, then opens MainActivity or, when Webtype is 3, just closes this
 * screen.
 */
package com.obdetec.project.Activity.Login;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Activity.WebviewActivity;
import com.obdetec.project.Base.AccountTestBean;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Base.MessageEvent;
import com.obdetec.project.Base.UserSession;
import com.obdetec.project.Beans.LoginSuccessBean;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Beans.WXSuccessBean;
import com.obdetec.project.Contants.Contants;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.HttpUtils;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.PayMethod;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.Controller2;
import com.obdetec.project.Utils.SharedPreferencesUtil;
import com.obdetec.project.Utils.TDevice;
import com.obdetec.project.Views.DelEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Mode state is shared by the watchers, the click handler and onSuccess. isCode picks code or
 * password login, and Checktype mirrors the agreement checkbox. Any of them may change the mode,
 * so each mode switch ends with Checkphone to recompute the next button.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private TextView login_title;
    private LinearLayout wx_L;
    private ImageView back;
    private ImageView wxLogin;
    private ImageView passwordimage;
    private TextView reason;


    /**
     * Set from the "type" extra. A value of 0 starts in code mode and 1 in password mode. Any
     * other value keeps the default code mode.
     */
    public int type;
    private ImageView login_checkimage;
    //确认用户协议
    private boolean Checktype = false;
    private DelEditText login_phone_edittext;
    private TextView next;


    //登录方式切换
    private TextView change_text;
    //    密码登录
    private LinearLayout password_L;
    private EditText login_password_edittext;
    //     验证码登录
    private boolean isCode = true;

    //账号是否已设置密码
    public static boolean isPasswordflag = true;
    //        密码隐藏显示
    private boolean Passwordflag = true;


    private Intent intent;
    /**
     * Static, so the value outlives this instance until the next launch overwrites it. When it is
     * 3, a successful login resets it to 0 and finishes only this activity instead of opening
     * MainActivity.
     */
    public static int Webtype;
    /**
     * Set just before each SendCode call. It tells the UpdatePasswordBean branch of onSuccess
     * whether to open the code-login screen or the set-password screen.
     */
    private boolean codeForLogin = true;
    private UpdatePasswordBean ubean;
    /**
     * Holds the latest account-check result and is null until the first check returns. The next
     * button reads it in password mode.
     */
    private AccountTestBean Accountbean;
    private WXSuccessBean wxSuccessBean;
    private LoginSuccessBean loginbean;

    private Boolean WXflag = true;
    private TextView login_checktext, login_checktext1;
    @Override
    protected void initEventAndData() {
        // Registration happens first, so a WeChat code posted while the screen is open reaches
        // onMoonEvent. onDestroy undoes it.
        EventBus.getDefault().register(this);
        AppManager.getAppManager().addActivity(this);
        // The launching intent must carry an extras bundle, because getExtras() returns null when
        // there are none. A missing key falls back to 0, which means code mode here and a normal
        // login target for Webtype.
        type = getIntent().getExtras().getInt("type", 0);
        Webtype = getIntent().getExtras().getInt("web", 0);
        if (type == 0) {
            isCode = true;
        } else if (type == 1) {
            isCode = false;
        }
        wx_L = findViewById(R.id.wx_L);
        // INVISIBLE rather than GONE keeps the WeChat row's space in the layout when WeChat is not
        // installed.
        if (PayMethod.isWxAppInstalled(this)) {
            wx_L.setVisibility(View.VISIBLE);
        } else {
            wx_L.setVisibility(View.INVISIBLE);
        }
        wxLogin = findViewById(R.id.wxLogin);
        wxLogin.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setVisibility(View.GONE);
        //        密码登陆
        password_L = findViewById(R.id.password_L);
        passwordimage = findViewById(R.id.passwordimage);
        passwordimage.setOnClickListener(this);
        passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
        login_password_edittext = findViewById(R.id.login_password_edittext);
        login_checktext = (TextView) findViewById(R.id.login_checktext);
        login_checktext.setOnClickListener(this);
        login_checktext1 = (TextView) findViewById(R.id.login_checktext1);
        login_checktext1.setOnClickListener(this);
        login_checkimage = findViewById(R.id.login_checkimage);
        login_checkimage.setOnClickListener(this);

        login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.loginuncheckicon));
        login_phone_edittext = findViewById(R.id.login_phone_edittext);
        reason = findViewById(R.id.reason);
        next = findViewById(R.id.next);
        // The button stays disabled until a watcher or Checkphone sees a valid number with the
        // agreement ticked.
        next.setEnabled(false);
        next.setOnClickListener(this);
        change_text = findViewById(R.id.change_text);

        login_title = findViewById(R.id.login_title);
        // Sets the first labels for the starting mode. The toggle text always names the other
        // mode.
        if (isCode) {
            password_L.setVisibility(View.INVISIBLE);
            change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
            login_title.setText("验证码登录");
        } else {
            password_L.setVisibility(View.VISIBLE);
            change_text.setText(getResources().getString(R.string.change_CodeLogin_text));
            login_title.setText("密码登录");
        }
        change_text.setOnClickListener(this);


        //手机号码输入监听
        login_phone_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Acts only at exactly 11 characters. For example, 10 digits hides the error and
                // disables next, while 11 digits runs the validity check.
                if (s.length() == 11) {
                    //判断手机号是否正确
                    if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {
                        // Each edit that leaves a valid 11-digit number starts a new account
                        // check. Its AccountTestBean reply may force code mode or open the
                        // create-password dialog.
                        NetWorkUtil.TestAccount(LoginActivity.this, login_phone_edittext.getText().toString(), LoginActivity.this);
                        // Code mode needs only the ticked agreement. Password mode also needs a
                        // non-empty password.
                        if (Checktype) {
                            if (isCode) {
                                next.setEnabled(true);
                                next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                            } else {
                                if (login_password_edittext.getText().toString().length() > 0) {
                                    next.setEnabled(true);
                                    next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                                } else {
                                    next.setEnabled(false);
                                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                                }
                            }
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        }
                    } else {
                        // An invalid 11-digit number shows the hint but leaves next in whatever
                        // state it already had.
                        reason.setVisibility(View.VISIBLE);
                        reason.setText("请输入正确手机号");
                    }
                } else {
                    // Any length other than 11 clears the hint and disables next.
                    reason.setVisibility(View.INVISIBLE);
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }
            }
        });
        //密码输入监听
        login_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors Checkphone from the password side, so typing a password can enable next
                // without touching the phone field. Unlike the phone watcher, it also switches the
                // text color between white and color2.
                if (s.length() > 0) {
                    // The number's validity is checked before its length. Both must pass, together
                    // with the ticked agreement, to enable next.
                    if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {
                        if (Checktype) {
                            if (login_phone_edittext.getText().toString().length() == 11) {
                                next.setEnabled(true);
                                next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                                next.setTextColor(getResources().getColor(R.color.white));

                            } else {
                                next.setEnabled(false);
                                next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                                next.setTextColor(getResources().getColor(R.color.color2));
                            }
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                            next.setTextColor(getResources().getColor(R.color.color2));
                        }
                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        next.setTextColor(getResources().getColor(R.color.color2));
                    }

                } else {
                    // Clearing the password always disables next, whatever the phone field holds.
                    reason.setVisibility(View.INVISIBLE);
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));

                }
            }
        });


    }

    private String mWCode;

    /**
     * Runs on the main thread. Any posted MessageEvent with a non-empty message is treated as a
     * WeChat authorization code and sent to WX_Login. The reply comes back to onSuccess as a
     * WXSuccessBean.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoonEvent(MessageEvent event) {
        if (event != null) {
            if (!TextUtils.isEmpty(event.getMessage())) {

                if (event.getMessage() != null) {
                    mWCode = event.getMessage();
                }

                NetWorkUtil.WX_Login(LoginActivity.this, mWCode, LoginActivity.this);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        // BaseActivity inflates this layout. The view lookups in initEventAndData depend on its
        // ids.
        return R.layout.activity_login;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the WeChat button whenever the screen is back on top. This lets the user retry
        // after leaving WeChat without a result.
        WXflag = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //反注册EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click on this screen sets this shared flag before the per-view handling.
        Controller2.NetFlag = true;
        switch (v.getId()) {
            case R.id.change_text:
                // Switching to password mode shows the password row. Switching back hides it and
                // clears the typed password.
                if (isCode) {

                    isCode = false;
                    password_L.setVisibility(View.VISIBLE);

                    change_text.setText(getResources().getString(R.string.change_CodeLogin_text));

                    // In password mode the title reuses the string that labels the toggle in code
                    // mode, and the other branch does the reverse.
                    login_title.setText(getResources().getString(R.string.change_PasswordLogin_text));

                    next.setText("立即登录");
                    next.setTextColor(getResources().getColor(R.color.white));
                    // Re-checks next under the new mode. For example, password mode with an empty
                    // password disables it.
                    Checkphone();
                } else {
                    isCode = true;
                    password_L.setVisibility(View.INVISIBLE);
                    change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));

                    login_title.setText(getResources().getString(R.string.change_CodeLogin_text));
                    login_password_edittext.setText("");
                    next.setText("下一步");
                    Checkphone();
                }
                break;
            case R.id.wxLogin:
                // WeChat login is refused until the agreement box is ticked, and a toast says so.
                if (Checktype) {
                    // WXflag blocks repeated WeChat launches while one is pending; it turns true
                    // again in onSuccess and when this screen is back on top.
                    if (WXflag) {
                        WXflag = false;
                        //微信登录
                        Tools.LoginToWeiXin(LoginActivity.this);
                    }
                } else {
                    Tools.ShowToast(this, "需要同意用户协议和隐私条款等才可注册或登录");
                }
                break;
            case R.id.passwordimage:
                if (Passwordflag) {
                    // The visible-password variation shows the password as plain characters.
                    // The other branch switches back to the text class plus the password
                    // variation, masking the characters again.
                    login_password_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    Passwordflag = false;
                    // Moves the cursor back to the end of the text after the input type change.
                    // The fake-bold paint is applied in both states.
                    Editable etable = login_password_edittext.getText();
                    Selection.setSelection(etable, etable.length());
                    login_password_edittext.getPaint().setFakeBoldText(true);
                } else {
                    login_password_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Passwordflag = true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    Editable etable = login_password_edittext.getText();
                    Selection.setSelection(etable, etable.length());
                    login_password_edittext.getPaint().setFakeBoldText(true);
                }


                break;
            case R.id.login_checkimage:
                // Ticking re-runs the full check. Unticking disables next directly, because no
                // other input can enable it without the agreement.
                if (!Checktype) {
                    login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.logincheckicon));
                    Checktype = true;
                    Checkphone();
                } else {
                    login_checkimage.setImageDrawable(getResources().getDrawable(R.mipmap.loginuncheckicon));
                    Checktype = false;
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }
                break;
            case R.id.login_checktext:
                //用户协议
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserAgreement);
                startActivity(intent);
                break;
            case R.id.login_checktext1:
                //隐私条款
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("url", Contants.UserPirvacy);
                startActivity(intent);
                break;
            case R.id.next:
                // Code mode requests an SMS code with purpose 1. When the reply arrives,
                // codeForLogin routes it to CodeLoginActivity.
                if (isCode) {
                    Tools.Point(this, "Login_next");
                    codeForLogin = true;
                    NetWorkUtil.SendCode(LoginActivity.this, login_phone_edittext.getText().toString(), 1, LoginActivity.this);
                } else {
                    Tools.Point(this, "Login_PasswordLogin");
                    // If the last account check returned code 017103, password login is dropped.
                    // The screen returns to code mode and a toast asks the user to register with a
                    // code first.
                    if (Accountbean != null && "017103".equals(Accountbean.getCode())) {
                        isCode = true;
                        password_L.setVisibility(View.INVISIBLE);
                        change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));

                        login_title.setText(getResources().getString(R.string.change_CodeLogin_text));
                        login_password_edittext.setText("");
                        next.setText("下一步");
                        Checkphone();

                        Tools.ShowToast(LoginActivity.this, "您的账号未注册，请先使用手机验证码注册");
                    } else {

                        // isPasswordflag comes from the last account check. When it is false, the
                        // create-password dialog opens instead of a login request.
                        if (isPasswordflag) {
                            //密码登录
                            NetWorkUtil.PasswordLogin(this, login_phone_edittext.getText().toString(), HttpUtils.MD5(login_password_edittext.getText().toString()), this);
                        } else {
                            showDialog();
                        }
                    }
                }
                break;
        }
    }


    //    创建密码框
    private void showDialog() {
        // Builds the create-password prompt showing the typed number. "one" only dismisses it.
        // "two" requests a code with purpose 2, which leads to the set-password screen.
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.create_password_popwindow, null);
        dialog.setContentView(view);
        TextView phone = view.findViewById(R.id.phone);
        phone.setText(login_phone_edittext.getText().toString());
//        暂不创建
        view.findViewById(R.id.one).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(LoginActivity.this, "Login_NoCreatePassword");
                dialog.dismiss();
            }
        });
//点击创建密码
        view.findViewById(R.id.two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tools.Point(LoginActivity.this, "Login_CreatePassword");
                dialog.dismiss();
                // Must be set before SendCode, so the reply opens CodePasswordLoginActivity rather
                // than the code-login screen.
                codeForLogin = false;
                NetWorkUtil.SendCode(LoginActivity.this, login_phone_edittext.getText().toString(), 2, LoginActivity.this);
            }
        });

        Window dialogWindow = dialog.getWindow();
        //居中显示
        dialogWindow.setGravity(Gravity.CENTER);
        //使得点击对话框外部不消失对话框
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // Makes the dialog as wide as the display, with a vertical offset of 20 pixels.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;//设置垂直偏移
        dialog.getWindow().setAttributes(lp);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    //检测手机号码是否正确
    private void Checkphone() {
        if (login_phone_edittext.getText().toString().length() == 11) {
            if (TDevice.isMobileNO1(login_phone_edittext.getText().toString())) {

                if (Checktype) {
                    if (isCode) {
                        next.setEnabled(true);
                        next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                        next.setTextColor(getResources().getColor(R.color.white));

                        // In code mode this also resets the title to the code-login text.
                        login_title.setText(getResources().getString(R.string.change_CodeLogin_text));
                    } else {
                        if (login_password_edittext.getText().toString().length() > 0) {

                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                            next.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                            next.setTextColor(getResources().getColor(R.color.color2));
                        }
                    }
                } else {
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    next.setTextColor(getResources().getColor(R.color.color2));
                }
            } else {
                next.setEnabled(false);
                next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                next.setTextColor(getResources().getColor(R.color.color2));
            }
        } else {
            next.setEnabled(false);
            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
            next.setTextColor(getResources().getColor(R.color.color2));
        }

    }


    @Override
    public void closeRefresh() {

    }

    @Override
    public void onSuccess(Object data) {
        if (data instanceof WXSuccessBean) {
            wxSuccessBean = (WXSuccessBean) data;
            if (wxSuccessBean.isSuccess()) {
                // Action 1 saves the session and finishes the login. Action 2 sends the user to
                // BindActivity with the openId. Any other action only re-arms the WeChat button.
                if (wxSuccessBean.getData().getActionType() == 1) {
                    //调到首页
                    UserSession session = new UserSession(wxSuccessBean.getData().getInfo());

                    SharedPreferencesUtil.putString(this, "save_token", session.token);
                    SharedPreferencesUtil.putBean(this, "user", session);
                    if (Webtype != 3) {
                        intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                        AppManager.getAppManager().finishAllActivity();
                    } else {
                        Webtype = 0;
                        AppManager.getAppManager().finishActivity(this);
                    }
                } else if (wxSuccessBean.getData().getActionType() == 2) {
                    //绑定微信
                    intent = new Intent(this, BindActivity.class);
                    // The openId is passed through the static Contants field, not an intent extra.
                    Contants.openId = wxSuccessBean.getData().getOpenId();
                    startActivity(intent);
                }
            } else {
                Tools.ShowToast(LoginActivity.this, wxSuccessBean.getMsg());
            }
            // Re-arms the WeChat button after any WeChat reply, whether it succeeded or failed.
            WXflag = true;
        }
        if (data instanceof AccountTestBean) {
            Accountbean = (AccountTestBean) data;
            // Code 017103 stores "password" as false and forces code mode. The server message is
            // toasted only when the user was in password mode.
            if ("017103".equals(Accountbean.getCode())) {
                SharedPreferencesUtil.putBoolean(this, "password", false);
                if (!isCode) {

                    Tools.ShowToast(LoginActivity.this, Accountbean.getMsg());
                }
                isCode = true;
                password_L.setVisibility(View.INVISIBLE);
                change_text.setText(getResources().getString(R.string.change_PasswordLogin_text));
                login_title.setText(getResources().getString(R.string.change_CodeLogin_text));
                login_password_edittext.setText("");
                next.setText("下一步");
                Checkphone();
            } else {
                // Any other code reads hasPassword from the data, so getData() must be non-null.
                // The value goes both into the static flag used by the next button and into
                // preferences.
                isPasswordflag = Accountbean.getData().getHasPassword();
                SharedPreferencesUtil.putBoolean(this, "password", isPasswordflag);

                //密码登录但未设置密码时提示创建密码
                if (!isCode) {
                    if (!Accountbean.getData().getHasPassword()) {
                        showDialog();
                    }
                }
            }
        }
        if (data instanceof LoginSuccessBean) {
            loginbean = (LoginSuccessBean) data;
            if (loginbean.isSuccess()) {
                //登录成功
                UserSession session = new UserSession(loginbean.getData().getInfo());
                // The session phone comes from the input field. The WeChat path does not set it.
                session.phone = login_phone_edittext.getText().toString();
                SharedPreferencesUtil.putString(this, "save_token", session.token);
                SharedPreferencesUtil.putBean(this, "user", session);
                // Same exit rule as the WeChat branch: Webtype 3 closes only this screen, and
                // anything else opens MainActivity and finishes every activity.
                if (Webtype != 3) {
                    //调到首页
                    intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    AppManager.getAppManager().finishAllActivity();
                } else {
                    Webtype = 0;

                    AppManager.getAppManager().finishActivity(this);
                }
            } else {


                // A failed password login shows the server message inline instead of a toast.
                reason.setVisibility(View.VISIBLE);
                reason.setText(loginbean.getMsg());
            }

        }
        if (data instanceof UpdatePasswordBean) {
            ubean = (UpdatePasswordBean) data;
            // Code "516" only shows the server message and stays on this screen. Any other code
            // continues to the next step.
            if ("516".equals(ubean.getCode())) {
                Tools.ShowToast(LoginActivity.this, ubean.getMsg());
            } else {
                // codeForLogin records which button started SendCode: true for the next button,
                // false for "create password" in the dialog.
                if (codeForLogin) {
                    Tools.Point(LoginActivity.this, "Login_GetCode");
                    //验证码登录
                    intent = new Intent(this, CodeLoginActivity.class);
                    intent.putExtra("phone", login_phone_edittext.getText().toString());
                    startActivity(intent);
                } else {
                    //设置密码
                    intent = new Intent(this, CodePasswordLoginActivity.class);
                    intent.putExtra("phone", login_phone_edittext.getText().toString());
                    startActivity(intent);
                }

            }
        }


    }

    @Override
    public void onError(String msgError) {
        // Every request error is reported as a toast, and no button or mode state changes.
        Tools.ShowToast(LoginActivity.this, msgError);

    }
}
