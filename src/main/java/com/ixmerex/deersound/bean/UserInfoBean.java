/*
 * Holds one user's nick_name, age, sex and picture under data. Both classes are Serializable, so
 * the whole object can be serialized. sex is a boolean, so its false default cannot be told apart
 * from an unset value.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String nick_name;
        private int age;
        private boolean sex;
        private String picture;

        public String getNick_name() {
            return nick_name;
        }

        public int getAge() {
            return age;
        }

        public boolean isSex() {
            return sex;
        }

        public String getPicture() {
            return picture;
        }
    }
}
