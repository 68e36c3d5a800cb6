/*
 * Frame-by-frame noise gate on 16-bit little-endian PCM that modifies the buffer in place. Init
 * must run before preprocess, which otherwise does nothing; destroy disables it and forgets the
 * noise estimate.
 */
package com.ixmerex.deersound.utils.RecordingUtils;

/**
 * 录音降噪。原为 Speex 的 JNI 封装，这里用 Java 做同样的事：按帧估计底噪，把低于底噪门限的采样压低。
 * 数据为 16 位小端 PCM，原地处理。
 */
public class Speex {
    private int frameSize;
    private int sampleRate;
    private double noiseLevel = -1;
    private boolean inited = false;

    public void CancelNoiseInit(int frameSizeBytes, int sampleRate) {
        this.frameSize = frameSizeBytes;
        this.sampleRate = sampleRate;
        this.noiseLevel = -1;
        this.inited = true;
    }

    public void CancelNoisePreprocess(byte[] pcm) {
        if (!inited) return;
        // Only the first frameSize bytes are examined and changed; n counts 16-bit samples.
        int n = Math.min(pcm.length, frameSize) / 2;
        if (n == 0) return;
        double sum = 0;
        for (int i = 0; i < n; i++) {
            short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
            sum += Math.abs(s);
        }
        double level = sum / n;
        // 底噪取最安静的帧，并缓慢回升
        noiseLevel = noiseLevel < 0 ? level : Math.min(level, noiseLevel * 1.05 + 1);
        double gate = noiseLevel * 2;
        if (level <= gate) {
            for (int i = 0; i < n; i++) {
                short s = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8));
                // Frames at or below twice the floor are scaled to a quarter, while louder frames
                // pass unchanged; with a floor of 106 the gate is 212.
                s = (short) (s / 4);
                pcm[2 * i] = (byte) s;
                pcm[2 * i + 1] = (byte) (s >> 8);
            }
        }
    }

    public void CancelNoiseDestroy() {
        inited = false;
        noiseLevel = -1;
    }
}
