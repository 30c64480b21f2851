/*
 * Carries the version check reply. Status fields sit at the top, and a DataBean holds the latest
 * version number, its description, the update mode and the package address.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the app version check. versionNo is dotted numbers ("1.0.2"); updateMode 0 means
 * the update is optional; appPackage is the APK download address.
 */
public class AppInstallBean {
    private String code;
    private String msg;
    private boolean success;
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
         * Dotted numbers compare part by part. As plain text, "1.0.10" sorts before "1.0.9", so
         * string order gives the wrong answer.
         */
        private String versionNo;
        /**
         * Free text describing the release; nothing parses it.
         */
        private String versionDesc;
        /**
         * This is an int, so a reply without updateMode reads as 0, which is the optional case.
         */
        private int updateMode;
        private String appPackage;

        public String getVersionNo() {
            return versionNo;
        }

        public void setVersionNo(String versionNo) {
            this.versionNo = versionNo;
        }

        public String getVersionDesc() {
            return versionDesc;
        }

        public void setVersionDesc(String versionDesc) {
            this.versionDesc = versionDesc;
        }

        public int getUpdateMode() {
            return updateMode;
        }

        public void setUpdateMode(int updateMode) {
            this.updateMode = updateMode;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public void setAppPackage(String appPackage) {
            this.appPackage = appPackage;
        }
    }
}
