/*
 * Drives the splash screen under Robolectric and checks which screen it opens next on each
 * start-up route. A fresh install leads to the register screen, and a stored login leads to the
 * dashboard. A missing network or a failed settings load shows a snackbar whose action retries.
 * Each test builds the activity with start(), so any MySharedPreference values must be written
 * before that call for the splash to see them at launch. The admin test also calls the API client
 * directly and compares its answer with what the splash cached.
 */
package com.quaritec.astrobazaar.Activity.Login_Register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    static {
        // Runs once when the class loads, ahead of every test here, so the client calls the splash
        // and the admin test make have a server to reach.
        TestSupport.startApi();
    }

    private final Context app = RuntimeEnvironment.getApplication();

    private SplashActivity start() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper is paused under Robolectric, so this moves its clock 200 ms forward.
        // Messages the splash posted with a delay of up to 200 ms then run before the caller looks
        // for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    @Test
    public void newInstallReachesTheLoginChooser() {
        // Nothing is stored in MySharedPreference, so the splash takes the first-run route. The
        // two card ids show that both the login and the register choices were inflated.
        RegisterActivity register = TestSupport.next(start(), RegisterActivity.class);
        assertNotNull(register.findViewById(R.id.frag_Login_cv_Next));
        assertNotNull(register.findViewById(R.id.frag_Register_Here_cv_Next));
    }

    private static void waitForMessage(SplashActivity splash, String text) {
        TestSupport.waitUntil(() -> {
            // The snackbar text uses the Material library's view id and is found through the
            // activity's view tree. It is null until a snackbar is shown, which is why the
            // condition checks for null first.
            TextView message = splash.findViewById(com.google.android.material.R.id.snackbar_text);
            return message != null && message.getText().toString().equals(text);
        });
    }

    @Test
    public void noNetworkOrAFailedSettingsFetchOffersARetryThatGoesOn() {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        // Keeps the current network info so it can be restored once the offline case has been
        // checked.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the connectivity check report no connection, which leads to
        // the first message.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = start();
        waitForMessage(splash, "No internet connection.");

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the network back, the retry now fails at the settings step, because this file does
        // not exist. The finally block clears the property so later tests are unaffected even if
        // the wait throws.
        System.setProperty("astrobazaar.remoteconfig", "target/no-such-config.properties");
        try {
            splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
            waitForMessage(splash, "Could not load the app settings.");
        } finally {
            System.clearProperty("astrobazaar.remoteconfig");
        }
        // The property is now cleared, so the second retry succeeds and the flow reaches the
        // register screen. This shows the retry still works after more than one failure.
        splash.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertNotNull(TestSupport.next(splash, RegisterActivity.class));
    }

    @Test
    public void storedUserReachesTheDashboard() {
        MySharedPreference.setLoginStatus(app, true);
        // Login status plus role 2 is enough for the splash to go straight to the dashboard, with
        // no server call needed.
        MySharedPreference.setRoleId(app, 2);
        assertNotNull(TestSupport.next(start(), DashboardActivity.class));
    }

    @Test
    public void storedAdminReauthenticatesAndCachesTodaysAppointments() throws Exception {
        MySharedPreference.setLoginStatus(app, true);
        MySharedPreference.setRoleId(app, 3);
        MySharedPreference.setMobileNo(app, "9876543210");
        // Role 3 with a stored mobile and password makes the splash log in again before it opens
        // the dashboard.
        MySharedPreference.setPassword(app, "admin123");
        TestSupport.next(start(), DashboardActivity.class);

        // The re-login stores the user id that the server returns, which is 1 for these
        // credentials.
        assertEquals(1, MySharedPreference.getUserId(app));
        UserModel admin = new UserModel();
        admin.PhoneNumber = "9876543210";
        admin.Password = "admin123";
        List<Integer> today = new ArrayList<>();
        // Fetches the same login answer directly and compares only the appointment ids, in order.
        // That way the check does not depend on how AppointmentModel defines equality.
        for (AppointmentModel a : ApplicationClass.getClient().authenticateuserV1(admin).execute().body().getAppointmentList()) {
            today.add(a.Id);
        }
        List<Integer> cached = new ArrayList<>();
        for (AppointmentModel a : MySharedPreference.getTodayAppointmentsForAdmin(app)) {
            cached.add(a.Id);
        }
        assertEquals(today, cached);
    }
}
