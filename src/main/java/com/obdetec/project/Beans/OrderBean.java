/*
 * Holds one reply of an order list: outcome fields and a data object that wraps a list of order
 * entries. Each order entry carries ids, the goods name and cover, an amount, two status codes and
 * two time strings. Because of the extra DataBean layer, orders are reached through
 * getData().getList(), and either call may return null.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of GetOderlist: one page of orders. payStatus 10 unpaid, 100 paid; tradeStatus 10 unpaid,
 * 20/21 paid, 100 finished, 90 cancelled. getMoney is the amount to pay.
 */
public class OrderBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * A single object wrapping the list, not the list itself; it is null until set.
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
         * Stays null until set and is returned by reference.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * orderId is a number while orderNum is text; both are stored as given.
             */
            private int orderId;
            private String orderNum;
            private String spuName;
            private String spuCoverUrl;
            /**
             * A double, so amounts are binary floating point: 0.1 plus 0.2 comes out as
             * 0.30000000000000004 and shows that way unless it is rounded.
             */
            private double getMoney;
            /**
             * Reads as 0 when never set, which is neither 10 nor 100.
             */
            private int payStatus;
            /**
             * Reads as 0 when never set, matching none of the listed codes. Both 20 and 21 mean
             * paid, so a paid check has to accept either value.
             */
            private int tradeStatus;
            /**
             * The times are kept as preformatted strings; nothing here parses them, and an unset
             * one stays null.
             */
            private String tradeTimeStr;
            private String payTimeStr;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderNum() {
                return orderNum;
            }

            public void setOrderNum(String orderNum) {
                this.orderNum = orderNum;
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

            public double getGetMoney() {
                return getMoney;
            }

            public void setGetMoney(double getMoney) {
                this.getMoney = getMoney;
            }

            public int getPayStatus() {
                return payStatus;
            }

            public void setPayStatus(int payStatus) {
                this.payStatus = payStatus;
            }

            public int getTradeStatus() {
                return tradeStatus;
            }

            public void setTradeStatus(int tradeStatus) {
                this.tradeStatus = tradeStatus;
            }

            public String getTradeTimeStr() {
                return tradeTimeStr;
            }

            public void setTradeTimeStr(String tradeTimeStr) {
                this.tradeTimeStr = tradeTimeStr;
            }

            public String getPayTimeStr() {
                return payTimeStr;
            }

            public void setPayTimeStr(String payTimeStr) {
                this.payTimeStr = payTimeStr;
            }
        }
    }
}
