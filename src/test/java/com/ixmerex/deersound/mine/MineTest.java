/*
 * Robolectric tests drive the app's "mine" screens (collections, profile editing, my voices,
 * settings, avatar upload and a few test screens) against a local HTTP server that is started once
 * for the class. Each test first builds server state through the static helpers, which speak HTTP
 * directly to the base URL held in the deersound.server system property. It then signs a fresh
 * user into the app by writing the token and login flag through SPUtils. Screens are built with
 * Robolectric, and waitFor runs the main looper until background replies have reached the views.
 * Outcomes are checked on the views and, where data changed, by asking the server again.
 */
package com.ixmerex.deersound.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.DeerSoundHomeActivity;
import com.ixmerex.deersound.activity.DeerSoundLoginActivity;
import com.ixmerex.deersound.activity.MineCollectionActivity;
import com.ixmerex.deersound.activity.MineInformationActivity;
import com.ixmerex.deersound.activity.MineSettingActivity;
import com.ixmerex.deersound.activity.MineVoiceActivity;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.activity.RecordingAudioActivity;
import com.ixmerex.deersound.activity.SetAlarmGetUpActivity;
import com.ixmerex.deersound.activity.UserSuggestActivity;
import com.ixmerex.deersound.activity.VersionInformationActivity;
import com.ixmerex.deersound.fragment.PayRecordedFragment;
import com.ixmerex.deersound.fragment.RecordedFragment;
import com.ixmerex.deersound.activity.UpdataInformationActivity;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.tasks.TakeTest;
import com.ixmerex.deersound.utils.SPUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import stubserver.DeerSoundServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Gives every newUser call its own phone number. The counter is static and never reset, so
     * numbers stay distinct across all tests in the class: 13900133000 first, then 13900133001,
     * and so on.
     */
    private static int phoneSeq = 3000;

    @BeforeClass
    public static void server() {
        // Started once for the class rather than before each test, so tests keep apart by creating
        // new users through newUser instead of expecting an empty server.
        DeerSoundServer.start(0);
    }

    @Before
    public void grant() {
        // Granted before every test because each Robolectric test gets a fresh application, and
        // several screens here read or write external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    // ---------------------------------------------------------------- helpers

    /** Calls the server stand-in directly (set-up only); returns the reply's JSON. */
    static JsonObject call(String method, String path, String token, String contentType, byte[] body) throws Exception {
        // A null token sends no Authorization header, and a null body sends the request with no
        // body and no Content-Type.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("deersound.server") + path).openConnection();
        c.setRequestMethod(method);
        if (token != null) c.setRequestProperty("Authorization", "Bearer " + token);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", contentType);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body);
            }
        }
        // Any status of 400 or above is read from the error stream, because getInputStream would
        // throw an IOException there; an error reply is still parsed as JSON.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Drains the whole reply before decoding it as UTF-8. Gson throws if the reply is not a
        // JSON object.
        in.transferTo(out);
        return new Gson().fromJson(out.toString(StandardCharsets.UTF_8), JsonObject.class);
    }

    /**
     * The body must not be null because getBytes is called on it, so bodiless requests go straight
     * through call.
     */
    static JsonObject json(String method, String path, String token, String body) throws Exception {
        return call(method, path, token, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }

    /** Signs a new phone in by SMS code and returns its token. */
    static String newUser() throws Exception {
        // For example, when the counter is 3000 the number is 13900133000.
        String phone = "1390013" + (phoneSeq++);
        // Asks for a login code first so that DeerSoundServer.smsCode has a code for this number;
        // the reply itself is ignored.
        call("GET", "/sms/login_code?mobile=" + phone, null, null, null);
        return json("POST", "/auth/mobile?code=" + DeerSoundServer.smsCode(phone), null, "{\"mobile\":\"" + phone + "\"}")
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** Signs a new user in on the app, as the login screens leave it. */
    static String loginApp() throws Exception {
        String token = newUser();
        // The token is stored with its Bearer prefix, and the flag as the string "true", the same
        // key that logout later sets to "false".
        SPUtils.put("authorization", "Bearer " + token);
        SPUtils.put("loginsuccess", "true");
        return token;
    }

    /** Uploads a clip and publishes it as a free voice; returns the voice's id. */
    static long publish(String token, String detail) throws Exception {
        // The third argument is spliced into the request body as raw JSON members.
        return publish(token, detail, "\"video_calculate_type\":\"FREE\"");
    }

    static long upload(String token) throws Exception {
        // The default clip is only a few ISO-8859-1 bytes, not a playable MP3; the test that needs
        // real audio passes a file's bytes through the other overload.
        return upload(token, "ID3clip".getBytes(StandardCharsets.ISO_8859_1));
    }

    static long upload(String token, byte[] mp3) throws Exception {
        // Builds multipart/form-data by hand: one part named file, with filename v.mp3 and type
        // audio/mpeg. The clip bytes must not contain the boundary text.
        String b = "mineboundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"v.mp3\"\r\n"
                + "Content-Type: audio/mpeg\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        body.write(mp3);
        // The CRLF before the closing delimiter belongs to the delimiter, not to the file; the two
        // trailing hyphens end the multipart body.
        body.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // The reply's data.file_id is what publish later sends as video_file_id.
        return call("POST", "/mp3", token, "multipart/form-data; boundary=" + b, body.toByteArray())
                .getAsJsonObject("data").get("file_id").getAsLong();
    }

    static long publish(String token, String detail, String more) throws Exception {
        // detail must hold no quote or backslash, because it is concatenated into the JSON text
        // without escaping.
        json("POST", "/front/video/add", token, "{\"video_file_id\":\"" + upload(token) + "\",\"detail\":\"" + detail
                + "\"," + more + "}");
        // Takes the first entry of the user's own list as the new voice, relying on the server
        // listing newest first; 100 per page covers every voice a test publishes.
        JsonObject mine = call("GET", "/front/video/mine?page=1&perPage=100", token, null, null);
        return mine.getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsLong();
    }

    /** Orders the voice and pays it from the balance (free voices need none). */
    static void buy(String token, long videoId) throws Exception {
        // The order call returns the order id as a plain string in data, and that id is then paid
        // with the BALANCE channel.
        String order = json("POST", "/front/order", token, "{\"video_id\":\"" + videoId + "\"}").get("data").getAsString();
        call("PUT", "/front/order/pay?id=" + order + "&paymentchannel=BALANCE", token, null, null);
    }

    static void waitFor(BooleanSupplier done) {
        // Polls for up to 10 seconds of wall time. Each round runs queued main-looper tasks, so
        // callbacks posted by network threads get delivered, then sleeps 20 ms to let those
        // threads progress.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            // The deadline is checked before idling, so a condition that never holds fails with an
            // AssertionError instead of hanging the test.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because BooleanSupplier-driven polling has no checked
                // exceptions to declare.
                throw new RuntimeException(e);
            }
        }
    }

    static int rows(Activity a, int recycler) {
        RecyclerView r = a.findViewById(recycler);
        // A list that has no adapter yet counts as 0 rows, so waitFor can start polling before the
        // screen binds any data.
        return r.getAdapter() == null ? 0 : r.getAdapter().getItemCount();
    }

    /** Lays the list out and returns its row at the given place. */
    static View row(Activity a, int recycler, int i) {
        RecyclerView list = a.findViewById(recycler);
        // RecyclerView creates child views only when laid out, so the list is measured and placed
        // in a 1080x1920 box first. i counts visible children, which match adapter positions only
        // while the list is unscrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    static String text(View v, int id) {
        // Also works for EditText, which extends TextView; a missing id throws
        // NullPointerException.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- collection

    @Test
    public void collectedVoiceListsAndDeletes() throws Exception {
        // Another user publishes the voice so the signed-in user has something to collect.
        String other = newUser();
        long video = publish(other, "晚安故事");
        String me = loginApp();
        json("POST", "/front/collection", me, "{\"source_id\":\"" + video + "\"}");

        MineCollectionActivity a = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        waitFor(() -> rows(a, R.id.mine_collection_recycler) == 1);
        View row = row(a, R.id.mine_collection_recycler, 0);
        assertEquals("晚安故事", text(row, R.id.text_view_de));
        // The buy button must open the purchase screen with the collection extra, under the key
        // spelling that screen reads.
        row.findViewById(R.id.pay_buy_btn).performClick();
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(PurchasePayActivity.class.getName(), buy.getComponent().getClassName());
        assertTrue(buy.hasExtra("collectoin"));

        row.findViewById(R.id.delete_collection_btn).performClick();
        // The confirmation dialog's text is checked before confirming, so the delete goes through
        // the dialog and not straight from the button.
        assertEquals("您确定要删除本条收藏吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.shangjin_text));
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        // Deleting needs a server round trip, so the row count is checked only after the success
        // toast appears.
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rows(a, R.id.mine_collection_recycler));
        // Confirms the collection was removed on the server, not just from the list.
        assertEquals(0, call("GET", "/front/collection?page=1&perPage=100", me, null, null)
                .getAsJsonObject("data").getAsJsonArray("result").size());
    }

    @Test
    public void emptyCollectionSaysSo() throws Exception {
        loginApp();
        MineCollectionActivity a = Robolectric.buildActivity(MineCollectionActivity.class).setup().get();
        // With no collections the placeholder layout becomes visible, shows the empty-collection
        // text and keeps the list hidden.
        waitFor(() -> a.findViewById(R.id.net_work_relative_layout).getVisibility() == View.VISIBLE);
        assertEquals("您还未添加收藏哦！", text(a.getWindow().getDecorView(), R.id.text_view_connect));
        assertTrue(a.findViewById(R.id.mine_collection_recycler).getVisibility() != View.VISIBLE);
    }

    // ---------------------------------------------------------------- I2 edit profile

    /** Taps a row of the profile screen, edits on the sub-screen and saves; hands the result back. */
    static UpdataInformationActivity edit(MineInformationActivity info, int row) {
        // The row starts the editor for a result. The captured request intent is used to build a
        // real editor, so it gets the same extras the profile screen sent.
        info.findViewById(row).performClick();
        Intent req = shadowOf(info).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(UpdataInformationActivity.class, req).setup().get();
    }

    static void save(MineInformationActivity info, UpdataInformationActivity u) {
        // Saving must finish the editor. Its result is then delivered to the profile screen by
        // hand, because separately built Robolectric activities do not pass results to each other.
        u.findViewById(R.id.save_text_view).performClick();
        assertTrue(u.isFinishing());
        shadowOf(info).receiveResult(u.getIntent(), shadowOf(u).getResultCode(), shadowOf(u).getResultIntent());
    }

    @Test
    public void editedNicknameShowsOnTheMineTab() throws Exception {
        String me = loginApp();
        // Every media source reports a 3000 ms duration and no preparation delay, so players in
        // the home screen can prepare under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0)); // every stream a 3 s clip
        Robolectric.setupService(MineStartVoiceService.class); // the service home starts
        DeerSoundHomeActivity home = Robolectric.buildActivity(DeerSoundHomeActivity.class).setup().get();
        // Opening the mine tab loads the user's info; the name only leaves its default text once
        // that reply has been bound.
        home.findViewById(R.id.mine_relative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = home.getWindow().getDecorView();
        waitFor(() -> !text(tab, R.id.mine_name_text).equals("昵称"));

        home.findViewById(R.id.linear_layout_mine_fragment).performClick();
        // The tab passes the loaded info as the userinfobean extra, and that same intent builds
        // the profile screen, so both must show the same name.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertTrue(open.hasExtra("userinfobean"));
        MineInformationActivity info = Robolectric.buildActivity(MineInformationActivity.class, open).setup().get();
        View root = info.getWindow().getDecorView();
        assertEquals(text(tab, R.id.mine_name_text), text(root, R.id.name));

        UpdataInformationActivity u = edit(info, R.id.nickname_linear);
        assertEquals("修改昵称", text(u.getWindow().getDecorView(), R.id.name_updata));
        ((EditText) u.findViewById(R.id.name)).setText("小鹿新名");
        save(info, u);
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new name must reach both the profile screen and the home tab that stayed open,
        // without either screen being rebuilt.
        waitFor(() -> "小鹿新名".equals(text(tab, R.id.mine_name_text)) && "小鹿新名".equals(text(root, R.id.name)));
        // The server must hold the new nick_name too, not just the views.
        assertEquals("小鹿新名", call("GET", "/front/user/info", me, null, null)
                .getAsJsonObject("data").get("nick_name").getAsString());
    }

    // ---------------------------------------------------------------- I3 my voices

    @Test
    public void publishedVoiceListsUnderRecordedAndDeletes() throws Exception {
        String me = loginApp();
        publish(me, "我录的第一声");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Robolectric.setupService(MineStartVoiceService.class);
        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        // The list lives in a pager fragment whose view may not exist yet; the null check keeps
        // rows from failing before the fragment is attached.
        waitFor(() -> a.findViewById(R.id.recycler_recorded) != null && rows(a, R.id.recycler_recorded) == 1);
        View row = row(a, R.id.recycler_recorded, 0);
        assertEquals("我录的第一声", text(row, R.id.text_detail_m));
        assertEquals(View.VISIBLE, row.findViewById(R.id.shengwang_linear).getVisibility());
        row.findViewById(R.id.image_start_logo).performClick(); // 1/1/1: streamed by the voice service
        // The row's animation background must be an AnimationDrawable, and its running state is
        // polled as the sign that playback started.
        waitFor(() -> ((android.graphics.drawable.AnimationDrawable) row.findViewById(R.id.anim_image).getBackground()).isRunning());

        row.findViewById(R.id.delete_collection_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        waitFor(() -> rows(a, R.id.recycler_recorded) == 0);
        // The voice must also be gone from the user's own list on the server.
        assertEquals(0, call("GET", "/front/video/mine?page=1&perPage=100", me, null, null)
                .getAsJsonObject("data").getAsJsonArray("result").size());
    }

    @Test
    public void twoDeletesConfirmedBeforeTheRepliesRemoveTheirOwnRows() throws Exception {
        String me = loginApp();
        publish(me, "第一声");
        publish(me, "第二声");
        publish(me, "第三声");
        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.recycler_recorded) != null && rows(a, R.id.recycler_recorded) == 3);
        View first = row(a, R.id.recycler_recorded, 0);
        View second = row(a, R.id.recycler_recorded, 1);
        // Rows come newest first, so index 0 holds the third voice and index 1 the second.
        assertEquals("第二声", text(second, R.id.text_detail_m));
        // Both views are captured before any delete, so the second tap uses a row view that the
        // first reply may later move or rebind.
        first.findViewById(R.id.delete_collection_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        second.findViewById(R.id.delete_collection_btn).performClick(); // before the first reply is handled
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        waitFor(() -> rows(a, R.id.recycler_recorded) == 1);
        // Deleting the third and second voices must leave only the first. A reply that removed a
        // row by a shifted position would leave the wrong voice.
        assertEquals("第一声", text(row(a, R.id.recycler_recorded, 0), R.id.text_detail_m));
    }

    /** A page's own fragment in the my-voices pager. */
    static <T extends Fragment> T page(MineVoiceActivity a, Class<T> type) {
        // Searches the fragments the manager holds now; throws an AssertionError when the pager
        // has not created that page yet.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** A page's download folder, kept from its first use (maybe in an earlier test): storage is where it lies, as on a device. */
    public static File cacheOf(Class<? extends Fragment> page) {
        // Reads the page's static download path by reflection, then sets Robolectric's external
        // storage to that path's grandparent. For a path root/a/b, storage becomes root, so the
        // app resolves the same folder.
        File folder = new File((String) ReflectionHelpers.getStaticField(page, "DOWN_PATH_CHALLENGE_VIDEO"));
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        return folder;
    }

    /** Waits for the download of this voice, then lets its finish reach the page. */
    static void downloaded(File folder, long fileId) throws Exception {
        // The file is named after the upload's file id, for example 42.mp3 for id 42.
        waitFor(new File(folder, fileId + ".mp3")::exists);
        // The file may exist before the download's completion has been posted to the main thread,
        // so the test sleeps briefly and then runs the queued tasks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAlteredClipStoppedOrLeftWhileDownloadingDoesNotStart() throws Exception {
        // A real MP3 from the app's assets is uploaded for both voices instead of the few-byte
        // default clip.
        byte[] tone = java.nio.file.Files.readAllBytes(new File("src/main/assets/recoding.mp3").toPath());
        String other = newUser();
        long bought = upload(other, tone);
        // Added directly rather than through publish in order to send pitch_seek and no free
        // pricing; the voice is then bought with buy.
        json("POST", "/front/video/add", other, "{\"video_file_id\":\"" + bought + "\",\"detail\":\"买来的\",\"pitch_seek\":\"5\"}");
        long boughtId = call("GET", "/front/video/mine?page=1&perPage=100", other, null, null)
                .getAsJsonObject("data").getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsLong();
        String me = loginApp();
        buy(me, boughtId);
        long mine = upload(me, tone);
        json("POST", "/front/video/add", me, "{\"video_file_id\":\"" + mine + "\",\"detail\":\"我的\",\"pitch_seek\":\"5\"}");

        // The controller is kept so the screen can be paused and stopped later, while a download
        // is still running.
        ActivityController<MineVoiceActivity> c = Robolectric.buildActivity(MineVoiceActivity.class).setup();
        MineVoiceActivity a = c.get();
        // my voice: a second tap while it downloads stops it
        waitFor(() -> a.findViewById(R.id.recycler_recorded) != null && rows(a, R.id.recycler_recorded) == 1);
        View row = row(a, R.id.recycler_recorded, 0);
        // Fetched after the list shows its row, so the fragment class's static path is set to
        // where it will be read.
        File cache = cacheOf(RecordedFragment.class);
        row.findViewById(R.id.image_start_logo).performClick();
        Thread.sleep(600); // the button drops a second tap within 500 ms
        row.findViewById(R.id.image_start_logo).performClick();
        downloaded(cache, mine);
        // After the second tap and the finished download, the page's player field must still be
        // null, meaning playback never began.
        assertNull(ReflectionHelpers.getField(page(a, RecordedFragment.class), "player"));

        // a bought voice: the screen is left while it downloads
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(a, R.id.pay_recycler_recorded) == 1);
        cache = cacheOf(PayRecordedFragment.class);
        row(a, R.id.pay_recycler_recorded, 0).findViewById(R.id.image_start_logo).performClick();
        // Pausing and stopping the activity before the download ends is how the test leaves the
        // screen.
        c.pause().stop();
        downloaded(cache, bought);
        assertNull(ReflectionHelpers.getField(page(a, PayRecordedFragment.class), "player"));
    }

    @Test
    public void boughtVoicesPulledToRefreshCanScrollBeforeTheReply() throws Exception {
        String other = newUser();
        String me = loginApp();
        // Ten bought voices, enough rows to overflow a list that is 400 pixels tall so it can
        // scroll.
        for (int i = 0; i < 10; i++) {
            buy(me, publish(other, "声音" + i));
        }
        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(a, R.id.pay_recycler_recorded) == 10);
        RecyclerView list = a.findViewById(R.id.pay_recycler_recorded);
        // Exact 1080x400 specs give the list a bounded height, unlike the unspecified measure in
        // row, so scrollBy has content to move past.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 400);
        View spring = (View) list.getParent(); // its SpringView
        long t = android.os.SystemClock.uptimeMillis();
        // A down at y=50, a move to y=300 and an up at y=300 drag 250 pixels downward, the pull
        // that starts a refresh.
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, 50, 0));
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_MOVE, 100, 300, 0));
        spring.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_UP, 100, 300, 0));
        list.scrollBy(0, 2000); // before the refresh's reply
        // After the refresh reply the list must settle back at ten rows, with the scroll made
        // during the reply causing no failure.
        waitFor(() -> rows(a, R.id.pay_recycler_recorded) == 10);
    }

    @Test
    public void myVoicePagesRepliesAfterTheirViewIsGoneDoNotCrash() throws Exception {
        loginApp();
        java.util.List<Throwable> crashes = new java.util.ArrayList<>();
        // Errors reaching RxJava's global handler are collected instead of being rethrown on a
        // thread.
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(crashes::add); // on a phone these end the app
        try {
            TakeTest.replyAfterViewGone(new RecordedFragment());
            TakeTest.replyAfterViewGone(new PayRecordedFragment());
        } finally {
            // Reset in finally so later tests get RxJava's default handling even when a call here
            // throws.
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        }
        // Comparing the list's string form to [] puts any collected errors into the failure
        // message.
        assertEquals("[]", crashes.toString());
    }

    @Test
    public void noRecordedVoiceOffersToRecord() throws Exception {
        loginApp();
        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        // The empty state appears only after the list reply. Its button must open the recording
        // screen and close this one.
        waitFor(() -> a.findViewById(R.id.image_relative) != null && a.findViewById(R.id.image_relative).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.btn_revoide).performClick();
        assertEquals(RecordingAudioActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void boughtVoiceGoesToTheGetUpAlarmFromItsOwnRow() throws Exception {
        String other = newUser();
        long first = publish(other, "第一声");
        long second = publish(other, "第二声");
        String me = loginApp();
        for (long v : new long[]{first, second}) {
            buy(me, v);
        }
        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(a, R.id.pay_recycler_recorded) == 2);
        View row = row(a, R.id.pay_recycler_recorded, 0);
        assertEquals("第二声", text(row, R.id.details_text_view)); // page 1 in the server's order, newest first
        // The expected id is chosen from whichever text the row shows, so the extra check below
        // still holds if the order differs.
        long shown = text(row, R.id.details_text_view).equals("第一声") ? first : second;

        row.findViewById(R.id.application_btn).performClick();
        // The row's button opens a popup window; tapping its first option on the latest popup
        // starts the alarm screen.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.one).performClick();
        Intent alarm = shadowOf(a).getNextStartedActivity();
        assertEquals(SetAlarmGetUpActivity.class.getName(), alarm.getComponent().getClassName());
        // The extra is a string, so the long id is compared after conversion, for example 57
        // becomes "57".
        assertEquals(shown + "", alarm.getStringExtra("audio_id"));
    }

    // ---------------------------------------------------------------- I4 settings

    @Test
    public void settingsShowVersionOpenFeedbackAndClearCache() throws Exception {
        loginApp();
        // A 2048-byte file in the app's images folder is the only cache, so the screen must show
        // 2.00KB, which is 2048 / 1024 to two decimals.
        File images = new File(Environment.getExternalStorageDirectory() + "/com.ixmerex.deersound/images");
        images.mkdirs();
        java.nio.file.Files.write(new File(images, "cover.jpg").toPath(), new byte[2048]);
        MineSettingActivity s = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        assertEquals("2.00KB", text(s.getWindow().getDecorView(), R.id.cache_text));

        s.findViewById(R.id.relative_version).performClick();
        Intent version = shadowOf(s).getNextStartedActivity();
        VersionInformationActivity v = Robolectric.buildActivity(VersionInformationActivity.class, version).setup().get();
        assertEquals("V1.2.1.22", text(v.getWindow().getDecorView(), R.id.version_text));

        s.findViewById(R.id.relative_suggest).performClick();
        assertEquals(UserSuggestActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

        // Clearing must delete the images folder itself, show the success toast and reset the size
        // text to 0B.
        s.findViewById(R.id.relative_cache).performClick();
        assertTrue(!images.exists());
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0B", text(s.getWindow().getDecorView(), R.id.cache_text));
        Thread.sleep(600); // the row drops a second tap within 500 ms
        // A second tap after the 500 ms window finds nothing to clear and must show the no-cache
        // toast instead.
        s.findViewById(R.id.relative_cache).performClick();
        assertEquals("没有缓存", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        loginApp();
        MineSettingActivity s = Robolectric.buildActivity(MineSettingActivity.class).setup().get();
        s.findViewById(R.id.cannal_btn_login).performClick();
        assertEquals("您已退出登录", ShadowToast.getTextOfLatestToast());
        // Logging out must overwrite the flag loginApp set with the string "false".
        assertEquals("false", SPUtils.get("loginsuccess", ""));
        assertEquals(DeerSoundLoginActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        assertTrue(s.isFinishing());
    }

    @Test
    public void adoptedVoiceListsUnderRewardAndDeletes() throws Exception {
        String me = loginApp();
        // Creates a task with amount 0; the order id comes back in data and is paid from the
        // balance.
        String order = json("POST", "/front/task/add", me, "{\"video_amount\":\"0\",\"detail\":\"读一首诗\",\"paymentchannel\":\"BALANCE\"}")
                .get("data").getAsString();
        call("PUT", "/front/order/pay?id=" + order + "&paymentchannel=BALANCE", me, null, null);
        String task = call("GET", "/front/task/mine?page=1&perPage=10", me, null, null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        String other = newUser();
        // A second user accepts the task and submits a voice of type ORDER linked to it.
        json("POST", "/front/accept_task", other, "{\"task_id\":\"" + task + "\"}");
        json("POST", "/front/video/add", other, "{\"video_file_id\":\"" + upload(other) + "\",\"detail\":\"床前明月光\",\"type\":\"ORDER\",\"task_id\":\"" + task + "\"}");
        // The task owner lists the task's submissions and adopts the first one, which is the voice
        // that must then appear on the owner's third page.
        String entry = call("GET", "/front/video/task?task_id=" + task + "&page=1&perPage=10", me, null, null).getAsJsonObject("data")
                .getAsJsonArray("result").get(0).getAsJsonObject().get("id").getAsString();
        json("PUT", "/front/task/bind", me, "{\"task_id\":\"" + task + "\",\"adopted_video_id\":\"" + entry + "\"}");

        MineVoiceActivity a = Robolectric.buildActivity(MineVoiceActivity.class).setup().get();
        ((ViewPager) a.findViewById(R.id.vp)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> rows(a, R.id.reward_off_recycler_recorded) == 1);
        View row = row(a, R.id.reward_off_recycler_recorded, 0);
        assertEquals("床前明月光", text(row, R.id.details_text));
        row.findViewById(R.id.delete_collection_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.commit_text_dialog).performClick();
        waitFor(() -> rows(a, R.id.reward_off_recycler_recorded) == 0);
        // After the delete, the owner's ORDER-type list on the server must be empty.
        assertEquals(0, call("GET", "/video_store?type=ORDER&page=1&perPage=10", me, null, null)
                .getAsJsonObject("data").getAsJsonArray("result").size());
    }

    @Test
    public void pickedAvatarIsUploadedAndSaved() throws Exception {
        String me = loginApp();
        MineInformationActivity info = Robolectric.buildActivity(MineInformationActivity.class).setup().get();
        info.findViewById(R.id.relative_updata_avatar).performClick();
        // The avatar row starts a picker for a result. The test writes a tiny .png file and
        // returns its path as a one-item string list under the result key.
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        File photo = new File(Environment.getExternalStorageDirectory(), "me.png");
        try (OutputStream o = new java.io.FileOutputStream(photo)) {
            o.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        java.util.ArrayList<String> picked = new java.util.ArrayList<>();
        picked.add(photo.getPath());
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("result", picked));
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        String picture = call("GET", "/front/user/info", me, null, null).getAsJsonObject("data").get("picture").getAsString();
        // The server must keep the avatar under an /image/ path that keeps the .png suffix.
        assertTrue(picture.startsWith("/image/") && picture.endsWith(".png"));
    }

    // ---------------------------------------------------------------- K3 test screens

    @Test
    public void testScreensOpen() {
        // Each test screen only has to build through setup without throwing; the purchase button's
        // toast repeats the button's id name.
        com.ixmerex.deersound.activity.AuroraTestActivity aurora =
                Robolectric.buildActivity(com.ixmerex.deersound.activity.AuroraTestActivity.class).setup().get();
        aurora.findViewById(R.id.button_purchase).performClick();
        assertEquals("button_purchase", ShadowToast.getTextOfLatestToast());
        Robolectric.buildActivity(com.ixmerex.deersound.activity.LoversActivity.class).setup();
        Robolectric.buildActivity(com.ixmerex.deersound.activity.TestActivity.class).setup();
    }
}
