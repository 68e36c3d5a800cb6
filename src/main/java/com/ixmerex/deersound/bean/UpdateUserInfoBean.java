/*
 * Holds only a message string, which toString prints; nothing else from the reply is kept.
 */
package com.ixmerex.deersound.bean;

public class UpdateUserInfoBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "UpdateUserInfoBean{msg='" + msg + "'}";
    }
}
