/*
 * Drives the audio and video call flows end to end under Robolectric, with both the calling user
 * and the answering admin running in one process. The user's wallet is seeded through
 * FirebaseService, the call is placed from HostListActivity, and an incoming dialog from a
 * WaitingRoomAdminActivity is accepted or rejected. The tests then check the call screens, the
 * timer, the wallet deduction and the call history rows. Both sides share MySharedPreference, so
 * tests that need the admin side build it first, some after setting role 3, before user() switches
 * the role to 2. Asynchronous results are awaited through TestSupport.waitUntil, and timers are
 * moved by advancing the main looper.
 */
package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.AdminModule.AdminUserListActivity;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CallHistoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CallsTest {
    static {
        // A static block runs once when the class loads, ahead of the field initializers and
        // setUp, so the API is started before any screen is built.
        TestSupport.startApi();
    }

    /**
     * The single application context used for every preference read and write, so both the caller
     * and admin screens see the same stored values.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so preparing the
        // ringtone completes at once; aCallRingsOnADeviceWithoutARingtone overrides this data
        // source with an exception instead.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(60000, 0)); // rings past the 20-second check without looping
    }

    /** Logs in a user with this wallet balance, held in the Realtime Database. */
    private void user(String mobile, double wallet) {
        // Role 2 is the value these tests use for a caller, as opposed to the 3 set before admin
        // screens; the name set on the next lines is what the admin's incoming dialog shows.
        MySharedPreference.setRoleId(app, 2);
        MySharedPreference.setMobileNo(app, mobile);
        MySharedPreference.setName(app, "Ravi");
        // A one-element array because the anonymous listener can only capture an effectively final
        // local; onSuccess flips its only slot.
        boolean[] done = {false};
        // The wallet write is asynchronous, so the screens built afterwards would otherwise read
        // the old balance.
        FirebaseService.getInstance().addWalletAmount(app, mobile, wallet, new ISC_ReturnListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                done[0] = true;
            }

            @Override
            public void onError(String error) {
            }
        });
        TestSupport.waitUntil(() -> done[0]);
    }

    /**
     * Builds a fresh dashboard with the current role, clicks each menu row whose label equals
     * entry, and returns the activity that click started; every child of the menu is assumed to be
     * a TextView.
     */
    private <T extends Activity> T fromDashboard(String entry, Class<T> type) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // The loop does not stop at the first match, so a label repeated in the menu would be
            // clicked once per row.
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) menu.getChildAt(i).performClick();
        }
        return TestSupport.next(dashboard, type);
    }

    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Items are bound only after the asynchronously loaded data arrives, so it waits for the
     * holder at that position; an id of 0 returns the whole row view instead of a child.
     */
    private static View row(RecyclerView rv, int position, int id) {
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        View item = rv.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Calls from the consultant screen with that button; returns the pandit's incoming dialog. */
    private static Dialog call(HostListActivity host, int button) {
        // The status text turns colorGreen when the admin side can take a call; clicking earlier
        // would not reach the admin.
        TestSupport.waitUntil(() -> text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));
        host.findViewById(button).performClick();
        // The first dialog after the click is the caller's own ringing dialog; the admin's
        // incoming dialog arrives later, so it waits until a different dialog becomes the latest.
        Dialog ringing = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != ringing);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theWalletReadsTheSameUnderACommaLocale() {
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            user("9000000109", 100);
            MySharedPreference.setVideoCallEnable(app, true);
            HostListActivity host = fromDashboard("Talk to Pandit ji", HostListActivity.class);
            assertEquals("₹ 100.0", text(host, R.id.appbar_wallet_tvWallet).getText().toString());
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void userCallsAdminTalksAndIsCharged() {
        // Role 3 makes the dashboard offer "Waiting Room"; user() then resets the role to 2 so the
        // second dashboard offers the call entry.
        MySharedPreference.setRoleId(app, 3);
        WaitingRoomAdminActivity room = fromDashboard("Waiting Room", WaitingRoomAdminActivity.class);

        user("9000000101", 100);
        MySharedPreference.setVideoCallEnable(app, true);
        // Worked numbers: the wallet is 100 and the rate is 10, and a call whose timer reads 01:xx
        // ends with the wallet at 80, a charge of 20, which is two minutes at 10.
        MySharedPreference.setVideoCallRate(app, "10");
        HostListActivity host = fromDashboard("Talk to Pandit ji", HostListActivity.class);
        TestSupport.waitUntil(() -> text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));
        assertEquals("₹ 100.0", text(host, R.id.appbar_wallet_tvWallet).getText().toString());

        host.findViewById(R.id.HostList_llBtnVideoCall).performClick();
        Dialog ringing = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != ringing);
        Dialog incoming = ShadowDialog.getLatestDialog();
        assertEquals("Ravi calling...", ((TextView) incoming.findViewById(R.id.CustomCallingAdmin_tvUsernameCalling)).getText().toString());
        incoming.findViewById(R.id.CustomCallingAdmin_tvBtnAccept).performClick();

        // Accepting opens a call screen on both sides, each found as the next activity started by
        // its own screen.
        UserVideoCallActivity user = TestSupport.next(host, UserVideoCallActivity.class);
        AdminVideoCallActivity admin = TestSupport.next(room, AdminVideoCallActivity.class);
        assertFalse(ringing.isShowing());
        assertEquals("Ravi", text(admin, R.id.CallScreen_tvUsername).getText().toString());
        assertEquals("Arjun Mehta", text(user, R.id.CallScreen_tvUsername).getText().toString());
        TestSupport.waitUntil(() -> text(user, R.id.CallScreen_tvTimer).getText().toString().equals("00:00"));
        // Moving the clock 65.5 seconds pushes the timer past one minute; only the "01:" prefix is
        // checked because the exact seconds depend on when the timer started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(65500));
        String duration = text(user, R.id.CallScreen_tvTimer).getText().toString();
        assertTrue(duration, duration.startsWith("01:"));

        admin.findViewById(R.id.CallScreen_tvBtnEndCall).performClick();
        // Both conditions are awaited together: the user's screen closes and the deduction has
        // reached the stored wallet.
        TestSupport.waitUntil(() -> user.isFinishing() && MySharedPreference.getWalletAmount(app) == 80);
        // Ending the call returns the admin to a new waiting room, which is then left so the
        // host's status can settle back to green.
        TestSupport.next(admin, WaitingRoomAdminActivity.class).onBackPressed();
        TestSupport.waitUntil(() -> text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));

        CallHistoryActivity history = fromDashboard("Call History", CallHistoryActivity.class);
        RecyclerView rv = history.findViewById(R.id.CallHistory_rvList);
        assertEquals("Arjun Mehta", ((TextView) row(rv, 0, R.id.CustomCallHistory_tvCallerName)).getText().toString());
        // The history row must show the same duration text the timer showed when the clock
        // stopped, and the charge of 20 as a negative amount.
        assertEquals(duration, ((TextView) row(rv, 0, R.id.CustomCallHistory_tvCallDuration)).getText().toString());
        assertEquals("- ₹ 20", ((TextView) row(rv, 0, R.id.CustomCallHistory_tvWalletAmount)).getText().toString());
    }

    @Test
    public void lowWalletIsRefusedAndTheBadgeOpensThePayment() {
        // A balance of 5 is too little for the call, so clicking the audio button only shows the
        // toast and opens no screen.
        user("9000000201", 5);
        HostListActivity host = Robolectric.buildActivity(HostListActivity.class).setup().get();
        host.findViewById(R.id.HostList_llBtnAudioCall).performClick();
        assertEquals("You don't have enough money to make a call, Please add some amount to wallet", ShadowToast.getTextOfLatestToast());

        host.findViewById(R.id.appbar_wallet_llWallet).performClick();
        AlertDialog amounts = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking the first amount in the list starts PayUMoneyActivity with an int extra
        // "walletAmount" of 100.
        amounts.getListView().performItemClick(null, 0, 0);
        Intent payment = shadowOf(host).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(100, payment.getIntExtra("walletAmount", 0));
    }

    @Test
    public void rejectStopsTheRingingOnBothSides() {
        // The waiting room is built before user() so it exists when the call arrives; it is left
        // at the end so the admin side ends up idle.
        WaitingRoomAdminActivity room = Robolectric.buildActivity(WaitingRoomAdminActivity.class).setup().get();
        user("9000000301", 50);
        HostListActivity host = Robolectric.buildActivity(HostListActivity.class).setup().get();
        TestSupport.waitUntil(() -> text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));

        host.findViewById(R.id.HostList_llBtnAudioCall).performClick();
        Dialog ringing = ShadowDialog.getLatestDialog();
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != ringing);
        Dialog incoming = ShadowDialog.getLatestDialog();
        assertEquals("Audio Call", ((TextView) incoming.findViewById(R.id.CustomCallingAdmin_tvCallType)).getText().toString());
        // Rejecting from the admin dialog must close both the admin dialog and the caller's
        // ringing dialog and return the status to green, without starting a call screen.
        incoming.findViewById(R.id.CustomCallingAdmin_tvBtnReject).performClick();

        TestSupport.waitUntil(() -> !ringing.isShowing() && !incoming.isShowing()
                && text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));
        assertNull(shadowOf(host).getNextStartedActivity());
        room.onBackPressed();
    }

    @Test
    public void aCallRingsPastTheStatusCheckAndOpensOneScreenOnlyForItsCaller() {
        MySharedPreference.setRoleId(app, 3);
        WaitingRoomAdminActivity room = Robolectric.buildActivity(WaitingRoomAdminActivity.class).setup().get();
        user("9000000601", 50);
        HostListActivity rejected = Robolectric.buildActivity(HostListActivity.class).setup().get();
        Dialog incoming = call(rejected, R.id.HostList_llBtnAudioCall);
        // 21 seconds takes the ringing past the 20-second check; the incoming dialog must still be
        // showing afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(incoming.isShowing());
        incoming.findViewById(R.id.CustomCallingAdmin_tvBtnReject).performClick();

        user("9000000602", 100);
        MySharedPreference.setAudioCallRate(app, "5");
        HostListActivity host = Robolectric.buildActivity(HostListActivity.class).setup().get();
        for (double wallet : new double[]{95, 90}) {
            // On the second pass, next() must return this call's screen, not one left from the
            // first call.
            call(host, R.id.HostList_llBtnAudioCall).findViewById(R.id.CustomCallingAdmin_tvBtnAccept).performClick();
            AudioCallUserActivity user = TestSupport.next(host, AudioCallUserActivity.class);
            AudioCallAdminActivity admin = TestSupport.next(room, AudioCallAdminActivity.class);
            // No other screen: neither from the rejected caller nor from this screen's first call.
            assertNull(shadowOf(rejected).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            admin.findViewById(R.id.CallScreen_tvBtnEndCall).performClick();
            TestSupport.waitUntil(() -> user.isFinishing() && MySharedPreference.getWalletAmount(app) == wallet);
            // Each ended call returns the admin to a new waiting room, so the loop continues with
            // that instance.
            room = TestSupport.next(admin, WaitingRoomAdminActivity.class);
        }
        room.onBackPressed();
    }

    @Test
    public void aCallRingsOnADeviceWithoutARingtone() {
        // Makes preparing the default ringtone throw an IOException; the incoming dialog must
        // still appear and be rejectable.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)), new IOException());
        WaitingRoomAdminActivity room = Robolectric.buildActivity(WaitingRoomAdminActivity.class).setup().get();
        user("9000000701", 50);
        HostListActivity host = Robolectric.buildActivity(HostListActivity.class).setup().get();
        Dialog incoming = call(host, R.id.HostList_llBtnAudioCall);
        idle();
        assertTrue(incoming.isShowing());
        incoming.findViewById(R.id.CustomCallingAdmin_tvBtnReject).performClick();
        TestSupport.waitUntil(() -> text(host, R.id.HostList_tvStatus).getCurrentTextColor() == host.getColor(R.color.colorGreen));
        room.onBackPressed();
    }

    @Test
    public void connectedCallsKeepTheirDurationWhenScrolledTo() {
        user("9000000801", 0);
        // Adds 20 history entries for days 10 to 29; only days 10 to 14 have a duration of
        // "01:00", while the rest have "0" and count as not connected.
        for (int day = 10; day < 30; day++) {
            FirebaseService.getInstance().addCallHistory(new CallHistoryModel(null, "Ravi", "9000000801", "1", "callAudio",
                    "2026-02-" + day + "T10:00:00", day < 15 ? "01:00" : "0", "10", "Arjun Mehta", "10"));
        }
        CallHistoryActivity history = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        RecyclerView rv = history.findViewById(R.id.CallHistory_rvList);
        // Waits for the first row so the list is bound before it is scrolled.
        row(rv, 0, 0);
        // Scrolling 40 times by 100 pixels brings the last row into view through recycled holders
        // that last showed not-connected rows. Row 19 is the day-10 entry, since the list puts the
        // newest first, as callLogIsDeletedAfterConfirming shows, and it must show its duration
        // and hide the not-connected label.
        for (int i = 0; i < 40; i++) rv.scrollBy(0, 100);
        assertEquals(View.VISIBLE, row(rv, 19, R.id.CustomCallHistory_tvCallDuration).getVisibility());
        assertEquals(View.GONE, row(rv, 19, R.id.CustomCallHistory_tvCallNotConnected).getVisibility());
    }

    @Test
    public void callLogIsDeletedAfterConfirming() {
        user("9000000401", 0);
        FirebaseService.getInstance().addCallHistory(new CallHistoryModel(null, "Ravi", "9000000401", "1", "callAudio",
                "2026-01-05T10:00:00", "0", "10", "Arjun Mehta", "0"));
        FirebaseService.getInstance().addCallHistory(new CallHistoryModel(null, "Ravi", "9000000401", "1", "callVideo",
                "2026-01-06T10:00:00", "02:00", "10", "Arjun Mehta", "20"));
        CallHistoryActivity history = Robolectric.buildActivity(CallHistoryActivity.class).setup().get();
        RecyclerView rv = history.findViewById(R.id.CallHistory_rvList);
        // The newest entry is listed first, with its timestamp formatted as abbreviated month,
        // day, year and 12-hour time.
        assertEquals("Jan 06, 2026 10:00 AM", ((TextView) row(rv, 0, R.id.CustomCallHistory_tvCallTimeStamp)).getText().toString());

        row(rv, 0, R.id.CustomCallHistory_ivDelete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("Jan 05, 2026 10:00 AM", ((TextView) row(rv, 0, R.id.CustomCallHistory_tvCallTimeStamp)).getText().toString());
    }

    @Test
    public void adminCreditsTheChosenUser() {
        user("9000000501", 0);
        // Two users are created so that the search has something to filter out; the second starts
        // with a wallet of 10.
        user("9000000502", 10);
        MySharedPreference.setRoleId(app, 3);
        AdminUserListActivity admin = Robolectric.buildActivity(AdminUserListActivity.class).setup().get();
        RecyclerView rv = admin.findViewById(R.id.AdminUserList_rvList);
        TestSupport.waitUntil(() -> rv.getAdapter() != null);
        ((EditText) admin.findViewById(R.id.AdminUserList_etMobileNoSearch)).setText("9000000502");
        idle();
        assertEquals(1, rv.getAdapter().getItemCount());

        // Each pass credits 50 through an amount dialog followed by a confirmation dialog: 10
        // becomes 60, then 60 becomes 110.
        for (String balance : new String[]{"₹ 60.0", "₹ 110.0"}) {
            row(rv, 0, 0).performClick();
            idle();
            AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) amount.findViewById(R.id.dialog_etAmount)).setText("50");
            amount.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            TestSupport.waitUntil(() -> balance.equals(((TextView) row(rv, 0, R.id.CustomWalletUserItem_tvWalletAmount)).getText().toString()));
        }
        // Crediting must update the filtered row in place, without adding rows.
        assertEquals(1, rv.getAdapter().getItemCount());
    }
}
