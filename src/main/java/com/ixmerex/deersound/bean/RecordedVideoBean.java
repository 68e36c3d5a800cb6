/*
 * Models a list reply under data.result in which each record describes one video item. A record
 * holds its id, reputation, the shared media fields, a photo list, the owner's picture and sex,
 * amount, nick_name, detail and a status string. There is no msg or code field and no toString
 * override, so printing an instance shows only the default class-and-hash form.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class RecordedVideoBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Not Serializable, unlike the similar record in FindHomeBean, so it cannot be written
         * through Java serialization.
         */
        public static class ResultBean {
            /**
             * id and video_file_id are distinct long values, and both default to 0.
             */
            private long id;
            private int reputation;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            private long video_file_id;
            private List<String> photo;
            private String picture;
            private String sex;
            private String amount;
            private String nick_name;
            private String detail;
            /**
             * status is a free string, and nothing here restricts it to a fixed set of values.
             */
            private String status;

            public long getId() {
                return id;
            }

            public int getReputation() {
                return reputation;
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

            public long getVideo_file_id() {
                return video_file_id;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public String getPicture() {
                return picture;
            }

            public String getSex() {
                return sex;
            }

            public String getAmount() {
                return amount;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getDetail() {
                return detail;
            }

            public String getStatus() {
                return status;
            }
        }
    }
}
