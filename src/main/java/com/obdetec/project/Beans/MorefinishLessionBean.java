/*
 * Holds the reply for finished lessons: outcome fields plus a list of lesson entries. Each entry
 * has ids, display strings and a set of int and boolean status flags. The entry class implements
 * Serializable while the outer reply does not, so single entries can be written by Java
 * serialization without the wrapper. Getters and setters store and return values unchanged.
 */
package com.obdetec.project.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of Getmorefinishpackagelist. makeId is an int because it goes to the report page as the
 * int extra "id".
 */
public class MorefinishLessionBean {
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

    /**
     * Every field is a primitive or a String, so the whole entry can be serialized. A new field of
     * a non-serializable type would make writing an entry throw NotSerializableException. No
     * serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
     * removing or renaming a field makes earlier serialized entries unreadable.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * An int here, unlike the String makeId of MoreUnfinishLessionBean.DataBean, so an absent
         * value reads as 0 rather than null.
         */
        private int makeId;
        private String name;
        private String courseNoStr;
        private String makeTimestr;
        private String cocosTag;
        /**
         * courseType and the int status fields below hold codes whose meanings this class does not
         * define; each reads as 0 when never set.
         */
        private int courseType;
        private int previewStatus;
        private int classStatus;
        private int pkStatus;
        private int exerciseStatus;
        /**
         * The three boolean flags read as false when never set, so such an entry reports none of
         * them as on.
         */
        private boolean reportStatus;
        private boolean momentStatus;
        private boolean playbackStatus;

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

        public String getCocosTag() {
            return cocosTag;
        }

        public void setCocosTag(String cocosTag) {
            this.cocosTag = cocosTag;
        }

        public int getCourseType() {
            return courseType;
        }

        public void setCourseType(int courseType) {
            this.courseType = courseType;
        }

        public int getPreviewStatus() {
            return previewStatus;
        }

        public void setPreviewStatus(int previewStatus) {
            this.previewStatus = previewStatus;
        }

        public int getClassStatus() {
            return classStatus;
        }

        public void setClassStatus(int classStatus) {
            this.classStatus = classStatus;
        }

        public int getPkStatus() {
            return pkStatus;
        }

        public void setPkStatus(int pkStatus) {
            this.pkStatus = pkStatus;
        }

        public int getExerciseStatus() {
            return exerciseStatus;
        }

        public void setExerciseStatus(int exerciseStatus) {
            this.exerciseStatus = exerciseStatus;
        }

        public boolean isReportStatus() {
            return reportStatus;
        }

        public void setReportStatus(boolean reportStatus) {
            this.reportStatus = reportStatus;
        }

        public boolean isMomentStatus() {
            return momentStatus;
        }

        public void setMomentStatus(boolean momentStatus) {
            this.momentStatus = momentStatus;
        }

        public boolean isPlaybackStatus() {
            return playbackStatus;
        }

        public void setPlaybackStatus(boolean playbackStatus) {
            this.playbackStatus = playbackStatus;
        }
    }
}
