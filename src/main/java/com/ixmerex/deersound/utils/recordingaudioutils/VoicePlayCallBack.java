/*
 * Callbacks for playback finishing, playback failing, and a recording finishing.
 */
package com.ixmerex.deersound.utils.recordingaudioutils;

public interface VoicePlayCallBack {

    /** 播放完成 */
    void Success(String msg);

    /** 播放出错 */
    void Error(String msg);

    /** 录制完成 */
    void VoiceRecordingSucces();
}
