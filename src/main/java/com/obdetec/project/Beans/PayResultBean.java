/*
 * Holds a payment reply: outcome fields plus one DataBean with every parameter either payment path
 * may need. All of them are Strings, timeStamp included, so they can be handed on as text without
 * conversion. Fields that the chosen path does not fill stay null.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetReturnPaymethod (pay an open order again). WeChat Pay fills appId to timeStamp,
 * Alipay fills aliAppBody (the signed order string).
 */
public class PayResultBean {
    /**
     * Text, so it is compared with equals and not with ==.
     */
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until set. PayReturnBean inherits this field and its accessors unchanged.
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
        private String appId;
        private String nonceStr;
        private String partnerId;
        private String prepayId;
        private String paySign;
        /**
         * A String rather than a number, so its digits are passed on exactly as received, with no
         * reformatting.
         */
        private String timeStamp;
        /**
         * orderNum and outTradeNo are both kept; nothing here links one to the other.
         */
        private String orderNum;
        private String outTradeNo;
        /**
         * Unlike the separate fields above, this is one opaque string that is passed on whole.
         */
        private String aliAppBody;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getNonceStr() {
            return nonceStr;
        }

        public void setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
        }

        public String getPartnerId() {
            return partnerId;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }

        public String getPrepayId() {
            return prepayId;
        }

        public void setPrepayId(String prepayId) {
            this.prepayId = prepayId;
        }

        public String getPaySign() {
            return paySign;
        }

        public void setPaySign(String paySign) {
            this.paySign = paySign;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(String orderNum) {
            this.orderNum = orderNum;
        }

        public String getOutTradeNo() {
            return outTradeNo;
        }

        public void setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
        }

        public String getAliAppBody() {
            return aliAppBody;
        }

        public void setAliAppBody(String aliAppBody) {
            this.aliAppBody = aliAppBody;
        }
    }
}
