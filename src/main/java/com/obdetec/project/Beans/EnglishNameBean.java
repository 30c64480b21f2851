/*
 * Carries the English name list. The status fields are followed by a list of DataBean wrappers,
 * each holding one name string.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the English name list for a sex type.
 */
public class EnglishNameBean {
    private String code;
    private String msg;
    private boolean success;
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

    /**
     * Each name arrives as a one-field object. EnglishName_Adapter takes plain strings, so names
     * must be pulled out of these wrappers before binding.
     */
    public static class DataBean {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
