/*
 * Holds one reply with a single staff entry rather than a list: outcome fields plus a DataBean
 * with a picture, a name, a type code, a QR picture and an account string. Setters and getters
 * pass values through unchanged.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetMyTeacherInformation and PayGetteacherInfor. relatedPersonnelType 1 is a course
 * consultant, any other value a study supervisor. data may be null.
 */
public class MyTeacherBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * A single object, not a list. getData returns null until it is set, so readers check it
     * before reaching into the entry.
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
        private String relatedPersonnelPic;
        private String relatedPersonnelName;
        /**
         * An int that reads as 0 when never set. Since 0 is not 1, such an entry counts as the
         * other role under the rule in the class comment.
         */
        private int relatedPersonnelType;
        /**
         * qrPic and wechatAccount are kept as the strings given; nothing here checks that they are
         * set.
         */
        private String qrPic;
        private String wechatAccount;

        public String getRelatedPersonnelPic() {
            return relatedPersonnelPic;
        }

        public void setRelatedPersonnelPic(String relatedPersonnelPic) {
            this.relatedPersonnelPic = relatedPersonnelPic;
        }

        public String getRelatedPersonnelName() {
            return relatedPersonnelName;
        }

        public void setRelatedPersonnelName(String relatedPersonnelName) {
            this.relatedPersonnelName = relatedPersonnelName;
        }

        public int getRelatedPersonnelType() {
            return relatedPersonnelType;
        }

        public void setRelatedPersonnelType(int relatedPersonnelType) {
            this.relatedPersonnelType = relatedPersonnelType;
        }

        public String getQrPic() {
            return qrPic;
        }

        public void setQrPic(String qrPic) {
            this.qrPic = qrPic;
        }

        public String getWechatAccount() {
            return wechatAccount;
        }

        public void setWechatAccount(String wechatAccount) {
            this.wechatAccount = wechatAccount;
        }
    }
}
