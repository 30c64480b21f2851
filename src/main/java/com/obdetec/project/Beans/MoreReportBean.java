/*
 * Lists the lessons of one unit that each have a study report. Each entry gives an int id, the
 * lesson name, its numbering text and the booking time text. The reply's data is a flat list with
 * no paging fields.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of GetstudyMorelist: the lessons of a unit that have a study report. makeId is an int
 * because it goes to the report page as the int extra "id".
 */
public class MoreReportBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null when never set, and an empty list means no lessons with a report.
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
         * Reads 0 when never set, which the report page would receive as the id.
         */
        private int makeId;
        private String name;
        private String courseNoStr;
        /**
         * makeTimestr is text kept as given, and nothing here parses it into a date.
         */
        private String makeTimestr;

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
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
    }
}
