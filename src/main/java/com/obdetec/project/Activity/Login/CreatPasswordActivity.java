/*
 * Lets the user set a new password for the phone number passed in the intent extras. Two text
 * watchers keep the submit button enabled only while both fields pass HttpUtils.isCountPlusA and
 * are 6 to 10 characters long. Submit checks that the two entries match, then sends the MD5 of the
 * password through NetWorkUtil.UpdataPassword, with this activity as the listener. A successful
 * reply opens a result dialog whose button goes to LoginActivity and finishes every activity
 * tracked by AppManager. Eye icons switch each field between masked and visible text.
 */
package com.obdetec.project.Activity.Login;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetec.project.Activity.MainActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.HttpUtils;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;

/**
 * 作用：创建密码界面
 */

public class CreatPasswordActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private ImageView back, repasswordimage, passwordimage;
    private EditText login_password_edittext, login_repassword_edittext;
    private Intent intent;
    private TextView reason, next;
    private TextView change_text;
    private ImageView change_textimage;
    private UpdatePasswordBean bean;
    /**
     * True while the matching field is masked; each tap on its eye icon flips it and swaps the
     * icon.
     */
    private boolean Passwordflag = true, Repasswordflag = true;

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        back = (ImageView) this.findViewById(R.id.back);
        back.setOnClickListener(this);
        passwordimage = (ImageView) this.findViewById(R.id.passwordimage);
        repasswordimage = (ImageView) this.findViewById(R.id.repasswordimage);
        reason = (TextView) this.findViewById(R.id.reason);
        reason.setVisibility(View.INVISIBLE);
        login_password_edittext = (EditText) this.findViewById(R.id.login_password_edittext);
        passwordimage.setOnClickListener(this);
        repasswordimage.setOnClickListener(this);
        login_repassword_edittext = (EditText) this.findViewById(R.id.login_repassword_edittext);
        next = (TextView) this.findViewById(R.id.next);
        next.setText(getResources().getString(R.string.submit));
        // Submit starts disabled and only the text watchers below turn it on.
        next.setEnabled(false);
        next.setOnClickListener(this);
        change_text = (TextView) this.findViewById(R.id.change_text);
        change_textimage = (ImageView) this.findViewById(R.id.change_textimage);
        change_text.setText(getResources().getString(R.string.change_CodeLogin_text));
        change_text.setVisibility(View.GONE);
        change_textimage.setVisibility(View.GONE);
        change_text.setOnClickListener(this);
        // Both watchers apply the same rule to both fields, so editing either one re-checks the
        // pair. For example, "abc123" and "abc12" keep submit off, and typing one more character
        // into the confirm field turns it on if both pass isCountPlusA.
        login_repassword_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields must pass HttpUtils.isCountPlusA before any length check; if either
                // fails, submit is disabled.
                if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                    // The bounds are inclusive: 6 or 10 characters pass, while 5 or 11 disable
                    // submit.
                    if (login_repassword_edittext.getText().toString().length() >= 6 && login_repassword_edittext.getText().toString().length() <= 10) {
                        if (login_password_edittext.getText().toString().length() >= 6 && login_password_edittext.getText().toString().length() <= 10) {
                            next.setEnabled(true);
                            // The enabled state and the background drawable change together, so
                            // the button's look always matches whether it can be pressed.
                            next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        }
                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    }
                } else {
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }
            }
        });
        // Same rule as the confirm-field watcher, with the two length checks in the other order;
        // the outcome is the same.
        login_password_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (HttpUtils.isCountPlusA(login_password_edittext) && HttpUtils.isCountPlusA(login_repassword_edittext)) {
                    if (login_password_edittext.getText().toString().length() >= 6 && login_password_edittext.getText().toString().length() <= 10) {
                        if (login_repassword_edittext.getText().toString().length() >= 6 && login_repassword_edittext.getText().toString().length() <= 10) {
                            next.setEnabled(true);
                            next.setBackground(getResources().getDrawable(R.drawable.background_appcolorcircular20dp));
                        } else {
                            next.setEnabled(false);
                            next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                        }
                    } else {
                        next.setEnabled(false);
                        next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                    }
                } else {
                    next.setEnabled(false);
                    next.setBackground(getResources().getDrawable(R.drawable.background_circular20dp));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_passwordlogin;
    }

    @Override
    public void onClick(View view) {
        switch ((view.getId())) {
            case R.id.back:
                // Back opens MainActivity and finishes every activity AppManager tracks, including
                // this one, instead of returning to the previous screen.
                intent = new Intent(CreatPasswordActivity.this, MainActivity.class);
                startActivity(intent);
                AppManager.getAppManager().finishAllActivity();
                break;
            case R.id.next:
                // Whether the two entries match is checked only here, not in the watchers, so
                // submit can be enabled while they differ; a mismatch shows the reason and sends
                // nothing.
                if (login_password_edittext.getText().toString().equals(login_repassword_edittext.getText().toString())) {
                    reason.setVisibility(View.INVISIBLE);
                    // Only the MD5 of the entered password is sent, together with the phone number
                    // from the extras; the reply comes to onSuccess or onError.
                    NetWorkUtil.UpdataPassword(CreatPasswordActivity.this, getIntent().getExtras().getString("phone", ""), HttpUtils.MD5(login_password_edittext.getText().toString()), this);
                } else {
                    reason.setVisibility(View.VISIBLE);
                    reason.setText("密码和确认密码不一致！");
                }
                break;
            case R.id.passwordimage:
                if (Passwordflag) {
                    // Visible-password input type shows the characters as typed.
                    login_password_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Passwordflag = false;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    // The cursor is moved to the end after the input type changes, so typing
                    // continues after the existing text.
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                } else {
                    // Masking uses the text class combined with the password variation.
                    login_password_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Passwordflag = true;
                    passwordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_password_edittext.setSelection(login_password_edittext.getText().length());
                }
                break;
            case R.id.repasswordimage:
                // The confirm field has its own flag and icon, so each field toggles
                // independently.
                if (Repasswordflag) {
                    login_repassword_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Repasswordflag = false;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.showpasswordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                } else {
                    login_repassword_edittext.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
                    Repasswordflag = true;
                    repasswordimage.setImageDrawable(getResources().getDrawable(R.mipmap.passwordicon));
                    login_repassword_edittext.setSelection(login_repassword_edittext.getText().length());
                }
                break;
        }
    }

    /**
     * Builds and shows the success dialog; its goback button leaves the whole flow for the login
     * screen.
     */
    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        //填充对话框的布局
        View inflate = LayoutInflater.from(this).inflate(R.layout.create_passwordresult_popwindow,
                null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        TextView goback = (TextView) inflate.findViewById(R.id.goback);
        goback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                intent = new Intent(CreatPasswordActivity.this, LoginActivity.class);
                // LoginActivity receives "type" = 1; the value is passed through unchanged.
                intent.putExtra("type", 1);
                startActivity(intent);
                // The login screen is started before the tracked activities are finished, so the
                // app still has a screen to show.
                AppManager.getAppManager().finishAllActivity();
            }
        });
        //获得窗体对象
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog spans the full display width and is shifted 20 pixels from its centered
        // position.
        lp.width = getWindowManager().getDefaultDisplay().getWidth(); //宽度
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onSuccess(Object obj) {
        // A successful reply shows the result dialog, a failed one toasts the server message, and
        // other reply types are ignored.
        if (obj instanceof UpdatePasswordBean) {
            bean = (UpdatePasswordBean) obj;
            if (bean.isSuccess()) {
                showDialog();
            } else {
                Tools.ShowToast(this, bean.getMsg());
            }
        }

    }

    @Override
    public void onError(String json_result) {
        // Errors only show a toast; submit stays as it was, so the user can send again.
        Tools.ShowToast(this, json_result);
    }

    @Override
    public void closeRefresh() {

    }

}
