/*
 * Holds the time slots of one date. The status fields are followed by a list of DataBean pairs,
 * each a numeric slot id and its display label.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the time slots of one date (appointment/getTimePeriod). id is the timeId sent with
 * the booking; time is the label shown ("09:00-09:25").
 */
public class BookTimeBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * The list keeps the order of the reply; nothing here sorts it.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * This is an int, so a slot without an id reads as 0.
         */
        private int id;
        /**
         * The label joins a start and an end with a dash. For example, "09:00-09:25" is one
         * 25-minute slot.
         */
        private String time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
