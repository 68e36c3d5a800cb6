/*
 * Models a reply whose data.result lists records. Each record ties an id and an amount to a video
 * (its detail, file id, id, photo list and the shared media fields) and to two people: the video's
 * author and the task publisher. Both people are nested objects with the same three fields,
 * picture, nick_name and sex. They are still distinct classes, so one cannot be assigned where the
 * other is expected.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class OfferaRewardBean {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Prints only msg; the result list is left out.
     */
    @Override
    public String toString() {
        return "OfferaRewardBean{msg='" + msg + "'}";
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        /**
         * Not Serializable, unlike the result records of FindHomeBean and ProcessingDataBean.
         */
        public static class ResultBean {
            private long id;
            /**
             * amount is a string, so totals need a numeric conversion first.
             */
            private String amount;
            private String video_detail;
            private long video_file_id;
            private long video_id;
            private List<String> video_photo;
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * author and task_publisher are separate references that stay null when never filled,
             * so each one needs its own null check.
             */
            private AuthorBean author;
            private TaskPublisherBean task_publisher;

            public long getId() {
                return id;
            }

            public String getAmount() {
                return amount;
            }

            public String getVideo_detail() {
                return video_detail;
            }

            public long getVideo_file_id() {
                return video_file_id;
            }

            public long getVideo_id() {
                return video_id;
            }

            public List<String> getVideo_photo() {
                return video_photo;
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

            public AuthorBean getAuthor() {
                return author;
            }

            public TaskPublisherBean getTask_publisher() {
                return task_publisher;
            }

            public static class AuthorBean {
                private String picture;
                private String nick_name;
                private String sex;

                public String getPicture() {
                    return picture;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getSex() {
                    return sex;
                }
            }

            /**
             * Has the same shape as AuthorBean but is a separate type, so a change to one is not
             * carried over to the other.
             */
            public static class TaskPublisherBean {
                private String picture;
                private String nick_name;
                private String sex;

                public String getPicture() {
                    return picture;
                }

                public String getNick_name() {
                    return nick_name;
                }

                public String getSex() {
                    return sex;
                }
            }
        }
    }
}
