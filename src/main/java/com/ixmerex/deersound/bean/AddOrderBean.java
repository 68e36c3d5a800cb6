/*
 * Read-only result of an order request: a message and a data string, both printed by toString.
 */
package com.ixmerex.deersound.bean;

public class AddOrderBean {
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
        return "AddOrderBean{msg='" + msg + "', data='" + data + "'}";
    }
}
