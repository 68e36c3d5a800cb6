/*
 * Drives the app the way a device launch would, without a device. It starts DeerSoundServer,
 * grants the two runtime permissions, and then runs two starts in a row. Each start resolves the
 * launcher intent from the manifest and follows the chain of activities until one stays open. It
 * then lets frames and background replies settle, prints the visible texts and saves a PNG of the
 * window. Both runs share one Robolectric application, so anything the first start stores is seen
 * by the second.
 */
package com.ixmerex.deersound;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.DeerSoundServer;

/**
 * The start: does the host's part. Starts the server stand-in on 127.0.0.1, launches the launcher activity from the
 * manifest, follows the activities the app starts, prints the screen's texts and writes a screenshot under target/.
 * The app is launched twice: the first start shows the guide, the second goes straight to the login screen.
 * Run with: mvn -q test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The returned value is what gets printed as the port.
        int port = DeerSoundServer.start(0);
        System.out.println("server stand-in on 127.0.0.1:" + port);
        Application app = RuntimeEnvironment.getApplication();
        // the system's permission prompt, answered yes
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The loop runs twice in the same application, which is why the second pass can take a
        // different path from the first.
        for (int run = 1; run <= 2; run++) {
            // Asked for again on each run; the package manager builds it from the manifest's
            // launcher entry.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity shown = follow(launch);
            settle(shown);
            System.out.println("== start " + run + ": " + shown.getClass().getSimpleName());
            printTexts(shown.getWindow().getDecorView());
            // Run 1 writes launch-first.png and run 2 writes launch.png, so the second screenshot
            // never overwrites the first.
            screenshot(shown, new File("target", run == 1 ? "launch-first.png" : "launch.png"));
        }
    }

    /** Starts the intent's activity and every activity it starts in turn; returns the one left on screen. */
    private static Activity follow(Intent intent) throws Exception {
        // Stays null if every activity in the chain finishes itself.
        Activity top = null;
        while (intent != null) {
            // Loads the intent's explicit component class reflectively and checks that it is an
            // Activity; an intent with no component cannot be followed.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives create, start, post-create, resume and visible, so starts made in any
            // of those callbacks are already recorded.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs main-thread work that is due now, so an activity started from a posted task is
            // queued before the check below.
            shadowOf(Looper.getMainLooper()).idle();
            // A finishing activity has handed off to the next one, so it is not kept as the screen
            // on top.
            if (!activity.isFinishing()) {
                top = activity;
            }
            // getNextStartedActivity pops one intent; null ends the loop. Only the first activity
            // an activity starts is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return top;
    }

    /** Draws frames (pre-draw, as the device's renderer would) and lets background work (images, network replies) reach the main looper. */
    private static void settle(Activity activity) throws InterruptedException {
        // 50 rounds of 20 ms move the looper clock by about one second and let about one second of
        // wall time pass.
        for (int i = 0; i < 50; i++) {
            activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnPreDraw();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A real sleep is needed as well, because idleFor only moves the main looper's clock,
            // while worker threads doing network or image work run on wall time.
            Thread.sleep(20);
        }
    }

    private static void printTexts(View view) {
        // A view that is GONE or INVISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // EditText is tested before TextView because it is a subclass of it. An EditText is
        // printed even when empty, with its hint in brackets.
        if (view instanceof EditText) {
            System.out.println("  [" + ((EditText) view).getHint() + "] " + ((EditText) view).getText());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses depth-first, so texts are printed in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A decor view that has never been laid out can measure 0 by 0, and createBitmap rejects
        // zero sizes, so each side is clamped to at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates target/ when it is missing; the result of mkdirs is ignored.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
