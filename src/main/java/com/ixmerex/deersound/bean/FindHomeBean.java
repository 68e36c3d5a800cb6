/*
 * Models a reply with a code and message at the top and, under data, a list of result records,
 * each describing one item with its owner's profile, media paths and counters. Values reach the
 * fields only by reflective filling, since nothing except a few setters on ResultBean assigns
 * them. Fields that are never filled keep the Java defaults of 0, false or null, so 0 cannot be
 * told apart from a missing number.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;
import java.util.List;

public class FindHomeBean {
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
     * Prints only code and msg, so a logged instance never shows the result list.
     */
    @Override
    public String toString() {
        return "FindHomeBean{code=" + code + ", msg='" + msg + "'}";
    }

    /**
     * getResult returns the stored list itself, so a caller that changes that list changes this
     * bean as well.
     */
    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * As a static nested class that implements Serializable, a record can be serialized
         * without its enclosing beans. No serialVersionUID is declared, so adding or removing a
         * field changes the computed one, and copies serialized earlier then fail to load.
         */
        public static class ResultBean implements Serializable {
            private long id;
            private long video_file_id;
            private long task_id;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            private String picture;
            private List<String> photo;
            private boolean show_buy;
            private boolean show_collect;
            private String sex;
            private int reputation;
            private int collection;
            private String nick_name;
            private String detail;
            private String amount;

            public long getId() {
                return id;
            }

            public long getVideo_file_id() {
                return video_file_id;
            }

            public long getTask_id() {
                return task_id;
            }

            public int getPitch_seek() {
                return pitch_seek;
            }

            public int getTempo_seek() {
                return tempo_seek;
            }

            public int getRate_seek() {
                return rate_seek;
            }

            public String getDownload_path() {
                return download_path;
            }

            public String getPicture() {
                return picture;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public boolean isShow_buy() {
                return show_buy;
            }

            /**
             * show_buy, show_collect, reputation and collection are the only fields with setters,
             * so they are the only ones that can be changed in place after the record is filled.
             */
            public void setShow_buy(boolean show_buy) {
                this.show_buy = show_buy;
            }

            public boolean isShow_collect() {
                return show_collect;
            }

            public void setShow_collect(boolean show_collect) {
                this.show_collect = show_collect;
            }

            public String getSex() {
                return sex;
            }

            public int getReputation() {
                return reputation;
            }

            public void setReputation(int reputation) {
                this.reputation = reputation;
            }

            public int getCollection() {
                return collection;
            }

            public void setCollection(int collection) {
                this.collection = collection;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getDetail() {
                return detail;
            }

            public String getAmount() {
                return amount;
            }
        }
    }
}
