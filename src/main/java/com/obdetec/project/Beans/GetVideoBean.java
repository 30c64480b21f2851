/*
 * Holds one reply as a status code, message text, a success flag and a single address string, each
 * read and written only through its getter and setter.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the video path request: data is the playback or highlights video address.
 */
public class GetVideoBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called, and success is a primitive that reads false when never
     * set, so a caller should check both before using the address.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
