/*
 * Holds a user profile reply: the code, message and success envelope around one DataBean with
 * names, an avatar link and several int-coded profile fields; all members are getter and setter
 * pairs with no checks or conversions.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetUser_Infor and SaveUser_Infor. sex, age and basicEnglish are 0 while unset
 * (the session keeps them as "0").
 */
public class UserInforBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called; getData returns that same object.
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
        /**
         * The String fields realName, englishName and avatarUrl default to null, not to an empty
         * string, when never set.
         */
        private String realName;
        /**
         * An int code whose default of 0 is the unset state, so setSex(0) makes it read as unset
         * rather than as a choice.
         */
        private int sex;
        private int age;
        private String englishName;
        private int basicEnglish;
        private String avatarUrl;
        /**
         * userType and gradingLevel are also ints defaulting to 0; unlike sex, age and
         * basicEnglish, nothing here gives 0 a meaning for them.
         */
        private int userType;
        private int gradingLevel;

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getEnglishName() {
            return englishName;
        }

        public void setEnglishName(String englishName) {
            this.englishName = englishName;
        }

        public int getBasicEnglish() {
            return basicEnglish;
        }

        public void setBasicEnglish(int basicEnglish) {
            this.basicEnglish = basicEnglish;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public int getUserType() {
            return userType;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }

        public int getGradingLevel() {
            return gradingLevel;
        }

        public void setGradingLevel(int gradingLevel) {
            this.gradingLevel = gradingLevel;
        }
    }
}
