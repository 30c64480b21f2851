/*
 * Carries the lesson binding reply: status fields and a DataBean that pairs a course id with a
 * booking id.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the lesson binding after the profile is saved. data may be null; courseId 0 means no
 * lesson was bound.
 */
public class EnterInformationBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Check this for null before reading courseId or makeId.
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
         * This is an int, so a missing courseId also reads as 0, the same as no lesson bound.
         */
        private int courseId;
        /**
         * Reads as 0 when the reply leaves it out, like courseId.
         */
        private int makeId;

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
        }
    }
}
