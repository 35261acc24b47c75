// Stand-in for PayU CheckoutPro, a billing service that is not served here. It takes no payment:
// open() answers UNPAID, through the listener's onPaymentFailure with a HashMap whose
// "payuResponse" is a JSON text {"status":"failure","txnid":...,"amount":...} and whose
// "merchantResponse" is "". The answer is posted to the main looper, after open() returns.
//
// Test hook: the answer comes from the public static field gateway. Only test code may replace it,
// e.g. with a Gateway that calls listener.onPaymentSuccess(map) with "payuResponse" of the shape
// the app reads, and must put back UNPAID afterwards. This file itself has no paid path.
package com.payu.checkoutpro;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.payu.base.models.PayUPaymentParams;
import com.payu.ui.model.listeners.PayUCheckoutProListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public class PayUCheckoutPro {

    /** Answers one payment request through the listener. */
    public interface Gateway {
        void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener);
    }

    public static final Gateway UNPAID = (activity, params, listener) -> {
        HashMap<String, Object> response = new HashMap<>();
        try {
            response.put("payuResponse", new JSONObject()
                    .put("status", "failure")
                    .put("txnid", params.getTransactionId())
                    .put("amount", params.getAmount())
                    .put("error_Message", "No payment is taken here").toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        response.put("merchantResponse", "");
        listener.onPaymentFailure(response);
    };

    public static Gateway gateway = UNPAID;

    public static void open(Activity activity, PayUPaymentParams params, PayUCheckoutProListener listener) {
        Gateway current = gateway;
        new Handler(Looper.getMainLooper()).post(() -> current.open(activity, params, listener));
    }
}
