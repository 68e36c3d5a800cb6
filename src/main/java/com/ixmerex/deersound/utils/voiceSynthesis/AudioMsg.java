/*
 * Single-string event carrying progress or completion text to EventBus subscribers.
 */
package com.ixmerex.deersound.utils.voiceSynthesis;

/** 音频处理进度的 EventBus 消息："…进度：NN%"，结束时为 "合成完成" */
public class AudioMsg {
    public String msg;

    public AudioMsg(String msg) {
        this.msg = msg;
    }
}
