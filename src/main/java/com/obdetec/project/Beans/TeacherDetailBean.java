/*
 * Holds one reply carrying a single entry of three strings. Setters and getters pass values
 * through unchanged.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetTeacherDetailInformation: the teacher's name, photo URL and introduction.
 */
public class TeacherDetailBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * A single object, not a list; it is null until set, so readers check it first.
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
        private String teacherName;
        /**
         * A URL string kept as given; nothing here checks that it is set or well formed.
         */
        private String photoPath;
        /**
         * Free text stored unchanged; it is null when never set.
         */
        private String introduction;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public String getPhotoPath() {
            return photoPath;
        }

        public void setPhotoPath(String photoPath) {
            this.photoPath = photoPath;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
