/*
 * Read-only result carrying only a message, which toString includes.
 */
package com.ixmerex.deersound.bean;

public class DeleteClockBean {
    private String msg;

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "DeleteClockBean{msg='" + msg + "'}";
    }
}
