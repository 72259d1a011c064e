/*
 * Exercises registration, password reset, login, the agreement pages and automatic login against a
 * stub server, reading the server's records of customers, captchas and SMS codes both to fill in
 * forms and to check results. Tests type into the activities' fields, click their buttons and then
 * wait on toasts, isFinishing or stored preferences. A captcha is found by the app's uid and an
 * SMS code by phone only after the app has asked for them, so regist must wait for the captcha
 * picture before captcha() is read, and askSms must run before submit reads sms(). The server is
 * started once per class and Picasso is reset after each test.
 */
package com.ixtalor.qingkcloud.mvc.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.TestSupport;
import com.ixtalor.qingkcloud.general.appmanage.AppContext;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.MD5;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.server.StubServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private static StubServer server;

    @BeforeClass
    public static void start() throws Exception {
        server = TestSupport.server();
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.resetPicasso();
    }

    /**
     * Returns null when no customer has that mobile, which the expired-code test relies on.
     */
    private static JsonObject customer(String mobile) {
        return server.data().find("customers", "mobile", mobile);
    }

    /**
     * Example: mobile 13700000001 gives customerId 0001, token t13700000001 and the MD5 of the
     * password, the form the app sends; a mobile shorter than seven characters makes substring
     * throw.
     */
    private static void addCustomer(String mobile, String password) {
        JsonObject c = new JsonObject();
        for (String[] f : new String[][]{{"customerId", mobile.substring(7)}, {"mobile", mobile},
                {"password", MD5.GetMD5Code(password)}, {"customerName", "t"}, {"customerImg", "head_default.png"}, {"token", "t" + mobile}}) {
            c.addProperty(f[0], f[1]);
        }
        server.data().add("customers", c);
    }

    private static String captcha() {
        // Throws NullPointerException if no captcha has been issued for this uid yet.
        return server.data().find("captchas", "udid", AppContext.uid()).get("code").getAsString();
    }

    private static JsonObject sms(String mobile) {
        return server.data().find("smsCodes", "mobile", mobile);
    }

    private static String pref(String key) {
        return SharedPreUtils.getPreStringInfo(RuntimeEnvironment.getApplication(), key);
    }

    private static boolean toast(String text) throws Exception {
        // Only the most recent toast is compared, so an earlier matching toast followed by another
        // one fails.
        return TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    private static RegistActivity regist(String pageStyle) throws Exception {
        // A null page_style opens the registration form; findPassPage opens the same activity as a
        // password reset.
        Intent intent = new Intent().putExtra("page_style", pageStyle);
        RegistActivity a = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        assertTrue(shown(a.registRandomImg));
        return a;
    }

    /** Picasso delivers pictures in batches after a delay on the (fake) clock. */
    private static boolean shown(ImageView captcha) throws Exception {
        // Each poll advances the fake main-looper clock by 100 ms so Picasso's delayed batch is
        // delivered; without idling the picture would never be set.
        return TestSupport.waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return captcha.getDrawable() != null;
        }, 5000);
    }

    /** The get-code button, pressed more than 2 s after the last press. */
    private static void pressGetCode(RegistActivity a, String phone, String randomCode) {
        // Both fields are set before the press, and the 3 s idle clears the 2 s guard between
        // presses within one test.
        a.registNameText.setText(phone);
        a.registRandomText.setText(randomCode);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        a.registYanzhengImg.performClick();
    }

    /**
     * A successful request switches the button to a countdown, hides the captcha part and shows
     * the SMS prompt.
     */
    private static void askSms(RegistActivity a, String phone) throws Exception {
        pressGetCode(a, phone, captcha());
        assertTrue(TestSupport.waitFor(() -> a.registYanzhengImg.getText().toString().startsWith("重新发送("), 5000));
        assertEquals(View.GONE, a.registRandomPart.getVisibility());
        assertEquals(View.VISIBLE, a.smsPrompt.getVisibility());
    }

    private static void submit(RegistActivity a, String code, String password) {
        a.registYanzhengText.setText(code);
        a.registPassText.setText(password);
        a.registSubmitButton.performClick();
    }

    @Test
    public void registerStoresUserAndCloses() throws Exception {
        RegistActivity a = regist(null);
        assertEquals(View.VISIBLE, a.registXieYiPart.getVisibility());
        askSms(a, "13900000001");
        submit(a, sms("13900000001").get("code").getAsString(), "abc12345");
        // The button stays enabled while the agreement is checked.
        assertTrue(a.registSubmitButton.isEnabled());
        assertTrue(TestSupport.waitFor(a::isFinishing, 5000));
        // The token saved in preferences must equal the one the server holds for the new customer.
        assertEquals(customer("13900000001").get("token").getAsString(), pref("user_token"));
        assertEquals(MD5.GetMD5Code("abc12345"), customer("13900000001").get("password").getAsString());
    }

    @Test
    public void smsRequestRefusals() throws Exception {
        RegistActivity a = regist(null);
        // Checks run in order: empty phone, phone format, empty captcha, and only then the server.
        pressGetCode(a, "", "1");
        assertTrue(toast("请输入您的手机号码"));
        pressGetCode(a, "23800000001", "1");
        assertTrue(toast("手机号码格式不对"));
        pressGetCode(a, "13900000002", "");
        assertTrue(toast("请输入随机码"));
        // wrong captcha (204): same picture, the captcha input is cleared
        pressGetCode(a, "13900000002", "x");
        // After a wrong captcha the captcha field is emptied.
        assertTrue(toast("随机码错误，请重新输入"));
        assertEquals("", a.registRandomText.getText().toString());
        // a registered phone (200)
        pressGetCode(a, "13800000001", captcha());
        // 13800000001 already exists in the server data, so no SMS is sent.
        assertTrue(toast("该手机号已注册"));
        // The button stays clickable and the captcha part visible, so the user can try another
        // phone.
        assertTrue(a.registYanzhengImg.isClickable());
        assertEquals(View.VISIBLE, a.registRandomPart.getVisibility());
    }

    @Test
    public void registerRefusalsAndExpiredCodeStartsOver() throws Exception {
        RegistActivity a = regist(null);
        askSms(a, "13900000003");
        submit(a, "", "abc12345");
        // Local checks on the form: empty code, then a password outside 6 to 16 characters.
        assertTrue(toast("请输入您的验证码"));
        submit(a, "123456", "abc12");
        assertTrue(toast("请输入6-16位密码"));
        submit(a, "x", "abc12345");
        assertTrue(toast("验证码错误"));
        // A wrong code empties the code field.
        assertEquals("", a.registYanzhengText.getText().toString());
        // not agreeing disables the button and is refused
        a.registCheckView.performClick();
        // The first click unchecked the agreement, which disables the submit button; the click
        // after the toast checks it again.
        submit(a, "123456", "abc12345");
        assertFalse(a.registSubmitButton.isEnabled());
        assertTrue(toast("同意注册协议方可注册"));
        a.registCheckView.performClick();
        // an expired code (11012): the page starts over
        sms("13900000003").addProperty("sentAt", 0);
        // With sentAt set to 0 the stored code counts as old on the server.
        submit(a, sms("13900000003").get("code").getAsString(), "abc12345");
        assertTrue(toast("验证码已失效，请重新获取"));
        // Starting over shows the captcha part again, empties the password and resets the button
        // label.
        assertEquals(View.VISIBLE, a.registRandomPart.getVisibility());
        assertEquals("", a.registPassText.getText().toString());
        assertEquals("获取验证码", a.registYanzhengImg.getText().toString());
        // No customer record is created for a failed registration.
        assertEquals(null, customer("13900000003"));
    }

    @Test
    public void findPassPageResetsPassword() throws Exception {
        addCustomer("13700000001", "oldpass1");
        RegistActivity a = regist("findPassPage");
        // In reset mode the submit label changes and the agreement part is hidden.
        assertEquals("完成", a.registSubmitButton.getText().toString());
        assertEquals(View.GONE, a.registXieYiPart.getVisibility());
        askSms(a, "13700000001");
        submit(a, sms("13700000001").get("code").getAsString(), "newpass1");
        assertTrue(TestSupport.waitFor(a::isFinishing, 5000));
        // The new password is stored as its MD5.
        assertEquals(MD5.GetMD5Code("newpass1"), customer("13700000001").get("password").getAsString());
    }

    @Test
    public void findPasswordActivityResetsAndNewPasswordLogsIn() throws Exception {
        addCustomer("13700000002", "oldpass1");
        FindPasswordActivity f = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        // The captcha picture must be flagged and shown before captcha() can be read.
        assertTrue(f.hasRandomgImg && shown(f.findPassRandomImg));
        f.findPassNameText.setText("13700000002");
        f.findPassRandomText.setText("x");
        f.findPassCodeButton.performClick();
        assertTrue(toast("随机码错误，请重新输入"));
        f.findPassRandomText.setText(captcha());
        f.findPassCodeButton.performClick();
        // The SMS request is asynchronous, so the test waits for the server's record before
        // reading the code.
        assertTrue(TestSupport.waitFor(() -> sms("13700000002") != null, 5000));
        f.findPassCodeText.setText(sms("13700000002").get("code").getAsString());
        f.findPassPassText.setText("newpass2");
        f.findViewById(R.id.findPass_submitButton).performClick();
        assertTrue(TestSupport.waitFor(f::isFinishing, 5000));
        // Logging in with the new password closes the login page, proving the reset reached the
        // server.
        assertTrue(login("13700000002", "newpass2").isFinishing());
    }

    private static LoginActivity login(String name, String password) throws Exception {
        // Returns once the page finishes or the button is enabled again, or after 5 s, without
        // asserting; callers check the outcome.
        LoginActivity l = Robolectric.buildActivity(LoginActivity.class).setup().get();
        l.nameView.setText(name);
        l.passwordView.setText(password);
        View button = l.findViewById(R.id.login_submitButton);
        button.performClick();
        TestSupport.waitFor(() -> l.isFinishing() || button.isEnabled(), 5000);
        return l;
    }

    @Test
    public void logInStoresUserAndWrongPasswordShowsMsg() throws Exception {
        LoginActivity wrong = login("13800000001", "wrong1");
        // A failed login leaves the page open and re-enables the submit button.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        assertTrue(wrong.findViewById(R.id.login_submitButton).isEnabled());
        assertTrue(login("13800000001", "123456").isFinishing());
        assertEquals(customer("13800000001").get("token").getAsString(), pref("user_token"));
        // 1001 is the customerId of this phone in the server data.
        assertEquals("1001", pref("user_customerId"));
        // The password is stored in preferences as its MD5, not as typed.
        assertEquals(MD5.GetMD5Code("123456"), pref("userPass"));
    }

    @Test
    public void agreementPagesOpenInWebView() throws Exception {
        RegistActivity a = regist(null);
        a.registYinSiTiaoKuan.performClick();
        // The privacy link starts an activity with web_page_style registPrivacy.
        assertEquals("registPrivacy", shadowOf(a).getNextStartedActivity().getStringExtra("web_page_style"));
        a.registZhuCeXieYi.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The intent captured from the agreement link is used to build the web page itself.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next).setup().get();
        assertTrue(TestSupport.texts(web.getWindow().getDecorView()).contains("注册协议"));
        String url = shadowOf(web.webView).getLastLoadedUrl();
        assertEquals(server.baseUrl() + "/files/registXieYi.html", url);
        // A real HTTP request checks that the stub server serves the loaded file.
        assertEquals(200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
    }

    @Test
    public void skipLoginPageAndAutoLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With no stored user, skipLoginPage returns true and starts LoginActivity.
        assertTrue(CommonUtils.skipLoginPage(app));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        SharedPreUtils.setStringToPre(app, "userName", "13800000001");
        SharedPreUtils.setStringToPre(app, "userPass", MD5.GetMD5Code("123456"));
        SharedPreUtils.setStringToPre(app, "user_token", "stale");
        // auto_login logs in with the stored name and hash and replaces the stale token with the
        // server's.
        CommonUtils.auto_login(app);
        assertTrue(TestSupport.waitFor(() -> customer("13800000001").get("token").getAsString().equals(pref("user_token")), 5000));
        assertFalse(CommonUtils.skipLoginPage(app));
        // a password changed elsewhere: the user is logged out
        SharedPreUtils.setStringToPre(app, "userPass", MD5.GetMD5Code("other1"));
        // The stored hash no longer matches the server, so auto_login empties the token and the
        // user name.
        CommonUtils.auto_login(app);
        assertTrue(TestSupport.waitFor(() -> "".equals(pref("user_token")), 5000));
        assertEquals("", pref("userName"));
    }
}
