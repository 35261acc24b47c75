/*
 * Runs the payment activity through its three flows: a product order, a wallet top-up and an
 * appointment booking. Each test checks what the flow leaves on the API, in the Firebase database
 * and in preferences. loggedInUser gives every test a newly numbered user. answerPaid replaces the
 * static PayUCheckoutPro.gateway with a lambda that reports success, echoing the transaction id
 * and amount the activity sent. unpaidAgain puts the unpaid answer back after every test so the
 * change does not leak into other tests.
 */
package com.quaritec.astrobazaar.Activity.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsListActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The three payment flows. The PayU stand-in answers unpaid; these tests alone make it answer
 * paid, with the response shape that the app reads.
 */
@RunWith(RobolectricTestRunner.class)
public class PayUMoneyActivityTest {
    static {
        TestSupport.startApi();
    }

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A ten-digit number: 7000000000 plus nanoTime mod 999999999. For example, a remainder of
     * 123456789 gives 7123456789, so each run gets a new mobile number.
     */
    private final String mobile = String.valueOf(7000000000L + System.nanoTime() % 999999999L);
    private String txnid;

    @Before
    public void loggedInUser() {
        MySharedPreference.setLoginStatus(app, true);
        MySharedPreference.setRoleId(app, 2);
        MySharedPreference.setMobileNo(app, mobile);
        MySharedPreference.setName(app, "Meera");
        // The user id is 1000 plus nanoTime mod 100000, which gives a value from 1000 to 100999.
        MySharedPreference.setUserId(app, (int) (System.nanoTime() % 100000) + 1000);
    }

    @After
    public void unpaidAgain() {
        // The gateway is static, so without this reset a paid answer would carry into the next
        // test.
        PayUCheckoutPro.gateway = PayUCheckoutPro.UNPAID;
    }

    private void answerPaid() {
        PayUCheckoutPro.gateway = (activity, params, listener) -> {
            // Keeps the transaction id the activity generated so the assertions can find it on the
            // saved order, the booking and the stored response.
            txnid = params.getTransactionId();
            HashMap<String, Object> response = new HashMap<>();
            // The payload nests status, txnid and amount under "result" inside the payuResponse
            // JSON string.
            response.put("payuResponse", "{\"result\":{\"status\":\"success\",\"txnid\":\"" + txnid
                    + "\",\"amount\":\"" + params.getAmount() + "\"}}");
            listener.onPaymentSuccess(response);
        };
    }

    private PayUMoneyActivity pay(Intent extras) {
        // setClass keeps the caller's extras and points the same intent at the payment activity.
        return Robolectric.buildActivity(PayUMoneyActivity.class,
                extras.setClass(app, PayUMoneyActivity.class)).setup().get();
    }

    private OrderModel order() {
        OrderModel order = new OrderModel();
        order.UserId = MySharedPreference.getUserId(app);
        order.UserMobile = mobile;
        order.name = "Meera";
        order.address = "12 Temple Road";
        order.city = "Delhi";
        order.pincode = "110001";
        order.GrandTotal = 1250;
        order.OrderType = "online";
        return order;
    }

    private ArrayList<OrderModel> myOrders() throws Exception {
        return ApplicationClass.getClient().getAllMyOrdersList(String.valueOf(MySharedPreference.getUserId(app))).execute().body();
    }

    private Object databaseValue(String path) {
        // The value is wrapped in a one-element array, so a missing node (a null snapshot value)
        // still makes the reference non-null and ends the wait.
        AtomicReference<Object[]> value = new AtomicReference<>();
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.set(new Object[]{snapshot.getValue()});
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // onCancelled sets nothing, so a cancelled read leaves this condition false.
        TestSupport.waitUntil(() -> value.get() != null);
        return value.get()[0];
    }

    @Test
    public void paidOrderIsPlacedWithItsTransactionNumber() throws Exception {
        answerPaid();
        PayUMoneyActivity activity = pay(new Intent().putExtra("orderModel", order()));
        // A paid order leads to the product list. The user is new, so the server should hold
        // exactly one order, carrying the generated id.
        TestSupport.next(activity, AstroProductsListActivity.class);
        ArrayList<OrderModel> orders = myOrders();
        assertEquals(1, orders.size());
        assertEquals(txnid, orders.get(0).transactionnumber);
        assertEquals("online", orders.get(0).paymentmode);
    }

    @Test
    public void paidTopUpCreditsTheWalletAndKeepsTheResponse() {
        answerPaid();
        PayUMoneyActivity activity = pay(new Intent().putExtra("walletAmount", 100));
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(100.0, MySharedPreference.getWalletAmount(app), 0.001);
        // Firebase returns whole numbers as Long, so the stored balance is compared with 100L
        // rather than an int.
        assertEquals(100L, databaseValue("Users/" + mobile + "/walletBalance"));
        assertTrue(String.valueOf(databaseValue("PaymentResponses/" + mobile)).contains(txnid));
    }

    @Test
    public void paidAppointmentIsBookedWithItsTransactionNumber() throws Exception {
        AppointmentModel slot = null;
        for (AppointmentModel model : ApplicationClass.getClient().getAllAppointment().execute().body()) {
            // Takes the first slot in Created state dated after tomorrow. ISO date strings compare
            // correctly as text. If no slot matches, slot stays null and the next line throws.
            if ("Created".equals(model.AppointmentStatus) && model.Date.compareTo(java.time.LocalDate.now().plusDays(1).toString()) > 0) {
                slot = model;
                break;
            }
        }
        slot.BookedByName = "Meera";
        slot.BookedByNumber = mobile;
        answerPaid();
        PayUMoneyActivity activity = pay(new Intent().putExtra("appointmentModel", slot)
                .putExtra("amountToPay", slot.Fees).putExtra("cancelId", 0));
        // The booking waits for the dialog that holds the proceed button and only then clicks it.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_AppointmentProceed) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_AppointmentProceed).performClick();
        TestSupport.next(activity, AppointmentActivity.class);
        // The mobile number is new to this test, so the first appointment booked under it is the
        // one just paid.
        AppointmentModel booked = ApplicationClass.getClient().getMyAppList(mobile).execute().body().get(0);
        assertEquals(slot.Id, booked.Id);
        assertEquals(txnid, booked.transactionnumber);
        assertTrue(booked.IsPaid);
    }

    @Test
    public void unpaidAnswerTakesNothing() throws Exception {
        // With the default unpaid answer, the wallet flow simply finishes.
        PayUMoneyActivity wallet = pay(new Intent().putExtra("walletAmount", 100));
        TestSupport.waitUntil(wallet::isFinishing);
        PayUMoneyActivity shop = pay(new Intent().putExtra("orderModel", order()));
        shadowOf(Looper.getMainLooper()).idle();
        // The order flow instead stays open with a dialog showing.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0.0, MySharedPreference.getWalletAmount(app), 0.001);
        // Neither database path was written, so both reads return null.
        assertEquals(null, databaseValue("Users/" + mobile));
        assertEquals(null, databaseValue("PaymentResponses/" + mobile));
        assertTrue(myOrders().isEmpty());
        assertFalse(shop.isFinishing());
    }
}
