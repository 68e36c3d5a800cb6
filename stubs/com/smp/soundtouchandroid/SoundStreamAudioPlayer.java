// Stand-in for SoundTouch-Android's SoundStreamAudioPlayer (com.smp.soundtouchandroid). There is no audio device: the
// constructor reads the file's real length (WAV header, or the MP3 frame headers), and run() "plays" it on its own
// thread for that length divided by tempo x rate, reporting progress and the track end on the main thread.
// It starts paused; start() plays, stop() ends it with no track-end call. Pitch changes don't change the length.
package com.smp.soundtouchandroid;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class SoundStreamAudioPlayer implements Runnable {

    private static final long PROGRESS_INTERVAL_MS = 100;

    private final int id;
    private final long durationUs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile OnProgressChangedListener listener;
    private volatile float tempo;
    private volatile float rate = 1f;
    private volatile float pitchSemi;
    private volatile boolean paused = true;
    private volatile boolean stopped;

    public SoundStreamAudioPlayer(int id, String fileName, float tempo, float pitchSemi) throws IOException {
        this.id = id;
        this.durationUs = readDurationUs(new File(fileName));
        this.tempo = ratio(tempo);
        this.pitchSemi = pitchSemi;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /** Playback rate as a ratio (1 = unchanged); values <= 0 count as 1. */
    public void setRate(float rate) {
        this.rate = ratio(rate);
    }

    /** Rate change in percent (0 = unchanged). */
    public void setRateChange(float percent) {
        this.rate = ratio(1f + percent / 100f);
    }

    /** Tempo change in percent (0 = unchanged). */
    public void setTempoChange(float percent) {
        this.tempo = ratio(1f + percent / 100f);
    }

    /**
     * The pitch in semitones is only stored here and never read, so it changes neither the length
     * nor anything else, whereas SoundTouch shifts the pitch of the audio it plays.
     */
    public void setPitchSemi(float pitchSemi) {
        this.pitchSemi = pitchSemi;
    }

    public synchronized void start() {
        paused = false;
        notifyAll();
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }

    private static float ratio(float value) {
        if (!(value > 0f)) {
            return 1f;
        }
        return Math.max(0.25f, Math.min(4f, value));
    }

    @Override
    public void run() {
        long playedUs = 0;
        long last = System.nanoTime() / 1_000_000L;
        try {
            while (!stopped && playedUs < durationUs) {
                synchronized (this) {
                    while (paused && !stopped) {
                        wait();
                        last = System.nanoTime() / 1_000_000L;
                    }
                    if (stopped) {
                        return;
                    }
                    wait(PROGRESS_INTERVAL_MS);
                }
                long now = System.nanoTime() / 1_000_000L;
                if (!paused) {
                    playedUs = Math.min(durationUs, playedUs + (long) ((now - last) * 1000L * tempo * rate));
                }
                last = now;
                long position = playedUs;
                post(() -> {
                    OnProgressChangedListener l = listener;
                    if (l != null) {
                        l.onProgressChanged(id, durationUs == 0 ? 1.0 : (double) position / durationUs, position);
                    }
                });
            }
            post(() -> {
                OnProgressChangedListener l = listener;
                if (l != null) {
                    l.onTrackEnd(id);
                }
            });
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Runs r on the main thread unless the player has been stopped by then. */
    private void post(Runnable r) {
        handler.post(() -> {
            if (!stopped) {
                r.run();
            }
        });
    }

    // ---- file length ----

    static long readDurationUs(File file) throws IOException {
        byte[] data = Files.readAllBytes(file.toPath());
        if (data.length >= 12 && tag(data, 0, "RIFF") && tag(data, 8, "WAVE")) {
            return wavDurationUs(data);
        }
        long us = mp3DurationUs(data);
        if (us < 0) {
            throw new IOException("Unsupported audio file: " + file);
        }
        return us;
    }

    private static boolean tag(byte[] d, int at, String s) {
        if (at + s.length() > d.length) {
            return false;
        }
        for (int i = 0; i < s.length(); i++) {
            if (d[at + i] != s.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    private static int le32(byte[] d, int at) {
        return (d[at] & 0xff) | (d[at + 1] & 0xff) << 8 | (d[at + 2] & 0xff) << 16 | (d[at + 3] & 0xff) << 24;
    }

    private static long wavDurationUs(byte[] d) throws IOException {
        long byteRate = 0;
        int at = 12;
        while (at + 8 <= d.length) {
            long size = le32(d, at + 4) & 0xffffffffL;
            if (tag(d, at, "fmt ") && at + 20 <= d.length) {
                byteRate = le32(d, at + 16) & 0xffffffffL;
            } else if (tag(d, at, "data")) {
                if (byteRate == 0) {
                    break;
                }
                size = Math.min(size, d.length - at - 8);
                return size * 1_000_000L / byteRate;
            }
            at += 8 + size + (size & 1);
        }
        throw new IOException("Broken WAV file");
    }

    private static final int[][] BITRATES = {
            {0, 32, 64, 96, 128, 160, 192, 224, 256, 288, 320, 352, 384, 416, 448},   // MPEG-1 layer I
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320, 384},      // MPEG-1 layer II
            {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320},       // MPEG-1 layer III
            {0, 32, 48, 56, 64, 80, 96, 112, 128, 144, 160, 176, 192, 224, 256},      // MPEG-2/2.5 layer I
            {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160},           // MPEG-2/2.5 layer II, III
    };
    private static final int[][] SAMPLE_RATES = {
            {11025, 12000, 8000},   // MPEG-2.5
            {0, 0, 0},
            {22050, 24000, 16000},  // MPEG-2
            {44100, 48000, 32000},  // MPEG-1
    };

    /** Sums the play time of every MPEG audio frame; -1 when no frame is found. */
    private static long mp3DurationUs(byte[] d) {
        int at = 0;
        if (tag(d, 0, "ID3") && d.length >= 10) {
            int size = (d[6] & 0x7f) << 21 | (d[7] & 0x7f) << 14 | (d[8] & 0x7f) << 7 | (d[9] & 0x7f);
            at = 10 + size + ((d[5] & 0x10) != 0 ? 10 : 0);
        }
        double seconds = 0;
        int frames = 0;
        while (at + 4 <= d.length) {
            int b1 = d[at + 1] & 0xff;
            int b2 = d[at + 2] & 0xff;
            int version = (b1 >> 3) & 3;
            int layer = (b1 >> 1) & 3;
            int bitrateIndex = b2 >> 4;
            int rateIndex = (b2 >> 2) & 3;
            if ((d[at] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || layer == 0
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                at++;
                continue;
            }
            boolean mpeg1 = version == 3;
            int table = mpeg1 ? 3 - layer : (layer == 3 ? 3 : 4);
            int bitrate = BITRATES[table][bitrateIndex] * 1000;
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            int padding = (b2 >> 1) & 1;
            int samples;
            int length;
            if (layer == 3) {
                samples = 384;
                length = (12 * bitrate / sampleRate + padding) * 4;
            } else {
                samples = (layer == 1 && !mpeg1) ? 576 : 1152;
                length = samples / 8 * bitrate / sampleRate + padding;
            }
            if (length < 4) {
                at++;
                continue;
            }
            seconds += (double) samples / sampleRate;
            frames++;
            at += length;
        }
        return frames == 0 ? -1 : (long) (seconds * 1_000_000L);
    }
}
