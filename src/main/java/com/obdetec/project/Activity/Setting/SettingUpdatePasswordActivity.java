/*
 * Lets the user set a new login password, optionally after entering the old one as subclasses
 * decide. One TextWatcher checks all three fields after each edit and enables next only when they
 * pass. next then compares the two new entries and sends MD5 hashes to the server. Success saves
 * the "password" flag and shows a dialog that leads back to login.
 */
package com.obdetec.project.Activity.Setting;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdetec.project.Activity.Login.LoginActivity;
import com.obdetec.project.Base.BaseActivity;
import com.obdetec.project.Beans.UpdatePasswordBean;
import com.obdetec.project.Listiner.RetrofitListener;
import com.obdetec.project.R;
import com.obdetec.project.Tools.HttpUtils;
import com.obdetec.project.Tools.NetWorkUtil;
import com.obdetec.project.Tools.Tools;
import com.obdetec.project.Utils.AppManager;
import com.obdetec.project.Utils.SharedPreferencesUtil;

/**
 * 作用：设置里修改登录密码（已设置过密码的账号）
 */
public class SettingUpdatePasswordActivity extends BaseActivity implements View.OnClickListener, RetrofitListener {
    private EditText login_oldpassword_edittext, login_password_edittext, login_repassword_edittext;
    private ImageView passwordimage, repasswordimage;
    private TextView reason, next;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_creat_passwordlogin;
    }

    /**
     * Read during set-up for the title; subclasses override it together with hasOldPassword.
     */
    @Override
    protected String getTitleText() {
        return "修改登录密码";
    }

    //已有密码的账号需填原密码
    protected boolean hasOldPassword() {
        return true;
    }

    @Override
    protected void initEventAndData() {
        AppManager.getAppManager().addActivity(this);
        ((TextView) findViewById(R.id.title)).setText(getTitleText());
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.change_text).setVisibility(View.GONE);
        findViewById(R.id.change_textimage).setVisibility(View.GONE);
        passwordimage = (ImageView) findViewById(R.id.passwordimage);
        passwordimage.setOnClickListener(this);
        repasswordimage = (ImageView) findViewById(R.id.repasswordimage);
        repasswordimage.setOnClickListener(this);
        reason = (TextView) findViewById(R.id.reason);
        next = (TextView) findViewById(R.id.next);
        next.setOnClickListener(this);
        login_oldpassword_edittext = (EditText) findViewById(R.id.login_oldpassword_edittext);
        // Hidden when there is no old password, and afterTextChanged and the next click both skip
        // it then.
        login_oldpassword_edittext.setVisibility(hasOldPassword() ? View.VISIBLE : View.GONE);
        login_password_edittext = (EditText) findViewById(R.id.login_password_edittext);
        login_repassword_edittext = (EditText) findViewById(R.id.login_repassword_edittext);
        // One watcher serves all three fields, so an edit in any of them re-checks every field.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The old password only has to be non-empty; equality of the two new entries is
                // checked on the next click, not here.
                boolean enable = (!hasOldPassword() || login_oldpassword_edittext.length() > 0) && Checkpassword(login_password_edittext) && Checkpassword(login_repassword_edittext);
                next.setEnabled(enable);
                next.setBackground(getResources().getDrawable(enable ? R.drawable.background_appcolorcircular20dp : R.drawable.background_circular20dp));
            }
        };
        login_oldpassword_edittext.addTextChangedListener(watcher);
        login_password_edittext.addTextChangedListener(watcher);
        login_repassword_edittext.addTextChangedListener(watcher);
    }

    //6-10位，同时包含数字和字母
    private boolean Checkpassword(EditText editText) {
        int length = editText.getText().length();
        // The length check is inclusive: 6 and 10 characters pass, 5 and 11 fail.
        return HttpUtils.isCountPlusA(editText) && length >= 6 && length <= 10;
    }

    private void ShowPassword(EditText editText, ImageView imageView) {
        // The field is treated as hidden unless its type is exactly text plus visible-password, so
        // the first tap on a field with any other type shows it.
        boolean show = editText.getInputType() != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | (show ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        imageView.setImageResource(show ? R.mipmap.showpasswordicon : R.mipmap.passwordicon);
        // Keeps the cursor at the end after the input type has been switched.
        editText.setSelection(editText.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.passwordimage:
                ShowPassword(login_password_edittext, passwordimage);
                break;
            case R.id.repasswordimage:
                ShowPassword(login_repassword_edittext, repasswordimage);
                break;
            case R.id.next:
                // Compares the raw texts; a mismatch shows the reason and sends nothing.
                if (login_password_edittext.getText().toString().equals(login_repassword_edittext.getText().toString())) {
                    reason.setVisibility(View.INVISIBLE);
                    // Only hashes are sent; without an old password an empty string takes its
                    // place.
                    NetWorkUtil.UpdataPassword(this, hasOldPassword() ? HttpUtils.MD5(login_oldpassword_edittext.getText().toString()) : "", HttpUtils.MD5(login_password_edittext.getText().toString()), this);
                } else {
                    reason.setVisibility(View.VISIBLE);
                    reason.setText("密码和确认密码不一致！");
                }
                break;
        }
    }

    private void showDialog() {
        final Dialog dialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        // Inflated with a null parent because the dialog supplies the window.
        View view = LayoutInflater.from(this).inflate(R.layout.create_passwordresult_popwindow, null);
        dialog.setContentView(view);
        view.findViewById(R.id.goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(SettingUpdatePasswordActivity.this, LoginActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                // Login is started first, then AppManager is asked to finish all activities.
                AppManager.getAppManager().finishAllActivity();
            }
        });
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Only the button closes the dialog, so the user must go through the return to login.
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The dialog spans the display width, and y shifts it by 20 from the centred position.
        lp.width = getWindowManager().getDefaultDisplay().getWidth();
        lp.y = 20;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof UpdatePasswordBean) {
            UpdatePasswordBean bean = (UpdatePasswordBean) obj;
            if (bean.isSuccess()) {
                // The flag is saved before the dialog appears, so it is stored even if the user
                // never taps the button.
                SharedPreferencesUtil.putBoolean(this, "password", true);
                showDialog();
            } else {
                Tools.ShowToast(this, bean.getMsg());
            }
        }
    }

    @Override
    public void onError(String msg) {
        Tools.ShowToast(this, msg);
    }

    /**
     * There is nothing on this screen to refresh.
     */
    @Override
    public void closeRefresh() {

    }
}
