/*
 * Serializable, so a whole clock row can be passed in an Intent or Bundle. Every field has a
 * setter and a getter except audio_name, which can be set but not read back.
 */
package com.ixmerex.deersound.bean;

import java.io.Serializable;

/*
本地闹钟(SQLite 中的一行)：data 为时间，date 为日期或星期，random 为闹钟请求码
 */
public class ClockBean implements Serializable {
    /**
     * The row key; it stays zero until setId is called.
     */
    private int id;
    private String data;
    private String date;
    private String name;
    private String title;
    private int random;
    /**
     * audio_id is held as a string, although id is an int.
     */
    private String audio_id;
    private String audio_name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(String audio_id) {
        this.audio_id = audio_id;
    }

    /**
     * The only write path for audio_name; no getter reads it back.
     */
    public void setAudio_name(String audio_name) {
        this.audio_name = audio_name;
    }
}
