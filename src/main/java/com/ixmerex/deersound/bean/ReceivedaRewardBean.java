/*
 * Models a reply whose data.result lists records, each with publisher_picture and picture,
 * task_detail, nick_name, an amount string and the shared media fields. The record has no id
 * field, so entries can only be told apart by video_file_id or by their text.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class ReceivedaRewardBean {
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
        return "ReceivedaRewardBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Not Serializable, so a record cannot pass through Java serialization as it is.
         */
        public static class ResultBean {
            private String publisher_picture;
            private String picture;
            private String task_detail;
            private String nick_name;
            private String video_amount;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * video_file_id is a long that stays 0 when it is never filled, and the three seek
             * ints likewise default to 0.
             */
            private long video_file_id;

            public String getPublisher_picture() {
                return publisher_picture;
            }

            public String getPicture() {
                return picture;
            }

            public String getTask_detail() {
                return task_detail;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getVideo_amount() {
                return video_amount;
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
