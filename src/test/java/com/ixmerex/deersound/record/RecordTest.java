/*
 * Robolectric tests that drive the app's record, mix, clip, preset and publish screens from end to
 * end and check the audio files and server records they produce. The FedMicrophone shadow replaces
 * the framework microphone and hands the recording thread a fixed buffer of synthetic PCM, and its
 * static data and pos are shared between the test thread and that thread. The helpers make those
 * buffers as stereo sines, encode them to MP3, decode MP3 files back to the left channel and
 * measure one frequency's amplitude, so the asserts can compare lengths and levels. The stub
 * server is started once for the class, login stores a token for the app, and each test otherwise
 * builds its own activities and files.
 */
package com.ixmerex.deersound.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.DeerSoundHomeActivity;
import com.ixmerex.deersound.activity.MineAudioReleaseActivity;
import com.ixmerex.deersound.activity.MineVoiceActivity;
import com.ixmerex.deersound.activity.MixedBackGroundVoiceActivity;
import com.ixmerex.deersound.activity.MixedMasterActivity;
import com.ixmerex.deersound.activity.RecordingAudioActivity;
import com.ixmerex.deersound.activity.ReleaseRecordingActivity;
import com.ixmerex.deersound.activity.SoundRecordingActivity;
import com.ixmerex.deersound.utils.SPUtils;
import com.luowei.audioclip.ClipsFrameLayout;
import com.luowei.audioclip.soundfile.SoundFile;

import de.sciss.jump3r.lowlevel.LameEncoder;
import de.sciss.jump3r.mp3.MP3Data;
import de.sciss.jump3r.mp3.VBRTag;
import de.sciss.jump3r.mpg.Common;
import de.sciss.jump3r.mpg.Interface;
import de.sciss.jump3r.mpg.MPGLib;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.sound.sampled.AudioFormat;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.DeerSoundServer;

/** Record, change, mix and publish a voice through the app's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordTest.FedMicrophone.class)
public class RecordTest {
    /**
     * The rate of every generated sine and encoded MP3, and the rate the decoded app output is
     * expected to have.
     */
    private static final int RATE = 44100;
    /**
     * The app writes its takes and clips under this folder, and the tests put their input MP3s
     * there too.
     */
    private static final String AUDIO = "/storage/emulated/0/com.ixmerex.deersound/audio/";
    /**
     * Appended to a fixed prefix so that each login uses a new number: the first call gives
     * "1357024100", the next "1357024101".
     */
    private static int phoneSeq = 100;

    @BeforeClass
    public static void server() {
        DeerSoundServer.start(0);
    }

    /** The device: every player knows its file's real length (the asset prompt tone is short). */
    @Before
    public void players() {
        // Called for each data source a player is given: an existing file gets its decoded length
        // in ms, and anything else gets 300 ms.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            // The path is read from the data source's private field by reflection.
            String s = ReflectionHelpers.getField(ds, "dataSource");
            try {
                if (new File(s).isFile()) {
                    SoundFile f = SoundFile.create(s, null);
                    // The long multiply keeps samples × 1000 from overflowing before the division:
                    // 88200 samples at 44100 Hz give 2000 ms.
                    return new ShadowMediaPlayer.MediaInfo((int) (1000L * f.getNumSamples() / f.getSampleRate()), 0);
                }
            } catch (IOException e) {
                // A file that exists but cannot be read fails the test instead of getting a
                // made-up length.
                throw new RuntimeException(e);
            }
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
    }

    // ---------------------------------------------------------------- helpers

    static void idle() {
        // Runs the main-looper tasks that are due now and does not move the fake clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls for up to 30 s of real time, idling the main looper between 20 ms sleeps, so
     * background work can post its results to the UI and be seen; throws AssertionError on
     * timeout.
     */
    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void touch(View v, int action) {
        // One event at (10, 10) with down and event time set to now; the idle lets handlers posted
        // by the touch run before the caller checks anything.
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, 10, 0));
        idle();
    }

    static boolean toastIs(String text) {
        // Only the most recent toast counts, so an earlier matching toast does not satisfy this.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Sets the component to the given class in the app's package so the activity is built from
        // this intent whatever the caller passed.
        intent.setClassName("com.ixmerex.deersound", type.getName());
        // Setup takes the activity through create, start, resume and visible before it is
        // returned.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // the window manager's word that the window is shown (Robolectric leaves it out; the chronometer waits for it)
        ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        idle();
        return activity;
    }

    /** Interleaved stereo 16-bit samples of a sine. */
    static short[] sine(double seconds, double freq, double amp) {
        // 6 s gives 264600 frames and 529200 shorts; both channels get the same value, and amp 0.3
        // gives a peak near 9830.
        int n = (int) (seconds * RATE);
        short[] s = new short[n * 2];
        for (int i = 0; i < n; i++) {
            s[2 * i] = s[2 * i + 1] = (short) (amp * 32767 * Math.sin(2 * Math.PI * freq * i / RATE));
        }
        return s;
    }

    /**
     * Little-endian, low byte first, which is the byte order given to the encoder's AudioFormat
     * and used for 16-bit PCM reads.
     */
    static byte[] bytes(short[] s) {
        byte[] b = new byte[s.length * 2];
        for (int i = 0; i < s.length; i++) {
            b[2 * i] = (byte) s[i];
            b[2 * i + 1] = (byte) (s[i] >> 8);
        }
        return b;
    }

    static File mp3(String path, short[] stereo) throws IOException {
        // 44100 Hz, 16-bit, 2 channels, signed, little-endian input, encoded at 128 kbps.
        LameEncoder enc = new LameEncoder(new AudioFormat(RATE, 16, 2, true, false), 128, LameEncoder.CHANNEL_MODE_AUTO, LameEncoder.QUALITY_MIDDLE, false);
        byte[] pcm = bytes(stereo);
        byte[] buf = new byte[enc.getMP3BufferSize()];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Rounds the chunk down to a multiple of 4 bytes, one 16-bit stereo frame, so no frame is
        // split between two encode calls.
        int chunk = enc.getPCMBufferSize() - enc.getPCMBufferSize() % 4;
        for (int p = 0; p < pcm.length; p += chunk) {
            // The last chunk may be shorter than the others; each call writes however many MP3
            // bytes it returned.
            out.write(buf, 0, enc.encodeBuffer(pcm, p, Math.min(chunk, pcm.length - p), buf));
        }
        // Flushes the frames the encoder still holds; without it the tail of the sine would be
        // lost.
        out.write(buf, 0, enc.encodeFinish(buf));
        File f = new File(path);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), out.toByteArray());
        return f;
    }

    /** Decoded left channel and the sample rate (index 0 of the result's last slot). */
    static short[] decodeLeft(File f, int[] rate) throws IOException {
        // The decoder parts must be wired to each other before hip_decode_init.
        Common common = new Common();
        Interface intf = new Interface();
        MPGLib mpg = new MPGLib();
        intf.setModules(new VBRTag(), common);
        mpg.setModules(intf, common);
        MPGLib.mpstr_tag mp = mpg.hip_decode_init();
        MP3Data d = new MP3Data();
        // The right channel is decoded into r and thrown away; out grows by exactly the samples
        // each frame yields.
        short[] l = new short[2304], r = new short[2304], out = new short[0];
        byte[] in = Files.readAllBytes(f.toPath());
        int n = 0;
        // Feeds the file in 4096-byte slices, then calls again with no input while frames keep
        // coming out, so every frame already buffered is drained before the next slice.
        for (int p = 0; p < in.length; p += 4096) {
            int len = Math.min(4096, in.length - p);
            int k = mpg.hip_decode1_headers(mp, Arrays.copyOfRange(in, p, p + len), len, l, r, d);
            while (k > 0) {
                out = Arrays.copyOf(out, n + k);
                System.arraycopy(l, 0, out, n, k);
                n += k;
                k = mpg.hip_decode1_headers(mp, new byte[0], 0, l, r, d);
            }
        }
        // The rate goes into rate[0] of the array passed in, taken from the last header decoded,
        // not into the returned samples.
        rate[0] = d.samplerate;
        return out;
    }

    /** Amplitude of one frequency in samples [from, to) (Goertzel). */
    static double amplitude(short[] s, int rate, double freq, int from, int to) {
        // Goertzel recurrence: w is the target frequency in radians per sample and c is 2cos w;
        // each sample updates s0 = x + c·s1 − s2.
        double w = 2 * Math.PI * freq / rate, c = 2 * Math.cos(w), s1 = 0, s2 = 0;
        for (int i = from; i < to; i++) {
            double s0 = s[i] + c * s1 - s2;
            s2 = s1;
            s1 = s0;
        }
        // The square root is the size of the DFT bin at that frequency, and 2/N turns it into the
        // sine's peak, so a 0.3 sine comes out near 9830; an empty range divides by zero.
        return 2 * Math.sqrt(s1 * s1 + s2 * s2 - c * s1 * s2) / (to - from);
    }

    // ---------------------------------------------------------------- record a voice

    /**
     * The microphone: it gives the fed samples once, then nothing more. (Robolectric's own AudioRecord shadow
     * reports a minimum buffer of half a frame too many for stereo, which the framework then refuses.)
     */
    @Implements(AudioRecord.class)
    public static class FedMicrophone {
        /**
         * Volatile because the test thread feeds and polls while the app's recording thread reads;
         * empty until fed, so any read before that gets the error return.
         */
        static volatile byte[] data = new byte[0];
        /**
         * The tests watch this to know the recording thread has taken every fed byte.
         */
        static volatile int pos;

        static void feed(byte[] bytes) {
            // Replacing the buffer and rewinding pos starts a new take; the previous test's
            // leftovers are dropped.
            data = bytes;
            pos = 0;
        }

        @Implementation
        protected static int native_get_min_buff_size(int sampleRate, int channels, int format) {
            // 100 ms of 16-bit audio: 44100 Hz with 2 channels gives 4410 × 2 × 2 = 17640 bytes, a
            // whole number of 4-byte frames.
            return sampleRate / 10 * channels * 2;
        }

        @Implementation
        protected int native_start(int syncEvent, int sessionId) {
            return AudioRecord.SUCCESS;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] buf, int off, int size, boolean blocking) {
            // Once the buffer is used up, each read sleeps 2 ms and returns an error, so the
            // reading loop does not spin and no more bytes reach the take.
            if (pos >= data.length) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return AudioRecord.ERROR_INVALID_OPERATION;
            }
            // A read gets at most the bytes left, so the final read may be shorter than asked.
            int n = Math.min(size, data.length - pos);
            System.arraycopy(data, pos, buf, off, n);
            pos += n;
            return n;
        }
    }

    @Test
    public void heldTakeBecomesMp3OfTheFedLength() throws Exception {
        int buffer = AudioRecord.getMinBufferSize(RATE, android.media.AudioFormat.CHANNEL_IN_STEREO, android.media.AudioFormat.ENCODING_PCM_16BIT);
        byte[] fed = bytes(sine(6, 440, 0.3));
        // Cuts the input to whole buffers minus half a buffer: with a 17640-byte buffer, 6 s is
        // 1058400 bytes, exactly 60 buffers, so fed becomes 1058400 − 8820 = 1049580 bytes.
        fed = Arrays.copyOf(fed, fed.length / buffer * buffer - buffer / 2); // the last read is short
        FedMicrophone.feed(fed);
        RecordingAudioActivity a = start(RecordingAudioActivity.class, new Intent());
        View record = a.findViewById(R.id.image_view_audio_logo_btn);

        touch(record, MotionEvent.ACTION_DOWN);
        // 400 ms of fake time lets the 300 ms prompt tone end so recording can start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the prompt tone, then recording
        waitFor(() -> FedMicrophone.pos >= FedMicrophone.data.length);
        // Moves the fake clock 6 s so the screen's elapsed time passes its minimum length before
        // release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> toastIs("音频解析成功"));

        // Matching the fed length exactly shows that the error-returning reads after the buffer
        // ran out wrote nothing.
        assertEquals(fed.length, new File(AUDIO + "record_speex.raw").length()); // just the bytes read
        int[] rate = new int[1];
        short[] left = decodeLeft(new File(AUDIO + "record_speex.mp3"), rate);
        assertEquals(RATE, rate[0]);
        // 1049580 / 4 / 44100 ≈ 5.95 s of audio; the 0.1 s tolerance allows for encoder padding.
        assertEquals(fed.length / 4.0 / RATE, left.length / (double) RATE, 0.1);
        // Measured from second 1 to second 5, away from the edges of the take; the level must stay
        // within 3 % of full scale of 0.3.
        assertEquals(0.3 * 32767, amplitude(left, RATE, 440, RATE, 5 * RATE), 0.03 * 32767);

        // a take under 20 s asks first, then goes on to the mixer with the MP3
        a.findViewById(R.id.button_group_hunbian).performClick();
        // Idling shows the confirmation dialog before its button is pressed.
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MixedMasterActivity.class.getName(), next.getComponent().getClassName());
        // The mixer gets the MP3 path, not the raw file.
        assertEquals(AUDIO + "record_speex.mp3", next.getStringExtra("path"));
    }

    @Test
    public void takeUnderFiveSecondsIsRefused() {
        FedMicrophone.feed(bytes(sine(1, 440, 0.3)));
        RecordingAudioActivity a = start(RecordingAudioActivity.class, new Intent());
        View record = a.findViewById(R.id.image_view_audio_logo_btn);
        touch(record, MotionEvent.ACTION_DOWN);
        // Only 3 s of fake time pass between down and up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        touch(record, MotionEvent.ACTION_UP);
        assertTrue(toastIs("您录制时间太短，请大于五秒钟"));
        a.findViewById(R.id.button_group_hunbian).performClick();
        idle();
        // The refused take is not kept, so the mix button still has no recording.
        assertTrue(toastIs("请您先录制音频"));
    }

    // ---------------------------------------------------------------- pick a background track and mix

    static RecyclerView list(View root, int id) {
        // Measuring and laying out at a 1080×1920 size makes the list bind its rows; without a
        // layout, findViewHolderForAdapterPosition finds no holder.
        RecyclerView rv = root.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static MixedMasterActivity master(File voice) {
        return start(MixedMasterActivity.class, new Intent().putExtra("path", voice.getPath()).putExtra("biaoji", "recordingaudio"));
    }

    /** Presses the given control on the effects page and returns how long the preview then plays, in ms. */
    static long previewMillis(MixedMasterActivity master, int pressed) {
        TextView preview = master.findViewById(R.id.text_player_stop);
        // Real time, because the preview plays on the app's own threads; the 20 ms polling adds to
        // the measured time.
        long started = System.currentTimeMillis();
        master.findViewById(pressed).performClick();
        // The preview is over when the button's text reads "start" again.
        waitFor(() -> "start".contentEquals(preview.getText()));
        return System.currentTimeMillis() - started;
    }

    @Test
    public void mixWithPickedTrackIsTheirWeightedSum() throws Exception {
        File voice = mp3(AUDIO + "voice_for_mix.mp3", sine(6, 440, 0.4));
        MixedMasterActivity master = master(voice);
        master.findViewById(R.id.bj_music).performClick();
        // Robolectric only records the started intent, so the picker is built by hand from a copy
        // of it and its result is handed back with receiveResult.
        ShadowActivity.IntentForResult pick = shadowOf(master).getNextStartedActivityForResult();
        assertEquals(voice.getPath(), pick.intent.getStringExtra("voice_path"));

        MixedBackGroundVoiceActivity picker = start(MixedBackGroundVoiceActivity.class, new Intent(pick.intent));
        TextView track = list(picker.getWindow().getDecorView(), R.id.recycleriew).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        assertEquals("背景音乐一", track.getText().toString());
        track.performClick();
        ClipsFrameLayout clip = picker.findViewById(R.id.clipsFrameLayout);
        // Waits until the clip view has loaded the picked track.
        waitFor(() -> clip.getMaxProgress() == 15);
        picker.findViewById(R.id.shiting).performClick(); // clip 5..10 s of the track and mix it with the voice
        waitFor(() -> "暂停".contentEquals(((TextView) picker.findViewById(R.id.shiting)).getText()));
        picker.findViewById(R.id.hecheng).performClick();
        // 200 is the result code the picker sets on the mix button.
        assertEquals(200, shadowOf(picker).getResultCode());
        shadowOf(master).receiveResult(pick.intent, 200, shadowOf(picker).getResultIntent());
        idle();
        assertEquals("已经合成背景音乐", ((TextView) master.findViewById(R.id.text_view_bj)).getText().toString());

        // each input is in the mix at half its level: the voice's 440 Hz and the track's steady 130.8 Hz bass
        int[] rate = new int[1];
        short[] mix = decodeLeft(new File(AUDIO + "audioclips/hecheng.mp3"), rate);
        assertEquals(RATE, rate[0]);
        // The mix is as long as the 6 s voice.
        assertEquals(6.0, mix.length / (double) RATE, 0.1);
        short[] v = decodeLeft(voice, rate);
        // Both amplitudes are measured over the same 0.5 s–4 s window at the same rate, so their
        // ratio is the voice's share of the mix.
        assertEquals(0.5, amplitude(mix, RATE, 440, RATE / 2, 4 * RATE) / amplitude(v, RATE, 440, RATE / 2, 4 * RATE), 0.05);
        // The track clip may have another sample rate, so its window is scaled by its own rate.
        short[] bg = decodeLeft(new File(AUDIO + "audiobjclips/背景音乐一1"), rate);
        int bgRate = rate[0];
        assertEquals(0.5, amplitude(mix, RATE, 130.8, RATE / 2, 4 * RATE) / amplitude(bg, bgRate, 130.8, bgRate / 2, 4 * bgRate), 0.05);
    }

    @Test
    public void longTakeIsClippedBetweenItsMarkersAndPublishedWithItsPreset() throws Exception {
        // 21 s of voice, longer than the 20 s point at which the recording screen asks first.
        File voice = mp3(AUDIO + "long_voice.mp3", sine(21, 440, 0.3));
        int[] rate = new int[1];
        // The expected length comes from the decoded file, not from 21, because encoding pads the
        // audio.
        double seconds = decodeLeft(voice, rate).length / (double) RATE;
        MixedMasterActivity master = master(voice);
        ClipsFrameLayout clip = master.findViewById(R.id.clipsFrameLayout);
        // The clip view counts whole seconds of the file, truncated.
        waitFor(() -> clip.getMaxProgress() == (int) seconds);
        master.findViewById(R.id.text_luoli).performClick();
        master.findViewById(R.id.linear1).performClick();
        // The save toast starts with this text and may go on.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("保存成功"));
        master.findViewById(R.id.release_text).performClick();
        Intent release = shadowOf(master).getNextStartedActivity();
        assertEquals(MineAudioReleaseActivity.class.getName(), release.getComponent().getClassName());
        assertEquals(AUDIO + "audioclips/long_voice1.mp3", release.getStringExtra("audioPath"));
        // The preset pressed here is expected to be passed on as pitchSemi "5".
        assertEquals("5", release.getStringExtra("pitchSemi"));
        // The share of the file between the markers: the saved clip must last seconds × part,
        // within 0.2 s.
        double part = (clip.getEndClips() - clip.getStartClips()) / (double) clip.getMaxProgress();
        assertEquals(seconds * part, decodeLeft(new File(release.getStringExtra("audioPath")), rate).length / (double) RATE, 0.2);
    }

    @Test
    public void previewPlaysAtTheTempoBarsPercentChange() throws Exception {
        File voice = mp3(AUDIO + "voice_for_tempo.mp3", sine(2, 440, 0.3));
        MixedMasterActivity master = master(voice);
        master.findViewById(R.id.btn_xiuyinxiuyin).performClick();
        android.widget.SeekBar bar = master.findViewById(R.id.tempo_seek);
        // The bar gets a 1000-pixel width so that a touch position maps to a progress value.
        bar.layout(0, 0, 1000, 60);
        // 80 % of the track inside the padding, which should set progress 80.
        float x = bar.getPaddingLeft() + 0.8f * (1000 - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, 30, 0));
        assertEquals(80, bar.getProgress()); // +30 %
        // A 2 s voice sped up by 1.3 plays for about 1538 ms, within 300 ms.
        assertEquals(2000 / 1.3, previewMillis(master, R.id.text_player_stop), 300);
    }

    @Test
    public void demonPresetPreviewPlaysAtHalfSpeed() throws Exception {
        File voice = mp3(AUDIO + "voice_for_demon.mp3", sine(1, 440, 0.3));
        MixedMasterActivity master = master(voice);
        master.findViewById(R.id.btn_xiuyinxiuyin).performClick();
        // A 1 s voice at half speed plays for about 2000 ms.
        assertEquals(2000, previewMillis(master, R.id.text_emo), 300);
    }

    // ---------------------------------------------------------------- publish my voice

    static String login(String phone) throws IOException {
        OkHttpClient http = new OkHttpClient();
        String server = System.getProperty("deersound.server");
        // The code request's answer is not used; the code is read from the stub server instead.
        http.newCall(new Request.Builder().url(server + "/sms/login_code?mobile=" + phone).build()).execute().close();
        Request auth = new Request.Builder().url(server + "/auth/mobile?code=" + DeerSoundServer.smsCode(phone))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"" + phone + "\"}")).build();
        try (okhttp3.Response r = http.newCall(auth).execute()) {
            // The token is at data.token in the JSON answer.
            String token = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data").get("token").getAsString();
            SPUtils.put("authorization", "Bearer " + token);
            SPUtils.put("loginsuccess", "true");
            return token;
        }
    }

    /**
     * Opens the publish form with a fresh 2 s MP3 and preset extras tempo 1, pitchSemi 5 and rate
     * 1, with the description already typed.
     */
    static MineAudioReleaseActivity releaseForm(String detail) throws IOException {
        File voice = mp3(AUDIO + "voice_for_release.mp3", sine(2, 440, 0.3));
        MineAudioReleaseActivity a = start(MineAudioReleaseActivity.class, new Intent().putExtra("audioPath", voice.getPath())
                .putExtra("tempo", "1").putExtra("pitchSemi", "5").putExtra("rate", "1"));
        ((EditText) a.findViewById(R.id.ed_text_detail)).setText(detail);
        return a;
    }

    @Test
    public void publishedVoiceIsListedUnderMyVoices() throws Exception {
        // A new number each time, so this test sees only its own published voices.
        String token = login("1357024" + (phoneSeq++));
        MineAudioReleaseActivity a = releaseForm("a voice of mine");
        a.findViewById(R.id.protocol_check).performClick();
        a.findViewById(R.id.checkbox_zhou).performClick();
        // two photos: album in the chooser, then the picker's answer
        a.findViewById(R.id.release_recording_image_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_relative).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("voice", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result",
                new java.util.ArrayList<>(Arrays.asList(photo.getPath(), Files.copy(photo.toPath(), new File(photo.getPath() + "2.jpg").toPath()).toString()))));
        idle();
        // a third photo may still be added: the chooser opens, not "最多上传3张图片"
        Thread.sleep(600); // the button drops a second tap within 500 ms
        a.findViewById(R.id.release_recording_image_btn).performClick();
        idle();
        // The chooser dialog shows again, so the two photos did not reach the limit.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        a.findViewById(R.id.release_btn).performClick();
        waitFor(() -> toastIs("音频上传成功！"));
        // A successful publish starts the home screen and closes the form.
        assertEquals(DeerSoundHomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());

        MineVoiceActivity voices = start(MineVoiceActivity.class, new Intent());
        View root = voices.getWindow().getDecorView();
        // The list is laid out again on each poll because its adapter and rows come from an
        // asynchronous load.
        waitFor(() -> {
            RecyclerView rv = list(root, R.id.recycler_recorded);
            return rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        View row = list(root, R.id.recycler_recorded).findViewHolderForAdapterPosition(0).itemView;
        assertEquals("a voice of mine", ((TextView) row.findViewById(R.id.text_detail_m)).getText().toString());
        // The photo count is not shown in the list, so it is read straight from the server.
        Request mine = new Request.Builder().url(System.getProperty("deersound.server") + "/front/video/mine").header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(mine).execute()) { // the voice carries both photos
            JsonArray photos = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("photo");
            assertEquals(2, photos.size());
        }
    }

    @Test
    public void publishChecksComeInTheirOrder() throws Exception {
        // No audioPath extra, so the third check finds no recording.
        MineAudioReleaseActivity a = start(MineAudioReleaseActivity.class, new Intent());
        View release = a.findViewById(R.id.release_btn);
        release.performClick();
        assertTrue(toastIs("请您输入音频描述"));
        ((EditText) a.findViewById(R.id.ed_text_detail)).setText("words");
        Thread.sleep(600); // the button drops a second tap within 500 ms
        release.performClick();
        assertTrue(toastIs("请您同意用户协议"));
        a.findViewById(R.id.protocol_check).performClick();
        Thread.sleep(600);
        release.performClick();
        assertTrue(toastIs("您录制的音频被删除，请重新录制"));
        // A form that has a recording and agreement passes the first three checks and stops at the
        // fee choice.
        a = releaseForm("words");
        a.findViewById(R.id.protocol_check).performClick();
        a.findViewById(R.id.release_btn).performClick();
        assertTrue(toastIs("请您选择收费标准"));
    }

    // ---------------------------------------------------------------- a task's take, a task paid on a second try

    @Test
    public void taskTakePlaysAgainAfterItsPlaybackIsStopped() throws Exception {
        // A fresh 6 s take, longer than the minimum.
        FedMicrophone.feed(bytes(sine(6, 440, 0.3)));
        SoundRecordingActivity a = start(SoundRecordingActivity.class, new Intent());
        View record = a.findViewById(R.id.image_view_recording_logo_btn);
        touch(record, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        waitFor(() -> FedMicrophone.pos >= FedMicrophone.data.length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        touch(record, MotionEvent.ACTION_UP);
        waitFor(() -> toastIs("音频解析成功"));
        View play = a.findViewById(R.id.bofang_logo_btn);
        play.performClick(); // play
        // 600 ms between taps, the spacing the other tests use for guarded buttons.
        Thread.sleep(600);
        play.performClick(); // stop
        Thread.sleep(600);
        play.performClick(); // play again
        // The player is reached by reflection through the voiceManager field.
        MediaPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(a, "voiceManager"), "mMediaPlayer");
        assertTrue(player != null && player.isPlaying());
    }

    @Test
    public void taskPaidOnItsSecondTrySendsItsOnePhotoOnce() throws Exception {
        // The number is kept so the server can credit its balance later.
        String phone = "1357024" + (phoneSeq++);
        String token = login(phone);
        ReleaseRecordingActivity a = start(ReleaseRecordingActivity.class, new Intent());
        // The agreement dialog shown on start must be accepted before the form can be used.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_text_grab_sheet).performClick();
        ((EditText) a.findViewById(R.id.edit_text_release)).setText("read a poem");
        ((EditText) a.findViewById(R.id.edit_price)).setText("3");
        a.findViewById(R.id.protocol_check).performClick();
        // The first try is paid with this option and is expected to fail.
        a.findViewById(R.id.alipay_relative).performClick();
        a.findViewById(R.id.release_recording_image_btn).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.album_relative).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("task", ".jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", new java.util.ArrayList<>(Arrays.asList(photo.getPath()))));
        idle();
        a.findViewById(R.id.pay_btn_release).performClick();
        // showedToast looks at every toast shown, not just the latest, so a later toast does not
        // hide this one.
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        // the second try, from balance
        DeerSoundServer.addBalance(phone, "10");
        a.findViewById(R.id.balance_relative).performClick();
        Thread.sleep(600);
        a.findViewById(R.id.pay_btn_release).performClick();
        waitFor(() -> ShadowToast.showedToast("支付成功"));
        Request mine = new Request.Builder().url(System.getProperty("deersound.server") + "/front/task/mine?status=ING&page=1&perPage=10")
                .header("Authorization", "Bearer " + token).build();
        try (okhttp3.Response r = new OkHttpClient().newCall(mine).execute()) {
            JsonArray photos = new Gson().fromJson(r.body().string(), JsonObject.class).getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().getAsJsonArray("photo");
            // Two payment tries still leave the task with the one photo chosen.
            assertEquals(1, photos.size());
        }
    }
}
