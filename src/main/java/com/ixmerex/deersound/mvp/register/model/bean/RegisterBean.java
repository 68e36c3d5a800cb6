/*
 * Holds a registration response's status code and message, both read-only through getters and both
 * printed by toString.
 */
package com.ixmerex.deersound.mvp.register.model.bean;

public class RegisterBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RegisterBean{code=" + code + ", msg='" + msg + "'}";
    }
}
