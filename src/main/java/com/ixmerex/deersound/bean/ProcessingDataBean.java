/*
 * Models a reply whose data.result lists task records. Each record has a task_id and task_detail,
 * an end_time, two picture fields, a nick_name and sex, an amount string, a photo list, a
 * show_accept string and the shared media fields.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;
import java.util.List;

public class ProcessingDataBean {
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
        return "ProcessingDataBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * A static nested Serializable class, so a record can be serialized without DataBean. No
         * serialVersionUID is declared, so changing the fields changes the computed one.
         */
        public static class ResultBean implements Serializable {
            private long task_id;
            private String task_detail;
            private String end_time;
            /**
             * publisher_picture and picture are separate fields, and either one may be null
             * independently of the other.
             */
            private String publisher_picture;
            private String picture;
            private String nick_name;
            private String sex;
            private String video_amount;
            private List<String> photo;
            /**
             * show_accept has no setter here, unlike in OfferRewardPopularBean, where the same
             * field can be set.
             */
            private String show_accept;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * video_file_id stays 0 when it is never filled, so 0 cannot be told apart from a
             * missing value.
             */
            private long video_file_id;

            public long getTask_id() {
                return task_id;
            }

            public String getTask_detail() {
                return task_detail;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getPublisher_picture() {
                return publisher_picture;
            }

            public String getPicture() {
                return picture;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getSex() {
                return sex;
            }

            public String getVideo_amount() {
                return video_amount;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public String getShow_accept() {
                return show_accept;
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
        }
    }
}
