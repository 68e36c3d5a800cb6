/*
 * Holds a password-login response: a status code, a message, and a data part with token, name and
 * phone, all read through getters only.
 */
package com.ixmerex.deersound.mvp.login.model.bean;

public class LoginBean {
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
     * toString shows only code and msg, so the token, name and phone in data never appear in
     * output built from it.
     */
    @Override
    public String toString() {
        return "LoginBean{code=" + code + ", msg='" + msg + "'}";
    }

    public static class DataBean {
        private String token;
        private String name;
        private String phone;

        public String getToken() {
            return token;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
