/*
 * Robolectric tests of the appointment screens against the test API: user booking, paying,
 * rescheduling and cancelling; the admin's day with offline booking, running and done states and
 * broadcasts; reschedule fee rules; the admin's today list; and error and recycling edge cases.
 * Each test first stores a user with login, because the screens built afterwards read that user
 * from MySharedPreference. open then reaches AppointmentActivity through the dashboard menu, and
 * settle waits until no progress dialog shows. The static PayUCheckoutPro.gateway is swapped in
 * one test and reset after every test. Some tests point the app at a local HTTP server that
 * answers 500 once a latch opens.
 */
package com.quaritec.astrobazaar.Activity.Appointments;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.payu.checkoutpro.PayUCheckoutPro;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Appointments.Fragments.AppointmentFragment_book_2;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.Adapter.AdminAppointmentListAdapter;
import com.quaritec.astrobazaar.Adapter.AdminAppointmentRecycleAdapter;
import com.quaritec.astrobazaar.Adapter.AppListViewPagerAdapter;
import com.quaritec.astrobazaar.Adapter.ScheduleAppList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.AppointmentService;
import com.quaritec.astrobazaar.TestSupport;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/** Jobs 6-8: booking, my appointments and the admin's day, through AppointmentActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsTest {

    static {
        // Runs once when the class loads, before any test.
        TestSupport.startApi();
    }

    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Must run before open or buildActivity so the screens see this role, number and name.
     */
    static void login(int role, String mobile, String name) {
        MySharedPreference.setRoleId(ctx(), role);
        MySharedPreference.setMobileNo(ctx(), mobile);
        MySharedPreference.setName(ctx(), name);
    }

    /** Opens the dashboard and taps one of its entries. */
    static AppointmentActivity open(String entry) {
        // setup() takes the dashboard through create, start and resume, so its menu exists before
        // it is searched.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every entry whose label matches exactly is clicked.
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) menu.getChildAt(i).performClick();
        }
        AppointmentActivity a = TestSupport.next(dashboard, AppointmentActivity.class);
        // Waits for the screen's first requests before returning.
        settle();
        return a;
    }

    /** Runs the main looper until no progress dialog shows (replies and delayed dismissals arrived). */
    static void settle() {
        // Each poll advances the main looper by 100 ms of fake time so delayed dismissals fire.
        // The wait ends when no ProgressDialog is showing, which is at once if none was ever
        // shown.
        TestSupport.waitUntil(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            }
            return true;
        });
    }

    /**
     * Generic so call sites can assign to any View subtype without a cast.
     */
    static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    static Dialog lastDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /**
     * The screens use both the framework and the AppCompat AlertDialog, so both are handled. Any
     * other dialog type fails with a ClassCastException.
     */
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
        // Assumes the date label's click has just shown a DatePickerDialog.
        DatePickerDialog d = (DatePickerDialog) lastDialog();
        // Calendar.MONTH is zero-based, which matches what updateDate expects.
        d.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static GridView grid(Activity a, boolean morning) {
        return v(a, morning ? R.id.frag_appointment_book_2_gv_appSchedualListMorning : R.id.frag_appointment_book_2_gv_appSchedualListEvening);
    }

    /**
     * Reads the model from the adapter, so it also works for positions that have no child view.
     */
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
        // A GridView under Robolectric has no children until it is measured and laid out. An exact
        // width with an unspecified height lets every row fit, and the child index is the position
        // minus the first visible one.
        g.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        g.layout(0, 0, 1080, g.getMeasuredHeight());
        return g.getChildAt(i - g.getFirstVisiblePosition());
    }

    static int tint(View cell) {
        // Assumes the cell's background is a ColorDrawable and returns its ARGB value, which the
        // tests compare with literals.
        return ((ColorDrawable) cell.findViewById(R.id.customSchedualAppList_bgLayout).getBackground()).getColor();
    }

    static String text(Activity a, int id) {
        return ((TextView) v(a, id)).getText().toString();
    }

    @After
    public void unpaidAgain() {
        // gateway is static, so the paid stub set in one test would otherwise carry over to the
        // tests after it.
        PayUCheckoutPro.gateway = PayUCheckoutPro.UNPAID;
    }

    @Test
    public void userBooksReschedulesAndCancels() throws Exception {
        login(2, "9100000001", "Asha");
        AppointmentActivity a = open("My Appointments");
        // This number has no appointments on the test server yet, so the no-data view shows.
        assertEquals(View.VISIBLE, v(a, R.id.frag_appointment_applist_noDataFound).getVisibility());
        v(a, R.id.frag_appointment_applist_BookBtn).performClick();
        settle();

        // the arrows step through the days
        String today = text(a, R.id.frag_appointment_book_2_tvDate);
        v(a, R.id.frag_appointment_book_2_ll_rightBtn).performClick();
        assertNotEquals(today, text(a, R.id.frag_appointment_book_2_tvDate));

        Calendar day = nextWorkingDay();
        jumpTo(a, day);
        // The expected fee depends on the day: 1100.00 INR on a Saturday and 500.00 INR on other
        // days.
        boolean saturday = day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY;
        assertEquals(saturday ? "1100.00 INR" : "500.00 INR", text(a, R.id.frag_appointment_book_2_tvBookingFee));
        GridView morning = grid(a, true);
        // The test server gives such a day four morning slots and three evening slots.
        assertEquals(4, morning.getAdapter().getCount());
        assertEquals(3, grid(a, false).getAdapter().getCount());

        // no pay-mode choice: the payment screen gets the slot, the fee and no appointment to cancel
        int first = slot(morning, "Created");
        cell(morning, first).performClick();
        AlertDialog booking = (AlertDialog) lastDialog();
        // The user's booking dialog hides the pay-mode choice, and Proceed goes straight to
        // payment.
        assertEquals(View.GONE, booking.findViewById(R.id.ll_PayModeLayout).getVisibility());
        booking.findViewById(R.id.tv_Proceed).performClick();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(item(morning, first).Id, ((AppointmentModel) pay.getSerializableExtra("appointmentModel")).Id);
        assertEquals(saturday ? 1100 : 500, pay.getIntExtra("amountToPay", -1));
        // A cancelId of 0 marks a new booking. When rescheduling, it carries the id of the
        // appointment being replaced.
        assertEquals(0, pay.getIntExtra("cancelId", -1));

        // unpaid books nothing; paid books the slot
        PayUMoneyActivity unpaid = Robolectric.buildActivity(PayUMoneyActivity.class, pay).setup().get();
        TestSupport.waitUntil(unpaid::isFinishing);
        assertTrue(ApplicationClass.getClient().getMyAppList("9100000001").execute().body().isEmpty());
        // The stub reports success with a JSON reply that echoes the request's own transaction id.
        PayUCheckoutPro.gateway = (act, params, listener) -> listener.onPaymentSuccess(new HashMap<>(Map.of("payuResponse",
                "{\"result\":{\"status\":\"success\",\"txnid\":\"" + params.getTransactionId() + "\"}}")));
        Robolectric.buildActivity(PayUMoneyActivity.class, pay).setup();
        // The booking confirmation dialog appears only after the paid flow has completed.
        TestSupport.waitUntil(() -> lastDialog().findViewById(R.id.tv_AppointmentProceed) != null);

        // Back returns to the list, which shows the booking
        a.onBackPressed();
        settle();
        ViewPager pager = v(a, R.id.frag_appointment_applist_vp_pager);
        assertEquals(1, pager.getAdapter().getCount());
        // The list page must show the token number of the slot that was booked.
        int token = item(morning, first).TokenNumber;
        assertEquals(String.valueOf(token), text(a, R.id.custom_appointment_item_tvTokenNo));

        // reschedule to another slot of the same day: same fee, confirmed, booked as paid
        v(a, R.id.custom_appointment_item_btn_rescheduale).performClick();
        // Rescheduling asks for confirmation, then opens the booking view again, which the test
        // moves to the same day.
        yes(lastDialog());
        jumpTo(a, day);
        morning = grid(a, true);
        int other = slot(morning, "Created");
        cell(morning, other).performClick();
        ((AlertDialog) lastDialog()).findViewById(R.id.tv_Proceed).performClick();
        // Same day, same fee, so no payment is needed: after confirming, the new slot is Booked
        // and the old one goes back to Created.
        yes(lastDialog());
        assertEquals("Booked", item(grid(a, true), other).AppointmentStatus);
        assertEquals(0xFF3BC9FF, tint(cell(grid(a, true), other)));
        assertEquals("Created", item(grid(a, true), first).AppointmentStatus);
        a.onBackPressed();
        settle();
        // morning still holds the grid read before the reschedule, so item(morning, other) gives
        // the new slot's token.
        assertEquals(String.valueOf(item(morning, other).TokenNumber), text(a, R.id.custom_appointment_item_tvTokenNo));

        // cancel after confirming: gone
        v(a, R.id.custom_appointment_item_btn_cancel).performClick();
        // After the confirmed cancel the list is empty again.
        yes(lastDialog());
        assertEquals(View.VISIBLE, v(a, R.id.frag_appointment_applist_noDataFound).getVisibility());
    }

    /** Contacts with one person, Ravi, whose number is written the way phones store it. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(uri.toString().startsWith(Phone.CONTENT_URI.toString()) ? new Object[]{"+91 92000-00002"} : new Object[]{"7", "Ravi"});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are not stored: inserts return null and deletes and updates report zero rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Reads android.R.id.message, the message view that AlertDialogs use.
     */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void adminDayThenCustomerReadsUpaay() throws Exception {
        // The admin role with the app's constant admin number, plus a stored password.
        login(3, ConstantClass.panditJiMobileNo, "Pandit Ji");
        MySharedPreference.setPassword(ctx(), "admin123");
        // Registered under the ContactsContract authority, so the picked contact's URI and its
        // phone lookup both reach the Contacts stub above.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        AppointmentActivity a = open("Appointments");
        assertEquals("Welcome Admin", text(a, R.id.appbar_3_tv_title));

        // All/Today: All fetches every day and brings the arrows and the calendar
        TextView toggle = v(a, R.id.appbar_3_tvBtnAllToday);
        assertEquals("All", toggle.getText().toString());
        assertEquals(View.GONE, v(a, R.id.frag_appointment_book_2_ll_rightBtn).getVisibility());
        toggle.performClick();
        settle();
        assertEquals("Today", toggle.getText().toString());
        assertEquals(View.VISIBLE, v(a, R.id.frag_appointment_book_2_ll_rightBtn).getVisibility());
        Calendar day = nextWorkingDay();
        jumpTo(a, day);

        // offline booking for a customer, the number picked from Contacts once allowed
        GridView evening = grid(a, false);
        int free = slot(evening, "Created");
        // A long press on a free slot opens the offline add-booking dialog.
        cell(evening, free).performLongClick();
        AlertDialog add = (AlertDialog) lastDialog();
        add.findViewById(R.id.custom_add_schedual_view_ivPhone).performClick();
        // Robolectric shows no permission prompt, so the test grants the permission and delivers
        // the result itself. Only then does the contact picker start.
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The contact URI ends in id 7. The stored number "+91 92000-00002" must reach the field
        // as ten digits, with the country code, space and dash removed.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        assertEquals("Ravi", ((EditText) add.findViewById(R.id.custom_add_schedual_view_etName)).getText().toString());
        assertEquals("9200000002", ((EditText) add.findViewById(R.id.custom_add_schedual_view_etPhone)).getText().toString());
        add.findViewById(R.id.custom_add_schedual_view_tvProceed).performClick();
        settle();
        evening = grid(a, false);
        assertEquals("Booked", item(evening, free).AppointmentStatus);
        assertEquals(0xFFFF702A, tint(cell(evening, free)));

        // a double tap shows who booked
        View booked = cell(evening, free);
        // Two taps in a row count as a double tap and show who booked the slot.
        booked.performClick();
        booked.performClick();
        assertEquals("Name : Ravi\nMobile : 9200000002", message(lastDialog()));

        // running after confirming, then done
        cell(evening, free).performLongClick();
        assertEquals("Mark it running ?", message(lastDialog()));
        yes(lastDialog());
        assertTrue(item(grid(a, false), free).IsRunning);
        assertEquals(0xFFD97BCA, tint(cell(grid(a, false), free)));
        cell(grid(a, false), free).performLongClick();
        yes(lastDialog());
        assertEquals("Done", item(grid(a, false), free).AppointmentStatus);

        // Send Broadcast with a message from the server's list, for the shown date
        v(a, R.id.frag_appointment_book_2_btn_sendBroadcast).performClick();
        settle();
        Dialog send = lastDialog();
        // The server's message list is the second child of the message field's parent, and tapping
        // its first row picks that message.
        ListView messages = (ListView) ((ViewGroup) send.findViewById(R.id.dialog_etMessage).getParent()).getChildAt(1);
        messages.getAdapter().getView(0, null, messages).performClick();
        yes(send);
        TestSupport.waitUntil(() -> a.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        String sent = ((TextView) a.findViewById(com.google.android.material.R.id.snackbar_text)).getText().toString();
        // The snackbar names the date in the server's yyyy-MM-dd'T'00:00:00 form.
        assertTrue(sent, sent.contains("Broadcast sent successfully for " + new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()) + "T00:00:00"));

        // Today again: the arrows hidden, the header on today
        toggle.performClick();
        settle();
        assertEquals("All", toggle.getText().toString());
        assertEquals(View.GONE, v(a, R.id.frag_appointment_book_2_ll_rightBtn).getVisibility());
        assertEquals(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(new Date()), text(a, R.id.frag_appointment_book_2_tvDate));

        // the customer's finished appointment: no remedy yet, then the remedy screen
        login(2, "9200000002", "Ravi");
        AppointmentActivity mine = open("My Appointments");
        mine.findViewById(R.id.custom_appointment_item_btn_ViewUppaye).performClick();
        assertEquals("Upaaye File is not uploaded yet. Please wait for some time.", message(lastDialog()));
        // a customer whose finished appointment has the pandit's remedy
        login(2, "9000000001", "Kavita");
        mine = open("My Appointments");
        mine.findViewById(R.id.custom_appointment_item_btn_ViewUppaye).performClick();
        ViewUpaayActivity upaay = TestSupport.next(mine, ViewUpaayActivity.class);
        assertEquals("Chant the Gayatri mantra at sunrise.", text(upaay, R.id.viewUpaay_tv_text));
    }

    /**
     * Builds a free 30-minute slot. Tests change the status or payment fields afterwards as
     * needed.
     */
    static AppointmentModel model(int id, String date, String from, int fees) {
        AppointmentModel m = new AppointmentModel();
        m.Id = id;
        m.Date = date;
        m.FromTime = from;
        m.Fees = fees;
        m.SlotLength = 30;
        m.AppointmentStatus = "Created";
        return m;
    }

    @Test
    public void rescheduleRulesSaturdayAndFeeDifference() {
        login(2, "9100000003", "Meera");
        AppointmentActivity a = open("Book Appointment");
        // moving a Saturday appointment (2 Jan 2027) paid 1100
        AppointmentFragment_book_2 f = new AppointmentFragment_book_2(model(41, "2027-01-02T00:00:00", "10:00:00", 1100));
        a.loadFragment(f, true);
        settle();
        // A Saturday booking may only move to another Saturday. Picking a Monday shows the refusal
        // and starts no payment.
        f.onBookingUserPanel(model(0, "2027-01-04T00:00:00", "10:00:00", 500), true);
        assertTrue(message(lastDialog()).endsWith("you can reschedule this appointment on next Saturday only."));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Moving to a Saturday slot costing 1400 leaves 1400 - 1100 = 300 to pay. Confirming
        // starts the payment for 300 with cancelId 41, the appointment being replaced.
        f.onBookingUserPanel(model(0, "2027-01-09T00:00:00", "10:00:00", 1400), true);
        assertTrue(message(lastDialog()).contains("balance payment of 300₹"));
        yes(lastDialog());
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(300, pay.getIntExtra("amountToPay", 0));
        assertEquals(41, pay.getIntExtra("cancelId", 0));
    }

    static List<String> times(GridView g) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < g.getAdapter().getCount(); i++) out.add(item(g, i).FromTime);
        return out;
    }

    @Test
    public void adminTodayShowsOnlyTodaySplitAtTwo() {
        login(3, ConstantClass.panditJiMobileNo, "Pandit Ji");
        Calendar c = Calendar.getInstance();
        // Today's date in the server's format, with the time zeroed.
        String today = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(c.getTime());
        c.add(Calendar.DATE, 1);
        ArrayList<AppointmentModel> stored = new ArrayList<>();
        for (String t : new String[]{"13:30:00", "14:00:00", "14:15:00", "14:30:00", "17:00:00"}) {
            // Gives ids 1 to 5 in insertion order.
            stored.add(model(stored.size() + 1, today, t, 500));
        }
        // Tomorrow's row, id 9, must not appear in the today view.
        stored.add(model(9, new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(c.getTime()), "10:00:00", 500));
        // as the admin's login stores them
        MySharedPreference.setTodayAppointmentsForAdmin(ctx(), stored);
        AppointmentActivity a = open("Appointments");
        // the 14:00 slot stays in the morning and moves the boundary to its end
        assertEquals(Arrays.asList("13:30:00", "14:00:00", "14:15:00"), times(grid(a, true)));
        assertEquals(Arrays.asList("14:30:00", "17:00:00"), times(grid(a, false)));
    }

    /** A listener that records the names of the methods called on it. */
    static <T> T record(Class<T> type, List<String> calls) {
        // Every call returns null. A method with a primitive return type would therefore throw
        // when unboxing, so this suits listener interfaces with void methods.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            calls.add(m.getName());
            return null;
        }));
    }

    /** Points the app at a server that answers 500 to every request once the latch opens. */
    static CountDownLatch failingServer() throws Exception {
        // Holds each request until countDown, so a test can leave the screen while a reply is
        // still pending.
        CountDownLatch go = new CountDownLatch(1);
        // Binding to port 0 lets the system pick a free loopback port.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", ex -> {
            try {
                go.await();
            } catch (InterruptedException e) {
                // Restores the interrupt flag and still answers 500.
                Thread.currentThread().interrupt();
            }
            // A length of -1 sends the 500 status with no body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        s.start();
        // Repoints the base URL stored in preferences at this server.
        MySharedPreference.setURL(ctx(), "http://localhost:" + s.getAddress().getPort() + "/");
        return go;
    }

    @Test
    public void serverErrorsReachTheListener() throws Exception {
        // Opening the latch at once makes every request fail immediately.
        failingServer().countDown();
        List<String> calls = new ArrayList<>();
        ISC_StatusModelObj listener = record(ISC_StatusModelObj.class, calls);
        AppointmentService service = new AppointmentService(ctx());
        service.markRunningApp(1, listener);
        service.addBooking(new AppointmentModel(), 0, listener);
        service.updateBookingPaymentReceived(new AppointmentModel(), listener);
        // The three calls complete asynchronously, in any order. Since each must end in onError,
        // the recorded list is the same either way.
        TestSupport.waitUntil(() -> calls.size() == 3);
        assertEquals(Arrays.asList("onError", "onError", "onError"), calls);
    }

    /** Opens the screen, leaves it while its list request runs, then lets the request fail. */
    static void leaveThenFail(Intent intent) throws Exception {
        login(2, "9100000005", "Dev");
        CountDownLatch go = failingServer();
        ActivityController<AppointmentActivity> c = Robolectric.buildActivity(AppointmentActivity.class, intent).setup();
        // Captures the progress dialog shown by the screen's first list request before leaving.
        Dialog wait = lastDialog();
        // The activity is destroyed while its request is still held by the latch.
        c.pause().stop().destroy();
        go.countDown();
        // The test passes if the late failure, arriving after destroy, dismisses the dialog
        // without a crash.
        TestSupport.waitUntil(() -> !wait.isShowing());
    }

    @Test
    public void myListFailingAfterLeavingDoesNotCrash() throws Exception {
        // The isMyApp extra opens the user's own list; without it the screen loads booking days
        // instead.
        leaveThenFail(new Intent(ctx(), AppointmentActivity.class).putExtra("isMyApp", true));
    }

    @Test
    public void bookingDaysFailingAfterLeavingDoNotCrash() throws Exception {
        leaveThenFail(new Intent(ctx(), AppointmentActivity.class));
    }

    @Test
    public void grantedCallDialsTheUpaayNumber() {
        AppointmentModel m = model(1, "2027-01-04T00:00:00", "10:00:00", 500);
        m.UppayeFile = "Chant";
        ViewUpaayActivity u = Robolectric.buildActivity(ViewUpaayActivity.class,
                new Intent(ctx(), ViewUpaayActivity.class).putExtra("appointmentModel", m)).setup().get();
        // The call button asks for CALL_PHONE. After the grant, the dial intent must use the
        // number from the string resource.
        u.findViewById(R.id.viewUpaay_fab_btn).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(u).getLastRequestedPermission();
        shadowOf(u.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        u.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:" + ctx().getString(R.string.upaay_screen_phone), shadowOf(u).getNextStartedActivity().getDataString());
    }

    /** Ten days ahead the quote adds a 300 refundable amount to the tapped slot's fee, once. */
    @Test
    public void userIsQuotedTheTappedSlotsFeeEachTime() {
        login(2, "9100000004", "Nina");
        AppointmentActivity a = open("Book Appointment");
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 10);
        String day = new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(c.getTime());
        GridView g = grid(a, true);
        // Replaces the grid's adapter with two slots costing 500 and 1100. The first fragment is
        // cast to the onProceed listener.
        g.setAdapter(new ScheduleAppList(a, new ArrayList<>(Arrays.asList(model(1, day, "10:00:00", 500), model(2, day, "10:30:00", 1100))),
                0, (ScheduleAppList.onProceed) a.getSupportFragmentManager().getFragments().get(0), null));
        // Laying out and binding position 1 first means a fee left over from the last bound row
        // would show up. Tapping position 0 must quote 500 + 300 = 800.
        cell(g, 1);
        cell(g, 0).performClick();
        TextView proceed = lastDialog().findViewById(R.id.tv_Proceed);
        assertEquals("Proceed to Pay ₹ 800.00", proceed.getText().toString());
        // to the payment, left unpaid, and the same slot again
        proceed.performClick();
        cell(g, 0).performClick();
        assertEquals("Proceed to Pay ₹ 800.00", ((TextView) lastDialog().findViewById(R.id.tv_Proceed)).getText().toString());
    }

    @Test
    public void doneAppointmentAheadOffersNoCancelOrReschedule() {
        login(2, "9100000006", "Om");
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        AppointmentModel done = model(1, new SimpleDateFormat("yyyy-MM-dd'T'00:00:00").format(nextWorkingDay().getTime()), "10:00:00", 500);
        done.AppointmentStatus = "Done";
        // For this pager adapter, instantiateItem returns the page view itself.
        View page = (View) new AppListViewPagerAdapter(a, new ArrayList<>(Arrays.asList(done))).instantiateItem(new FrameLayout(a), 0);
        // A Done appointment hides the layout holding cancel and reschedule, even when its date is
        // still ahead.
        assertEquals(View.GONE, page.findViewById(R.id.custom_appointment_item_layout_1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.custom_appointment_item_layout_2).getVisibility());
    }

    /** The admin lists: a paid row drawn in the view an unpaid row used; a double tap on its rupee icon does nothing. */
    @Test
    public void paidRowInAnUnpaidRowsViewIgnoresDoubleTap() {
        AppointmentActivity a = Robolectric.buildActivity(AppointmentActivity.class).setup().get();
        AppointmentModel paid = model(2, "2027-01-04T00:00:00", "10:30:00", 500);
        paid.IsPaid = true;
        paid.paymentmode = "online";
        ArrayList<AppointmentModel> rows = new ArrayList<>(Arrays.asList(model(1, "2027-01-04T00:00:00", "10:00:00", 500), paid));
        List<String> calls = new ArrayList<>();
        FrameLayout parent = new FrameLayout(a);
        AdminAppointmentListAdapter list = new AdminAppointmentListAdapter(a, rows, record(AdminAppointmentListAdapter.onItemClick.class, calls));
        // Row 1 is drawn into the view first used for row 0, the way ListView recycles a
        // convertView.
        View row = list.getView(1, list.getView(0, null, parent), parent);
        AdminAppointmentRecycleAdapter recycle = new AdminAppointmentRecycleAdapter(a, rows, record(AdminAppointmentRecycleAdapter.onItemClick.class, calls));
        AdminAppointmentRecycleAdapter.ViewHolder holder = recycle.onCreateViewHolder(parent, 0);
        // Binding the holder to the unpaid row and then the paid one reproduces RecyclerView
        // reuse.
        recycle.onBindViewHolder(holder, 0);
        recycle.onBindViewHolder(holder, 1);
        for (View icon : new View[]{row.findViewById(R.id.CustomAdminAppointments_ivRupeeSymbol), holder.itemView.findViewById(R.id.CustomAdminAppointments_ivRupeeSymbol)}) {
            icon.performClick();
            icon.performClick();
            // Idling 300 ms of fake time lets any delayed double-tap handler run before the check.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        // Neither adapter may call any listener method for the paid row.
        assertEquals(new ArrayList<String>(), calls);
    }
}
