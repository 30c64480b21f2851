package com.obdetec.project.Beans;

/**
 * Reply of Get129Paymethod and GetLessionPaymethod (a new order): same data as PayResultBean.
 */
public class PayReturnBean extends PayResultBean {
}
