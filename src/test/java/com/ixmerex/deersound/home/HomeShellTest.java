/*
 * Drives the home activity under Robolectric against the feed server that HomeFeedTest starts. It
 * checks the four bottom tabs, the record button, back-key handling, the start and stop of the
 * voice service, and a refresh on a second tap of the find tab. The class setup starts the server
 * and signs one author in once, and each test then gets a viewer through HomeFeedTest. The small
 * helpers click or send a key and then idle the main looper, so fragment transactions and posted
 * work finish before the next assertion.
 */
package com.ixmerex.deersound.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.DeerSoundHomeActivity;
import com.ixmerex.deersound.activity.RecordingAudioActivity;
import com.ixmerex.deersound.fragment.DeerSoundApplicationFragment;
import com.ixmerex.deersound.fragment.DeerSoundMineFragment;
import com.ixmerex.deersound.fragment.HomeFragment;
import com.ixmerex.deersound.fragment.HotFragment;
import com.ixmerex.deersound.fragment.OfferRewardPopularFragment;
import com.ixmerex.deersound.service.MineStartVoiceService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** The home shell: its four tabs, the record button, back handling, the voice service, and a refresh by tapping 发现. */
@RunWith(RobolectricTestRunner.class)
public class HomeShellTest {
    /**
     * Token of the publishing account, shared by every test in the class; the refresh test
     * publishes its new voices under it.
     */
    private static String author;

    @BeforeClass
    public static void server() throws IOException {
        HomeFeedTest.server();
        author = HomeFeedTest.login("13700000001");
    }

    @Before
    public void viewer() {
        new HomeFeedTest().viewer();
    }

    /**
     * Returns the first fragment that sits in the home container and is visible, or null when none
     * is; a tab switch that only hides the other fragments is still detected this way.
     */
    static Fragment shown(DeerSoundHomeActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.deersound_fragment_layout && f.isVisible()) return f;
        }
        return null;
    }

    /**
     * Picks the HotFragment out of the pages HomeFeedTest collects, or returns null; the find
     * feed's RecyclerView lives in its view.
     */
    static HotFragment hot(DeerSoundHomeActivity a) {
        for (Fragment f : HomeFeedTest.pages(a)) {
            if (f instanceof HotFragment) return (HotFragment) f;
        }
        return null;
    }

    /**
     * Wraps the player check so it can be used inside a waitFor lambda, which cannot throw checked
     * exceptions.
     */
    static boolean playing() {
        try {
            return HomeFeedTest.player().isPlaying();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Clicks, then drains the main looper; without the idle, the fragment change the click posts
     * would not yet be seen by shown().
     */
    static void tap(DeerSoundHomeActivity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void back(DeerSoundHomeActivity a) {
        // Sends a back key-down through the activity's own key dispatch, then idles so whatever it
        // posts is applied before the caller checks.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchBackReturnsToFindThenTwiceLeavesAndTheServiceFollowsTheShell() {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs the full create-to-resume lifecycle, so the service start and the first
        // fragment both happen here.
        ActivityController<DeerSoundHomeActivity> c = Robolectric.buildActivity(DeerSoundHomeActivity.class).setup();
        DeerSoundHomeActivity a = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        // The voice service is started as the shell comes up, and the find tab is the first one
        // shown.
        assertEquals(MineStartVoiceService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(shown(a) instanceof HomeFragment);

        // the shown card plays; another tab stops it, and back on 发现 a tap on the cover plays it again
        RecyclerView feed = hot(a).getView().findViewById(R.id.find_page_recycler);
        HomeFeedTest.waitFor(() -> playing());
        tap(a, R.id.mine_relative);
        assertFalse(playing());
        tap(a, R.id.relative_find);
        // Position 0 is the card on top of the feed; clicking its cover is what restarts playback
        // after the tab switch stopped it.
        feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.irregular_first).performClick();
        HomeFeedTest.waitFor(() -> playing());

        tap(a, R.id.relative_offer_a_reward);
        assertTrue(shown(a) instanceof OfferRewardPopularFragment);
        tap(a, R.id.application_relative);
        assertTrue(shown(a) instanceof DeerSoundApplicationFragment);
        tap(a, R.id.mine_relative);
        assertTrue(shown(a) instanceof DeerSoundMineFragment);

        // back on another tab returns to 发现; on 发现 it asks once, then leaves
        back(a);
        assertTrue(shown(a) instanceof HomeFragment);
        back(a);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back on the find tab only shows the toast and leaves the activity running; the
        // second back finishes it.
        assertFalse(a.isFinishing());
        back(a);
        assertTrue(a.isFinishing());

        // The record button still starts the recording screen after the activity is already
        // finishing.
        tap(a, R.id.dd5);
        assertEquals(RecordingAudioActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // Tearing the activity down stops the same service the shell started.
        c.pause().stop().destroy();
        assertEquals(MineStartVoiceService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void tappingTheShownFindTabRefreshesNewVoicesOnTop() throws IOException {
        DeerSoundHomeActivity a = Robolectric.buildActivity(DeerSoundHomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = hot(a).getView().findViewById(R.id.find_page_recycler);
        // The first load fills one page of ten cards.
        HomeFeedTest.waitFor(() -> feed.getAdapter().getItemCount() == 10);

        HomeFeedTest.publish(author, "新声音");
        HomeFeedTest.publish(author, "最新声音");
        // Tapping the find tab while it is already shown triggers a refresh rather than a tab
        // switch.
        tap(a, R.id.relative_find);
        HomeFeedTest.waitFor(() -> feed.getAdapter().getItemCount() > 10);
        // Ten loaded cards plus the two just published gives 12.
        assertEquals(12, feed.getAdapter().getItemCount());
        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        // newest on top, in the server's order; a second refresh then has nothing newer to add
        assertTrue(((TextView) feed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ep_02)).getText().toString().contains("最新声音"));
        android.view.ViewGroup spring = hot(a).getView().findViewById(R.id.spring_view);
        tap(a, R.id.relative_find);
        HomeFeedTest.waitFor(() -> spring.getChildAt(1).getVisibility() == android.view.View.GONE); // the header, shown while refreshing
        // The second refresh ends with the header hidden and the count still 12, so no card is
        // added twice.
        assertEquals(12, feed.getAdapter().getItemCount());
    }
}
