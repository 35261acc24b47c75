/*
 * Tests DashboardActivity for a logged-in user set up before each test. One test checks that the
 * daily message loaded from the server is shown. The other checks that logging out and logging
 * back in through SplashActivity and RegisterActivity rebuilds a menu ending with the two call
 * entries, with the call rates reloaded as 10 and 20.
 */
package com.quaritec.astrobazaar.Activity.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.Activity.Login_Register.SplashActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    static {
        TestSupport.startApi();
    }

    /**
     * A new dashboard is built for each test after the login preferences are written.
     */
    private DashboardActivity dashboard;

    @Before
    public void loggedInUser() {
        // These preferences are written before setup() so the activity sees a logged-in user when
        // it is created.
        MySharedPreference.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        MySharedPreference.setRoleId(RuntimeEnvironment.getApplication(), 2);
        MySharedPreference.setName(RuntimeEnvironment.getApplication(), "Ravi");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void showsTodaysAstroSandeshFromTheServer() {
        TextView title = dashboard.findViewById(R.id.Dashboard_tvSandeshTitle);
        // The message arrives from the server after setup, so the test waits for a non-empty title
        // before comparing.
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Aaj ka Astro Sandesh", title.getText().toString());
        assertEquals("Begin the day with a short prayer; patience brings success today.",
                ((TextView) dashboard.findViewById(R.id.Dashboard_tvSandeshContent)).getText().toString());
    }

    @Test
    public void logoutAndANewLoginKeepTheCallEntriesAndRates() throws Exception {
        // Builds a 10-digit number starting with 8 from the clock, so registrations in separate
        // runs are unlikely to clash on the server.
        String mobile = "8" + String.valueOf(System.nanoTime()).substring(0, 9);
        // The account is registered directly through the API client, synchronously, so the UI
        // login below has an account to match.
        ApplicationClass.getClient().register(new UserModel("Asha", "", mobile, "pass1", "", "", 0)).execute();
        dashboard.findViewById(R.id.Dashboard_btnLogout).performClick();
        assertFalse(MySharedPreference.getLoginStatus(dashboard));
        SplashActivity splash = TestSupport.next(dashboard, SplashActivity.class);
        // Advancing the clock 200 ms lets the splash screen's delayed move to RegisterActivity
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        RegisterActivity register = TestSupport.next(splash, RegisterActivity.class);
        // This button opens the login form, and idling commits that fragment change before its
        // fields are typed into.
        register.findViewById(R.id.frag_Login_cv_Next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) register.findViewById(R.id.phone)).setText(mobile);
        ((EditText) register.findViewById(R.id.pass)).setText("pass1");
        register.findViewById(R.id.frag_Login_cv_Login).performClick();
        LinearLayout menu = TestSupport.next(register, DashboardActivity.class).findViewById(R.id.Dashboard_llMenu);
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) titles.append(((TextView) menu.getChildAt(i)).getText()).append(';');
        // Only the end of the menu is checked, so entries that may come before the call entries do
        // not affect the test.
        assertTrue(titles.toString().endsWith("Talk to Pandit ji;Call History;"));
        assertEquals(10, MySharedPreference.getAudioCallRate(dashboard));
        assertEquals(20, MySharedPreference.getVideoCallRate(dashboard));
    }
}
