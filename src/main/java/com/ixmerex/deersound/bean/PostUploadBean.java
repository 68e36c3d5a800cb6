/*
 * Holds the reply to an upload: msg, plus a data object giving the stored path and a numeric
 * file_id that stays 0 if it is never filled.
 */
package com.ixmerex.deersound.bean;

public class PostUploadBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        return "PostUploadBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private String path;
        private long file_id;

        public String getPath() {
            return path;
        }

        public long getFile_id() {
            return file_id;
        }
    }
}
