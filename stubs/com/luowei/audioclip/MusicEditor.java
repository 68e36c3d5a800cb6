// Stand-in for the audioclip library's MusicEditor (com.luowei.audioclip): cuts an MP3 between two times (whole
// seconds) by copying the proportional byte range, moved to the next MP3 frame header so the cut starts on a frame.
package com.luowei.audioclip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class MusicEditor {

    public static void editorMusic(File src, File dst, int startSec, int endSec, int totalSec) throws IOException {
        if (totalSec <= 0) {
            throw new IOException("total length is 0");
        }
        // clamp the range into [0, total]
        int start = Math.max(0, Math.min(startSec, totalSec));
        int end = Math.max(start, Math.min(endSec, totalSec));
        RandomAccessFile in = new RandomAccessFile(src, "r");
        try {
            long size = in.length();
            long from = FrameStart(in, size * start / totalSec, size);
            long to = end == totalSec ? size : FrameStart(in, size * end / totalSec, size);
            byte[] buf = new byte[8192];
            FileOutputStream out = new FileOutputStream(dst);
            try {
                in.seek(from);
                long left = Math.max(0, to - from);
                while (left > 0) {
                    int n = in.read(buf, 0, (int) Math.min(buf.length, left));
                    if (n < 0) break;
                    out.write(buf, 0, n);
                    left -= n;
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** The offset of the first MPEG audio frame header at or after pos (or size if none). */
    private static long FrameStart(RandomAccessFile in, long pos, long size) throws IOException {
        if (pos <= 0) return 0;
        byte[] b = new byte[4];
        for (long p = pos; p + 4 <= size; p++) {
            in.seek(p);
            in.readFully(b);
            int b1 = b[1] & 0xff;
            int b2 = b[2] & 0xff;
            if ((b[0] & 0xff) == 0xff && (b1 & 0xe0) == 0xe0 && (b1 & 0x18) != 0x08 && (b1 & 0x06) != 0
                    && (b2 & 0xf0) != 0xf0 && (b2 & 0xf0) != 0 && (b2 & 0x0c) != 0x0c) {
                return p;
            }
        }
        return size;
    }
}
