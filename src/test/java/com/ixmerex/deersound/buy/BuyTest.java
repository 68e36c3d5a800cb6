/*
 * Drives the app's buy, order, wallet and bill screens under Robolectric against a DeerSoundServer
 * that the class starts once. Each test creates fresh accounts through the server's own HTTP API,
 * publishes and prices voices, and funds them with addBalance. It then stores the token where the
 * app reads it and builds real activities from intents. Screen results are checked two ways:
 * through toasts and views polled with waitFor while the main looper is idled, and through
 * follow-up API calls that confirm what the server recorded. Tests share only the phone counter
 * and the server, so each uses its own phones and a voice detail unique to it.
 */
package com.ixmerex.deersound.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.DetailActivity;
import com.ixmerex.deersound.activity.MineBillActivity;
import com.ixmerex.deersound.activity.MineBillDetailsActivity;
import com.ixmerex.deersound.activity.MineOrderActivity;
import com.ixmerex.deersound.activity.MineWalletActivity;
import com.ixmerex.deersound.activity.MineWalletRechargeActivity;
import com.ixmerex.deersound.activity.PayTestActivity;
import com.ixmerex.deersound.activity.PurchasePayActivity;
import com.ixmerex.deersound.activity.WithdrawActivity;
import com.ixmerex.deersound.bean.FindHomeBean;
import com.ixmerex.deersound.fragment.MineOrderPaidFragment;
import com.ixmerex.deersound.fragment.MineOrderRefundFragment;
import com.ixmerex.deersound.fragment.MineOrderWaitPaidFragment;
import com.ixmerex.deersound.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import stubserver.DeerSoundServer;

@RunWith(RobolectricTestRunner.class)
public class BuyTest {
    /**
     * One client for every test, so connections to the server can be reused across calls.
     */
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final MediaType JSON = MediaType.parse("application/json");
    /**
     * Advances once per newPhone call, starting at 100, so every login in the class gets a number
     * no earlier test has used and never meets an account with leftover orders or balance.
     */
    private static int phoneSeq = 100;

    @BeforeClass
    public static void server() {
        // Runs once before any test; call later builds every URL from the deersound.server system
        // property, so the server must be started before the first request.
        DeerSoundServer.start(0);
    }

    // ---------------------------------------------------------------- helpers: the server through its own API

    static JsonObject call(String token, String method, String path, RequestBody body) {
        // A null body is passed straight to method, which suits the GET calls here; every POST and
        // PUT supplies one.
        Request.Builder b = new Request.Builder().url(System.getProperty("deersound.server") + path).method(method, body);
        if (token != null) {
            b.header("Authorization", "Bearer " + token);
        }
        // Try-with-resources closes the response after its body is read, and the IOException is
        // rethrown unchecked so helpers and tests need no throws clause; a non-JSON body surfaces
        // as a Gson exception instead.
        try (okhttp3.Response r = HTTP.newCall(b.build()).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Signs a new phone in by SMS code and returns its token. */
    static String login(String phone) {
        // The code must be requested first so the server has one issued for this phone; smsCode
        // then reads that same code back instead of waiting for a message.
        call(null, "GET", "/sms/login_code?mobile=" + phone, null);
        String body = "{\"mobile\":\"" + phone + "\"}";
        // The chain assumes a data.token object in the reply; a refused sign-in fails here with a
        // null or cast exception rather than a clear assertion.
        return call(null, "POST", "/auth/mobile?code=" + DeerSoundServer.smsCode(phone), RequestBody.create(JSON, body))
                .getAsJsonObject("data").get("token").getAsString();
    }

    /** The app's own sign-in state for this token. */
    static void useToken(String token) {
        // These two entries are what the screens below read to send authenticated requests, so
        // each test calls this before building any activity and afterwards for whichever account
        // it acts as.
        SPUtils.put("authorization", "Bearer " + token);
        SPUtils.put("loginsuccess", "true");
    }

    /** Publishes a voice priced by plan and returns its feed card as the buyer sees it. */
    static FindHomeBean.DataBean.ResultBean publish(String sellerToken, String plan, String detail, String buyerToken) {
        // A four-byte body beginning with the ID3 marker is enough for the upload endpoint to
        // return a file_id; no real audio is played in this class.
        RequestBody mp3 = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", "v.mp3", RequestBody.create(MediaType.parse("audio/mpeg"), new byte[]{'I', 'D', '3', 0}))
                .build();
        String fileId = call(sellerToken, "POST", "/mp3", mp3).getAsJsonObject("data").get("file_id").getAsString();
        // The JSON is glued together by hand, so detail and plan must not contain quotes or
        // backslashes; the empty photo leaves the card without a cover image.
        String video = "{\"video_file_id\":\"" + fileId + "\",\"detail\":\"" + detail + "\",\"video_calculate_type\":\"" + plan
                + "\",\"type\":\"NORMAL\",\"pitch_seek\":\"1\",\"tempo_seek\":\"1\",\"rate_seek\":\"1\",\"photo\":\"\"}";
        call(sellerToken, "POST", "/front/video/add", RequestBody.create(JSON, video));
        // The card is read with the buyer's token so flags such as isShow_buy describe what the
        // buyer sees, not the seller.
        return card(buyerToken, detail);
    }

    static FindHomeBean.DataBean.ResultBean card(String token, String detail) {
        // Searches the feed by detail and takes the first hit, so each test's detail must match
        // only its own voice; an empty result throws IndexOutOfBoundsException.
        JsonObject feed = call(token, "GET", "/front/video?page=1&perPage=10&keyword=" + detail, null);
        return new Gson().fromJson(feed, FindHomeBean.class).getData().getResult().get(0);
    }

    static String newPhone() {
        return "1350013" + (phoneSeq++);
    }

    static void waitFor(BooleanSupplier done) {
        // Gives the condition ten seconds in total, checking about every 20 ms; idling the main
        // looper between checks lets server replies posted back to the UI thread run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void idle() {
        // Runs every task already queued on the main looper, such as click handlers and their
        // posted UI updates.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        // Idles after the click so synchronous toasts and screen changes can be asserted on the
        // next line.
        a.findViewById(id).performClick();
        idle();
    }

    /** The app's click guard drops a second tap on one view within 500 ms. */
    static void pause() {
        try {
            // 600 ms is more than the 500 ms guard, so the next tap on the same view is handled;
            // leaving it out makes the second pay or withdraw click do nothing.
            Thread.sleep(600);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PurchasePayActivity payScreen(FindHomeBean.DataBean.ResultBean card) {
        // Carries the same extras the home feed attaches when its buy button is pressed: the
        // serialized card and the position as the string "0".
        Intent i = new Intent().putExtra("findhomebean", card).putExtra("position", "0");
        i.setClassName("com.ixmerex.deersound", PurchasePayActivity.class.getName());
        return Robolectric.buildActivity(PurchasePayActivity.class, i).setup().get();
    }

    // ---------------------------------------------------------------- buy a voice

    @Test
    public void buyWithBalanceSetByTheTestPaysAndTheVoiceIsOwned() {
        String seller = login(newPhone());
        String phone = newPhone();
        String buyer = login(phone);
        FindHomeBean.DataBean.ResultBean card = publish(seller, "FIVE_Y_SEVEN_D", "balancebuy", buyer);
        assertTrue(card.isShow_buy());
        // The plan later used costs 5.00 (the waiting-order test shows ¥5.00 for it), so a balance
        // of 6 leaves 1.00 after the purchase, which is the figure checked at the end.
        DeerSoundServer.addBalance(phone, "6");
        useToken(buyer);

        PurchasePayActivity p = payScreen(card);
        ((RadioButton) p.findViewById(R.id.rb_Three)).setChecked(true);
        click(p, R.id.balance_relative);
        // The agreement box is still unchecked, so this first tap only raises the agreement prompt
        // and sends no order.
        click(p, R.id.btn_pay);
        assertEquals("请您同意用户协议", ShadowToast.getTextOfLatestToast());
        // the tier first tapped no longer counts once another is chosen
        ((RadioButton) p.findViewById(R.id.rb_Male)).setChecked(true);
        ((CheckBox) p.findViewById(R.id.protocol_check)).setChecked(true);
        // The previous pay tap was just made, so without this wait the click guard would drop the
        // next one.
        pause();
        click(p, R.id.btn_pay);
        // The pay screen finishes itself after the server confirms the balance payment; the toast
        // is read only after that.
        waitFor(p::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // Once the purchase is owned, the buyer's feed card no longer offers a buy button, and the
        // voice appears in the buyer's store list.
        assertFalse(card(buyer, "balancebuy").isShow_buy());
        JsonArray owned = call(buyer, "GET", "/video_store?page=1&perPage=10&type=NORMAL", null)
                .getAsJsonObject("data").getAsJsonArray("result");
        assertEquals("balancebuy", owned.get(0).getAsJsonObject().get("video_detail").getAsString());
        // Confirms the charge on the server: 6 - 5 = 1.00.
        assertEquals("1.00", call(buyer, "GET", "/front/user_belongings", null)
                .getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void buyByAlipayStaysUnpaid() {
        String seller = login(newPhone());
        String buyer = login(newPhone());
        useToken(buyer);
        PurchasePayActivity p = payScreen(publish(seller, "NINE_Y_THIRTY_D", "alipaybuy", buyer));
        ((RadioButton) p.findViewById(R.id.rb_FeMale)).setChecked(true);
        click(p, R.id.alipay_relative);
        ((CheckBox) p.findViewById(R.id.protocol_check)).setChecked(true);
        // Only one tap is made on this new screen, so no pause is needed before it.
        click(p, R.id.btn_pay);
        // Polls because the failure toast arrives only after the server replies; the null check
        // covers the moment before any toast has been shown.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertFalse(p.isFinishing());
        // The Alipay path leaves the order unpaid, so the screen stays open and the card can still
        // be bought.
        assertTrue(card(buyer, "alipaybuy").isShow_buy());
    }

    @Test
    public void aFreeVoiceAsksForAChannelButTakesNoMoney() {
        String buyer = login(newPhone());
        useToken(buyer);
        PurchasePayActivity p = payScreen(publish(login(newPhone()), "FREE", "freecard", buyer));
        // A FREE plan shows its own free option in place of the priced tiers.
        assertEquals(View.VISIBLE, p.findViewById(R.id.free_rdio_btn).getVisibility());
        click(p, R.id.btn_pay);
        // With neither channel nor agreement chosen, the channel prompt is the one shown, so the
        // channel is checked before the agreement here.
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        // Choosing WeChat completes a free card's order without any charge; it still goes through
        // the same pay button and success path.
        click(p, R.id.wechat_relative);
        ((CheckBox) p.findViewById(R.id.protocol_check)).setChecked(true);
        pause();
        click(p, R.id.btn_pay);
        waitFor(p::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertFalse(card(buyer, "freecard").isShow_buy());
    }

    // ---------------------------------------------------------------- my orders

    static View listIn(MineOrderActivity a, Class<?> tab) {
        // The tabs are fragments of the activity's own manager, so a tab can be found by class
        // even if it is not the page currently shown.
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    static RecyclerView laidOut(View page) {
        // Robolectric makes no real layout pass, so the list is measured and laid out in a fixed
        // 480x1600 box here to make it bind rows; callers redo this on each poll because the rows
        // arrive asynchronously.
        RecyclerView rows = page.findViewById(R.id.have_in_hand_recycler);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 1600);
        return rows;
    }

    @Test
    public void aWaitingOrderIsPaidFromItsRowAndThenListedAsPaid() {
        String seller = login(newPhone());
        String phone = newPhone();
        String buyer = login(phone);
        FindHomeBean.DataBean.ResultBean card = publish(seller, "FIVE_Y_SEVEN_D", "orderrow", buyer);
        // The order is created through the API with the Alipay channel, which leaves it waiting
        // for payment, so it appears in the app's waiting tab.
        String order = "{\"calculate_type\":\"FIVE_Y_SEVEN_D\",\"video_id\":\"" + card.getId() + "\",\"paymentchannel\":\"ZHIFUBAO\"}";
        call(buyer, "POST", "/front/order", RequestBody.create(JSON, order));
        // The balance is added after ordering, exactly covering the 5.00 price the row shows.
        DeerSoundServer.addBalance(phone, "5");
        useToken(buyer);

        MineOrderActivity o = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        View waiting = listIn(o, MineOrderWaitPaidFragment.class);
        waitFor(() -> laidOut(waiting).getChildCount() == 1);
        View row = laidOut(waiting).getChildAt(0);
        assertEquals("orderrow", ((TextView) row.findViewById(R.id.wait_paid_videodetail)).getText().toString());
        assertEquals("¥5.00", ((TextView) row.findViewById(R.id.wait_paid_video_amount_text)).getText().toString());
        row.findViewById(R.id.pay_order).performClick();
        // The row's pay button starts the pay screen; the test captures that intent and builds the
        // screen from it, so the extras the row attaches are tested as sent.
        Intent pay = shadowOf(o).getNextStartedActivity();

        PurchasePayActivity p = Robolectric.buildActivity(PurchasePayActivity.class, pay).setup().get();
        assertEquals("orderrow", text(p, R.id.text_detail));
        ((RadioButton) p.findViewById(R.id.rb_Male)).setChecked(true);
        click(p, R.id.balance_relative);
        ((CheckBox) p.findViewById(R.id.protocol_check)).setChecked(true);
        click(p, R.id.btn_pay);
        waitFor(p::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());

        // A fresh order screen is built so the lists are fetched again after the payment rather
        // than reusing the first screen's data.
        MineOrderActivity again = Robolectric.buildActivity(MineOrderActivity.class).setup().get();
        View paid = listIn(again, MineOrderPaidFragment.class);
        waitFor(() -> laidOut(paid).getChildCount() == 1);
        assertEquals("orderrow", ((TextView) laidOut(paid).getChildAt(0).findViewById(R.id.pay_deltails)).getText().toString());
        // The server agrees: no order of this buyer is still WAITING_PAY.
        assertEquals(0, call(buyer, "GET", "/front/order?page=1&perPage=10&orderStatus=WAITING_PAY", null)
                .getAsJsonObject("data").getAsJsonArray("result").size());
        ((android.support.v4.view.ViewPager) again.findViewById(R.id.vp)).setCurrentItem(2);
        // Idling lets the pager attach and show the refund tab, which loads its list only once
        // shown.
        idle();
        View refunds = listIn(again, MineOrderRefundFragment.class);
        // The refund tab has nothing to show for this buyer, so it shows its retry panel with the
        // no-data message.
        waitFor(() -> refunds.findViewById(R.id.net_work_relative_layout).getVisibility() == View.VISIBLE);
        assertEquals("未获取到数据，请点击重试！", ((TextView) refunds.findViewById(R.id.text_view_connect)).getText().toString());
    }

    // ---------------------------------------------------------------- G wallet, top-up, withdraw, bills

    @Test
    public void topUpAnswersUnpaidAndTheBalanceStays() {
        String token = login(newPhone());
        useToken(token);
        MineWalletActivity w = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        // Polling the withdrawable label tells when the wallet's fetch has landed; a new account
        // reads 0.00.
        waitFor(() -> text(w, R.id.text_ke).equals("可提现金额(0.00)"));
        assertEquals("0.00", text(w, R.id.txt_monty));
        click(w, R.id.tixian_btn);
        // With nothing to withdraw, the withdraw button only shows a toast and opens no screen.
        assertEquals("您的可提现金额不足，无法使用提现功能", ShadowToast.getTextOfLatestToast());
        click(w, R.id.recyarge_btn);
        // The recharge button starts the recharge screen, which is then built on its own below.
        assertEquals(MineWalletRechargeActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        MineWalletRechargeActivity r = Robolectric.buildActivity(MineWalletRechargeActivity.class).setup().get();
        ((EditText) r.findViewById(R.id.edit_text)).setText("100");
        // Clears earlier toasts so the count below covers only what the recharge tap causes.
        ShadowToast.reset();
        click(r, R.id.recharge_btn);
        // A fixed 1.5 s of idling, not waitFor, because the expected outcome is that nothing
        // happens: no toast and no finish.
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            idle();
        }
        assertFalse(r.isFinishing());
        assertEquals(0, ShadowToast.shownToastCount());
        // The server still reports 0.00, so the top-up of 100 was never credited.
        assertEquals("0.00", call(token, "GET", "/front/user_belongings", null).getAsJsonObject("data").get("balance").getAsString());
    }

    @Test
    public void withdrawSalesIncomeThenTheRecordShowsInDetails() {
        String sellerPhone = newPhone();
        String seller = login(sellerPhone);
        String buyerPhone = newPhone();
        String buyer = login(buyerPhone);
        FindHomeBean.DataBean.ResultBean card = publish(seller, "THIRTEEN_Y_NINETY_D", "income", buyer);
        DeerSoundServer.addBalance(buyerPhone, "13");
        // The buyer pays for the seller's voice entirely through the API: the order is created
        // with the balance channel and then paid with a PUT, so the seller's withdrawable income
        // becomes 13.00 before any screen opens.
        String order = "{\"calculate_type\":\"THIRTEEN_Y_NINETY_D\",\"video_id\":\"" + card.getId() + "\",\"paymentchannel\":\"BALANCE\"}";
        String id = call(buyer, "POST", "/front/order", RequestBody.create(JSON, order)).get("data").getAsString();
        call(buyer, "PUT", "/front/order/pay?id=" + id + "&paymentchannel=BALANCE", RequestBody.create(JSON, ""));
        // From here on the app acts as the seller.
        useToken(seller);

        MineWalletActivity w = Robolectric.buildActivity(MineWalletActivity.class).setup().get();
        waitFor(() -> text(w, R.id.text_ke).equals("可提现金额(13.00)"));
        click(w, R.id.tixian_btn);
        assertEquals(WithdrawActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        WithdrawActivity d = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        // The withdraw screen fetches the same 13.00 figure on its own.
        waitFor(() -> text(d, R.id.text_withdraw_number).equals("可提现金额(13.00)"));
        ((EditText) d.findViewById(R.id.edit_withdraw_account)).setText("deer@example.com");
        ((EditText) d.findViewById(R.id.edit_withdraw_name)).setText("鹿小声");
        click(d, R.id.withdraw_btn);
        // Account and name are filled in but the amount is empty, so only the amount prompt shows
        // and nothing is sent.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.edit_withdraw_amount)).setText("10");
        // The guard would drop this second tap on the withdraw button if it came within 500 ms of
        // the first.
        pause();
        click(d, R.id.withdraw_btn);
        waitFor(d::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        // The wallet screen built earlier is still alive and must show 13.00 - 10 = 3.00 without
        // being rebuilt.
        waitFor(() -> text(w, R.id.text_ke).equals("可提现金额(3.00)"));

        click(w, R.id.text_view_bill_btn);
        assertEquals(DetailActivity.class.getName(), shadowOf(w).getNextStartedActivity().getComponent().getClassName());
        DetailActivity list = Robolectric.buildActivity(DetailActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.recyclerview_detils);
        // Waits on the adapter count before laying out, since the record list arrives from the
        // server.
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // A fixed layout pass makes the list create its first row view so its fields can be read.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        View row = rows.getChildAt(0);
        // The withdrawal appears as a negative amount, and the row joins the entered name and
        // account with a space.
        assertEquals("-10.00", ((TextView) row.findViewById(R.id.text_price)).getText().toString());
        assertEquals("鹿小声 deer@example.com", ((TextView) row.findViewById(R.id.name_hao)).getText().toString());
        // This row's pending marker is shown.
        assertEquals(View.VISIBLE, row.findViewById(R.id.weidaozhang_text).getVisibility());
    }

    @Test
    public void billsPickAMonthFilterByTypeAndOpenARow() {
        MineBillActivity b = Robolectric.buildActivity(MineBillActivity.class).setup().get();
        click(b, R.id.yearandmonth);
        // The month button opens a picker dialog; ShadowDialog hands back the latest one shown.
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        ((android.widget.NumberPicker) picker.findViewById(R.id.date_year_picker)).setValue(2020);
        ((android.widget.NumberPicker) picker.findViewById(R.id.date_month_picker)).setValue(3);
        picker.findViewById(R.id.date_ok_btn).performClick();
        // The chosen year and month are written into the header, with the month padded to two
        // digits.
        assertEquals("2020年03月", text(b, R.id.text_year_month));

        click(b, R.id.linea_layout_transaction);
        // Choosing the first type in the filter dialog raises a toast with its name.
        ShadowDialog.getLatestDialog().findViewById(R.id.home_btn).performClick();
        assertEquals("home", ShadowToast.getTextOfLatestToast());

        RecyclerView rows = b.findViewById(R.id.recycler_bill);
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 800);
        // Three bill rows are listed here; the test makes no server call for them and sets no
        // token.
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.getChildAt(0).performClick();
        // Tapping a row opens the bill details screen.
        assertEquals(MineBillDetailsActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void payTestScreenSharesWithoutAnAccount() {
        PayTestActivity t = Robolectric.buildActivity(PayTestActivity.class).setup().get();
        // Tapping the share image on this screen, with no account signed in, leaves it open.
        click(t, R.id.image_original);
        assertFalse(t.isFinishing());
    }
}
