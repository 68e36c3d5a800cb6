/*
 * Replaces AudioRecord's native buffer size and byte reads: buffers are whole frames, and each
 * read is a sine tone paced in real time.
 */
package com.ixmerex.deersound.tasks;

import android.media.AudioRecord;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The microphone for the recording tests. Robolectric's own AudioRecord shadow gives a minimum buffer that ignores the
 * channel count (22050 bytes for 44.1 kHz stereo, not a whole number of 4-byte frames), which the AudioRecord
 * constructor refuses; a device gives whole frames. This one does, and hums a tone at the speed of a real microphone.
 */
@Implements(AudioRecord.class)
public class MicShadow {

    @Implementation
    protected static int native_get_min_buff_size(int sampleRateInHz, int channelCount, int audioFormat) {
        // 1024 frames of 16-bit samples, so stereo gives 4096 bytes, a multiple of the 4-byte
        // frame.
        return 1024 * channelCount * 2;
    }

    @Implementation
    protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
        for (int i = offset; i + 1 < offset + size; i += 2) {
            // The phase steps with the byte index, and an amplitude of 8000 stays within 16 bits.
            short sample = (short) (8000 * Math.sin(i / 20.0));
            // Little-endian: the low byte comes first.
            data[i] = (byte) sample;
            data[i + 1] = (byte) (sample >> 8);
        }
        try {
            // 176400 bytes a second is 44100 × 2 channels × 2 bytes, so a 4096-byte read sleeps 23
            // + 1 ms.
            Thread.sleep(size * 1000L / 176400 + 1); // real time: Robolectric's SystemClock.sleep moves the screen's clock
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return size;
    }
}
