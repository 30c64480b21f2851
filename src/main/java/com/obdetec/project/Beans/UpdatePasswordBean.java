package com.obdetec.project.Beans;

/**
 * Reply with no data: SendCode (code "516" = not sent), UpdataPassword, Out_login, UserRecive,
 * SaveAdress, DeleteAdresslist, PushAppPaySuccess and tuikuan.
 */
public class UpdatePasswordBean {
    private String code;
    private String msg;
    private boolean success;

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
}
