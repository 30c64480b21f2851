/*
 * Wraps a yes/no answer in the usual code, message and success envelope, with the answer stored
 * directly as data rather than in a nested object.
 */
package com.obdetec.project.Beans;

/**
 * Reply of appointment/getStatus: data is true when the course is already booked.
 */
public class IsBookLessionBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * A primitive boolean, so a reply without data reads false, the same as not booked.
     */
    private boolean data;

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

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
