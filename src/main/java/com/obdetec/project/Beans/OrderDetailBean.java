/*
 * Holds one reply carrying a single goods entry with an id, a name, a cover URL and a price.
 * Setters and getters pass values through unchanged.
 */
package com.obdetec.project.Beans;

/**
 * Reply of GetOderDetail: the goods being bought (name, cover URL, price).
 */
public class OrderDetailBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Null until setData is called, so readers check it before use.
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
         * An int that reads as 0 when never set.
         */
        private int spuId;
        private String spuName;
        private String spuCoverUrl;
        /**
         * A double like the amount in OrderBean, so decimal prices such as 0.1 are held only
         * approximately and need rounding before display.
         */
        private double price;

        public int getSpuId() {
            return spuId;
        }

        public void setSpuId(int spuId) {
            this.spuId = spuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public String getSpuCoverUrl() {
            return spuCoverUrl;
        }

        public void setSpuCoverUrl(String spuCoverUrl) {
            this.spuCoverUrl = spuCoverUrl;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }
}
