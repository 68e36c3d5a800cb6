/*
 * Converts a WAV file to the format chosen with setFormat, writing the result beside the input
 * with the extension replaced. Calls chain from with through setFile, setFormat and setCallback to
 * convert. convert checks the input on the calling thread, encodes on a new thread, and posts
 * every onProgress, onSuccess and onFailure to the main looper. The callback field is read when
 * each posted task runs, not when it is queued.
 */
package com.ixmerex.deersound.utils.ConversioncallBack;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixmerex.deersound.utils.AudioFormatUtils;

import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.sound.sampled.AudioFormat;

/**
 * 把 WAV 文件转成同名的另一种格式（现只有 MP3，用 LAME 的 Java 版编码），在子线程里做，
 * 结果通过 IConvertCallback 回到主线程。
 */
public class AndroidAudioConverter {
    private Context context;
    private File audioFile;
    private AudioFormatUtils format;
    private IConvertCallback callback;

    private AndroidAudioConverter(Context context) {
        this.context = context;
    }

    public static AndroidAudioConverter with(Context context) {
        return new AndroidAudioConverter(context);
    }

    public AndroidAudioConverter setFile(File originalFile) {
        this.audioFile = originalFile;
        return this;
    }

    public AndroidAudioConverter setFormat(AudioFormatUtils format) {
        this.format = format;
        return this;
    }

    public AndroidAudioConverter setCallback(IConvertCallback callback) {
        this.callback = callback;
        return this;
    }

    public void convert() {
        // The main looper makes every result land on the UI thread, whatever thread calls convert.
        // Even the early failures below arrive later, never from inside convert.
        final Handler handler = new Handler(Looper.getMainLooper());
        if (audioFile == null || !audioFile.exists()) {
            fail(handler, new IOException("File not exists"));
            return;
        }
        if (!audioFile.canRead()) {
            fail(handler, new IOException("Can't read the file. Missing permission?"));
            return;
        }
        // format must be set before convert, because it is used here on the calling thread.
        final File convertedFile = getConvertedFile(audioFile, format);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EncodeWavToMp3(audioFile, convertedFile, handler);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onSuccess(convertedFile);
                        }
                    });
                } catch (Exception e) {
                    fail(handler, e);
                }
            }
        }).start();
    }

    private void fail(Handler handler, final Exception e) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onFailure(e);
            }
        });
    }

    private static File getConvertedFile(File originalFile, AudioFormatUtils format) {
        String path = originalFile.getPath();
        int dot = path.lastIndexOf('.');
        // The extension is cut only when the last dot comes after the last slash: /a/rec.wav gives
        // /a/rec.mp3, but /a/v.1/rec gives /a/v.1/rec.mp3.
        if (dot > path.lastIndexOf('/')) path = path.substring(0, dot);
        return new File(path + "." + format.getFormat());
    }

    /** 读 WAV 头（fmt、data 两块），把 PCM 编成 MP3 */
    private void EncodeWavToMp3(File wav, File mp3, Handler handler) throws IOException {
        DataInputStream in = new DataInputStream(new FileInputStream(wav));
        OutputStream out = new BufferedOutputStream(new FileOutputStream(mp3));
        try {
            byte[] head = new byte[12];
            in.readFully(head);
            if (head[0] != 'R' || head[1] != 'I' || head[2] != 'F' || head[3] != 'F') {
                throw new IOException("Not a WAV file: " + wav.getPath());
            }
            int channels = 2, sampleRate = 44100, bits = 16;
            long dataLen = -1;
            byte[] chunk = new byte[8];
            // Chunks are walked until data is found; reaching end of file first makes readFully
            // throw.
            while (dataLen < 0) {
                in.readFully(chunk);
                String id = new String(chunk, 0, 4, "US-ASCII");
                // Sizes are unsigned little-endian. The top byte is shifted as a long so large
                // sizes stay positive; bytes 0x24, 0, 0, 0 give 36.
                long size = (chunk[4] & 0xff) | (chunk[5] & 0xff) << 8 | (chunk[6] & 0xff) << 16 | (long) (chunk[7] & 0xff) << 24;
                if (id.equals("fmt ")) {
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    // Standard fmt layout: channels at bytes 2–3, sample rate at 4–7 and bits per
                    // sample at 14–15.
                    channels = (fmt[2] & 0xff) | (fmt[3] & 0xff) << 8;
                    sampleRate = (fmt[4] & 0xff) | (fmt[5] & 0xff) << 8 | (fmt[6] & 0xff) << 16 | (fmt[7] & 0xff) << 24;
                    bits = (fmt[14] & 0xff) | (fmt[15] & 0xff) << 8;
                } else if (id.equals("data")) {
                    dataLen = size;
                } else {
                    in.skipBytes((int) size);
                }
            }
            if (bits != 16) throw new IOException("Only 16-bit PCM is supported");
            // The source format is signed little-endian 16-bit PCM as stored in WAV, and the
            // output is 128 kbps constant bitrate.
            LameEncoder encoder = new LameEncoder(new AudioFormat(sampleRate, 16, channels, true, false),
                    128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
            byte[] pcm = new byte[encoder.getPCMBufferSize()];
            byte[] buf = new byte[encoder.getMP3BufferSize()];
            long done = 0;
            int lastPercent = -1;
            int len;
            // Reading stops at end of file or once dataLen bytes are encoded; a data size of 0
            // reads on to end of file.
            while ((dataLen <= 0 || done < dataLen) && (len = ReadFull(in, pcm, channels * 2)) > 0) {
                if (dataLen > 0 && len > dataLen - done) {
                    // Bytes past the data chunk are dropped, rounded down to whole frames. With
                    // dataLen 10000, done 8192 and a 4096-byte stereo read, len becomes 1808.
                    len = (int) ((dataLen - done) - (dataLen - done) % (channels * 2));
                    if (len == 0) break;
                }
                int written = encoder.encodeBuffer(pcm, 0, len, buf);
                out.write(buf, 0, written);
                done += len;
                final int percent = dataLen > 0 ? (int) Math.min(100, done * 100 / dataLen) : 0;
                // Progress is posted only when the tens digit changes. Since -1 / 10 is 0, the
                // first post comes at 10% or above, and with a data size of 0 the percent stays 0
                // and nothing is posted.
                if (percent / 10 != lastPercent / 10) {
                    lastPercent = percent;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onProgress(percent + "%");
                        }
                    });
                }
            }
            // encodeFinish flushes audio the encoder still holds, so it must follow the last
            // encodeBuffer call.
            int written = encoder.encodeFinish(buf);
            out.write(buf, 0, written);
            encoder.close();
        } finally {
            in.close();
            out.close();
        }
    }

    /**
     * A single read may return fewer bytes than asked, so this loops until the buffer is full or
     * the file ends. For example, 4099 stereo bytes at end of file yield 4096.
     */
    private static int ReadFull(InputStream in, byte[] b, int frameBytes) throws IOException {
        int n = 0;
        while (n < b.length) {
            int r = in.read(b, n, b.length - n);
            if (r < 0) break;
            n += r;
        }
        // 只交整帧（每个采样 2 字节、所有声道）给编码器
        return n - n % frameBytes;
    }
}
