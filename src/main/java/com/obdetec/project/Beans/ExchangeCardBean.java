/*
 * Holds the card-code exchange reply. data is typed as Object, so whatever JSON the reply puts
 * there is kept untyped.
 */
package com.obdetec.project.Beans;

/**
 * Reply of the card-code exchange. Only code, msg and success are read.
 */
public class ExchangeCardBean {
    private String code;
    private String msg;
    private boolean success;
    /**
     * Untyped; it has to be cast or converted to a concrete type before any field can be read from
     * it.
     */
    private Object data;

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

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
