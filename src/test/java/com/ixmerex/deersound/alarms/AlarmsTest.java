/*
 * Robolectric tests that drive the app's alarm screens (get-up alarms, anniversary reminders,
 * drink reminders, alarm ringtones and the tool tiles) against a stub server started once for the
 * class. Screens are built one at a time from the intents their predecessors started. Results are
 * passed back by hand with receiveResult, and the AlarmManager shadow is inspected to check what
 * was scheduled. The buyVoice and login helpers create users through the server's HTTP endpoints,
 * and the last login is left as the app's signed-in user in SPUtils. The waitFor helper polls a
 * condition while draining the main looper, so server replies that are posted back to the UI get
 * handled.
 */
package com.ixmerex.deersound.alarms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.AllAnniversaryOtherActivity;
import com.ixmerex.deersound.activity.AudioSelectActivity;
import com.ixmerex.deersound.activity.BellSongActivity;
import com.ixmerex.deersound.activity.ClockAlarmActivity;
import com.ixmerex.deersound.activity.CustomRingtoneActivity;
import com.ixmerex.deersound.activity.DrinkClockActivity;
import com.ixmerex.deersound.activity.GetUpAddActivity;
import com.ixmerex.deersound.activity.LifeHouseKeeperActivity;
import com.ixmerex.deersound.activity.OtherAlarmClockActivity;
import com.ixmerex.deersound.activity.RepeatSelectActivity;
import com.ixmerex.deersound.activity.SetAlarmGetUpActivity;
import com.ixmerex.deersound.bean.ClockBean;
import com.ixmerex.deersound.fragment.AudioSelectMineFragment;
import com.ixmerex.deersound.fragment.DeerSoundApplicationFragment;
import com.ixmerex.deersound.mine.MineTest;
import com.ixmerex.deersound.utils.SPUtils;
import com.ixmerex.deersound.utils.sqlite.SqliteUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.DeerSoundServer;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * One client, shared by every call in the class, that sends the setup requests straight to the
     * stub server.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Appended to a fixed prefix to make each login's phone number distinct. It is static, so
     * numbers keep rising across the class's tests: the first login uses 1360013100, the next
     * 1360013101.
     */
    private static int phoneSeq = 100;

    @BeforeClass
    public static void server() {
        // The call helper builds every URL from the deersound.server system property, so the
        // server has to be up before any test touches it.
        DeerSoundServer.start(0);
    }

    // J2, J3, K2: a get-up alarm set for Monday 07:30 is registered and, when it fires, rings on the alarm screen.
    @Test
    public void getUpAlarmIsScheduledAndOpensAlarmScreen() {
        SetAlarmGetUpActivity set = Robolectric.buildActivity(SetAlarmGetUpActivity.class).setup().get();
        // Tapping the time field opens the picker dialog that pickTime then finds as the latest
        // dialog.
        click(set, R.id.edit_time);
        pickTime(7, 30);
        assertEquals("07:30", text(set, R.id.edit_time));

        click(set, R.id.repeatRelative);
        // The intent is captured so the repeat screen can be built from it and its answer routed
        // back with receiveResult below.
        Intent toRepeat = shadowOf(set).getNextStartedActivityForResult().intent;
        RepeatSelectActivity repeat = Robolectric.buildActivity(RepeatSelectActivity.class, toRepeat).setup().get();
        click(repeat, R.id.monday_relative);
        click(repeat, R.id.save_text);
        // Robolectric does not deliver results between separately built activities, so the repeat
        // screen's result code and intent are handed to the alarm form by hand.
        shadowOf(set).receiveResult(toRepeat, shadowOf(repeat).getResultCode(), shadowOf(repeat).getResultIntent());
        assertEquals(" 周一", text(set, R.id.date_text));

        click(set, R.id.save_text);
        // Saving starts the list screen, which is built from that started intent.
        GetUpAddActivity list = Robolectric.buildActivity(GetUpAddActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_up_add);
        assertEquals(View.VISIBLE, rv.getVisibility());
        assertEquals("周：1", rowText(rv, 0, R.id.text_date_get_up));

        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Activity.ALARM_SERVICE));
        // The alarm must fall in the future on a Monday at 07:30 in local time, which means the
        // next Monday from now.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        // fireAlarm sends the alarm's PendingIntent; the idle that follows runs whatever the
        // receiver posted to the main looper.
        alarms.fireAlarm(alarm);
        idle();
        // 6 × 86,400,000 ms is six days, so only an alarm re-armed for the following Monday
        // passes; one left on today or tomorrow fails.
        assertTrue(alarms.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 6 * 86400000L); // re-armed a week on
        // The ring screen is started from outside any activity, so its intent is read from the
        // application's shadow.
        Intent ring = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClockAlarmActivity.class.getName(), ring.getComponent().getClassName());
        ClockAlarmActivity screen = Robolectric.buildActivity(ClockAlarmActivity.class, ring).setup().get();
        assertEquals("起床", text(screen, R.id.tv_alarm_title));
        assertEquals("07:30", text(screen, R.id.tv_alarm_time));
        click(screen, R.id.btn_alarm_stop);
        assertTrue(screen.isFinishing());
    }

    // K2: an alarm whose downloaded voice can't be played rings the default alarm tone instead of staying silent.
    @Test
    public void unplayableVoiceRingsDefaultAlarmTone() throws Exception {
        // The file sits where the alarm screen looks for a downloaded voice, named after audio id
        // 77.
        File voice = new File(Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/startaudio", "77.mp3");
        voice.getParentFile().mkdirs();
        // Three arbitrary bytes. The shadow player is told below to throw an IOException for this
        // file, so playback of the voice fails.
        Files.write(voice.toPath(), new byte[]{1, 2, 3});
        Application app = RuntimeEnvironment.getApplication();
        // The default alarm tone gets media info so the shadow player will prepare and start it;
        // the voice file gets an exception instead.
        DataSource tone = DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(voice)), new IOException("unplayable"));
        ShadowMediaPlayer.addMediaInfo(tone, new ShadowMediaPlayer.MediaInfo());
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player the screen creates is recorded, so the assertion can look for the one that
        // is playing the default tone.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        ClockBean clock = new ClockBean();
        clock.setAudio_id("77");
        Bundle bundle = new Bundle();
        bundle.putSerializable("clockBean", clock);
        // The clock bean travels inside the bundle1 extra, next to flag 1, and setup runs the
        // screen up to its resumed state.
        Robolectric.buildActivity(ClockAlarmActivity.class, new Intent(app, ClockAlarmActivity.class)
                .putExtra("bundle1", bundle).putExtra("flag", 1)).setup();
        assertTrue(players.stream().anyMatch(p -> tone.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.STARTED));
    }

    // J4, J5: a reminder created on the form is stored on the server, listed, scheduled, and opens again for editing.
    @Test
    public void reminderIsCreatedListedAndEdited() {
        // buyVoice logs in the buyer last, so the authorization stored in SPUtils now belongs to
        // the buyer.
        String videoId = buyVoice("纪念铃");
        // The Bearer prefix is stripped here because the call helper adds it again.
        String token = ((String) SPUtils.get("authorization", "")).substring("Bearer ".length());
        Intent add = new Intent(RuntimeEnvironment.getApplication(), OtherAlarmClockActivity.class)
                .putExtra("name", "添加纪念日").putExtra("type", "新建").putExtra("audio_id", videoId);
        OtherAlarmClockActivity form = Robolectric.buildActivity(OtherAlarmClockActivity.class, add).setup().get();
        ((EditText) form.findViewById(R.id.edit_title)).setText("结婚纪念日");
        ((TextView) form.findViewById(R.id.edit_date)).setText("2030-05-20");
        ((TextView) form.findViewById(R.id.tv_drink_sustain)).setText("每年");
        click(form, R.id.text_relative);
        pickTime(12, 30);
        click(form, R.id.btn_alarm_finish);
        assertTrue(form.isFinishing());
        // Saving posts to the server in the background, so the server is polled until it lists
        // exactly one day clock.
        waitFor(() -> call(token, "GET", "/front/dayclock/info", null).getAsJsonArray("data").size() == 1);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), AllAnniversaryOtherActivity.class).putExtra("name", "纪念日");
        AllAnniversaryOtherActivity list = Robolectric.buildActivity(AllAnniversaryOtherActivity.class, open).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_all_anniversary);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The list shows the stored date 2030-05-20 in its Chinese form.
        assertEquals("2030年05月20日", rowText(rv, 0, R.id.text_date_get_up));
        assertEquals("结婚纪念日", rowText(rv, 0, R.id.text_title_get_up));
        Calendar at = Calendar.getInstance();
        // The scheduled alarm must fall in 2030 at 12:00–12:59, which matches the date and time
        // entered on the form.
        at.setTimeInMillis(shadowOf((AlarmManager) list.getSystemService(Activity.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(2030, at.get(Calendar.YEAR));
        assertEquals(12, at.get(Calendar.HOUR_OF_DAY));

        // A plain tap on a row opens the edit form.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        OtherAlarmClockActivity edit = Robolectric.buildActivity(OtherAlarmClockActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The edit form loads the reminder asynchronously, so each field is waited for.
        waitFor(() -> "结婚纪念日".equals(text(edit, R.id.edit_title)));
        assertEquals("12:30", text(edit, R.id.edit_time));
        waitFor(() -> "纪念铃".equals(text(edit, R.id.audio_te)));
        // Two saves surround the title change. The later one is past the button's repeat guard,
        // and it is the one whose new title must reach the server.
        click(edit, R.id.btn_alarm_finish);
        ((EditText) edit.findViewById(R.id.edit_title)).setText("相识纪念日");
        sleep(600); // the button ignores a second tap within 500 ms
        click(edit, R.id.btn_alarm_finish);
        waitFor(() -> "相识纪念日".equals(call(token, "GET", "/front/dayclock/info", null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("detail").getAsString()));
        assertEquals("2", call(token, "GET", "/front/dayclock/info", null) // edited, it stays 每年
                .getAsJsonArray("data").get(0).getAsJsonObject().get("notice_type").getAsString());

        View row = rv.findViewHolderForAdapterPosition(0).itemView;
        // A long press is simulated: the down event is sent, then the looper clock is moved two
        // seconds so the long-press callback fires before the up event arrives.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        assertNull(shadowOf(list).getNextStartedActivity()); // the long press opens the delete dialog only
        // Confirming the dialog deletes the reminder, and the test expects its scheduled alarm to
        // be cancelled too.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        waitFor(() -> rv.getVisibility() == View.GONE); // reloaded once the delete has answered
        assertTrue(shadowOf((AlarmManager) list.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    // J6: the six drink times are created on first use, one is changed through the picker, and the reminder mode is saved.
    @Test
    public void drinkTimesLoadAndChange() {
        String videoId = buyVoice("喝水铃");
        String token = ((String) SPUtils.get("authorization", "")).substring("Bearer ".length());
        DrinkClockActivity drink = Robolectric.buildActivity(DrinkClockActivity.class).setup().get();
        RecyclerView rv = drink.findViewById(R.id.rlv_sliding_list_item);
        // A fresh user has no drink times, so six rows appear only once they have been created.
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        ((SlidingDrawer) drink.findViewById(R.id.sliding_drink_time)).open();
        // The first created time is expected to be 09:30.
        assertEquals("09", rowText(rv, 0, R.id.tv_drink_item_hour));
        assertEquals("30", rowText(rv, 0, R.id.tv_drink_item_minute));

        click(drink, R.id.img_songs_bell);
        Intent toBell = shadowOf(drink).getNextStartedActivityForResult().intent;
        BellSongActivity bell = Robolectric.buildActivity(BellSongActivity.class, toBell).setup().get();
        RecyclerView songs = bell.findViewById(R.id.rlv_drink_songs_list);
        waitFor(() -> songs.getAdapter().getItemCount() == 1);
        assertEquals("喝水铃", rowText(songs, 0, R.id.tv_item_alarm_title));
        // The only song is selected through the row's selector button; backing out then returns
        // the choice as the bell screen's result.
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_song_item_selector).performClick();
        click(bell, R.id.img_song_back);
        shadowOf(drink).receiveResult(toBell, shadowOf(bell).getResultCode(), shadowOf(bell).getResultIntent());

        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        pickTime(23, 59); // still ahead today, so armed until it is replaced below
        waitFor(() -> "23:59".equals(call(token, "GET", "/front/drinkclock/info", null)
                .getAsJsonObject("data").get("drink_time1").getAsString()));
        waitFor(() -> "23".equals(rowText(rv, 0, R.id.tv_drink_item_hour)));
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        pickTime(8, 15);
        waitFor(() -> "08:15".equals(call(token, "GET", "/front/drinkclock/info", null)
                .getAsJsonObject("data").get("drink_time1").getAsString()));
        // The drink clock's id is combined with a time string to form the alarm's request code.
        // For example, the 23:59 alarm has the request code (id + "23:59").hashCode().
        int id = call(token, "GET", "/front/drinkclock/info", null).getAsJsonObject("data").get("id").getAsInt();
        waitFor(() -> shadowOf((AlarmManager) drink.getSystemService(Activity.ALARM_SERVICE)).getScheduledAlarms().stream()
                .noneMatch(a -> shadowOf(a.operation).getRequestCode() == (id + "23:59").hashCode())); // gone once the app has the answer
        // The bell chosen earlier is saved as the drink clock's video_id.
        assertEquals(videoId, call(token, "GET", "/front/drinkclock/info", null).getAsJsonObject("data").get("video_id").getAsString());
        waitFor(() -> "08".equals(rowText(rv, 0, R.id.tv_drink_item_hour)));

        chooseMode(drink, R.id.rb_choose_ring);
        // The popup writes the ring choice to schema as 1 and the vibrate choice as 0, and after
        // vibrate drink_choose_id reads 2.
        assertEquals(1, SPUtils.get("schema", -1));
        chooseMode(drink, R.id.rb_choose_vibrate);
        assertEquals(0, SPUtils.get("schema", -1));
        assertEquals(2, SPUtils.get("drink_choose_id", -1));
    }


    // J7, J8: a bought voice picked in the audio list is downloaded and becomes the alarm ringtone.
    @Test
    public void boughtVoiceBecomesAlarmRingtone() {
        String videoId = buyVoice("起床铃");

        CustomRingtoneActivity ring = Robolectric.buildActivity(CustomRingtoneActivity.class).setup().get();
        // Opening the audio selection screen for a result lets its answer be routed back to the
        // ringtone screen.
        click(ring, R.id.go_setting);
        Intent toSelect = shadowOf(ring).getNextStartedActivityForResult().intent;
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class, toSelect).setup().get();
        RecyclerView rv = select.findViewById(R.id.recycler_mine);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        assertEquals("起床铃", rowText(rv, 0, R.id.details_text_view));
        // The row's apply button downloads the voice and finishes the screen with audio_id in its
        // result.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.application_btn).performClick();
        waitFor(select::isFinishing);
        assertEquals(videoId, shadowOf(select).getResultIntent().getStringExtra("audio_id"));

        shadowOf(ring).receiveResult(toSelect, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        // Receiving the result sets the downloaded voice as the system alarm ringtone, and the
        // screen confirms this with a toast.
        assertEquals("设置闹钟铃声成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(RingtoneManager.getActualDefaultRingtoneUri(ring, RingtoneManager.TYPE_ALARM) != null);
    }

    /**
     * A voice published with pitch 5, taken from the app's recording asset, is tapped to play and
     * tapped again over 500 ms later while still downloading. Once the download reaches the
     * fragment's cache, the fragment's player must be null, meaning nothing plays.
     */
    @Test
    public void anAlteredVoiceTappedAgainWhileDownloadingStops() throws IOException {
        buyVoice("变声铃", Files.readAllBytes(new File("src/main/assets/recoding.mp3").toPath()), "5");
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class).setup().get();
        RecyclerView rv = select.findViewById(R.id.recycler_mine);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // The cache's file count is taken first, so the wait below notices the newly downloaded
        // file.
        File cache = MineTest.cacheOf(AudioSelectMineFragment.class);
        int cached = cache.exists() ? cache.list().length : 0;
        View play = rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image_start_logo);
        play.performClick();
        sleep(600); // the button drops a second tap within 500 ms
        play.performClick();
        waitFor(() -> cache.exists() && cache.list().length > cached);
        // The short sleep and idle let callbacks that run after the file lands finish before the
        // player field is read.
        sleep(200);
        idle();
        // The fragment's private player field is read reflectively.
        assertNull(ReflectionHelpers.getField(select.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AudioSelectMineFragment).findFirst().get(), "player"));
    }

    // J1: the 应用 tab and 生活管家 open the alarm screens.
    @Test
    public void toolTilesOpenTheirScreens() {
        LifeHouseKeeperActivity keeper = Robolectric.buildActivity(LifeHouseKeeperActivity.class).setup().get();
        click(keeper, R.id.appointment_btn);
        Intent next = shadowOf(keeper).getNextStartedActivity();
        assertEquals(AllAnniversaryOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("约会", next.getStringExtra("name"));

        DeerSoundApplicationFragment tab = new DeerSoundApplicationFragment();
        // commitNow attaches the fragment synchronously, so its view and list exist on the next
        // line.
        keeper.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView rv = tab.getView().findViewById(R.id.recycler_view_application);
        // Called only for its side effect: it lays the list out so the tile view holders exist.
        rowText(rv, 0, R.id.fragment_image);
        tapTile(rv, 0);
        assertEquals(GetUpAddActivity.class.getName(), shadowOf(keeper).getNextStartedActivity().getComponent().getClassName());
        // The tile at position 2 answers with a coming-soon toast instead of starting a screen.
        tapTile(rv, 2);
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());
        tapTile(rv, 3);
        assertEquals("纪念日", shadowOf(keeper).getNextStartedActivity().getStringExtra("name"));
    }

    // Deleting a get-up alarm cancels it, and one added afterwards gets its own row (ids were row count + 1).
    @Test
    public void alarmAddedAfterDeleteIsKept() {
        // The activity serves only as a Context for the SQLite helper.
        Activity app = Robolectric.buildActivity(RepeatSelectActivity.class).setup().get();
        // Only the second of the seven flags is set; the edit screen later shows it as " 周一".
        boolean[] monday = {false, true, false, false, false, false, false};
        SqliteUtils.InsertSqlite(app, "6:00", null, null, monday, null);
        // The second alarm carries audio id 5, which the edit flow below must keep.
        SqliteUtils.InsertSqlite(app, "7:00", "5", null, monday, null);
        GetUpAddActivity list = Robolectric.buildActivity(GetUpAddActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recyclerview_up_add);
        rowText(rv, 0, R.id.text_time_get_up);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) list.getSystemService(Activity.ALARM_SERVICE));
        // Opening the list arms one alarm per stored row.
        assertEquals(2, alarms.getScheduledAlarms().size());
        // Here a tap opens the delete dialog, and confirming it cancels that row's alarm.
        rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        assertEquals(1, alarms.getScheduledAlarms().size());
        SqliteUtils.InsertSqlite(app, "8:00", null, null, monday, null);
        // The new row must not take the id of the row still stored, so the query returns two rows
        // and not one.
        assertEquals(2, SqliteUtils.query(app, "起床").size());

        // Editing the 7:00 alarm shows its weekdays, labels the duration picked, and keeps its bell.
        assertEquals("7:00", rowText(rv, 0, R.id.text_time_get_up));
        // A long press opens this row in the alarm form for editing.
        rv.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        SetAlarmGetUpActivity edit = Robolectric.buildActivity(SetAlarmGetUpActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(" 周一", text(edit, R.id.date_text));
        click(edit, R.id.relative_duration);
        // The duration picker's answer is faked with result code 200 and a boolean array under
        // "string"; the test expects this pattern to be labelled 每月.
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, 200,
                new Intent().putExtra("string", new boolean[]{false, true, false}));
        assertEquals("每月", text(edit, R.id.duration_times));
        click(edit, R.id.save_text);
        assertEquals("5", SqliteUtils.query(app, "起床").get(0).getAudio_id());
    }

    // ---------------------------------------------------------------- helpers

    private static void chooseMode(DrinkClockActivity drink, int option) {
        click(drink, R.id.img_songs_schema);
        // The mode picker is a popup window, found through the application shadow.
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        pop.findViewById(option).performClick();
        pop.findViewById(R.id.tv_choose_sure).performClick();
        idle();
    }

    /**
     * The hour wheel must be the first NumberPicker in the dialog's view tree and the minute wheel
     * the second. The positive button then applies the time, and idle runs its callbacks.
     */
    private static void pickTime(int hour, int minute) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(hour);
        wheels.get(1).setValue(minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /**
     * Depth-first, pre-order walk that collects NumberPickers in layout order. It does not descend
     * into a picker's own children.
     */
    private static void collect(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Sends a raw down/up touch pair 1 ms apart rather than performClick, so code that reacts to
     * touch events on the tile runs too.
     */
    private static void tapTile(RecyclerView rv, int position) {
        View tile = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.fragment_image);
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        tile.dispatchTouchEvent(MotionEvent.obtain(0, 1, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static String rowText(RecyclerView rv, int position, int id) {
        // An exact 1080×1920 measure and layout makes the RecyclerView bind view holders for the
        // rows that fit. Without it, findViewHolderForAdapterPosition finds nothing.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View v = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // An id that is not a TextView yields an empty string, which lets callers use this just to
        // force the layout.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private static RequestBody json(String body) {
        return RequestBody.create(MediaType.parse("application/json"), body);
    }

    /** A new user who has bought (free) a voice with this detail from another user; returns the video id. */
    private static String buyVoice(String detail) {
        // Uses a fixed four-byte body and pitch 1.
        return buyVoice(detail, new byte[]{'I', 'D', '3', 0}, "1");
    }

    /**
     * The seller uploads the file and publishes it as free. The buyer then finds the voice by
     * searching for its detail, orders it and pays from balance, and the video id is returned.
     */
    private static String buyVoice(String detail, byte[] audio, String pitch) {
        String seller = login();
        String buyer = login();
        String fileId = call(seller, "POST", "/mp3", new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "v.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), audio))
                .build()).getAsJsonObject("data").get("file_id").getAsString();
        call(seller, "POST", "/front/video/add", json("{\"video_file_id\":\"" + fileId + "\",\"detail\":\"" + detail + "\",\"type\":\"NORMAL\","
                + "\"video_calculate_type\":\"FREE\",\"pitch_seek\":\"" + pitch + "\",\"tempo_seek\":\"1\",\"rate_seek\":\"1\",\"photo\":\"\"}"));
        // The first search hit is taken, so each test uses a distinct detail.
        String videoId = call(buyer, "GET", "/front/video?page=1&perPage=10&keyword=" + detail, null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        String order = call(buyer, "POST", "/front/order", json("{\"calculate_type\":\"FREE\",\"video_id\":\"" + videoId
                + "\",\"paymentchannel\":\"BALANCE\"}")).get("data").getAsString();
        // OkHttp requires a body for PUT, so an empty JSON body is sent.
        call(buyer, "PUT", "/front/order/pay?id=" + order + "&paymentchannel=BALANCE", json(""));
        return videoId;
    }

    private static String login() {
        String phone = "1360013" + (phoneSeq++);
        call(null, "GET", "/sms/login_code?mobile=" + phone, null);
        // The stub server exposes the code it issued for that phone, which completes the SMS
        // login.
        String token = call(null, "POST", "/auth/mobile?code=" + DeerSoundServer.smsCode(phone),
                json("{\"mobile\":\"" + phone + "\"}"))
                .getAsJsonObject("data").get("token").getAsString();
        // Each login overwrites the stored authorization, so the app acts as whichever user logged
        // in last.
        SPUtils.put("authorization", "Bearer " + token);
        SPUtils.put("loginsuccess", "true");
        return token;
    }

    /**
     * A null token sends no Authorization header, and a null body suits GET. IOException is
     * rethrown unchecked so that waitFor lambdas can call this.
     */
    private static JsonObject call(String token, String method, String path, RequestBody body) {
        Request.Builder b = new Request.Builder().url(System.getProperty("deersound.server") + path).method(method, body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Polls for up to 10 seconds, draining the main looper and sleeping 20 ms between checks, so
     * replies from background threads are handled. If the deadline passes, it fails with "timed
     * out".
     */
    private static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity a, int id) {
        // The looper is idled after the click so that posted work, such as started activities or
        // dialogs, is visible to the next line.
        a.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
