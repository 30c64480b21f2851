/*
 * Carries the bookable dates as a bare list of strings under data, with no wrapper object, after
 * the usual code, msg and success.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the bookable dates (appointment/systemDate): each entry is a date "yyyy-MM-dd".
 */
public class BookDataTitleTimeBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Zero-padded yyyy-MM-dd strings sort in date order as plain text, since month 09 comes before
     * month 10 character by character.
     */
    private List<String> data;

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

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
