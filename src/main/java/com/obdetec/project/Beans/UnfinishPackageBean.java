/*
 * Holds only the outcome of a reply: a code, a message and a success flag. There is no field for
 * data, so a caller can read only whether the request succeeded and its message.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetUnfinishPackageList (course/getUnfinishedList); nothing reads its data.
 */
public class UnfinishPackageBean {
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
