/*
 * Models a reply whose result list sits at the top level rather than under data. Each record
 * describes a posting: the poster's picture, nick_name, sex and reputation, a photo list, an
 * amount, timing strings and a detail text.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;
import java.util.List;

public class OfferRewardPopularBean {
    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    /**
     * A static nested Serializable class, so a record can be serialized alone; no serialVersionUID
     * is declared.
     */
    public static class ResultBean implements Serializable {
        /**
         * id is a string here, not a long as in most of the sibling beans.
         */
        private String id;
        private String show_accept;
        private List<String> photo;
        private String create_time;
        private String picture;
        private int reputation;
        private String video_amount;
        private String nick_name;
        private String end_time;
        private String detail;
        private String sex;

        public String getId() {
            return id;
        }

        public String getShow_accept() {
            return show_accept;
        }

        /**
         * show_accept is the only field with a setter, so it alone can be changed in place after
         * filling.
         */
        public void setShow_accept(String show_accept) {
            this.show_accept = show_accept;
        }

        public List<String> getPhoto() {
            return photo;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPicture() {
            return picture;
        }

        public int getReputation() {
            return reputation;
        }

        public String getVideo_amount() {
            return video_amount;
        }

        public String getNick_name() {
            return nick_name;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getDetail() {
            return detail;
        }

        public String getSex() {
            return sex;
        }
    }
}
