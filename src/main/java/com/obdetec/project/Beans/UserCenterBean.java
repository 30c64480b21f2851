/*
 * Carries a reply as a code, message and success flag plus one DataBean of three counts; every
 * member is a plain getter or setter with no validation.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetUserCenterInformation: lesson hours left, lessons done, stars.
 */
public class UserCenterBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called, so reading the counts through getData() on an unset bean
     * throws a NullPointerException.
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

    /**
     * The three counts are ints that default to 0, so a zero can mean either a real zero or a
     * value that was never set.
     */
    public static class DataBean {
        private int hour;
        private int course;
        private int star;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getCourse() {
            return course;
        }

        public void setCourse(int course) {
            this.course = course;
        }

        public int getStar() {
            return star;
        }

        public void setStar(int star) {
            this.star = star;
        }
    }
}
