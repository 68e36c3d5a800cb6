/*
 * Models a list of saved entries in which data.result holds records that pair their own id with a
 * video_vo object. That object describes the item: its media fields, owner profile, amount and
 * reputation. ResultBean.id and VideoVoBean.id are two separate fields read through different
 * getters, and they need not be equal.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;
import java.util.List;

public class MineCollectionBean {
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
         * A record can be serialized on its own because this class is Serializable. Since it holds
         * video_vo, serializing a record with a non-null video_vo also requires VideoVoBean to be
         * Serializable, and it is. Neither class declares serialVersionUID, so any field change
         * alters the computed one.
         */
        public static class ResultBean implements Serializable {
            private long id;
            private VideoVoBean video_vo;

            public long getId() {
                return id;
            }

            public VideoVoBean getVideo_vo() {
                return video_vo;
            }

            /**
             * Carries most of the same item fields as FindHomeBean.ResultBean but has no setters,
             * so its values cannot be changed through this class after filling.
             */
            public static class VideoVoBean implements Serializable {
                private long id;
                private long video_file_id;
                private int pitch_seek;
                private int tempo_seek;
                private int rate_seek;
                private String download_path;
                /**
                 * When a record is serialized, the runtime class of this list must itself be
                 * serializable, or writing fails.
                 */
                private List<String> photo;
                private String nick_name;
                private String detail;
                private String sex;
                private String amount;
                private String picture;
                private int reputation;

                public long getId() {
                    return id;
                }

                public long getVideo_file_id() {
                    return video_file_id;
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

                public List<String> getPhoto() {
                    return photo;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getDetail() {
                    return detail;
                }

                public String getSex() {
                    return sex;
                }

                public String getAmount() {
                    return amount;
                }

                public String getPicture() {
                    return picture;
                }

                public int getReputation() {
                    return reputation;
                }
            }
        }
    }
}
