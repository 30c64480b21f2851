/*
 * Holds a reply listing lessons, each with an id, a cover, a name, a number string and a status
 * code. Setters and getters pass values through unchanged.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of GetUnitLessionList: the lessons of a unit. status 0 means locked.
 */
public class UnitLessionListBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null until set and is returned by reference.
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
        private int id;
        /**
         * A URL string kept as given.
         */
        private String courseCover;
        private String name;
        /**
         * Text, not a number, so sorting by it orders by characters: "10" comes before "9".
         */
        private String courseNoStr;
        /**
         * An int that reads as 0 when never set, so such an entry reads as locked under the rule
         * in the class comment.
         */
        private int status;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCourseCover() {
            return courseCover;
        }

        public void setCourseCover(String courseCover) {
            this.courseCover = courseCover;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCourseNoStr() {
            return courseNoStr;
        }

        public void setCourseNoStr(String courseNoStr) {
            this.courseNoStr = courseNoStr;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
