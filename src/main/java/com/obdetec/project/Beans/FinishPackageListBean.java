/*
 * Holds the finished-course packages: status fields and a list of packages, each with id, name,
 * type, level number and its lessons as CourseInfoVOsBean rows. CourseInfoVOsBean adds nothing to
 * MorefinishLessionBean.DataBean, so the lesson rows have that class's fields and can be handed on
 * as that type.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the finished-course package list. packageType 1 formal, 2 trial, 3 free.
 */
public class FinishPackageListBean {
    private String code;
    private String msg;
    private boolean success;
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
        private String name;
        /**
         * This is an int, so a package without packageType reads as 0, which matches none of 1, 2
         * or 3.
         */
        private int packageType;
        private int levelNo;
        /**
         * Stays null when the reply has no lesson list, so check it before iterating.
         */
        private List<CourseInfoVOsBean> courseInfoVOs;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getPackageType() {
            return packageType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public int getLevelNo() {
            return levelNo;
        }

        public void setLevelNo(int levelNo) {
            this.levelNo = levelNo;
        }

        /**
         * The elements are typed as the subclass, and each one is also a
         * MorefinishLessionBean.DataBean.
         */
        public List<CourseInfoVOsBean> getCourseInfoVOs() {
            return courseInfoVOs;
        }

        public void setCourseInfoVOs(List<CourseInfoVOsBean> courseInfoVOs) {
            this.courseInfoVOs = courseInfoVOs;
        }

        /**
         * The same row as MorefinishLessionBean's, so it goes as the "data" extra to
         * MorepackageLessionActivity and is shown there as it is.
         */
        public static class CourseInfoVOsBean extends MorefinishLessionBean.DataBean {
        }
    }
}
