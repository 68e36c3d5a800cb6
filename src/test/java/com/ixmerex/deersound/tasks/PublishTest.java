/*
 * Robolectric tests that drive the task-publishing screens against DeerSoundServer: the release
 * form with its deadline wheel, payment from balance or Alipay and its input checks, then the
 * publisher's own task list, where entries are reviewed, one is adopted and the finished task is
 * deleted. Each test logs in fresh phone numbers through the static TasksHelp helpers and sets the
 * token the app sends. It then works the views by id and checks both what the screen shows (text,
 * toasts, finishing activities) and what the server's JSON API returns. The server is started
 * once, before any test of the class runs.
 */
package com.ixmerex.deersound.tasks;

import static com.ixmerex.deersound.tasks.TasksHelp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ImageShowActivity;
import com.ixmerex.deersound.activity.MineOfferARewardActivity;
import com.ixmerex.deersound.activity.RecordingAudioEnlistActivity;
import com.ixmerex.deersound.activity.ReleaseRecordingActivity;
import com.ixmerex.deersound.service.MineStartVoiceService;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.text.SimpleDateFormat;
import java.util.Calendar;


import stubserver.DeerSoundServer;

/** Publishing a task: publish and pay, my tasks, review and adopt. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

    @BeforeClass
    public static void server() {
        // Every test below sends its requests to this server, so it is started once for the class
        // before the first test.
        DeerSoundServer.start(0);
    }

    // ---------------------------------------------------------------- publish a task and pay

    @Test
    public void publishWithTomorrowsDeadlinePaidFromBalanceShowsUnderMyTasks() throws Exception {
        // A new phone number per test keeps each test's account, balance and tasks apart from
        // every other test's.
        String phone = newPhone();
        String token = login(phone);
        useToken(token);
        // Ten in balance lets this payment go through, while balanceTooLowIsRefused adds nothing
        // and is refused.
        DeerSoundServer.addBalance(phone, "10");
        // The argument is the id of the payment option row: the balance row here, the Alipay row
        // in alipayStaysUnpaid.
        ReleaseRecordingActivity a = releaseForm(R.id.balance_relative);
        // deadline: the day wheel dragged up one row gives tomorrow
        click(a.getWindow().getDecorView(), R.id.text_view_btn_time_select);
        Dialog sheet = ShadowDialog.getLatestDialog();
        View days = sheet.findViewById(R.id.wv1);
        // Pressing at y=100 and releasing at y=60 drags the wheel up 40 pixels, which this test
        // relies on to move the day one row from today to tomorrow.
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        days.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 60, 0));
        sheet.findViewById(R.id.tv_ok).performClick();
        String deadline = ((TextView) a.findViewById(R.id.text_view_btn_time_select)).getText().toString();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        // Only the part before the first space is compared, because the button text also holds a
        // time ("yyyy-MM-dd HH:mm", as the release-checks test parses it).
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()), deadline.split(" ")[0]);
        click(a.getWindow().getDecorView(), R.id.pay_btn_release);
        // The payment reply comes back asynchronously, so the success toast is waited for rather
        // than read at once.
        waitFor(() -> toastIs("支付成功"));
        assertTrue(a.isFinishing());
        // Page 1 of this user's tasks in progress; with one task published, get(0) is the task
        // just paid for.
        JsonObject mine = call(token, "GET", "/front/task/mine?status=ING&page=1&perPage=10", null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject();
        assertEquals("read a poem", mine.get("detail").getAsString());
        assertEquals(1, mine.getAsJsonArray("photo").size());
        // The server reports the end time with seconds, so ":00" is appended to the
        // minute-precision text the form shows.
        assertEquals(deadline + ":00", mine.get("end_time").getAsString());
    }

    @Test
    public void balanceTooLowIsRefused() throws Exception {
        useToken(login(newPhone()));
        ReleaseRecordingActivity a = releaseForm(R.id.balance_relative);
        click(a.getWindow().getDecorView(), R.id.pay_btn_release);
        waitFor(() -> toastIs("您的余额不足"));
        // A refused payment leaves the form open, so the user can still change the payment option.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void alipayStaysUnpaid() throws Exception {
        useToken(login(newPhone()));
        ReleaseRecordingActivity a = releaseForm(R.id.alipay_relative);
        click(a.getWindow().getDecorView(), R.id.pay_btn_release);
        // Alipay does not complete here, so the failure toast shows and the form stays open.
        waitFor(() -> toastIs("支付失败"));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void releaseChecksRunInOrderOnePhotoOnlyAndItOpensInTheViewer() throws Exception {
        useToken(login(newPhone()));
        ReleaseRecordingActivity a = releaseForm(R.id.balance_relative);
        long deadline = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text(a.getWindow().getDecorView(), R.id.text_view_btn_time_select)).getTime();
        // The 60000 ms tolerance absorbs the displayed time being cut to whole minutes plus the
        // time the test takes to reach this line.
        assertEquals(20 * 60000, deadline - System.currentTimeMillis(), 60000); // the default deadline: 20 minutes ahead
        ((EditText) a.findViewById(R.id.edit_price)).setText("");
        click(a.getWindow().getDecorView(), R.id.pay_btn_release);
        assertEquals("请输入悬赏金额", toast());
        // The pause separates the first toast from the next before the photo button is tried.
        pause();
        click(a.getWindow().getDecorView(), R.id.release_recording_image_btn);
        // The form already holds one photo, so picking another is refused at the one-photo limit.
        assertEquals("最多选择一张照片", toast());
        // the picked photo opens in the viewer
        row(a.getWindow().getDecorView(), R.id.recycler_recoring_release, 0).findViewById(R.id.image_image_view).performClick();
        // The viewer is built from the intent the tapped image fired; "1/1" confirms it received
        // exactly the one photo.
        ImageShowActivity viewer = start(ImageShowActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("1/1", ((TextView) viewer.findViewById(R.id.image_show_index)).getText().toString());
    }

    // ---------------------------------------------------------------- my published tasks, review and adopt

    @Test
    public void adoptAnEntryFinishesTheTaskAndItCanBeDeleted() {
        String phone = newPhone();
        String token = login(phone);
        // Two entries from two other accounts give the review screen a choice between two rows.
        String taskId = publishTask(phone, token, "adopt me");
        submitEntry(login(newPhone()), taskId);
        submitEntry(login(newPhone()), taskId);
        // Back to the publisher's token, since the screens below list this account's own tasks.
        useToken(token);

        MineOfferARewardActivity mine = start(MineOfferARewardActivity.class, new Intent());
        View page = mine.findViewById(R.id.vp);
        // The list fills only after the server replies; exactly one row confirms only this task is
        // in progress.
        waitFor(() -> list(page, R.id.have_in_hand_recycler).getAdapter() != null
                && list(page, R.id.have_in_hand_recycler).getAdapter().getItemCount() == 1);
        View task = row(page, R.id.have_in_hand_recycler, 0);
        assertEquals("您的审核已通过", ((TextView) task.findViewById(R.id.have_in_hand_static)).getText().toString());
        // This button opens the entries screen for the task; its intent is taken from the shadow
        // just below.
        task.findViewById(R.id.have_in_hand_prestige).performClick();

        Intent open = shadowOf(mine).getNextStartedActivity();
        RecordingAudioEnlistActivity enlist = start(RecordingAudioEnlistActivity.class, open);
        View root = enlist.getWindow().getDecorView();
        waitFor(() -> list(root, R.id.recording_audio_enlist_recycler).getAdapter() != null);
        // Paying with nothing ticked is refused before any dialog opens.
        click(root, R.id.pay_btn);
        assertEquals("请选择您要购买的语音", toast());
        pause();
        // tick the first entry, untick it, tick the second: the second is adopted
        row(root, R.id.recording_audio_enlist_recycler, 0).findViewById(R.id.checkbox_select).performClick();
        // The pause separates the first tick from the untick that follows.
        pause();
        row(root, R.id.recording_audio_enlist_recycler, 0).findViewById(R.id.checkbox_select).performClick();
        row(root, R.id.recording_audio_enlist_recycler, 1).findViewById(R.id.checkbox_select).performClick();
        // The nickname on the second row is kept to compare with the adopted entry the server
        // reports.
        String ticked = text(row(root, R.id.recording_audio_enlist_recycler, 1), R.id.image_text_ni);
        click(root, R.id.pay_btn);
        // The confirmation dialog's commit button sends the adoption.
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        waitFor(enlist::isFinishing);
        assertEquals("操作成功", toast());
        // Adoption moves the task to FINISHED, with the ticked row's nickname as the adopted one.
        assertEquals(ticked, call(token, "GET", "/front/task/mine?status=FINISHED&page=1&perPage=10", null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("adopted_nick_name").getAsString());

        // 已完成 was loaded empty when the screen opened: its retry text loads it again; delete removes it
        ViewPager vp = mine.findViewById(R.id.vp);
        vp.setCurrentItem(1);
        idle();
        // Two getParent calls climb from the recycler to the page layout that also holds the
        // empty-state text and its retry area.
        View done = (View) vp.findViewById(R.id.yiwancheng_recycler).getParent().getParent();
        assertEquals("还没有已完成的悬赏哦！", ((TextView) done.findViewById(R.id.text_view_connect)).getText().toString());
        click(done, R.id.net_work_relative_layout);
        waitFor(() -> list(vp, R.id.yiwancheng_recycler).getAdapter() != null);
        row(vp, R.id.yiwancheng_recycler, 0).findViewById(R.id.delete_collection_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.commit_text_dialog).performClick();
        // Deleting the only finished task leaves the list with no rows, and the server lists none
        // either.
        waitFor(() -> list(vp, R.id.yiwancheng_recycler).getAdapter().getItemCount() == 0);
        assertEquals(0, call(token, "GET", "/front/task/mine?status=FINISHED&page=1&perPage=10", null)
                .getAsJsonObject("data").getAsJsonArray("result").size());
    }

    @Test
    public void entryRowsInReusedViewsShowTheirOwnTickAndPlay() {
        String phone = newPhone();
        String token = login(phone);
        String taskId = publishTask(phone, token, "many entries");
        // Ten entries are more than a 300-pixel-high list can show, so scrolling has to reuse row
        // views.
        for (int i = 0; i < 10; i++) {
            submitEntry(login(newPhone()), taskId);
        }
        useToken(token);
        // Each entry reports a 3000 ms duration, so the last entry's playback has a length to run
        // for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // The voice service is created before the entries screen, which plays through it.
        Robolectric.setupService(MineStartVoiceService.class);
        RecordingAudioEnlistActivity enlist = start(RecordingAudioEnlistActivity.class, new Intent().putExtra("task_id", taskId));
        RecyclerView rv = enlist.findViewById(R.id.recording_audio_enlist_recycler);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // a few rows on screen: tick them, jump to the end and play the last, then scroll back a little
        int h = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), w = View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY);
        // The list is not laid out by itself here; measuring and laying it out at 1080x300 puts a
        // fixed set of rows on screen.
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 300);
        // The rows on screen now are positions 0 to ticked-1, and those are the positions that get
        // ticked.
        int ticked = rv.getChildCount();
        for (int i = 0; i < ticked; i++) {
            rv.getChildAt(i).findViewById(R.id.checkbox_select).performClick();
        }
        // After scrolling to the end, a second measure and layout makes the holder for position 9
        // exist.
        rv.scrollToPosition(9);
        rv.measure(w, h);
        rv.layout(0, 0, 1080, 300);
        rv.findViewHolderForAdapterPosition(9).itemView.findViewById(R.id.image_start_logo).performClick();
        idle();
        // Scrolling back only 100 pixels brings reused row views into sight without reaching a
        // ticked position.
        rv.scrollBy(0, -100);
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Every visible row is a position that was never ticked, so its checkbox must be clear
            // even though its view may have been ticked before.
            assertTrue(rv.getChildAdapterPosition(rv.getChildAt(i)) >= ticked);
            assertTrue(!((CheckBox) rv.getChildAt(i).findViewById(R.id.checkbox_select)).isChecked());
        }
    }
}
