/*
 * Copies a raw PCM file into a new WAV file, prefixing a 44-byte RIFF header fixed to 44100 Hz,
 * two channels and 16 bits. The header needs the data length up front, so the raw file's size is
 * read before copying. I/O errors are logged and not rethrown.
 */
package com.ixmerex.deersound.utils.RecordingUtils;

import android.util.Log;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/** 给录音的裸数据（PCM）加上 WAV 头 */
public class AudioFileManager {
    private static final String TAG = "AudioFileManager";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNELS = 2;
    private static final int BITS = 16;

    public static void WriteWav(String rawPath, String wavPath) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(rawPath);
            out = new FileOutputStream(wavPath);
            long audioLen = in.getChannel().size();
            // Byte rate = 44100 × 2 × 16 / 8 = 176400 bytes per second.
            WriteWaveFileHeader(out, audioLen, SAMPLE_RATE, CHANNELS, (long) SAMPLE_RATE * CHANNELS * BITS / 8);
            byte[] data = new byte[8192];
            int len;
            while ((len = in.read(data)) != -1) {
                out.write(data, 0, len);
            }
        } catch (IOException e) {
            Log.e(TAG, "WriteWav: " + e.getMessage());
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void WriteWaveFileHeader(FileOutputStream out, long audioLen, long sampleRate, int channels, long byteRate) throws IOException {
        // The RIFF chunk size counts everything after its own 8 bytes: the remaining 36 header
        // bytes plus the audio.
        long dataLen = audioLen + 36;
        byte[] header = new byte[44];
        header[0] = 'R';
        header[1] = 'I';
        header[2] = 'F';
        header[3] = 'F';
        putInt(header, 4, dataLen);
        header[8] = 'W';
        header[9] = 'A';
        header[10] = 'V';
        header[11] = 'E';
        header[12] = 'f';
        header[13] = 'm';
        header[14] = 't';
        header[15] = ' ';
        putInt(header, 16, 16);
        // Two-byte fields set only their low byte; the high bytes stay 0 from array
        // initialisation.
        header[20] = 1; // PCM
        header[22] = (byte) channels;
        putInt(header, 24, sampleRate);
        putInt(header, 28, byteRate);
        // Block align, the bytes per sample frame: 2 × 16 / 8 = 4.
        header[32] = (byte) (channels * BITS / 8);
        header[34] = BITS;
        header[36] = 'd';
        header[37] = 'a';
        header[38] = 't';
        header[39] = 'a';
        putInt(header, 40, audioLen);
        out.write(header, 0, 44);
    }

    /**
     * Writes the low 32 bits of v little-endian, as WAV requires: 176400 becomes 0x10, 0xB1, 0x02,
     * 0x00.
     */
    private static void putInt(byte[] b, int off, long v) {
        b[off] = (byte) (v & 0xff);
        b[off + 1] = (byte) ((v >> 8) & 0xff);
        b[off + 2] = (byte) ((v >> 16) & 0xff);
        b[off + 3] = (byte) ((v >> 24) & 0xff);
    }
}
