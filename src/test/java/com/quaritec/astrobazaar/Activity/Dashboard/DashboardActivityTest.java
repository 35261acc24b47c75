package com.quaritec.astrobazaar.Activity.Dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DashboardActivityTest {
    static {
        TestSupport.startApi();
    }

    private DashboardActivity dashboard;

    @Before
    public void loggedInUser() {
        MySharedPreference.setLoginStatus(RuntimeEnvironment.getApplication(), true);
        MySharedPreference.setRoleId(RuntimeEnvironment.getApplication(), 2);
        MySharedPreference.setName(RuntimeEnvironment.getApplication(), "Ravi");
        dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    @Test
    public void showsTodaysAstroSandeshFromTheServer() {
        TextView title = dashboard.findViewById(R.id.Dashboard_tvSandeshTitle);
        TestSupport.waitUntil(() -> title.getText().length() > 0);
        assertEquals("Aaj ka Astro Sandesh", title.getText().toString());
        assertEquals("Begin the day with a short prayer; patience brings success today.",
                ((TextView) dashboard.findViewById(R.id.Dashboard_tvSandeshContent)).getText().toString());
    }

    @Test
    public void logoutClearsTheLoginAndReturnsToRegister() {
        dashboard.findViewById(R.id.Dashboard_btnLogout).performClick();
        assertFalse(MySharedPreference.getLoginStatus(dashboard));
        TestSupport.next(dashboard, RegisterActivity.class);
    }
}
