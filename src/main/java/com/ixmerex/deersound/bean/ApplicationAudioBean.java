/*
 * Read-only holder for a list of audio entries nested as data.result. Each entry has an id, a
 * picture path, a nick_name, three integer seek settings, a download path and a voice file id.
 */
package com.ixmerex.deersound.bean;

import java.util.List;

public class ApplicationAudioBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            /**
             * A long id, unlike the int id used by ClockBean.
             */
            private long id;
            private String picture;
            private String nick_name;
            /**
             * The three seek values are plain ints; no range is checked here.
             */
            private int pitch_seek;
            private int tempo_seek;
            private int rate_seek;
            private String download_path;
            /**
             * A separate long id from the entry id above; the two are never compared here.
             */
            private long voide_file_id;

            public long getId() {
                return id;
            }

            public String getPicture() {
                return picture;
            }

            public String getNick_name() {
                return nick_name;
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

            public long getVoide_file_id() {
                return voide_file_id;
            }
        }
    }
}
