/*
 * Wraps a single number, the lesson-hour count, in the usual code, message and success envelope; a
 * caller reaches it through getData().getHour().
 */
package com.obdetec.project.Beans;

/**
 * Reply of the user's lesson-hour card: hour is the remaining lesson hours.
 */
public class KESHIBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set, so getData().getHour() throws NullPointerException on a reply without data.
     */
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
        /**
         * An int, so a missing value reads 0, the same as no hours left.
         */
        private int hour;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }
    }
}
