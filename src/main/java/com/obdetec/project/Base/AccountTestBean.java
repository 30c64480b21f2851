/*
 * Holds the account lookup reply. The top level has code, msg and success, and a DataBean carries
 * the hasPassword flag that says whether the account already has a password.
 */
package com.obdetec.project.Base;

/**
 * Reply of the account lookup (usercenter/account/get/info/account). code "017103" means the
 * account is not registered; otherwise data.hasPassword tells whether a password is set.
 */
public class AccountTestBean {
    private String code;
    private String msg;
    private boolean success;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private boolean hasPassword;

        /**
         * The getter is named getHasPassword, not isHasPassword. The flag stays false, the boolean
         * default, unless the reply sets it.
         */
        public boolean getHasPassword() {
            return hasPassword;
        }

        public void setHasPassword(boolean hasPassword) {
            this.hasPassword = hasPassword;
        }
    }
}
