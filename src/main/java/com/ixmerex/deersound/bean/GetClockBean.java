/*
 * Holds a list of clock records under data, each with an id, date and time strings, a detail text
 * and a video_id. There is no code or msg field here, and date and time are never parsed into
 * calendar values in this class.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class GetClockBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private long id;
        private String date;
        private String time;
        private String detail;
        private long video_id;

        public long getId() {
            return id;
        }

        public String getDate() {
            return date;
        }

        public String getTime() {
            return time;
        }

        public String getDetail() {
            return detail;
        }

        public long getVideo_id() {
            return video_id;
        }
    }
}
