/*
 * Reuses the password-change screen, with its own title and no old-password field.
 */
package com.obdetec.project.Activity.Setting;

/**
 * 作用：设置里创建登录密码（还没有密码的账号），其余同修改密码
 */
public class SettingCreatPasswordActivity extends SettingUpdatePasswordActivity {

    @Override
    protected String getTitleText() {
        return "设置登录密码";
    }

    @Override
    protected boolean hasOldPassword() {
        return false;
    }
}
