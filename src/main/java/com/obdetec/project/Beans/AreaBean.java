/*
 * Holds one level of the area tree. The status fields are followed by a list of code and name
 * pairs, each a child of the parent code the request was made with.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of the area list under a parent area code (city, then district) for the address form.
 */
public class AreaBean {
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

    public static class DataBean {
        /**
         * The code of a picked entry is the parent code for the next level down. For example,
         * picking a city gives the code used to fetch its districts.
         */
        private String areaCode;
        /**
         * The name shown in the picker. AdressListBean keeps the same code and name pair for each
         * level.
         */
        private String areaName;

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
