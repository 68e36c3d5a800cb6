/*
 * Lists the output audio formats; getFormat lowercases the constant name, giving mp3 for MP3.
 */
package com.ixmerex.deersound.utils;

/** 音频转码的目标格式 */
public enum AudioFormatUtils {
    MP3;

    /** 文件后缀 */
    public String getFormat() {
        return name().toLowerCase();
    }
}
