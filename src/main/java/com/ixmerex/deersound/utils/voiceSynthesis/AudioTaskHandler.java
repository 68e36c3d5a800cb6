/*
 * Mixes two MP3 files into one MP3 on the calling thread, driven by an Intent carrying two paths
 * and two gain factors. handleIntent reads the extras and calls MixAudio, which decodes both
 * inputs to interleaved 16-bit PCM with jump3r's MPGLib and resamples the second to the first's
 * rate and channel count. It then sums the two sample by sample with clipping and encodes the
 * result with LameEncoder to a fixed output path. Progress is sent as AudioMsg events throttled to
 * 5% steps: 0–60 for decoding and 60–100 for encoding. lastProgress is instance state, so one
 * handler should run one mix at a time.
 */
package com.ixmerex.deersound.utils.voiceSynthesis;

import android.content.Intent;
import android.util.Log;

import com.ixmerex.deersound.utils.ToastUtil;

import de.greenrobot.event.EventBus;
import de.sciss.jump3r.lowlevel.LameEncoder;
import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * 音频处理任务，在调用者的子线程里同步执行。
 * audio_action_mix：把 path_1、path_2 两个 MP3 解码，按 progress_audio_1、progress_audio_2 的比例相加，
 * 编码成 audioclips/hecheng.mp3；进度和结果通过 EventBus 发 AudioMsg。
 */
public class AudioTaskHandler {
    private static final String TAG = "AudioTaskHandler";
    public static final String AUDIO_ACTION_MIX = "audio_action_mix";
    public static final String PATH_1 = "path_1";
    public static final String PATH_2 = "path_2";
    public static final String PROGRESS_AUDIO_1 = "progress_audio_1";
    public static final String PROGRESS_AUDIO_2 = "progress_audio_2";
    /**
     * Fixed absolute output path, so each mix overwrites the previous result.
     */
    public static final String MIX_PATH = "/storage/emulated/0/com.ixmerex.deersound/audio/audioclips/hecheng.mp3";

    private int lastProgress = -1;

    public void handleIntent(Intent intent) {
        if (intent == null || !AUDIO_ACTION_MIX.equals(intent.getAction())) {
            return;
        }
        String path1 = intent.getStringExtra(PATH_1);
        String path2 = intent.getStringExtra(PATH_2);
        // Gains default to 1 when absent, so both inputs are summed at full level. Values above 1
        // amplify and can clip.
        float weight1 = intent.getFloatExtra(PROGRESS_AUDIO_1, 1f);
        float weight2 = intent.getFloatExtra(PROGRESS_AUDIO_2, 1f);
        try {
            MixAudio(path1, path2, weight1, weight2, MIX_PATH);
            // Completion is posted only if MixAudio returns normally. On any exception, the only
            // signal is a centred toast shown via the main thread.
            EventBus.getDefault().post(new AudioMsg("合成完成"));
        } catch (Exception e) {
            Log.e(TAG, "mix: " + e.getMessage());
            ToastUtil.showLongToastCenter("合成失败");
        }
    }

    private void MixAudio(String path1, String path2, float weight1, float weight2, String outPath) throws IOException {
        // Per-mix reset of the throttle state used by PostProgress.
        lastProgress = -1;
        PostProgress(0);
        Pcm a = Decode(path1);
        PostProgress(30);
        Pcm b = Decode(path2);
        PostProgress(60);
        // 第二路按第一路的采样率、声道数对齐
        short[] bb = Convert(b, a.sampleRate, a.channels);
        // The output runs as long as the longer input. For example, a with 2000 stereo samples
        // (1000 frames) and bb with 3000 samples gives 1500 frames; the shorter input is padded
        // with silence below.
        int frames = Math.max(a.samples.length, bb.length) / a.channels;
        File out = new File(outPath);
        // getParentFile is non-null here because outPath is absolute; the audioclips folder is
        // created if needed.
        if (!out.getParentFile().exists()) {
            out.getParentFile().mkdirs();
        }
        // Encoder input is signed 16-bit little-endian PCM at the first input's rate and channel
        // count, encoded at 128 kbps. The loop below writes bytes in exactly that layout.
        LameEncoder encoder = new LameEncoder(new AudioFormat(a.sampleRate, 16, a.channels, true, false),
                128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        OutputStream os = new BufferedOutputStream(new FileOutputStream(out));
        try {
            // The PCM chunk is trimmed down to whole frames, so no encode call splits a frame. For
            // example, 4610 bytes in stereo (4 bytes per frame) becomes 4608.
            byte[] pcm = new byte[encoder.getPCMBufferSize() - encoder.getPCMBufferSize() % (2 * a.channels)];
            byte[] mp3 = new byte[encoder.getMP3BufferSize()];
            // total counts individual samples (frames × channels), which is what i indexes in both
            // arrays.
            int total = frames * a.channels;
            int i = 0;
            while (i < total) {
                int n = 0;
                while (n < pcm.length && i < total) {
                    // Past the end of either input, that input counts as silence, so the shorter
                    // track simply stops.
                    float va = i < a.samples.length ? a.samples[i] : 0;
                    float vb = i < bb.length ? bb[i] : 0;
                    // Weighted sum, then hard clip. For example, 20000×1 + 20000×1 = 40000 becomes
                    // 32767.
                    int v = Math.round(va * weight1 + vb * weight2);
                    if (v > Short.MAX_VALUE) v = Short.MAX_VALUE;
                    if (v < Short.MIN_VALUE) v = Short.MIN_VALUE;
                    // Low byte first, then high byte, matching the bigEndian=false flag in the
                    // AudioFormat.
                    pcm[n++] = (byte) v;
                    pcm[n++] = (byte) (v >> 8);
                    i++;
                }
                // encodeBuffer can return 0 while LAME holds input back, so only the returned
                // count of mp3 bytes is written.
                int w = encoder.encodeBuffer(pcm, 0, n, mp3);
                os.write(mp3, 0, w);
                // Maps encoding progress onto 60..100. The long cast keeps 40*i from overflowing
                // on long files.
                PostProgress(60 + (int) (40L * i / total));
            }
            // Flushes the frames LAME still holds; without this, the tail of the mix would be
            // lost.
            int w = encoder.encodeFinish(mp3);
            os.write(mp3, 0, w);
        } finally {
            // Both encoder and stream are closed even when encoding throws, and the exception
            // still propagates to handleIntent.
            encoder.close();
            os.close();
        }
    }

    private void PostProgress(int progress) {
        // 每 5% 发一次，避免刷屏
        if (progress / 5 == lastProgress / 5) return;
        // For example, with 60 last posted, 61–64 share bucket 12 and are dropped, while 65 opens
        // bucket 13 and is posted.
        lastProgress = progress;
        EventBus.getDefault().post(new AudioMsg("合成进度：" + progress + "%"));
    }

    /** 解码后的交错 16 位 PCM */
    static class Pcm {
        /**
         * Holds frames × channels values, interleaved L,R,L,R for stereo.
         */
        short[] samples;
        int sampleRate;
        int channels;
    }

    /**
     * Decodes a whole MP3 into memory, keeping left and right channels in growable arrays, then
     * interleaves them. Mono output uses only the left array.
     */
    static Pcm Decode(String path) throws IOException {
        Common common = new Common();
        Interface intf = new Interface();
        MPGLib mpg = new MPGLib();
        intf.setModules(new VBRTag(), common);
        mpg.setModules(intf, common);
        MPGLib.mpstr_tag mp = mpg.hip_decode_init();
        MP3Data data = new MP3Data();
        // Output buffers for one decoded frame. 1152 is the sample count of an MPEG-1 Layer III
        // frame, and these are sized for two such frames.
        short[] left = new short[1152 * 2];
        short[] right = new short[1152 * 2];
        // The accumulators start at 65536 samples per channel and double when full.
        short[] l = new short[1 << 16];
        short[] r = new short[1 << 16];
        int count = 0;
        byte[] buf = new byte[4096];
        InputStream in = new FileInputStream(path);
        try {
            int len;
            while ((len = in.read(buf)) > 0) {
                // A short final read is copied to its exact length, while full reads reuse buf.
                byte[] chunk = len == buf.length ? buf : java.util.Arrays.copyOf(buf, len);
                // The first call feeds the chunk, and the loop then calls again with empty input
                // to drain frames the decoder already buffered. It stops when the return is 0
                // (more data needed) or negative.
                int k = mpg.hip_decode1_headers(mp, chunk, len, left, right, data);
                while (k > 0) {
                    // Grow check. For example, count 65000 plus a 1152-sample frame exceeds 65536,
                    // so both arrays double to 131072.
                    if (count + k > l.length) {
                        l = java.util.Arrays.copyOf(l, l.length * 2);
                        r = java.util.Arrays.copyOf(r, r.length * 2);
                    }
                    System.arraycopy(left, 0, l, count, k);
                    // For mono frames, the left output is also copied into r.
                    System.arraycopy(data.stereo == 2 ? right : left, 0, r, count, k);
                    count += k;
                    k = mpg.hip_decode1_headers(mp, new byte[0], 0, left, right, data);
                }
            }
        } finally {
            in.close();
            mpg.hip_decode_exit(mp);
        }
        // Throws if no MP3 header was ever parsed, for example for an empty or non-MP3 file, so
        // MixAudio never sees a zero rate.
        if (!data.header_parsed || data.samplerate <= 0) {
            throw new IOException("not an mp3 file: " + path);
        }
        Pcm pcm = new Pcm();
        pcm.sampleRate = data.samplerate;
        // Channel count and rate come from the decoder's header data as left after the last frame.
        pcm.channels = data.stereo == 2 ? 2 : 1;
        pcm.samples = new short[count * pcm.channels];
        for (int i = 0; i < count; i++) {
            if (pcm.channels == 2) {
                pcm.samples[2 * i] = l[i];
                pcm.samples[2 * i + 1] = r[i];
            } else {
                pcm.samples[i] = l[i];
            }
        }
        return pcm;
    }

    /** 线性插值重采样，并把声道数变为 channels */
    static short[] Convert(Pcm src, int sampleRate, int channels) {
        int srcFrames = src.samples.length / src.channels;
        // The output frame count scales with the rate ratio. For example, 44100 frames at 44100 Hz
        // converted to 22050 Hz gives 22050; long arithmetic avoids overflow.
        int frames = (int) ((long) srcFrames * sampleRate / src.sampleRate);
        short[] out = new short[frames * channels];
        for (int f = 0; f < frames; f++) {
            // Source position for output frame f. For example, converting 22050 to 44100 with f=3
            // gives pos 1.5, so p=1, t=0.5, and the sample lies midway between source frames 1 and
            // 2.
            double pos = (double) f * src.sampleRate / sampleRate;
            int p = (int) pos;
            double t = pos - p;
            for (int c = 0; c < channels; c++) {
                // Stereo to mono keeps only the left channel, and mono to stereo copies the single
                // channel into both.
                int sc = Math.min(c, src.channels - 1);
                // Indices are clamped to the last source frame, so the final output frames repeat
                // it instead of reading past the end. An empty source has 0 frames and yields an
                // empty array.
                int s0 = src.samples[Math.min(p, srcFrames - 1) * src.channels + sc];
                int s1 = src.samples[Math.min(p + 1, srcFrames - 1) * src.channels + sc];
                out[f * channels + c] = (short) Math.round(s0 + (s1 - s0) * t);
            }
        }
        return out;
    }
}
