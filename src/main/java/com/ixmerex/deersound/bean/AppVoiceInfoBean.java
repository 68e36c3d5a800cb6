/*
 * Read-only holder that nests a single detail string inside a data object.
 */
package com.ixmerex.deersound.bean;

public class AppVoiceInfoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String detail;

        public String getDetail() {
            return detail;
        }
    }
}
