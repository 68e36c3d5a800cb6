/*
 * Shared steps for the task tests: one part talks to the test server over HTTP as any user, and
 * the other drives Robolectric screens. Server setup is plain API calls keyed by bearer tokens;
 * DeerSoundServer is called directly only for the SMS code and for account top-ups. Screen driving
 * runs the main looper with idle, and waitFor alternates idling with short real sleeps so that
 * network replies on other threads can land. Toasts and dialogs are read back through
 * Robolectric's shadows.
 */
package com.ixmerex.deersound.tasks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.ReleaseRecordingActivity;
import com.ixmerex.deersound.utils.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.DeerSoundServer;

/** Shared steps for the offer-reward task tests: the server through its own API, and driving the screens. */
public class TasksHelp {
    /**
     * One client shared by every call.
     */
    static final OkHttpClient HTTP = new OkHttpClient();
    static final MediaType JSON = MediaType.parse("application/json");
    /**
     * A deadline far ahead, so seeded tasks stay open through the tests.
     */
    static final String FUTURE = "2099-01-01 10:00:00";
    /**
     * Shared across all tests in the JVM: the first phone is 1370013100 and the next is
     * 1370013101.
     */
    static int phoneSeq = 100;

    // ---------------------------------------------------------------- the server through its own API

    static JsonObject call(String token, String method, String path, RequestBody body) {
        // The base URL comes from the deersound.server property, and GET passes a null body.
        Request.Builder b = new Request.Builder().url(System.getProperty("deersound.server") + path).method(method, body);
        // The login calls pass no token, because they run before one exists.
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        // The response is closed after its whole body is parsed as one JSON object.
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            // Unchecked, so tests need not declare IOException.
            throw new RuntimeException(e);
        }
    }

    static RequestBody json(String s) {
        return RequestBody.create(JSON, s);
    }

    static String newPhone() {
        return "1370013" + (phoneSeq++);
    }

    static String login(String phone) {
        // Asks for a code, then reads it straight from the test server to log in.
        call(null, "GET", "/sms/login_code?mobile=" + phone, null);
        return call(null, "POST", "/auth/mobile?code=" + DeerSoundServer.smsCode(phone), json("{\"mobile\":\"" + phone + "\"}"))
                .getAsJsonObject("data").get("token").getAsString();
    }

    static void useToken(String token) {
        // The same 'Bearer ' form is stripped off again where a test needs the raw token.
        SPUtils.put("authorization", "Bearer " + token);
        SPUtils.put("loginsuccess", "true");
    }

    /** A task published and paid from balance; returns its id. */
    static String publishTask(String phone, String token, String detail) {
        // 10 covers the video_amount of 5.
        DeerSoundServer.addBalance(phone, "10");
        // data is the new order's id, which is then paid from the balance.
        String order = call(token, "POST", "/front/task/add", json("{\"detail\":\"" + detail + "\",\"end_time\":\"" + FUTURE
                + "\",\"photo\":\"\",\"video_amount\":\"5\",\"paymentchannel\":\"BALANCE\"}")).get("data").getAsString();
        call(token, "PUT", "/front/order/pay?id=" + order + "&paymentchannel=BALANCE", json("{}"));
        // The task id is read from the first in-progress task in the publisher's list.
        return call(token, "GET", "/front/task/mine?status=ING&page=1&perPage=10", null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
    }

    /** Another user's recorded entry for the task. */
    static void submitEntry(String token, String taskId) {
        // A four-byte file is uploaded first, and its file_id links the entry to the task.
        RequestBody mp3 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "e.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{'I', 'D', '3', 0}))
                .build();
        String fileId = call(token, "POST", "/mp3", mp3).getAsJsonObject("data").get("file_id").getAsString();
        call(token, "POST", "/front/video/add", json("{\"detail\":\"entry\",\"photo\":\"\",\"task_id\":\"" + taskId
                + "\",\"type\":\"ORDER\",\"video_file_id\":\"" + fileId
                + "\",\"video_calculate_type\":\"FREE\",\"pitch_seek\":\"1\",\"tempo_seek\":\"1\",\"rate_seek\":\"1\"}"));
    }

    // ---------------------------------------------------------------- driving the screens

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) {
        // Ten seconds of real time; the error names the last toast to show where the flow stopped.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; last toast: " + toast());
            // idle runs main-thread work, and the 20 ms sleep gives other threads time to post
            // more.
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void click(View root, int id) {
        // idle runs what the click posted.
        root.findViewById(id).performClick();
        idle();
    }

    /** The app drops a second tap on one button within 500 ms. */
    static void pause() {
        try {
            // 600 ms clears the 500 ms window.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Whether a toast with this text was shown (some toasts are posted, so the order can vary). */
    static boolean toastIs(String text) {
        // Checks every toast shown, not only the last.
        return ShadowToast.showedToast(text);
    }

    static RecyclerView list(View root, int id) {
        RecyclerView rv = root.findViewById(id);
        // An exact 1080×1920 measure and layout make the list bind its rows; without them, view
        // holders aren't found.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static View row(View root, int listId, int position) {
        // The position must have been bound by that layout.
        return list(root, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Targets the activity in the app's package.
        intent.setClassName("com.ixmerex.deersound", type.getName());
        // setup brings the activity up to resumed and visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The release screen with its notice agreed to and the form filled in; the channel row is tapped. */
    static ReleaseRecordingActivity releaseForm(int channelRow) throws Exception {
        ReleaseRecordingActivity a = start(ReleaseRecordingActivity.class, new Intent());
        // The notice dialog is agreed to before the form is used.
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_text_grab_sheet).performClick();
        ((EditText) a.findViewById(R.id.edit_text_release)).setText("read a poem");
        ((EditText) a.findViewById(R.id.edit_price)).setText("3");
        click(a.getWindow().getDecorView(), R.id.protocol_check);
        click(a.getWindow().getDecorView(), channelRow);
        // the photo: album in the chooser, then the picker's answer
        click(a.getWindow().getDecorView(), R.id.release_recording_image_btn);
        ShadowDialog.getLatestDialog().findViewById(R.id.album_relative).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // The photo is a four-byte temp file.
        File photo = File.createTempFile("task", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getPath());
        // The picker answers RESULT_OK with its paths under 'result'.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", paths));
        idle();
        return a;
    }


    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

}
