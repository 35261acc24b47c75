/*
 * Exercises RegisterActivity's login, registration, one-time code, forgot-password and resend
 * flows against the API. Each test instance builds a fresh screen in a field initializer and
 * drives its fragments by typing into and clicking views. The code the screen expects is read from
 * the arguments of the "RegOTPFragment" fragment. click() idles the main looper after each tap so
 * fragment changes and posted work finish before the next step, while waitFor() covers steps that
 * depend on a server reply. Results are checked through MySharedPreference, toasts, snackbars,
 * field errors and the activities the screen starts.
 */
package com.quaritec.astrobazaar.Activity.Login_Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.philio.pinentry.PinEntryView;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    static {
        TestSupport.startApi();
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new instance for each test, so every test starts from its own freshly set-up
     * screen.
     */
    private final RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class).setup().get();

    private void click(int id) {
        screen.findViewById(id).performClick();
        // Idling after the click lets fragment transactions and posted tasks finish before the
        // next view lookup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void waitFor(int id) {
        // A view exists only once its fragment is shown, so waiting for the id covers screens
        // opened after a server reply.
        TestSupport.waitUntil(() -> screen.findViewById(id) != null);
    }

    private String sentOtp() {
        // Reads the "otp" argument handed to the code fragment, which lets tests enter the
        // expected code without a real SMS.
        return screen.getSupportFragmentManager().findFragmentByTag("RegOTPFragment").getArguments().getString("otp");
    }

    private static UserModel user(String mobile, String password) {
        return new UserModel("Asha", "", mobile, password, "", "", 0);
    }

    private void login(String mobile, String password) {
        type(R.id.phone, mobile);
        type(R.id.pass, password);
        click(R.id.frag_Login_cv_Login);
    }

    private void registerUpToOtp(String mobile) {
        type(R.id.frag_register_mobileNo_et_MobileNo, mobile);
        type(R.id.frag_register_mobileNo_tv_et_name, "Asha");
        type(R.id.frag_register_mobileNo_et_pass, "pass1");
        type(R.id.frag_register_mobileNo_et_Confpass, "pass1");
        // The code screen opens only after a server call, hence the wait for its pin field.
        click(R.id.frag_register_mobileNo_cv_Next);
        waitFor(R.id.frag_register_otp_et_otp);
    }

    @Test
    public void registerWithTheSmsCodeOpensTheDashboardAndStoresTheNewId() throws Exception {
        // This button opens the register form, rather than the login form that frag_Login_cv_Next
        // opens.
        click(R.id.frag_Register_Here_cv_Next);
        registerUpToOtp("7100000001");
        String otp = sentOtp();
        // Simulates a successful SmsRetriever broadcast whose message contains the sent code; the
        // screen must copy the code into the pin field by itself.
        screen.sendBroadcast(new Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, new Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your Astro Bazaar code is " + otp + "\nFA+9qCX9VSu"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(otp, ((PinEntryView) screen.findViewById(R.id.frag_register_otp_et_otp)).getText().toString());

        click(R.id.frag_register_otp_cv_Next);
        TestSupport.next(screen, DashboardActivity.class);
        // Logs in through the API to learn the server-assigned id, which must match the id the
        // screen stored after registering.
        int id = ApplicationClass.getClient().authenticateuserV1(user("7100000001", "pass1")).execute().body().getUserData().Id;
        assertEquals(id, MySharedPreference.getUserId(app));
        assertEquals(2, MySharedPreference.getRoleId(app));
    }

    @Test
    public void loginOpensTheDashboardAndStoresTheLogin() throws Exception {
        ApplicationClass.getClient().register(user("7100000002", "pass2")).execute();
        click(R.id.frag_Login_cv_Next);
        login("7100000002", "pass2");
        TestSupport.next(screen, DashboardActivity.class);
        assertTrue(MySharedPreference.getLoginStatus(app));
        assertEquals("7100000002", MySharedPreference.getMobileNo(app));
        assertEquals(2, MySharedPreference.getRoleId(app));
    }

    @Test
    public void tenTapsOnTheLoginTitleSwitchToTheDeveloperApiAndTenMoreBack() {
        click(R.id.frag_Login_cv_Next);
        // Ten taps switch the base URL to devApiUrl; another ten switch it back to domainUrl.
        for (int i = 0; i < 10; i++) click(R.id.Login_tvLoginhere);
        assertEquals(ConstantClass.devApiUrl, ConstantClass.getBaseUrl(app));
        for (int i = 0; i < 10; i++) click(R.id.Login_tvLoginhere);
        assertEquals(ConstantClass.domainUrl, ConstantClass.getBaseUrl(app));
    }

    @Test
    public void forgotPasswordSetsANewPasswordToLogInWith() throws Exception {
        ApplicationClass.getClient().register(user("7100000003", "old3")).execute();
        click(R.id.frag_Login_cv_Next);
        click(R.id.frag_Login_tv_ForgotPass);
        type(R.id.frag_forgot_pass_mobileNo_et_MobileNo, "7100000003");
        click(R.id.frag_forgot_pass_mobileNo_cv_Next);
        waitFor(R.id.frag_register_otp_et_otp);
        ((PinEntryView) screen.findViewById(R.id.frag_register_otp_et_otp)).setText(sentOtp());
        click(R.id.frag_register_otp_cv_Next);
        type(R.id.frag_forgot_pass_passwordConfirm_et_pass, "new3");
        type(R.id.frag_forgot_pass_passwordConfirm_et_Confpass, "new3");
        click(R.id.frag_forgot_pass_passwordConfirm_cv_Next);
        // The return to the login form is delayed, so each poll advances the clock 100 ms before
        // checking for the phone field.
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return screen.findViewById(R.id.phone) != null;
        });
        login("7100000003", "new3");
        TestSupport.next(screen, DashboardActivity.class);
        assertEquals("7100000003", MySharedPreference.getMobileNo(app));
    }

    @Test
    public void refusedLoginWrongOtpAndResend() throws Exception {
        ApplicationClass.getClient().register(user("7100000004", "pass4")).execute();
        click(R.id.frag_Login_cv_Next);
        // An empty phone number and then a two-character password each set a field error, and no
        // dialog appears for either attempt.
        login("", "pass4");
        assertNotNull(((EditText) screen.findViewById(R.id.phone)).getError());
        login("7100000004", "ab");
        assertNotNull(((EditText) screen.findViewById(R.id.pass)).getError());
        assertNull(ShadowDialog.getLatestDialog());

        // A well-formed but wrong password reaches the server; the refusal is a toast and no
        // dashboard is started.
        login("7100000004", "wrong4");
        TestSupport.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Please Enter Correct Username/Password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        click(R.id.frag_Login_tv_registered);
        registerUpToOtp("7100000005");
        // Picks a four-digit code that is guaranteed to differ from the one sent.
        String wrong = sentOtp().equals("1111") ? "2222" : "1111";
        ((PinEntryView) screen.findViewById(R.id.frag_register_otp_et_otp)).setText(wrong);
        click(R.id.frag_register_otp_cv_Next);
        TextView message = screen.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("Otp did not matched. !", message.getText().toString());
        assertNull(shadowOf(screen).getNextStartedActivity());

        TextView resend = screen.findViewById(R.id.frag_register_otp_tv_resend);
        // 61 seconds runs the resend countdown out, so the resend row shows and its link is
        // enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.frag_register_otp_ll_resend).getVisibility());
        assertTrue(resend.isEnabled());
        click(R.id.frag_register_otp_tv_resend);
        // After a resend, the link is disabled and, a second later, the row is hidden again while
        // a new countdown runs.
        TestSupport.waitUntil(() -> !resend.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, screen.findViewById(R.id.frag_register_otp_ll_resend).getVisibility());
    }

    @Test
    public void aResendThatFailsAfterTheCodeScreenIsGoneLeavesTheAppRunning() {
        click(R.id.frag_Register_Here_cv_Next);
        registerUpToOtp("7100000006");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        MySharedPreference.setURL(app, ConstantClass.devApiUrl); // nothing answers there
        screen.findViewById(R.id.frag_register_otp_tv_resend).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        screen.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.waitUntil(() -> !wait.isShowing());
    }
}
