/*
 * Holds a reply whose data is one plain string rather than an object; toString prints both msg and
 * data.
 */
package com.ixmerex.deersound.bean;

public class PurchasePayBean {
    private String msg;
    private String data;

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PurchasePayBean{msg='" + msg + "', data='" + data + "'}";
    }
}
