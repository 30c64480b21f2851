/*
 * Holds one page of lesson-hour goods. The envelope's data node wraps a list, and each list entry
 * gives an id, a name, a cover address and three prices. Reading a price means going from the
 * reply to data, to list, to an entry, and either of the first two links may be null.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the lesson-hour goods page (pageIndex, pageSize 10). id is the goods spuId.
 */
public class KeshiListBean {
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
         * Holds a single page: the page index and size are not stored in this object.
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
             * The int goods id reads 0 when never set.
             */
            private int id;
            private String name;
            private String coverUrl;
            /**
             * The prices are doubles, so a decimal such as 0.1 is kept only approximately; for
             * example, 0.1 + 0.2 gives 0.30000000000000004, so format a price before display and
             * avoid exact equality checks.
             */
            private double price;
            private double unitPrice;
            /**
             * The three prices are stored independently, and no relation between them is computed
             * or checked here.
             */
            private double unlinePrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getUnitPrice() {
                return unitPrice;
            }

            public void setUnitPrice(double unitPrice) {
                this.unitPrice = unitPrice;
            }

            public double getUnlinePrice() {
                return unlinePrice;
            }

            public void setUnlinePrice(double unlinePrice) {
                this.unlinePrice = unlinePrice;
            }
        }
    }
}
