// Stand-in for the audioclip library's SoundFile (com.luowei.audioclip.soundfile): decodes an MP3 (with jump3r,
// plain Java) and keeps one gain value per frame of 1024 samples for the clip view's waveform.
package com.luowei.audioclip.soundfile;

import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class SoundFile {
    private static final int SAMPLES_PER_FRAME = 1024;

    /** Called on the loading thread with 0..1; returning false cancels the load. */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    private int sampleRate;
    private int channels;
    private int numSamples;
    private int[] frameGains = new int[0];

    private SoundFile() {
    }

    /** Returns null when the listener cancels. */
    public static SoundFile create(String fileName, ProgressListener progressListener) throws IOException {
        File f = new File(fileName);
        if (!f.exists()) {
            throw new FileNotFoundException(fileName);
        }
        SoundFile soundFile = new SoundFile();
        if (!soundFile.readFile(f, progressListener)) {
            return null;
        }
        return soundFile;
    }

    private boolean readFile(File f, ProgressListener listener) throws IOException {
        Common common = new Common();
        Interface intf = new Interface();
        MPGLib mpg = new MPGLib();
        intf.setModules(new VBRTag(), common);
        mpg.setModules(intf, common);
        MPGLib.mpstr_tag mp = mpg.hip_decode_init();
        MP3Data data = new MP3Data();
        short[] left = new short[1152 * 2];
        short[] right = new short[1152 * 2];
        int[] gains = new int[256];
        int frames = 0;
        long frameSum = 0;
        int inFrame = 0;
        long total = f.length();
        long read = 0;
        byte[] buf = new byte[4096];
        InputStream in = new FileInputStream(f);
        try {
            int len;
            while ((len = in.read(buf)) > 0) {
                read += len;
                int k = mpg.hip_decode1_headers(mp, len == buf.length ? buf : Arrays.copyOf(buf, len), len, left, right, data);
                while (k > 0) {
                    for (int i = 0; i < k; i++) {
                        int v = data.stereo == 2 ? (Math.abs(left[i]) + Math.abs(right[i])) / 2 : Math.abs(left[i]);
                        frameSum += v;
                        if (++inFrame == SAMPLES_PER_FRAME) {
                            if (frames == gains.length) gains = Arrays.copyOf(gains, frames * 2);
                            gains[frames++] = (int) Math.sqrt(frameSum / SAMPLES_PER_FRAME);
                            frameSum = 0;
                            inFrame = 0;
                        }
                    }
                    numSamples += k;
                    k = mpg.hip_decode1_headers(mp, new byte[0], 0, left, right, data);
                }
                if (listener != null && !listener.reportProgress((double) read / total)) {
                    return false;
                }
            }
        } finally {
            in.close();
            mpg.hip_decode_exit(mp);
        }
        if (!data.header_parsed) {
            throw new IOException("Not an MP3 file: " + f);
        }
        if (inFrame > 0) {
            if (frames == gains.length) gains = Arrays.copyOf(gains, frames + 1);
            gains[frames++] = (int) Math.sqrt(frameSum / inFrame);
        }
        sampleRate = data.samplerate;
        channels = data.stereo;
        frameGains = Arrays.copyOf(gains, frames);
        return true;
    }

    public int getNumFrames() {
        return frameGains.length;
    }

    public int getSamplesPerFrame() {
        return SAMPLES_PER_FRAME;
    }

    public int getNumSamples() {
        return numSamples;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getChannels() {
        return channels;
    }

    public int[] getFrameGains() {
        return frameGains;
    }
}
