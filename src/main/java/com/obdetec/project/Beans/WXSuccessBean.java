/*
 * Holds a login reply: a code, message and success flag around one DataBean whose actionType
 * decides how to read the other two fields; the members are only getters and setters, with no
 * parsing.
 */
package com.obdetec.project.Beans;

/**
 * Reply of WX_Login. actionType 1: logged in, info is the same JSON text as LoginSuccessBean's
 * (token, userId, account); actionType 2: the phone must be bound, openId identifies the user.
 */
public class WXSuccessBean {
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
         * Starts at 0, which the class comment gives no meaning, so an entry that was never set
         * matches neither case.
         */
        private int actionType;
        /**
         * Plain text, not a parsed object; for actionType 1 it must be parsed again as JSON to get
         * the token, userId and account.
         */
        private String info;
        private String openId;

        public int getActionType() {
            return actionType;
        }

        public void setActionType(int actionType) {
            this.actionType = actionType;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }
    }
}
