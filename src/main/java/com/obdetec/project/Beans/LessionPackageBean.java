/*
 * Returns the list of course packages together with three header flags for the grading test. The
 * flags and the list sit side by side in data, so a page can set up the header and fill the list
 * from one reply. Each list entry gives an id, a name, a cover address and a subtitle.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the course package list with the grading-test header state.
 */
public class LessionPackageBean {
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
         * hasGradingLevel, show and isRecommend are primitive booleans, so a reply that leaves one
         * out reads false for it.
         */
        private boolean hasGradingLevel;
        private boolean show;
        private boolean isRecommend;
        /**
         * Null when never set, so a caller has to handle a missing list as well as an empty one.
         */
        private List<ListBean> list;

        public boolean isHasGradingLevel() {
            return hasGradingLevel;
        }

        public void setHasGradingLevel(boolean hasGradingLevel) {
            this.hasGradingLevel = hasGradingLevel;
        }

        public boolean isShow() {
            return show;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        /**
         * Named isIsRecommend because the field itself is isRecommend; the setter is
         * setIsRecommend.
         */
        public boolean isIsRecommend() {
            return isRecommend;
        }

        public void setIsRecommend(boolean isRecommend) {
            this.isRecommend = isRecommend;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {
            /**
             * The package id is an int that reads 0 when never set.
             */
            private int id;
            private String name;
            private String coverUrl;
            private String subhead;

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

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }
        }
    }
}
