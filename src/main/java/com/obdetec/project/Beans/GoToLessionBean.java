/*
 * Models the reply of entering a lesson stage as a nested tree. The outer object carries the code,
 * the message and the success flag, and its data node splits into two parts: an alert part that
 * decides whether a dialog appears and a target part that holds the stage address. Only the
 * innermost target class is Serializable, so it can be passed on without its enclosing objects.
 */
package com.obdetec.project.Beans;

import java.io.Serializable;

/**
 * Reply of entering a lesson stage. alertData.isSilent false shows the dialog chosen by
 * dialogType (1..5); true enters the stage at toLessonData.toCoUrl.
 */
public class GoToLessionBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, so a caller reaches alertData and toLessonData through two
     * getters that may each return null.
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
     * Not Serializable, unlike ToLessonDataBean, so only the nested target object can be passed on
     * by itself.
     */
    public static class DataBean {
        private AlertDataBean alertData;
        private ToLessonDataBean toLessonData;

        public AlertDataBean getAlertData() {
            return alertData;
        }

        public void setAlertData(AlertDataBean alertData) {
            this.alertData = alertData;
        }

        public ToLessonDataBean getToLessonData() {
            return toLessonData;
        }

        public void setToLessonData(ToLessonDataBean toLessonData) {
            this.toLessonData = toLessonData;
        }

        public static class AlertDataBean {
            /**
             * The field keeps its is prefix, which makes the getter isIsSilent and the setter
             * setIsSilent, so keep the field and both accessor names in step when renaming.
             */
            private boolean isSilent;
            /**
             * Holds a primitive int, so an unset value reads 0, which lies outside the dialog
             * range listed above.
             */
            private int dialogType;
            /**
             * An int code with no range checked here; the setter stores any value as given.
             */
            private int soundType;
            private String message;
            /**
             * courseId, makeId, day, packageId and countdown are ints that read 0 when never set,
             * so 0 cannot be told apart from a missing value.
             */
            private int courseId;
            private int makeId;
            private int day;
            private int packageId;
            private int countdown;

            public boolean isIsSilent() {
                return isSilent;
            }

            public void setIsSilent(boolean isSilent) {
                this.isSilent = isSilent;
            }

            public int getDialogType() {
                return dialogType;
            }

            public void setDialogType(int dialogType) {
                this.dialogType = dialogType;
            }

            public int getSoundType() {
                return soundType;
            }

            public void setSoundType(int soundType) {
                this.soundType = soundType;
            }

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }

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

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getPackageId() {
                return packageId;
            }

            public void setPackageId(int packageId) {
                this.packageId = packageId;
            }

            public int getCountdown() {
                return countdown;
            }

            public void setCountdown(int countdown) {
                this.countdown = countdown;
            }
        }

        /**
         * Serializable: passed as the "bean" extra to ClassWebviewActivity.
         */
        public static class ToLessonDataBean implements Serializable {
            /**
             * The stage address, and the only field in the Serializable part, so it is the one
             * value carried along with that object.
             */
            private String toCoUrl;

            public String getToCoUrl() {
                return toCoUrl;
            }

            public void setToCoUrl(String toCoUrl) {
                this.toCoUrl = toCoUrl;
            }
        }
    }
}
