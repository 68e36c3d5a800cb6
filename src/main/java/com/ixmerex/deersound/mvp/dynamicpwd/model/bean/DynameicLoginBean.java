/*
 * Holds a login response: a status code, a message, and a data part carrying a token and a phone
 * number, all exposed through getters only.
 */
package com.ixmerex.deersound.mvp.dynamicpwd.model.bean;

public class DynameicLoginBean {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * toString reports only code and msg, so logging it never prints the token or phone.
     */
    @Override
    public String toString() {
        return "DynameicLoginBean{code=" + code + ", msg='" + msg + "'}";
    }

    public static class DataBean {
        private String token;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }
    }
}
