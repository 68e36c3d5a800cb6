/*
 * Holds one clock record under data with a numeric code, giving back that entry's detail, date,
 * time, notice_type and video_id.
 */
package com.ixmerex.deersound.bean;

public class ItemClockBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Shows only code; none of the record's fields appear in the printed form.
     */
    @Override
    public String toString() {
        return "ItemClockBean{code=" + code + "}";
    }

    public static class DataBean {
        private String detail;
        private String date;
        private String time;
        /**
         * notice_type is kept as a string, and no allowed values are checked here.
         */
        private String notice_type;
        private long video_id;

        public String getDetail() {
            return detail;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getNotice_type() {
            return notice_type;
        }

        public long getVideo_id() {
            return video_id;
        }
    }
}
