/*
 * Models a reply whose data.result lists task records. Each record carries its id, a status
 * string, an accept count, the poster's profile, timing strings, an amount string, the media
 * fields, and the adopted video together with that video's user. The class only stores values and
 * computes nothing, and toString reports msg alone.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class HaveInHandBean {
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
        return "HaveInHandBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Unlike the result records of FindHomeBean, this class does not implement Serializable,
         * so it cannot go through Java serialization as it stands.
         */
        public static class ResultBean {
            private long id;
            /**
             * status is a free string with no set of allowed values defined here, so any
             * comparison has to match the exact text that was filled in.
             */
            private String status;
            private int accept_user_num;
            private int reputation;
            private String picture;
            private String sex;
            private List<String> photo;
            private String nick_name;
            private String detail;
            /**
             * end_time and create_time stay unparsed strings, and video_amount is a string too, so
             * arithmetic on it needs an explicit conversion.
             */
            private String end_time;
            private String create_time;
            private String video_amount;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * The adopted_ fields describe a second party, separate from picture and nick_name
             * above. When they are never filled, adopted_video_file_id stays 0 and the two strings
             * stay null.
             */
            private long adopted_video_file_id;
            private String adopted_nick_name;
            private String adopted_user_picture;

            public long getId() {
                return id;
            }

            public String getStatus() {
                return status;
            }

            public int getAccept_user_num() {
                return accept_user_num;
            }

            public int getReputation() {
                return reputation;
            }

            public String getPicture() {
                return picture;
            }

            public String getSex() {
                return sex;
            }

            public List<String> getPhoto() {
                return photo;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getDetail() {
                return detail;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getCreate_time() {
                return create_time;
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

            public long getAdopted_video_file_id() {
                return adopted_video_file_id;
            }

            public String getAdopted_nick_name() {
                return adopted_nick_name;
            }

            public String getAdopted_user_picture() {
                return adopted_user_picture;
            }
        }
    }
}
