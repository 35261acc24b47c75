package com.quaritec.astrobazaar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** Jobs 6-8: booking, my appointments and the admin's day, through AppointmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    @BeforeClass
    public static void api() {
        TestSupport.startApi();
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    static void login(int role, String mobile, String name) {
        MySharedPreference.setRoleId(ctx(), role);
        MySharedPreference.setMobileNo(ctx(), mobile);
        MySharedPreference.setName(ctx(), name);
    }

    static AppointmentActivity open(boolean myApp) {
        Intent intent = new Intent(ctx(), AppointmentActivity.class);
        if (myApp) intent.putExtra("isMyApp", true);
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class, intent).setup().get();
        settle();
        return a;
    }

    /** Runs the main looper until no progress dialog shows (replies and delayed dismissals arrived). */
    static void settle() {
        TestSupport.waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void yes(Dialog d) {
        if (d instanceof AlertDialog) ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((androidx.appcompat.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The first day after today with slots (the server has none on Sundays). */
    static Calendar nextWorkingDay() {
        Calendar c = Calendar.getInstance();
        do c.add(Calendar.DATE, 1); while (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY);
        return c;
    }

    /** Picks the day in the calendar dialog. */
    static void jumpTo(Activity a, Calendar day) {
        v(a, R.id.frag_appointment_book_2_tvCalenderView).performClick();
        DatePickerDialog d = (DatePickerDialog) lastDialog();
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static GridView grid(Activity a, boolean morning) {
        return v(a, morning ? R.id.frag_appointment_book_2_gv_appSchedualListMorning : R.id.frag_appointment_book_2_gv_appSchedualListEvening);
    }

    static AppointmentModel item(GridView g, int i) {
        return (AppointmentModel) g.getAdapter().getItem(i);
    }

    /** Position of the first slot in the grid with this status. */
    static int slot(GridView g, String status) {
        for (int i = 0; i < g.getAdapter().getCount(); i++) {
            if (status.equalsIgnoreCase(item(g, i).AppointmentStatus)) return i;
        }
        throw new AssertionError("no " + status + " slot");
    }

    static View cell(GridView g, int i) {
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        g.layout(0, 0, 1080, g.getMeasuredHeight());
        return g.getChildAt(i - g.getFirstVisiblePosition());
    }

    static int tint(View cell) {
        return ((ColorDrawable) cell.findViewById(R.id.customSchedualAppList_bgLayout).getBackground()).getColor();
    }

    static String text(Activity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    @Test
    public void userBooksReschedulesAndCancels() {
        login(2, "9100000001", "Asha");
        AppointmentActivity a = open(true);
        assertEquals(View.VISIBLE, v(a, R.id.frag_appointment_applist_noDataFound).getVisibility());
        v(a, R.id.frag_appointment_applist_BookBtn).performClick();
        settle();

        // the arrows step through the days
        String today = text(a, R.id.frag_appointment_book_2_tvDate);
        v(a, R.id.frag_appointment_book_2_ll_rightBtn).performClick();
        assertNotEquals(today, text(a, R.id.frag_appointment_book_2_tvDate));

        Calendar day = nextWorkingDay();
        jumpTo(a, day);
        boolean saturday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        assertEquals(saturday ? "1100.00 INR" : "500.00 INR", text(a, R.id.frag_appointment_book_2_tvBookingFee));
        GridView morning = grid(a, true);
        assertEquals(4, morning.getAdapter().getCount());
        assertEquals(3, grid(a, false).getAdapter().getCount());

        // offline: the bank details, then the server holds the booking and the slot is ours
        int first = slot(morning, "Created");
        cell(morning, first).performClick();
        AlertDialog booking = (AlertDialog) lastDialog();
        booking.findViewById(R.id.tv_ProceedOffline).performClick();
        yes(lastDialog());
        morning = grid(a, true);
        assertEquals("Booked", item(morning, first).AppointmentStatus);
        assertEquals(0xFF3BC9FF, tint(cell(morning, first)));

        // online: the payment screen gets the slot, the fee and no appointment to cancel
        int second = slot(morning, "Created");
        cell(morning, second).performClick();
        ((AlertDialog) lastDialog()).findViewById(R.id.tv_Proceed).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(item(morning, second).Id, ((AppointmentModel) pay.getSerializableExtra("appointmentModel")).Id);
        assertEquals(saturday ? 1100 : 500, pay.getIntExtra("amountToPay", -1));
        assertEquals(0, pay.getIntExtra("cancelId", -1));

        // Back returns to the list, which shows the booking
        a.onBackPressed();
        settle();
        ViewPager pager = v(a, R.id.frag_appointment_applist_vp_pager);
        assertEquals(1, pager.getAdapter().getCount());
        int token = item(morning, first).TokenNumber;
        assertEquals(String.valueOf(token), text(a, R.id.custom_appointment_item_tvTokenNo));

        // reschedule to another slot of the same day: same fee, confirmed, booked as paid
        v(a, R.id.custom_appointment_item_btn_rescheduale).performClick();
        yes(lastDialog());
        jumpTo(a, day);
        morning = grid(a, true);
        int other = slot(morning, "Created");
        cell(morning, other).performClick();
        ((AlertDialog) lastDialog()).findViewById(R.id.tv_Proceed).performClick();
        yes(lastDialog());
        assertEquals("Booked", item(grid(a, true), other).AppointmentStatus);
        assertEquals("Created", item(grid(a, true), first).AppointmentStatus);
        a.onBackPressed();
        settle();
        assertEquals(String.valueOf(item(morning, other).TokenNumber), text(a, R.id.custom_appointment_item_tvTokenNo));

        // cancel after confirming: gone
        v(a, R.id.custom_appointment_item_btn_cancel).performClick();
        yes(lastDialog());
        assertEquals(View.VISIBLE, v(a, R.id.frag_appointment_applist_noDataFound).getVisibility());
        assertTrue(!a.isFinishing());
    }
}
