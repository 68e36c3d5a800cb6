package com.ixmerex.deersound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixmerex.deersound.activity.AdShowActivity;
import com.ixmerex.deersound.activity.DeerSoundLoginActivity;
import com.ixmerex.deersound.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Test
    public void firstLaunchShowsTheGuideAndItsStartButtonOpensLogin_secondLaunchGoesStraightToLogin() {
        AdShowActivity ad = Robolectric.buildActivity(AdShowActivity.class).setup().get();
        Intent next = shadowOf(ad).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, next).setup().get();
        ViewPager guide = splash.findViewById(R.id.vp_guide);
        View start = splash.findViewById(R.id.start_btn);
        assertEquals(3, guide.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());
        guide.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(DeerSoundLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(DeerSoundLoginActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
