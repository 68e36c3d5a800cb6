/*
 * Robolectric tests for the side that takes tasks against DeerSoundServer: the task square with
 * its banners, photo link and search, grabbing and cancelling, the accepted-task list, and
 * recording, editing and submitting an entry. Tasks are published with one account and taken with
 * another through the static TasksHelp helpers. The main looper's clock is advanced to time banner
 * turns and how long the record button is held. The recording tests run with MicShadow as the
 * microphone. One test also checks that server replies arriving after a fragment's view is gone
 * raise no errors through RxJava.
 */
package com.ixmerex.deersound.tasks;

import static com.ixmerex.deersound.tasks.TasksHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.AlreadyConnectedActivity;
import com.ixmerex.deersound.activity.MixedMasterActivity;
import com.ixmerex.deersound.activity.PhotoShowActivity;
import com.ixmerex.deersound.activity.SoundRecordingActivity;
import com.ixmerex.deersound.bean.OfferRewardPopularBean;
import com.ixmerex.deersound.fragment.HasEndedFragment;
import com.ixmerex.deersound.fragment.HaveInHandAlreadyConnectedFragment;
import com.ixmerex.deersound.fragment.OfferRewardMineFragment;
import com.ixmerex.deersound.fragment.OfferRewardPopularFragment;
import com.ixmerex.deersound.fragment.OfferaRewardFragment;
import com.ixmerex.deersound.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import stubserver.DeerSoundServer;

/** Taking a task: browse, grab, cancel, record an entry. */
@RunWith(RobolectricTestRunner.class)
public class TakeTest {

    @BeforeClass
    public static void server() {
        // The server must be running before the first test, so it is started once for the class.
        DeerSoundServer.start(0);
    }

    // ---------------------------------------------------------------- browse, grab, cancel

    static OfferRewardPopularFragment square() {
        // The fragment is hosted in a bare FragmentActivity; commitNow creates its view before
        // this method returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OfferRewardPopularFragment square = new OfferRewardPopularFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, square).commitNow();
        // Waits for at least one row, so callers publish a task before opening the square.
        waitFor(() -> list(square.getView(), R.id.offer_reward_page_recycler).getAdapter().getItemCount() > 0);
        return square;
    }

    @Test
    public void squareListsTasksAndBannersOpensThePhotoAndSearches() {
        String phone = newPhone();
        publishTask(phone, login(phone), "square task");
        useToken(login(newPhone()));
        OfferRewardPopularFragment square = square();
        View root = square.getView();
        View task = row(root, R.id.offer_reward_page_recycler, 0);
        // The task published by publishTask shows with its detail, a price of 5.00 and the grab
        // label.
        assertEquals("square task", text(task, R.id.ep_02_new));
        assertEquals("5.00", text(task, R.id.text_view_price_new));
        assertEquals("抢单", text(task, R.id.grab_the_order_btn_new));
        ViewPager banner = root.findViewById(R.id.vp_banner);
        // The server supplies four banners, and the banner pager waits for all of them.
        waitFor(() -> banner.getAdapter().getCount() == 4);
        task.findViewById(R.id.image_mix_new).performClick();
        // The fragment's context is its host activity, whose shadow records the photo viewer being
        // started.
        Intent photo = shadowOf((Activity) root.getContext()).getNextStartedActivity();
        assertEquals(PhotoShowActivity.class.getName(), photo.getComponent().getClassName());
        // A search with no match shows the empty-state area with the search-specific text.
        square.setSearch("no task reads like this");
        waitFor(() -> root.findViewById(R.id.net_work_relative_layout).getVisibility() == View.VISIBLE);
        assertEquals("未搜索到类悬赏哦，快去发布吧！", text(root, R.id.text_view_connect));
    }

    @Test
    public void grabThenCancelOnTheSquare() {
        String phone = newPhone();
        publishTask(phone, login(phone), "grab me");
        useToken(login(newPhone()));
        View root = square().getView();
        row(root, R.id.offer_reward_page_recycler, 0).findViewById(R.id.grab_the_order_btn_new).performClick();
        // The grab asks for agreement first; the agree button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_text).performClick();
        // Once the grab succeeds, the row's button reads "record now" and a cancel button appears.
        waitFor(() -> "立即录音".equals(text(row(root, R.id.offer_reward_page_recycler, 0), R.id.qiang_dan_btn)));
        View task = row(root, R.id.offer_reward_page_recycler, 0);
        assertEquals(View.VISIBLE, task.findViewById(R.id.cannal_btn).getVisibility());
        task.findViewById(R.id.cannal_btn).performClick();
        waitFor(() -> toastIs("取消抢单"));
        // Idling lets the list refresh after the cancel reply, so the row's button reads "grab"
        // again.
        idle();
        assertEquals("抢单", text(row(root, R.id.offer_reward_page_recycler, 0), R.id.qiang_dan_btn));
    }

    @Test
    public void squareViewDestroyedWhileKeptStopsTheBannerAndARecreatedViewTurnsIt() {
        String phone = newPhone();
        publishTask(phone, login(phone), "banner");
        useToken(login(newPhone()));
        OfferRewardPopularFragment square = square();
        waitFor(() -> ((ViewPager) square.getView().findViewById(R.id.vp_banner)).getAdapter().getCount() == 4);
        // Detaching destroys the view but keeps the fragment, with its banner timer already
        // running.
        square.getFragmentManager().beginTransaction().detach(square).commitNow();
        // Seven seconds pass with no view, and the banner must not be turned during them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        square.getFragmentManager().beginTransaction().attach(square).commitNow();
        ViewPager banner = square.getView().findViewById(R.id.vp_banner);
        waitFor(() -> banner.getAdapter().getCount() > 0);
        int shown = banner.getCurrentItem();
        // 3100 ms moves the view one turn; a timer left over from the first view would add a
        // second turn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(shown + 1, banner.getCurrentItem()); // one turn a tick, not two
    }

    /** The page's request is sent, then its view goes (a pager page swapped out) before the reply. */
    public static void replyAfterViewGone(Fragment page) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The page's request goes out when its view is created, and detaching at once destroys
        // that view before the reply comes back.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        host.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        // The pause lets the reply return from the server, and idle runs its handling on the main
        // thread.
        pause();
        idle();
    }

    @Test
    public void repliesArrivingAfterThePageViewIsGoneDoNotCrash() {
        String phone = newPhone();
        String publisher = login(phone);
        // One task stays open after being accepted, and a second is accepted, given an entry and
        // adopted, so each page below has data in its reply.
        String open = publishTask(phone, publisher, "still open");
        String token = login(newPhone());
        call(token, "POST", "/front/accept_task", json("{\"task_id\":\"" + open + "\"}"));
        String ended = publishTask(phone, publisher, "ended");
        call(token, "POST", "/front/accept_task", json("{\"task_id\":\"" + ended + "\"}"));
        submitEntry(token, ended);
        // The publisher lists the ended task's entries to get the entry id that the bind call
        // adopts.
        String entry = call(publisher, "GET", "/front/video/task?task_id=" + ended + "&page=1&perPage=10", null)
                .getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        call(publisher, "PUT", "/front/task/bind", json("{\"task_id\":\"" + ended + "\",\"adopted_video_id\":\"" + entry + "\"}"));
        useToken(token);
        List<Throwable> crashes = new ArrayList<>();
        // Errors RxJava cannot deliver anywhere are collected here instead of being thrown.
        RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        try {
            replyAfterViewGone(new HaveInHandAlreadyConnectedFragment());
            replyAfterViewGone(new HasEndedFragment());
            replyAfterViewGone(new OfferaRewardFragment());
            replyAfterViewGone(new OfferRewardPopularFragment());
            replyAfterViewGone(new OfferRewardMineFragment());
        } finally {
            // Resetting in finally restores the default handling for later tests even if a page
            // throws.
            RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's text shows any caught errors in the failure message.
        assertEquals("[]", crashes.toString());
    }

    // ---------------------------------------------------------------- my accepted tasks

    @Test
    public void acceptedTaskOffersRecordAndCancelRemovesIt() {
        String phone = newPhone();
        String taskId = publishTask(phone, login(phone), "accepted");
        String token = login(newPhone());
        call(token, "POST", "/front/accept_task", json("{\"task_id\":\"" + taskId + "\"}"));
        useToken(token);
        AlreadyConnectedActivity a = start(AlreadyConnectedActivity.class, new Intent());
        View page = a.findViewById(R.id.vp);
        waitFor(() -> list(page, R.id.have_in_hand_recycler).getAdapter() != null);
        View task = row(page, R.id.have_in_hand_recycler, 0);
        task.findViewById(R.id.record_now).performClick();
        // The record button starts the recording screen, which the shadow records without opening
        // it.
        Intent record = shadowOf(a).getNextStartedActivity();
        assertEquals(SoundRecordingActivity.class.getName(), record.getComponent().getClassName());
        task.findViewById(R.id.cannal_btn_connected).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The text helper searches from the dialog's root view for the confirmation message.
        assertEquals("确定取消该订单吗？", text(confirm.findViewById(R.id.shangjin_text).getRootView(), R.id.shangjin_text));
        confirm.findViewById(R.id.commit_text_dialog).performClick();
        // Confirming the cancel removes the task from the accepted list.
        waitFor(() -> list(page, R.id.have_in_hand_recycler).getAdapter().getItemCount() == 0);
        assertEquals("操作成功", toast());
    }


    // ---------------------------------------------------------------- record and submit an entry

    private static final String MP3 = "/storage/emulated/0/com.ixmerex.deersound/audio/record_speex.mp3";

    /** The recording screen for a task this user has grabbed; the prompt tone lasts 0.2 s (MicShadow is the microphone). */
    static SoundRecordingActivity recordScreen(String detail) {
        // The publisher and the taker are separate accounts; the taker's token stays set for the
        // screen.
        String phone = newPhone();
        String taskId = publishTask(phone, login(phone), detail);
        String token = login(newPhone());
        call(token, "POST", "/front/accept_task", json("{\"task_id\":\"" + taskId + "\"}"));
        useToken(token);
        // The grabbed task is fetched by its detail as a search keyword and passed whole to the
        // screen, with the position as the string "0".
        OfferRewardPopularBean.ResultBean task = new Gson().fromJson(call(token, "GET", "/front/task?page=1&perPage=10&keyword=" + detail, null),
                OfferRewardPopularBean.class).getResult().get(0);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        SoundRecordingActivity a = start(SoundRecordingActivity.class, new Intent().putExtra("list", task).putExtra("position", "0"));
        // the window manager's part: the window is shown, so the screen's Chronometer ticks
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getViewRootImpl(), "dispatchAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        // Idling runs what the screen queued on start, so it is ready for the first press.
        idle();
        return a;
    }

    static void touch(SoundRecordingActivity a, int action) {
        // One event at (0,0) with zero times is enough for the button's touch handling to see a
        // press or a release.
        a.findViewById(R.id.image_view_recording_logo_btn).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /** Holds the record button for this many seconds of the screen's clock. */
    static void take(SoundRecordingActivity a, int seconds) {
        touch(a, MotionEvent.ACTION_DOWN);
        // 300 ms of clock passes the 0.2 s prompt tone before the take starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        pause(); // real samples reach the file
        // The clock advanced here is what the screen's Chronometer counts as the take's length.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        touch(a, MotionEvent.ACTION_UP);
        idle();
        pause(); // the take's writer thread ends before a next press, as the prompt tone's length gives it on a phone
    }

    @Test
    @Config(shadows = MicShadow.class)
    public void recordTooShortThenLongEnoughEditAndSubmit() {
        SoundRecordingActivity a = recordScreen("recordme");
        // A 2-second take is under the five-second minimum and is refused at once; the 7-second
        // take then passes.
        take(a, 2);
        assertTrue(toastIs("您录制时间太短，请大于五秒钟"));
        take(a, 7);
        waitFor(() -> toastIs("音频解析成功"));
        // edit: under 20 s the editor opens after a notice; it returns the voice change with result 100
        click(a.getWindow().getDecorView(), R.id.button_group_hunbian);
        // The notice shown for a take under 20 s must be confirmed before the editor opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(MixedMasterActivity.class.getName(), edit.getComponent().getClassName());
        // The editor's reply is given directly: result 100, the path it was sent as the audio
        // path, tempo 2 and pitch 3.
        shadowOf(a).receiveResult(edit, 100, new Intent().putExtra("audioPath", edit.getStringExtra("path"))
                .putExtra("tempo", "2").putExtra("pitchSemi", "3").putExtra("rate", "1"));
        // Pressing and releasing the record button now submits the entry, and the screen finishes.
        touch(a, MotionEvent.ACTION_DOWN);
        touch(a, MotionEvent.ACTION_UP);
        waitFor(a::isFinishing);
        assertTrue(toastIs("提交成功"));
        // The app stores the token with a "Bearer " prefix, which is removed before calling the
        // API directly.
        String token = ((String) SPUtils.get("authorization", "")).substring("Bearer ".length());
        JsonObject entry = call(token, "GET", "/front/accept_task?page=1&perPage=10", null)
                .getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject();
        // The editor's pitchSemi 3 and tempo 2 reach the server as pitch_seek and tempo_seek.
        assertEquals(3, entry.get("pitch_seek").getAsInt());
        assertEquals(2, entry.get("tempo_seek").getAsInt());
    }

    @Test
    @Config(shadows = MicShadow.class)
    public void afterAPressWhileProcessingAReRecordStillStopsOnRelease() {
        SoundRecordingActivity a = recordScreen("rerecord");
        File block = new File(MP3);
        block.mkdirs(); // the mp3 can't be written: the take stays in processing
        try {
            take(a, 7);
            // Waits until the progress dialog has been shown and closed again, while the take is
            // still being processed.
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
            touch(a, MotionEvent.ACTION_DOWN);
            touch(a, MotionEvent.ACTION_UP);
            // A press during processing only shows the wait message.
            assertEquals("请稍等，音频处理中...", toast());
        } finally {
            // The directory is removed in finally so the next take and later tests can write the
            // mp3.
            block.delete();
        }
        // The re-record button resets the screen; the new 7-second take must still stop on release
        // and be parsed.
        click(a.getWindow().getDecorView(), R.id.again_recording_image_btn);
        take(a, 7);
        waitFor(() -> toastIs("音频解析成功"));
    }
}
