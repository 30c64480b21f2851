/*
 * Wraps a reply status (code, message and success flag) around one DataBean holding three yes/no
 * flags about the user; both classes only store values through getter and setter pairs.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetUserISrecive.
 */
public class UserISReciveBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until setData runs; getData returns it as is, so a missing object shows up as null
     * rather than as a DataBean with every flag false.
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
     * Each flag is a primitive boolean that starts false, so a flag that was never set reads the
     * same as an explicit false.
     */
    public static class DataBean {
        private boolean obtainFree;
        private boolean hasUnfinishedCourse;
        private boolean obtainExperience;

        public boolean isObtainFree() {
            return obtainFree;
        }

        public void setObtainFree(boolean obtainFree) {
            this.obtainFree = obtainFree;
        }

        public boolean isHasUnfinishedCourse() {
            return hasUnfinishedCourse;
        }

        public void setHasUnfinishedCourse(boolean hasUnfinishedCourse) {
            this.hasUnfinishedCourse = hasUnfinishedCourse;
        }

        public boolean isObtainExperience() {
            return obtainExperience;
        }

        public void setObtainExperience(boolean obtainExperience) {
            this.obtainExperience = obtainExperience;
        }
    }
}
