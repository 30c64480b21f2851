/*
 * Describes the home page as a list of sections. Each section has a header (type, display mode,
 * show flag and name) and its own list of items carrying a title, a cover image, a file path and a
 * typed link. Data flows top-down: the outer reply holds the section list, and each section holds
 * its item list.
 */
package com.obdetec.project.Beans;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the home page sections. Stored with SharedPreferencesUtil.putBean as "HomeBean", so
 * it and every nested class are Serializable.
 */
public class Home_View_Bean implements Serializable {
    private String code;
    private String msg;
    private boolean success;
    /**
     * The field type is the List interface, which is not itself Serializable, so serializing the
     * outer object also needs the concrete list behind this field to be serializable.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * headType and mode are plain int codes with no range enforced, and an unset value reads
         * 0.
         */
        private int headType;
        private int mode;
        private boolean headShow;
        private String headName;
        /**
         * Null when setItems was never called, and every ItemsBean placed in it must stay
         * Serializable for the section to serialize.
         */
        private List<ItemsBean> items;

        public int getHeadType() {
            return headType;
        }

        public void setHeadType(int headType) {
            this.headType = headType;
        }

        public int getMode() {
            return mode;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public boolean isHeadShow() {
            return headShow;
        }

        public void setHeadShow(boolean headShow) {
            this.headShow = headShow;
        }

        public String getHeadName() {
            return headName;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public static class ItemsBean implements Serializable {
            /**
             * filePath, title and coverUrl are independent strings, so any of them may be null
             * while the others are set.
             */
            private String filePath;
            private String title;
            private String coverUrl;
            /**
             * urlType and urlCon travel as a pair of an int code and a string, and nothing here
             * checks that they agree.
             */
            private int urlType;
            private String urlCon;

            public String getFilePath() {
                return filePath;
            }

            public void setFilePath(String filePath) {
                this.filePath = filePath;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public int getUrlType() {
                return urlType;
            }

            public void setUrlType(int urlType) {
                this.urlType = urlType;
            }

            public String getUrlCon() {
                return urlCon;
            }

            public void setUrlCon(String urlCon) {
                this.urlCon = urlCon;
            }
        }
    }
}
