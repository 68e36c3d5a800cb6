/*
 * Checks the start chain from the ad screen through the guide to login. The first test makes a
 * clean start: the ad screen hands straight to SplashActivity, the guide shows its start button
 * only on its last page, and that button opens login. A second SplashActivity in the same test
 * then finishes at once and forwards to login. The second test stores the "adfirst" key, polls
 * until the server's ad image is drawn, and then moves the main clock across the countdown.
 */
package com.ixmerex.deersound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixmerex.deersound.activity.AdShowActivity;
import com.ixmerex.deersound.activity.DeerSoundLoginActivity;
import com.ixmerex.deersound.activity.SplashActivity;
import com.ixmerex.deersound.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.DeerSoundServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstLaunchShowsTheGuideAndItsStartButtonOpensLogin_secondLaunchGoesStraightToLogin() {
        AdShowActivity ad = Robolectric.buildActivity(AdShowActivity.class).setup().get();
        // The intent the ad screen started is passed on to build SplashActivity below, so any
        // extras it carries reach the guide.
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        View start = splash.findViewById(R.id.start_btn);
        // The start button stays GONE until the last of the three pages is shown.
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        // Index 2 is the last page; the visibility change is expected to have happened by the time
        // setCurrentItem returns.
        guide.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(DeerSoundLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // Built in the same test as the first pass, so whatever that pass stored makes this start
        // skip the guide and finish.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(DeerSoundLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void laterStartsShowTheServersAdWithACountdownThenTheGuide() throws InterruptedException {
        DeerSoundServer.start(0);
        // Storing this key makes the ad screen take the path that fetches the ad from the server
        // instead of handing off at once.
        SPUtils.put("adfirst", "adfirst");
        AdShowActivity ad = Robolectric.buildActivity(AdShowActivity.class).setup().get();
        ImageView image = ad.findViewById(R.id.image_view);
        // The ad image loads off the main thread, so the loop combines pre-draw dispatch, looper
        // idling and real sleeps, for up to 10 s of wall time.
        long end = System.currentTimeMillis() + 10000;
        while (image.getDrawable() == null && System.currentTimeMillis() < end) {
            ad.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(image.getDrawable() != null);
        // About one second on the main clock: enough for the countdown label to show its "跳过"
        // text, but not yet for the hand-off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(((TextView) ad.findViewById(R.id.daojishi)).getText().toString().startsWith("跳过"));
        assertTrue(shadowOf(ad).getNextStartedActivity() == null);
        // Five more seconds pass the end of the countdown, so the screen finishes and starts the
        // guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ad.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
    }
}
