// Makes the app's audio assets from generated tones, encoded to MP3 with jump3r (the app's own encoder):
//   recoding.mp3            the short prompt tone played before and after recording
//   背景音乐一 … 背景音乐十三   plain background tracks for the mixer (file names without extension, as the picker lists
//                            them; aapt refuses such names, so they go to src/main/assets-utf8/assets, which the pom
//                            adds to the resource package as they are)
// Run from the project root:
//   java -cp ~/.m2/repository/de/sciss/jump3r/1.0.5/jump3r-1.0.5.jar scripts/MakeAudioAssets.java
import de.sciss.jump3r.lowlevel.LameEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.sound.sampled.AudioFormat;

public class MakeAudioAssets {
    /**
     * Suffixes added to the track base name. Their count sets how many tracks main writes, and the
     * chords table must have at least as many rows, because track t reads chords[t].
     */
    static final String[] NAMES = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二", "十三"};

    /**
     * Both folders are created first so the writes don't fail on a fresh checkout. Existing files
     * are overwritten.
     */
    public static void main(String[] args) throws Exception {
        File dir = new File("src/main/assets");
        File utf8Dir = new File("src/main/assets-utf8/assets");
        dir.mkdirs();
        utf8Dir.mkdirs();
        // prompt tone: 0.3 s at 880 Hz, stereo 44.1 kHz
        write(new File(dir, "recoding.mp3"), tone(44100, 0.3, new double[]{880}, 0.5), 44100, 2, 64);
        // background tracks: 15 s each, a slow arpeggio over one chord per track, mono 22.05 kHz
        double[][] chords = {
                {261.6, 329.6, 392.0}, {293.7, 370.0, 440.0}, {329.6, 415.3, 493.9}, {349.2, 440.0, 523.3},
                {392.0, 493.9, 587.3}, {440.0, 523.3, 659.3}, {246.9, 311.1, 370.0}, {220.0, 261.6, 329.6},
                {196.0, 246.9, 293.7}, {174.6, 220.0, 261.6}, {277.2, 349.2, 415.3}, {311.1, 392.0, 466.2},
                {233.1, 293.7, 349.2}};
        for (int t = 0; t < NAMES.length; t++) {
            // The note length cycles with t % 4 through 0.25, 0.30, 0.35 and 0.40 s, so the fifth
            // track (t = 4) is back to 0.25 s, which is 5512 samples at 22050 Hz.
            write(new File(utf8Dir, "背景音乐" + NAMES[t]), arpeggio(22050, 15, chords[t], 0.25 + 0.05 * (t % 4)), 22050, 1, 32);
        }
    }

    /**
     * Returns interleaved stereo: each of the n frames is stored twice (left, right), so the array
     * holds 2n shorts.
     */
    static short[] tone(int sr, double sec, double[] freqs, double amp) {
        int n = (int) (sr * sec);
        short[] s = new short[n * 2];
        for (int i = 0; i < n; i++) {
            double v = 0;
            for (double f : freqs) v += Math.sin(2 * Math.PI * f * i / sr);
            // Linear fade over the first and last 10 ms (441 samples at 44.1 kHz) to avoid clicks.
            // For 0.3 s, n = 13230, and frame 100 gets env 100/441 ≈ 0.23.
            double env = Math.min(1, Math.min(i, n - i) / (0.01 * sr));
            // Dividing the sum by the number of frequencies keeps the peak within amp of full
            // scale; with amp 0.5 that is 16383.
            short x = (short) (amp * env * 32767 * v / freqs.length);
            s[2 * i] = x;
            s[2 * i + 1] = x;
        }
        return s;
    }

    /**
     * Returns mono samples. The clip is cut into notes of noteLen samples, and note k plays
     * chord[k % 3] for a three-note chord.
     */
    static short[] arpeggio(int sr, double sec, double[] chord, double noteSec) {
        int n = (int) (sr * sec);
        int noteLen = (int) (sr * noteSec);
        short[] s = new short[n];
        for (int i = 0; i < n; i++) {
            int note = i / noteLen;
            // Even passes through the chord play at base pitch and odd passes an octave up. With
            // noteLen 5512, sample 20000 is note 3, which is chord[0] doubled.
            double f = chord[note % chord.length] * (note / chord.length % 2 == 0 ? 1 : 2);
            int j = i % noteLen;
            // Each note decays as exp(-3·j/noteLen), to about 5 % by its end, after a 5 ms attack
            // of about 110 samples.
            double env = Math.exp(-3.0 * j / noteLen) * Math.min(1, j / (0.005 * sr));
            double pad = 0.15 * Math.sin(2 * Math.PI * chord[0] / 2 * i / sr);
            // The drone an octave below the root sits under every note. The peak is 0.3·(1 + 0.15)
            // ≈ 0.35 of full scale, so the cast to short never overflows.
            s[i] = (short) (32767 * 0.3 * (env * Math.sin(2 * Math.PI * f * i / sr) + pad));
        }
        return s;
    }

    /**
     * ch must match how pcm is laid out (2 for tone, 1 for arpeggio). One channel selects mono
     * mode; anything else selects joint stereo.
     */
    static void write(File f, short[] pcm, int sr, int ch, int kbps) throws Exception {
        LameEncoder enc = new LameEncoder(new AudioFormat(sr, 16, ch, true, false), kbps,
                ch == 1 ? LameEncoder.CHANNEL_MODE_MONO : LameEncoder.CHANNEL_MODE_JOINT_STEREO, LameEncoder.QUALITY_MIDDLE, false);
        // Low byte first, then the high byte from the shift, matching the little-endian flag in
        // the AudioFormat.
        byte[] in = new byte[pcm.length * 2];
        for (int i = 0; i < pcm.length; i++) {
            in[2 * i] = (byte) pcm[i];
            in[2 * i + 1] = (byte) (pcm[i] >> 8);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[enc.getMP3BufferSize()];
        // The chunk is rounded down to whole frames of 2·ch bytes so no frame is split between
        // calls. For example, 4097 bytes with stereo gives 4096.
        int chunk = enc.getPCMBufferSize() - enc.getPCMBufferSize() % (2 * ch);
        for (int p = 0; p < in.length; p += chunk) {
            int w = enc.encodeBuffer(in, p, Math.min(chunk, in.length - p), buf);
            out.write(buf, 0, w);
        }
        // encodeFinish flushes the frames the encoder still holds; without it the end of the sound
        // would be missing.
        out.write(buf, 0, enc.encodeFinish(buf));
        enc.close();
        Files.write(f.toPath(), out.toByteArray());
    }
}
