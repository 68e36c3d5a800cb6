/*
 * Robolectric tests of the home tab's feed against a stub server. Before the class runs, one
 * author publishes an altered voice in category 3 followed by eleven paid voices, and a separate
 * viewer logs in. Before each test, the viewer becomes the signed-in user, every media stream is
 * made a 3 s clip, and the voice service is started. openFeed hosts a HomeFragment in a bare
 * activity and waits for its hot page to show cards; pages and hot find the child fragments, and
 * player reads the service's static MediaPlayer. Tests drive the cards through clicks and raw
 * touch drags, then check the player, toasts, view state and server-backed counts.
 */
package com.ixmerex.deersound.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.fragment.HomeFragment;
import com.ixmerex.deersound.fragment.HotFragment;
import com.ixmerex.deersound.fragment.KnightFragment;
import com.ixmerex.deersound.fragment.PoetryFragment;
import com.ixmerex.deersound.service.MineStartVoiceService;
import com.ixmerex.deersound.utils.SPUtils;

import de.greenrobot.event.EventBus;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.DeerSoundServer;

/** The home feed (发现): cards page by page, play and pause, collect and uncollect, share, buy. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private static final OkHttpClient HTTP = new OkHttpClient();
    /**
     * Set once by the class setup and written into SPUtils before every test.
     */
    private static String viewerToken;
    /**
     * File id of the altered voice, which is the name of its downloaded copy.
     */
    private static String alteredFileId;

    @BeforeClass
    public static void server() throws IOException {
        DeerSoundServer.start(0);
        // The author only publishes. Unlike the viewer, its token is never stored in SPUtils.
        String author = login("13700000001");
        // an altered voice (pitch 2) in the 诗词 category, older than the eleven below
        alteredFileId = publish(author, "变声", java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/recoding.mp3")), "2", "3");
        // Twelve voices exist in all, so the first page of ten starts at the newest, 声音11, and a
        // second page exists.
        for (int i = 1; i <= 11; i++) {
            publish(author, "声音" + i);
        }
        // The viewer does not own the paid voices, so their cards offer 购买.
        viewerToken = login("13700000002");
    }

    @Before
    public void viewer() {
        SPUtils.put("authorization", "Bearer " + viewerToken);
        SPUtils.put("loginsuccess", "true");
        // the device's media framework: every stream is a 3 s clip
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // each test's home starts the voice service anew, as DeerSoundHomeActivity does
        Robolectric.setupService(MineStartVoiceService.class);
    }

    /**
     * IOException propagates, so callers declare it.
     */
    static JsonObject call(Request.Builder request) throws IOException {
        try (okhttp3.Response r = HTTP.newCall(request.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    static String login(String phone) throws IOException {
        String base = System.getProperty(DeerSoundServer.SERVER_PROPERTY);
        call(new Request.Builder().url(base + "/sms/login_code?mobile=" + phone));
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"mobile\":\"" + phone + "\"}");
        JsonObject r = call(new Request.Builder().url(base + "/auth/mobile?code=" + DeerSoundServer.smsCode(phone)).post(body));
        return r.getAsJsonObject("data").get("token").getAsString();
    }

    static String publish(String token, String detail) throws IOException {
        // Three arbitrary bytes, pitch 1 and an empty category.
        return publish(token, detail, new byte[]{1, 2, 3}, "1", "");
    }

    /**
     * Publishes as CHARGE and returns the uploaded file id, not the video id.
     */
    static String publish(String token, String detail, byte[] audio, String pitch, String category) throws IOException {
        String base = System.getProperty(DeerSoundServer.SERVER_PROPERTY);
        RequestBody mp3 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "v.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), audio)).build();
        JsonObject up = call(new Request.Builder().url(base + "/mp3").header("Authorization", "Bearer " + token).post(mp3));
        String fileId = up.getAsJsonObject("data").get("file_id").getAsString();
        String json = "{\"detail\":\"" + detail + "\",\"video_file_id\":\"" + fileId + "\",\"category\":\"" + category
                + "\",\"type\":\"NORMAL\",\"video_calculate_type\":\"CHARGE\",\"pitch_seek\":\"" + pitch + "\",\"tempo_seek\":\"1\",\"rate_seek\":\"1\"}";
        call(new Request.Builder().url(base + "/front/video/add").header("Authorization", "Bearer " + token)
                .post(RequestBody.create(MediaType.parse("application/json"), json)));
        return fileId;
    }

    static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        // A final idle runs whatever the last successful check posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The home tab fragment in an activity, with its feed (热门) loaded. */
    static RecyclerView openFeed(FragmentActivity[] host) {
        // A bare FragmentActivity hosts the fragment. The caller's one-element array receives it,
        // so tests can reach the host.
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        host[0] = a;
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView feed = hot(a).getView().findViewById(R.id.find_page_recycler);
        // The test waits both for cards to arrive and for rows to be laid out, so card(feed, 0)
        // has a view holder.
        waitFor(() -> feed.getAdapter().getItemCount() > 0 && feed.getChildCount() > 0);
        return feed;
    }

    /** The home tab's pages, which live in its HomeFragment's child manager. */
    static java.util.List<android.support.v4.app.Fragment> pages(FragmentActivity a) {
        // Pages are looked up in the HomeFragment's child manager, not the activity's manager.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) return f.getChildFragmentManager().getFragments();
        }
        throw new AssertionError("no HomeFragment");
    }

    static HotFragment hot(FragmentActivity a) {
        for (android.support.v4.app.Fragment f : pages(a)) {
            if (f instanceof HotFragment) return (HotFragment) f;
        }
        throw new AssertionError("no HotFragment");
    }

    static View card(RecyclerView feed, int position) {
        // Works only for positions whose view holder is currently bound.
        return feed.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    static MediaPlayer player() throws Exception {
        Field f = MineStartVoiceService.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        // get(null) reads the static field, so every card plays through the one player the service
        // holds.
        return (MediaPlayer) f.get(null);
    }

    /** Lets the view's fade run on the main looper's clock. */
    static boolean fadedTo(View v, float alpha) {
        // Moves the main looper's clock 50 ms per call, so repeated calls inside waitFor step the
        // fade animation forward.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return v.getAlpha() == alpha;
    }

    /** Lets replies from the server stand-in arrive and be handled. */
    static void settle() {
        // Gives about 500 ms of wall time (25 × 20 ms) and idles the looper after each sleep.
        for (int i = 0; i < 25; i++) {
            SystemClock.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        // Down, move and up events 50 ms apart at x = 100. Moving from a larger y to a smaller one
        // is an upward pull, and the reverse is a downward pull.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    /**
     * The feed shows the first page of ten and plays the visible card, and a tap on its cover
     * pauses it. Pulls load a second page, a refresh adds no duplicate, and an empty category
     * shows its empty panel.
     */
    @Test
    public void feedShowsTenCardsAPagePlaysTheShownOneAndLoadsMore() throws Exception {
        FragmentActivity[] host = new FragmentActivity[1];
        RecyclerView feed = openFeed(host);
        assertEquals(10, feed.getAdapter().getItemCount());
        View first = card(feed, 0);
        assertTrue(text(first, R.id.ep_02).contains("声音11"));
        assertEquals("购买", text(first, R.id.btn_luyong_new));

        // the card on screen plays; tapping its cover pauses it
        waitFor(() -> {
            try {
                return player().isPlaying();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        // the other tabs' pages stay quiet until shown, so the card keeps playing while they settle
        settle();
        assertTrue(player().isPlaying());
        for (android.support.v4.app.Fragment f : pages(host[0])) {
            if (f instanceof PoetryFragment) assertTrue(ReflectionHelpers.getField(f, "player") == null);
        }
        first.findViewById(R.id.irregular_first).performClick();
        // Tapping the first card's cover pauses playback.
        assertFalse(player().isPlaying());

        // at the last card an upward pull loads page 2 below it
        feed.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        drag(hot(host[0]).getView().findViewById(R.id.spring_view), 300, 50);
        waitFor(() -> feed.getAdapter().getItemCount() > 10);
        feed.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(card(feed, 10), R.id.ep_02).contains("声音1"));

        // a pull-to-refresh at the top, then a pull at the end, adds no card a second time
        feed.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        drag(hot(host[0]).getView().findViewById(R.id.spring_view), 50, 300);
        settle();
        feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        drag(hot(host[0]).getView().findViewById(R.id.spring_view), 300, 50);
        settle();
        // The fragment's private card list is read reflectively. Equal counts of cards and
        // distinct file ids show that no card was added twice.
        java.util.List<com.ixmerex.deersound.bean.FindHomeBean.DataBean.ResultBean> cards = ReflectionHelpers.getField(hot(host[0]), "findlist");
        assertEquals(cards.size(), cards.stream().map(c -> c.getVideo_file_id()).distinct().count());

        // a category with no voices shows the empty panel when its tab is chosen
        android.support.design.widget.TabLayout tabs = host[0].findViewById(R.id.tab_home_titles);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment f : pages(host[0])) {
            if (f instanceof KnightFragment) {
                TextView panel = f.getView().findViewById(R.id.text_view_connect);
                // The panel text is set when the empty reply arrives, so the test waits for it.
                waitFor(() -> panel.getText().toString().equals("当前页面没有数据!"));
                assertEquals(View.VISIBLE, f.getView().findViewById(R.id.net_work_relative_layout).getVisibility());
            }
        }
    }

    /**
     * The first stream fails half a second in and shows a "voice error" toast. After the provider
     * is reset, a tap on the cover plays the card again.
     */
    @Test
    public void aCardWhoseStreamFailsPlaysAgainOnTheNextTap() throws Exception {
        // the first stream breaks off after half a second; the next one plays
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo broken = new ShadowMediaPlayer.MediaInfo(3000, 0);
            // Each stream breaks with MEDIA_ERROR_UNKNOWN at the 500 ms mark of its 3000 ms
            // length.
            broken.scheduleErrorAtOffset(500, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            return broken;
        });
        RecyclerView feed = openFeed(new FragmentActivity[1]);
        waitFor(() -> "voice error".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(player().isPlaying());
        // From here on streams play normally, so the tap's new stream must start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        card(feed, 0).findViewById(R.id.irregular_first).performClick();
        waitFor(() -> {
            try {
                return player().isPlaying();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void withoutNetworkTheRetryPanelShowsAndATapLoadsTheFeed() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        android.net.NetworkInfo wifi = cm.getActiveNetworkInfo();
        // A null active network makes the device look offline when the hot page starts.
        shadowOf(cm).setActiveNetworkInfo(null);
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        View page = hot(a).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.net_work_relative_layout).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.spring_view).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(wifi);
        // With the network back, tapping the retry panel loads the feed and swaps the panel for
        // the list.
        page.findViewById(R.id.net_work_relative_layout).performClick();
        RecyclerView feed = page.findViewById(R.id.find_page_recycler);
        waitFor(() -> feed.getAdapter().getItemCount() == 10);
        assertEquals(View.VISIBLE, page.findViewById(R.id.spring_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.image_original_linear).getVisibility());
    }

    @Test
    public void anAlteredVoiceIsDownloadedThenPlayedBySoundTouch() {
        // Robolectric gives each test its own storage, but the fragment keeps its startaudio folder from its first use,
        // maybe in an earlier test: storage is where that folder lies, as on a device
        File folder = new File((String) ReflectionHelpers.getStaticField(PoetryFragment.class, "DOWN_PATH_CHALLENGE_VIDEO"));
        // The folder's grandparent becomes the storage root, so the path the fragment holds lies
        // inside this test's storage.
        ShadowEnvironment.setExternalStorageDirectory(folder.getParentFile().getParentFile().toPath());
        FragmentActivity[] host = new FragmentActivity[1];
        openFeed(host);
        android.support.design.widget.TabLayout tabs = host[0].findViewById(R.id.tab_home_titles);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView poetry = null;
        for (android.support.v4.app.Fragment f : pages(host[0])) {
            if (f instanceof PoetryFragment) poetry = f.getView().findViewById(R.id.find_page_recycler);
        }
        RecyclerView list = poetry;
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        // the play button fades out once the downloaded copy plays, back in when a tap stops it
        android.widget.ImageView play = card(list, 0).findViewById(R.id.img_play);
        // The play button fading to 0 marks playback of the downloaded copy, whose file is named
        // after its file id.
        waitFor(() -> fadedTo(play, 0f));
        assertTrue(new File(folder, alteredFileId + ".mp3").exists());
        play.performClick();
        // A tap stops it, and the button fades back to 0.7.
        waitFor(() -> fadedTo(play, 0.7f));

        // after the app is paused while it plays, the first tap plays again; swiping away and back adds no card twice
        play.performClick();
        waitFor(() -> fadedTo(play, 0f));
        // Pausing and resuming the host through the instrumentation runs the fragments' lifecycle
        // callbacks while the voice plays.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnPause(host[0]);
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(host[0]);
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        ((android.view.ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        card(list, 0).findViewById(R.id.img_play).performClick();
        waitFor(() -> fadedTo(card(list, 0).findViewById(R.id.img_play), 0f));
        // Leaving and returning to the tab must not duplicate the card.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void collectThenUncollectChangesTheCard() {
        RecyclerView feed = openFeed(new FragmentActivity[1]);
        // The count is read before collecting, so the +1 and the return to this value can be
        // checked.
        String before = text(card(feed, 0), R.id.text_view_collection);
        card(feed, 0).findViewById(R.id.video_starry_collection).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Integer.parseInt(before) + 1, Integer.parseInt(text(card(feed, 0), R.id.text_view_collection)));
        // getCreatedFromResId identifies the drawable set on the icon: the pressed star after
        // collecting, the plain star after uncollecting.
        assertEquals(R.drawable.img_video_starry_press,
                shadowOf(((android.widget.ImageView) card(feed, 0).findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());

        card(feed, 0).findViewById(R.id.video_starry_collection).performClick();
        waitFor(() -> text(card(feed, 0), R.id.text_view_collection).equals(before));
        assertEquals(R.drawable.img_video_starry,
                shadowOf(((android.widget.ImageView) card(feed, 0).findViewById(R.id.img_collect)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void buyOpensThePayScreenAndAPaidCardSaysOwned() {
        FragmentActivity[] host = new FragmentActivity[1];
        RecyclerView feed = openFeed(host);
        card(feed, 0).findViewById(R.id.btn_luyong_new).performClick();
        Intent pay = shadowOf(host[0]).getNextStartedActivity();
        assertEquals(PurchasePayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the card as a serializable bean together with its position, "0", in
        // the list.
        assertTrue(((FindHomeBean.DataBean.ResultBean) pay.getSerializableExtra("findhomebean")).getDetail().contains("声音11"));
        assertEquals("0", pay.getStringExtra("position"));

        // the pay screen reports a paid card back; its button then refuses a second buy
        EventBus.getDefault().post("positionpay,0");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已拥有", text(card(feed, 0), R.id.btn_luyong_new));
        card(feed, 0).findViewById(R.id.btn_luyong_new).performClick();
        // Once owned, the button answers with a toast instead of opening the pay screen.
        assertEquals("您已经拥有了此声音", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareReportsTheOutcomeAndClosesTheDialog() {
        RecyclerView feed = openFeed(new FragmentActivity[1]);
        card(feed, 0).findViewById(R.id.shared_linear).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The test expects choosing WeChat to report a failure toast and to dismiss the share
        // dialog.
        dialog.findViewById(R.id.wechat_linear).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("分享失败"));
        assertFalse(dialog.isShowing());
    }
}
