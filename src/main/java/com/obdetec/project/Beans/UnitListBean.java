/*
 * Holds a reply as a code, message and success flag around a list of unit entries, each with a
 * numeric id and a name; the getters and setters only read and write fields, with no checks or
 * copying.
 */
package com.obdetec.project.Beans;

import java.util.List;

/**
 * Reply of GetUnitList: the units of a package.
 */
public class UnitListBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Stays null until setData is called, and getData returns that same list, so changes made to
     * it show in this bean.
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

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Selection flag of the unit list, set by the screen; not part of the reply.
         */
        public boolean type;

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
    }
}
