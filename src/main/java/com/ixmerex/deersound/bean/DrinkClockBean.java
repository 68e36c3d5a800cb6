/*
 * Read-only result with a code and a data object. The data object holds an id, a video_id and six
 * drink time strings numbered 1 to 6.
 */
package com.ixmerex.deersound.bean;

public class DrinkClockBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public String toString() {
        // Prints the runtime class name and only the code, so data is left out of the output.
        return getClass().getSimpleName() + "{code=" + code + "}";
    }

    public static class DataBean {
        private int id;
        private String video_id;
        /**
         * Six separate fields rather than a list, so callers read each slot through its own
         * getter. Their format is not checked here.
         */
        private String drink_time1;
        private String drink_time2;
        private String drink_time3;
        private String drink_time4;
        private String drink_time5;
        private String drink_time6;

        public int getId() {
            return id;
        }

        public String getVideo_id() {
            return video_id;
        }

        public String getDrink_time1() {
            return drink_time1;
        }

        public String getDrink_time2() {
            return drink_time2;
        }

        public String getDrink_time3() {
            return drink_time3;
        }

        public String getDrink_time4() {
            return drink_time4;
        }

        public String getDrink_time5() {
            return drink_time5;
        }

        public String getDrink_time6() {
            return drink_time6;
        }
    }
}
