/*
 * Lists the cards of the main user view. The reply's data is a list in which each entry pairs an
 * int type with one item describing a course. The item bundles subject and level numbers, booking
 * time text, several status codes, ids, expiry days, names, a cover and an optional countdown. The
 * type and the item are stored separately, so one item shape serves every card type.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of Main_UserView: one home card per entry, by headType. second (seconds until the
 * lesson starts) is null when no countdown is shown.
 */
public class MainViewBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null when never set, and an empty list means no cards.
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
        private int headType;
        /**
         * A single item per card, not a list, and null when never set.
         */
        private ItemBean item;

        public int getHeadType() {
            return headType;
        }

        public void setHeadType(int headType) {
            this.headType = headType;
        }

        public ItemBean getItem() {
            return item;
        }

        public void setItem(ItemBean item) {
            this.item = item;
        }

        public static class ItemBean {
            /**
             * subjectId and levelNo are plain ints with no range checked, and each reads 0 when
             * not set.
             */
            private int subjectId;
            private int levelNo;
            /**
             * Spelled makeTimestr with a lowercase s, unlike makeTimeStr in the course detail
             * reply, so the field and its accessors keep that spelling.
             */
            private String makeTimestr;
            private boolean showReroute;
            /**
             * putStatus, status and classStatus are three separate int codes; status is an int
             * here, while the course detail reply stores status as a boolean.
             */
            private int putStatus;
            /**
             * id and makeId are two distinct ints that read 0 when unset, and nothing here ties
             * one to the other.
             */
            private int id;
            private int makeId;
            /**
             * A count stored as given; nothing here derives it from a date.
             */
            private int expiryDay;
            private String name;
            private String courseNoStr;
            private String courseCover;
            private int status;
            private int classStatus;
            /**
             * Boxed so that a missing countdown stays null; a value of 90 means one minute thirty
             * seconds, and unboxing null into an int throws NullPointerException.
             */
            private Integer second;

            public int getSubjectId() {
                return subjectId;
            }

            public void setSubjectId(int subjectId) {
                this.subjectId = subjectId;
            }

            public int getLevelNo() {
                return levelNo;
            }

            public void setLevelNo(int levelNo) {
                this.levelNo = levelNo;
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

            public int getPutStatus() {
                return putStatus;
            }

            public void setPutStatus(int putStatus) {
                this.putStatus = putStatus;
            }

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

            public String getCourseCover() {
                return courseCover;
            }

            public void setCourseCover(String courseCover) {
                this.courseCover = courseCover;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getClassStatus() {
                return classStatus;
            }

            public void setClassStatus(int classStatus) {
                this.classStatus = classStatus;
            }

            /**
             * Returns the Integer itself, so check for null before arithmetic such as second / 60
             * to get whole minutes.
             */
            public Integer getSecond() {
                return second;
            }

            public void setSecond(Integer second) {
                this.second = second;
            }
        }
    }
}
