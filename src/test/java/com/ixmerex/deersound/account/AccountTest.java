/*
 * Exercises the account screens against DeerSoundServer: code login, registration, password login,
 * password reset, field checks, the agreement texts and a rejected session. Screens are built with
 * Robolectric and driven through the type, click and started helpers. Verification codes are read
 * straight from the server with smsCode instead of arriving by SMS. Network replies arrive on
 * other threads, so waitFor drains the main looper and sleeps until a condition holds or 10 s
 * pass. The server is started once per class and permissions are granted before each test. Phone
 * numbers come from one static counter, so no two tests register the same number.
 */
package com.ixmerex.deersound.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixmerex.deersound.R;
import com.ixmerex.deersound.activity.AccountPasswordLoginActivity;
import com.ixmerex.deersound.activity.DeerSoundHomeActivity;
import com.ixmerex.deersound.activity.DeerSoundLoginActivity;
import com.ixmerex.deersound.activity.DynamicPwdActivity;
import com.ixmerex.deersound.activity.ForgetPasswordActivity;
import com.ixmerex.deersound.activity.RegisterActivity;
import com.ixmerex.deersound.activity.UserProtocolActivity;
import com.ixmerex.deersound.mvp.login.model.LoginModel;
import com.ixmerex.deersound.mvp.login.model.bean.LoginBean;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubserver.DeerSoundServer;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Shared by every test in the class and by the 183 test. Each use takes the next value, so
     * numbers run 13800131000, 13800131001 and so on.
     */
    private static int phoneSeq = 1000;

    @BeforeClass
    public static void server() {
        // Every test talks to this one server instance, which is why registered phone numbers must
        // differ between tests.
        DeerSoundServer.start(0);
    }

    @Before
    public void grant() {
        // Granted before each test because Robolectric gives every test a fresh application.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static String newPhone() {
        // String concatenation, not addition: phoneSeq 1000 gives "13800131000", an 11-digit
        // number.
        return "1380013" + (phoneSeq++);
    }

    static void waitFor(BooleanSupplier done) {
        // The deadline is 10 s of wall time, not looper time, because the condition usually
        // depends on an HTTP reply handled on another thread.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Each pass drains the main looper, so callbacks that a reply posted back can run
            // before the condition is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        try {
            // Every click therefore costs half a second of real time. The looper is drained after
            // the click so that toasts and started activities are visible to the next assertion.
            Thread.sleep(501); // the app drops a second tap within 500 ms
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String started(Activity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started. getNextStartedActivity also removes the intent,
        // so a second call sees the next one.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Registers a user through the register screen: phone, code from the server's SMS, nickname, sex, password twice, both agreement boxes. */
    static RegisterActivity register(String phone, String password) {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(r, R.id.edit_phone, phone);
        // The code field can only be filled once the server has recorded a code for this phone,
        // hence the wait that follows.
        click(r, R.id.obtain_phone);
        waitFor(() -> DeerSoundServer.smsCode(phone) != null);
        type(r, R.id.edit_verification_code, DeerSoundServer.smsCode(phone));
        type(r, R.id.edit_name, "小鹿");
        // A sex must be chosen, or registration stops at its sex check;
        // registerChecksItsFieldsInOrder shows that this check runs first.
        click(r, R.id.rb_sex_man);
        type(r, R.id.edit_pwd, password);
        type(r, R.id.edit_pwd_nice, password);
        ((CheckBox) r.findViewById(R.id.user_protocol_checkbox)).setChecked(true);
        ((CheckBox) r.findViewById(R.id.protocol_check)).setChecked(true);
        click(r, R.id.register_btn);
        // The screen finishes only after the server accepts the registration, so this also waits
        // for that reply.
        waitFor(r::isFinishing);
        return r;
    }

    static AccountPasswordLoginActivity passwordLogin(String phone, String password) {
        AccountPasswordLoginActivity a = Robolectric.buildActivity(AccountPasswordLoginActivity.class).setup().get();
        type(a, R.id.user_phone, phone);
        type(a, R.id.user_pwd, password);
        ((CheckBox) a.findViewById(R.id.protocol_check)).setChecked(true);
        // No wait here. Callers that expect success wait for isFinishing themselves, while local
        // validation toasts can be checked right after the click.
        click(a, R.id.login_btn);
        return a;
    }

    @Test
    public void codeLoginSavesTheBearerTokenAndOpensHome() {
        String phone = newPhone();
        DeerSoundLoginActivity a = Robolectric.buildActivity(DeerSoundLoginActivity.class).setup().get();
        // With an empty phone the request is refused locally with a toast.
        click(a, R.id.btn_obtain);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.user_phone, phone);
        click(a, R.id.btn_obtain);
        // The code request is asynchronous; the success toast appears only after the reply reaches
        // the main thread.
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Once the code is sent, the button text turns into a countdown that ends with "秒".
        assertTrue(((TextView) a.findViewById(R.id.btn_obtain)).getText().toString().endsWith("秒"));

        // On this screen the code goes into the user_pwd field.
        type(a, R.id.user_pwd, DeerSoundServer.smsCode(phone));
        click(a, R.id.login_btn);
        // Login passes three gates in order, with a different toast for each: the protocol
        // checkbox, then a tap on check_text, and only then is the request sent.
        assertEquals("请您同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) a.findViewById(R.id.protocol_check)).setChecked(true);
        click(a, R.id.login_btn);
        assertEquals("请您遵守用户协议", ShadowToast.getTextOfLatestToast());
        click(a, R.id.check_text);
        click(a, R.id.login_btn);
        waitFor(a::isFinishing);
        // The token is stored with its "Bearer " prefix, the same form that AlarmsTest strips
        // before calling the server directly.
        assertTrue(((String) SPUtils.get("authorization", "")).startsWith("Bearer "));
        assertEquals("true", SPUtils.get("loginsuccess", ""));
        assertEquals(DeerSoundHomeActivity.class.getName(), started(a));

        // the next start of the login screen goes straight home
        DeerSoundLoginActivity again = Robolectric.buildActivity(DeerSoundLoginActivity.class).setup().get();
        // Finishing straight away is how the login screen skips itself once loginsuccess holds
        // "true".
        assertTrue(again.isFinishing());
    }

    @Test
    public void registerThenLogInWithThePassword() {
        String phone = newPhone();
        register(phone, "abc123");
        AccountPasswordLoginActivity a = passwordLogin(phone, "abc123");
        waitFor(a::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(((String) SPUtils.get("authorization", "")).startsWith("Bearer "));
        assertEquals(DeerSoundHomeActivity.class.getName(), started(a));
    }

    @Test
    public void a183NumberRegistersAndASymbolPasswordLogsIn() {
        // Takes the same counter as newPhone but with a 183 prefix, so this number never collides
        // with the 138 numbers.
        String phone = "1830013" + (phoneSeq++);
        click(register(phone, "a+b&c=1%"), R.id.image_back_account); // a quick back after the success
        // The password contains +, &, = and %, which change meaning if sent unencoded in a form or
        // query string, so a successful login shows they survive the trip.
        AccountPasswordLoginActivity a = passwordLogin(phone, "a+b&c=1%");
        waitFor(a::isFinishing);
        assertTrue(((String) SPUtils.get("authorization", "")).startsWith("Bearer "));
    }

    @Test
    public void codeCountdownOnADestroyedLoginScreenDoesNotCrash() {
        // The controller is kept so that the screen's lifecycle can be driven by hand below.
        ActivityController<DeerSoundLoginActivity> c = Robolectric.buildActivity(DeerSoundLoginActivity.class).setup();
        type(c.get(), R.id.user_phone, newPhone());
        click(c.get(), R.id.btn_obtain);
        waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        c.pause().stop().destroy(); // destroyed without finish(), e.g. on rotation
        // Three seconds on the main clock let the countdown ticks run against the destroyed
        // screen; the test passes as long as nothing throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void registerChecksItsFieldsInOrder() {
        RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Five digits fail the local phone check before any request is made.
        type(r, R.id.edit_phone, "12345");
        click(r, R.id.obtain_phone);
        assertEquals("请您输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // Each click reports only the first failing check. The order is: sex, the user_protocol
        // box, password, matching passwords, the protocol box, nickname.
        click(r, R.id.register_btn);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        click(r, R.id.rb_sex_woman);
        click(r, R.id.register_btn);
        assertEquals("您未遵守用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) r.findViewById(R.id.user_protocol_checkbox)).setChecked(true);
        click(r, R.id.register_btn);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edit_pwd, "a1");
        // The mismatched values a1 and a2 get past the empty check and reach the equality check.
        type(r, R.id.edit_pwd_nice, "a2");
        click(r, R.id.register_btn);
        assertEquals("密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(r, R.id.edit_pwd_nice, "a1");
        click(r, R.id.register_btn);
        assertEquals("请您同意用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) r.findViewById(R.id.protocol_check)).setChecked(true);
        click(r, R.id.register_btn);
        assertEquals("请您输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); // no "注册中..." left up
    }

    @Test
    public void resetForgottenPasswordThenLogInWithTheNewOne() {
        String phone = newPhone();
        register(phone, "old111");
        ForgetPasswordActivity f = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        click(f, R.id.btn_forget_obtain);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(f, R.id.forget_pass_edit_phone, phone);
        // Captured so that the wait below can tell a freshly sent code apart from the one left by
        // register.
        String before = DeerSoundServer.smsCode(phone);
        click(f, R.id.btn_forget_obtain);
        // The wait ends when either a new code appears for this phone or the success toast shows.
        waitFor(() -> DeerSoundServer.smsCode(phone) != null && !DeerSoundServer.smsCode(phone).equals(before)
                || "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        type(f, R.id.forget_pass_edit_verification_code, DeerSoundServer.smsCode(phone));
        // Typed with a space; the reset field removes it as the text is set, which the next
        // assertion relies on.
        type(f, R.id.forget_pass_edit_reset_pwd, "new 222");
        assertEquals("new222", ((EditText) f.findViewById(R.id.forget_pass_edit_reset_pwd)).getText().toString());
        type(f, R.id.forget_pass_edit_ageain_pwd, "new222");
        // An unregistered number is swapped in after the code was sent, so the server rejects the
        // reset. The real number is restored before the second attempt.
        type(f, R.id.forget_pass_edit_phone, newPhone());
        click(f, R.id.btn_reset);
        waitFor(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        type(f, R.id.forget_pass_edit_phone, phone);
        click(f, R.id.btn_reset);
        waitFor(f::isFinishing);

        AccountPasswordLoginActivity a = passwordLogin(phone, "new222");
        waitFor(a::isFinishing);
        assertTrue(((String) SPUtils.get("authorization", "")).startsWith("Bearer "));
    }

    @Test
    public void passwordLoginAsksForEmptyFields() {
        // With both fields blank the phone check fires first; once a phone is filled in, the
        // password check fires.
        AccountPasswordLoginActivity a = passwordLogin("", "");
        assertEquals("请输入您的手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.user_phone, "13800138000");
        click(a, R.id.login_btn);
        assertEquals("请输入您的密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dynamicCodePageAsksTheServerForACode() {
        Robolectric.buildActivity(DynamicPwdActivity.class).setup();
        // No input is needed: just creating the screen sends a code request for 13800000000.
        waitFor(() -> DeerSoundServer.smsCode("13800000000") != null);
    }

    @Test
    public void agreementAndPrivacyTextsAreShown() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserProtocolActivity.class).putExtra("id", "protocol");
        UserProtocolActivity p = Robolectric.buildActivity(UserProtocolActivity.class, intent).setup().get();
        // The extra id=protocol selects the user agreement. The screen built without the extra
        // shows the privacy text instead.
        assertEquals(p.getString(R.string.deer_user_protocol), ((TextView) p.findViewById(R.id.text_protocol)).getText().toString());
        UserProtocolActivity q = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        assertEquals(p.getString(R.string.deer_privacy_protocol), ((TextView) q.findViewById(R.id.text_protocol)).getText().toString());
    }

    @Test
    public void anExpiredSessionReturnsToTheLoginScreen() {
        SPUtils.put("loginsuccess", "true");
        // A logged-in state with a token the server will not accept.
        SPUtils.put("authorization", "Bearer not-a-token");
        UserProtocolActivity screen = Robolectric.buildActivity(UserProtocolActivity.class).setup().get();
        final String[] error = new String[1];
        // ReGisterId is made to fail. The callback stores the failure text from BindIdError so the
        // last assertion can check that the error reached it.
        new LoginModel().ReGisterId("rid", "13800000000", screen, new LoginModel.LoginPanDuan() {
            public void Success(LoginBean loginBean) { }
            public void Failer(String e) { }
            public void BindIdSuccess(LoginBean bean) { }
            public void BindIdError(String e) { error[0] = e; }
        });
        // The failure sends the user back by finishing the screen passed to the model and starting
        // login from it.
        waitFor(screen::isFinishing);
        // loginsuccess is reset to "false", so the login screen no longer skips itself.
        assertEquals("false", SPUtils.get("loginsuccess", ""));
        assertEquals(DeerSoundLoginActivity.class.getName(), started(screen));
        assertTrue(error[0] != null);
    }
}
