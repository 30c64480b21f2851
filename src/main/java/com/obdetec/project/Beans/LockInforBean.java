/*
 * Holds the outcome of a package unlock check as four independent boolean flags, two level numbers
 * and an id. The flags are stored exactly as given, and nothing here combines them.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the package unlock check. The first false flag (hasCourseNum, hasBasicInfo,
 * hasGradingLevel, isMatchLevel) decides what the app shows; id is the package id.
 */
public class LockInforBean {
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
         * All four flags default to false when left out, so a reply missing them looks as if every
         * check failed, and hasCourseNum, the first in the order, decides what is shown.
         */
        private boolean hasCourseNum;
        private boolean hasBasicInfo;
        private boolean hasGradingLevel;
        /**
         * The field keeps its is prefix, which gives the getter isIsMatchLevel and the setter
         * setIsMatchLevel.
         */
        private boolean isMatchLevel;
        /**
         * gradingLevel and packageLevel are separate ints, and isMatchLevel is its own flag rather
         * than computed from them here; for example, levels 3 and 3 with isMatchLevel false still
         * read as not matching.
         */
        private int gradingLevel;
        private int packageLevel;
        /**
         * An int that reads 0 when never set.
         */
        private int id;

        public boolean isHasCourseNum() {
            return hasCourseNum;
        }

        public void setHasCourseNum(boolean hasCourseNum) {
            this.hasCourseNum = hasCourseNum;
        }

        public boolean isHasBasicInfo() {
            return hasBasicInfo;
        }

        public void setHasBasicInfo(boolean hasBasicInfo) {
            this.hasBasicInfo = hasBasicInfo;
        }

        public boolean isHasGradingLevel() {
            return hasGradingLevel;
        }

        public void setHasGradingLevel(boolean hasGradingLevel) {
            this.hasGradingLevel = hasGradingLevel;
        }

        public boolean isIsMatchLevel() {
            return isMatchLevel;
        }

        public void setIsMatchLevel(boolean isMatchLevel) {
            this.isMatchLevel = isMatchLevel;
        }

        public int getGradingLevel() {
            return gradingLevel;
        }

        public void setGradingLevel(int gradingLevel) {
            this.gradingLevel = gradingLevel;
        }

        public int getPackageLevel() {
            return packageLevel;
        }

        public void setPackageLevel(int packageLevel) {
            this.packageLevel = packageLevel;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
