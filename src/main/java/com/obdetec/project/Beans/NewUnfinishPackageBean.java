/*
 * Holds a reply listing packages. Each package entry carries an id, a name, a type code, a level
 * number and one nested lesson object. Data goes from the outer reply into the list of DataBean
 * entries, and from each entry into its UnFinishedCourseBean. Reaching a lesson therefore takes
 * three getters, and any of them may return null. All classes are plain holders: setters store
 * values and getters return them unchanged.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of GetNewUnfinishPackageList: the packages in progress, each with its next lesson.
 * packageType 1 formal, 2 trial, 3 free.
 */
public class NewUnfinishPackageBean {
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
        private String name;
        /**
         * Reads as 0 when never set, which is none of the three listed types, so such an entry
         * matches no packageType branch.
         */
        private int packageType;
        /**
         * Reads as 0 when never set; no range is enforced here.
         */
        private int levelNo;
        /**
         * One object per package, not a list; it is null when none was set for the entry.
         */
        private UnFinishedCourseBean unFinishedCourse;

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

        public UnFinishedCourseBean getUnFinishedCourse() {
            return unFinishedCourse;
        }

        public void setUnFinishedCourse(UnFinishedCourseBean unFinishedCourse) {
            this.unFinishedCourse = unFinishedCourse;
        }

        /**
         * Has the same twelve field names as MoreUnfinishLessionBean.DataBean, but makeId is an
         * int here. Moving data between the two needs that field converted, and an absent makeId
         * reads as 0 here but as null there.
         */
        public static class UnFinishedCourseBean {
            private int id;
            private int makeId;
            /**
             * Stored as given; nothing here keeps it non-negative.
             */
            private int expiryDay;
            private int putStatus;
            private int classStatus;
            private int status;
            private int subjectId;
            private String courseCover;
            private String name;
            private String courseNoStr;
            private String makeTimestr;
            /**
             * Reads as false when never set.
             */
            private boolean showReroute;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMakeId() {
                return makeId;
            }

            public void setMakeId(int makeId) {
                this.makeId = makeId;
            }

            public int getExpiryDay() {
                return expiryDay;
            }

            public void setExpiryDay(int expiryDay) {
                this.expiryDay = expiryDay;
            }

            public int getPutStatus() {
                return putStatus;
            }

            public void setPutStatus(int putStatus) {
                this.putStatus = putStatus;
            }

            public int getClassStatus() {
                return classStatus;
            }

            public void setClassStatus(int classStatus) {
                this.classStatus = classStatus;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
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

            public String getMakeTimestr() {
                return makeTimestr;
            }

            public void setMakeTimestr(String makeTimestr) {
                this.makeTimestr = makeTimestr;
            }

            public boolean isShowReroute() {
                return showReroute;
            }

            public void setShowReroute(boolean showReroute) {
                this.showReroute = showReroute;
            }
        }
    }
}
