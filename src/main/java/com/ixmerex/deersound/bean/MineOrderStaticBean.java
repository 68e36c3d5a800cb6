/*
 * Models a list of order records under data.result. Each record carries video_photo and picture,
 * the nick_name, creation time, order_number, amount and detail, plus the media fields shared with
 * the other beans. Everything except the three seek values is a string, and toString prints msg
 * only.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;
import java.util.List;

public class MineOrderStaticBean {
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
        return "MineOrderStaticBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * A static nested Serializable class, so a record can be serialized alone; with no
         * serialVersionUID declared, the computed one changes whenever the fields change.
         */
        public static class ResultBean implements Serializable {
            /**
             * video_photo is a single string here, while MineSyPayBean keeps video_photo as a list
             * of strings.
             */
            private String video_photo;
            private String picture;
            private String nick_name;
            private String create_time;
            private String order_number;
            private String video_amount;
            private String video_detail;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * video_file_id and video_id are strings in this record but numbers in the other
             * beans, so they must be converted before they can be compared with those.
             */
            private String video_file_id;
            private String video_id;

            public String getVideo_photo() {
                return video_photo;
            }

            public String getPicture() {
                return picture;
            }

            public String getNick_name() {
                return nick_name;
            }

            public String getCreate_time() {
                return create_time;
            }

            public String getOrder_number() {
                return order_number;
            }

            public String getVideo_amount() {
                return video_amount;
            }

            public String getVideo_detail() {
                return video_detail;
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

            public String getVideo_file_id() {
                return video_file_id;
            }

            public String getVideo_id() {
                return video_id;
            }
        }
    }
}
