/*
 * Runs one PayU Checkout Pro payment for one of three purchases, chosen by the launching intent: a
 * product order, a wallet top-up or an appointment booking. onCreate reads the intent, sets the
 * amount, product label and email, and opens checkout at once. The library then calls this
 * listener back for hashes and for the outcome. A successful status goes through responseSend,
 * which stamps the transaction id on the order or appointment (or credits the wallet) and submits
 * it. Failure, cancel, error and non-success statuses all go through OffLinePayment. The action
 * field, set once from the intent, picks the branch in both paths.
 */
package com.quaritec.astrobazaar.Activity.Payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsListActivity;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.Model.PayuResponseModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.AppointmentService;
import com.quaritec.astrobazaar.Services.FirebaseService;
import com.quaritec.astrobazaar.Services.ProductService;
import com.payu.base.models.ErrorResponse;
import com.payu.base.models.PayUPaymentParams;
import com.payu.checkoutpro.PayUCheckoutPro;
import com.payu.ui.model.listeners.PayUCheckoutProListener;
import com.payu.ui.model.listeners.PayUHashGenerationListener;

import java.lang.reflect.Type;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own checkout listener, so every PayU callback below runs on this activity and reads
 * the fields that getIntentData filled.
 */
public class PayUMoneyActivity extends AppCompatActivity implements PayUCheckoutProListener {
    ProgressDialog progressDialog;
    private final String Title_name = "AstroBazaar"
            , Success_url = "https://payu.herokuapp.com/success",
            Fail_url = "https://payu.herokuapp.com/failure";
    private String Product_name = "AstroBazaar Products";
    private String transaction_id = "",Email = "contact@shop.example";

    private final String Merchant_Key = "YOUR_MERCHANT_KEY";
    private final String Merchant_id = "YOUR_MERCHANT_ID";
    private final String Salt = "YOUR_MERCHANT_SALT";
    private Context context;
    /**
     * cancelId and amountToPay come from int extras that default to 0; for orders amountToPay
     * stays 0, because the amount comes from GrandTotal instead.
     */
    private int cancelId = 0,amountToPay=0;
    /**
     * Stays -1 until getIntentData picks a branch; with -1, OffLinePayment falls through to plain
     * back navigation.
     */
    private int action = -1;
    private final int ORDER_MODEL=1,APPOINTMENT_MODEL=2,WALLET_AMOUNT_ADD=3;
    /**
     * Amount kept as text; launchPayUMoneyFlow parses it into a double before handing it to the
     * builder.
     */
    private String amount = "";
    private OrderModel orderModel;
    private AppointmentModel appointmentModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payu_umoney);
        context = PayUMoneyActivity.this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // The resource email is only a fallback; the order and appointment branches replace it
        // when the model carries a non-blank email.
        Email = getResources().getString(R.string.comp_email);
        getIntentData();
    }

    private void getIntentData() {
        // Extras are checked in a fixed order: an intent carrying both orderModel and walletAmount
        // is treated as an order.
        if (getIntent().hasExtra("orderModel")) {
            this.orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");
            amount = String.valueOf(orderModel.GrandTotal);
            action = ORDER_MODEL;
            Product_name = "AstroBazaar Products";
            Email = StaticClass.nullChecker(orderModel.email).isEmpty()?Email:orderModel.email;
            launchPayUMoneyFlow();
        } else if(getIntent().hasExtra("walletAmount")){
            this.amountToPay = getIntent().getIntExtra("walletAmount", 0);
            amount = String.valueOf(amountToPay);
            this.action = WALLET_AMOUNT_ADD;
            Product_name = "Astrobazaar Wallet Add";
            launchPayUMoneyFlow();
        }
        else {
            // Reached whenever neither order nor wallet extras exist, so the intent must carry
            // appointmentModel: its email is read directly two lines below.
            this.appointmentModel = (AppointmentModel) getIntent().getSerializableExtra("appointmentModel");
            this.cancelId = getIntent().getIntExtra("cancelId", 0);
            this.amountToPay = getIntent().getIntExtra("amountToPay", 0);
            amount = String.valueOf(amountToPay);
            this.action = APPOINTMENT_MODEL;
            Product_name = "Astrobazaar Consultancy";
            Email = StaticClass.nullChecker(appointmentModel.email).isEmpty()?Email:appointmentModel.email;
            launchPayUMoneyFlow();
        }
    }

    private void launchPayUMoneyFlow() {
        // This local shadows the field. If parsing fails it stays 0 and checkout opens with "0.0";
        // a valid "499" becomes 499.0 and is sent as "499.0".
        double amount = 0;
        try {
            amount = Double.parseDouble(this.amount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A fresh random UUID on each launch gives every checkout attempt its own transaction id.
        transaction_id = UUID.randomUUID().toString();
        String phone =MySharedPreference.getMobileNo(context);
        String productName = Product_name;
        String firstName = MySharedPreference.getName(context);
        String email = Email;
        String udf1 = "udf1";
        String udf2 = "udf2";
        String udf3 = "udf3";
        String udf4 = "udf4";
        String udf5 = "udf5";

        HashMap<String, String> additionalParam = new HashMap<>();
        additionalParam.put("udf1", udf1);
        additionalParam.put("udf2", udf2);
        additionalParam.put("udf3", udf3);
        additionalParam.put("udf4", udf4);
        additionalParam.put("udf5", udf5);


        PayUPaymentParams.Builder builder = new PayUPaymentParams.Builder();
        builder.setAmount(String.valueOf(amount))                          // Payment amount
                .setIsProduction(true)  // true for Production environment; false for Test (default) environment
                .setProductInfo(productName)                        // Product Name or description
                .setKey(Merchant_Key)                       // Merchant key
                .setPhone(phone)                                    // User Phone number
                .setTransactionId(transaction_id)                   // Unique for each transaction
                .setFirstName(firstName)                            // User First name
                .setEmail(email)   // User Email ID
                .setSurl(Success_url)                   // Success URL (surl)
                .setFurl(Fail_url);                     // Failure URL (furl)

        // Opens the checkout UI with this activity as listener; the result arrives through
        // onPaymentSuccess, onPaymentFailure, onPaymentCancel or onError, and signing requests
        // through generateHash.
        PayUCheckoutPro.open(
                PayUMoneyActivity.this,                          // Activity Context
                builder.build(),                         // Merchant Payment Details
                this                                     // Result Listener
        );
    }

    @Override
    public void onPaymentSuccess(Object response) {
        //Cast response object to HashMap
        HashMap<String, Object> result = (HashMap<String, Object>) response;
        // The library's result map holds the gateway JSON text under the "payuResponse" key.
        String payuResponse = (String) result.get("payuResponse");
        try {
            // When the JSON wraps the payment inside "result", the inner object replaces the
            // string, so Gson sees the payment fields directly. A parse error keeps the original
            // text.
            if (!payuResponse.isEmpty()) {
                JSONObject jsonObject = new JSONObject(payuResponse);
                if (jsonObject.has("result")) {
                    payuResponse = new JSONObject(payuResponse).getJSONObject("result").toString();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PayuResponseModel responseModel = new PayuResponseModel();
        if (!StaticClass.nullChecker(payuResponse).isEmpty()) {
            Gson gson = new Gson();
            Type collectionType = new TypeToken<PayuResponseModel>() {
            }.getType();
            // Gson fills PayuResponseModel from the JSON fields; the raw text is kept on the model
            // so responseSend can read the transaction id from it.
            responseModel = (PayuResponseModel) gson.fromJson(payuResponse, collectionType);
            responseModel.setStringResponse(payuResponse);
            if (responseModel == null || responseModel.getStringResponse() == null || responseModel.getTxnid().length() <= 0) {
                OffLinePayment();
            } else {
                responseModel.setId(5L);
                // Only the model's success status constant leads to submission; any other status
                // is handled exactly like a gateway failure.
                if (responseModel.getStatus().equals(PayuResponseModel.TransactionStatusSUCCESSFUL)) {//Success Transaction
                    responseSend(responseModel.getStringResponse());
                } else {//Failure Transaction
                    OffLinePayment();
                }
            }
        } else {
            OffLinePayment();
        }

    }

    @Override
    public void onPaymentFailure(Object response) {

        //Cast response object to HashMap
        HashMap<String, Object> result = (HashMap<String, Object>) response;
        String payuResponse = (String) result.get("payuResponse");
        String merchantResponse = (String) result.get("merchantResponse");
        // Both payloads are read but not used; every failure goes straight to the offline path.
        OffLinePayment();

    }

    @Override
    public void onPaymentCancel(boolean isTxnInitiated) {
        Log.d("","");
        // Cancelling goes to the offline path whether or not the transaction had started.
        OffLinePayment();
    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        String errorMessage = errorResponse.getErrorMessage();
        OffLinePayment();
    }

    @Override
    public void generateHash(HashMap<String, String> valueMap, PayUHashGenerationListener hashGenerationListener) {
        // The library supplies the name of the hash it needs and the string to sign; the reply map
        // must be keyed by that same name.
        String hashName = valueMap.get("hashName");
        String hashData = valueMap.get("hashString");
        // If either value is empty the listener is never called back.
        if (!TextUtils.isEmpty(hashName) && !TextUtils.isEmpty(hashData)) {
            String hash = hashCal(hashData, Salt);
            HashMap<String, String> dataMap = new HashMap<>();
            dataMap.put(hashName, hash);
            hashGenerationListener.onHashGenerated(dataMap);
        }
    }

    /**
     * Appends the salt to the given string, takes a SHA-512 digest and returns it as 128 lowercase
     * hex characters, or "" if the digest throws.
     */
    public static String hashCal(String str, String salt) {
        String hashString = "";
        try {
            String hashSequence = str + salt;
            StringBuilder hex = new StringBuilder();
            MessageDigest digest = MessageDigest.getInstance("SHA-512");
            // Converts the text using the platform default charset; on Android that is UTF-8.
            digest.update(hashSequence.getBytes());
            byte[] hashBytes = digest.digest();
            for (byte hashByte : hashBytes) {
                // Adding 0x100 forces three hex digits, and dropping the first leaves a
                // zero-padded pair: byte 0x0a gives 10+256=266, "10a", then "0a".
                hex.append(Integer.toString((hashByte & 0xff) + 0x100, 16).substring(1));
            }
            hashString = hex.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashString;
    }

    @Override
    public void setWebViewProperties(WebView webView, Object o) {
        Log.d("","");
    }
    private void responseSend(String stringResponse) {
        try {
            // The whole text is lowercased before parsing, so keys are matched in lowercase and
            // the stored transaction number is lowercase too.
            stringResponse = stringResponse.toLowerCase();
            JSONObject object = new JSONObject(stringResponse);
            // onPaymentSuccess has already unwrapped "result"; a wrapped response is read inside it.
            JSONObject objResult = object;
            if (object.has("result"))
                objResult = object.getJSONObject("result");
            String txnNum = "";
            if (objResult.has("txnid"))
                txnNum = objResult.getString("txnid");
            // Branches on the action set at launch: appointments and orders get the transaction id
            // before submission, and the wallet is credited with amountToPay.
            if (this.action == APPOINTMENT_MODEL) {
                this.appointmentModel.IsPaid = true;
                this.appointmentModel.paymentmode = "online";
                this.appointmentModel.transactionnumber = txnNum;
                // paidamount takes the integer amountToPay from the intent, not the amount parsed
                // for checkout.
                this.appointmentModel.paidamount = amountToPay;
                addBooking(this.appointmentModel);
            } else if (this.action == ORDER_MODEL) {

                this.orderModel.paymentmode = "online";
                this.orderModel.transactionnumber = txnNum;
                buyAstroProduct(this.orderModel);
            }else if (this.action == WALLET_AMOUNT_ADD) {
                updateAmount();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Runs after the branch above even when JSON parsing failed, so the lowercased response
        // text is always logged to the database.
        FirebaseService.getInstance().addResponseToDB(context,stringResponse);
    }

    private void updateAmount() {
        progressDialog.show();
        // Both outcomes end on the dashboard and finish this activity; a false result only adds a
        // failure toast first.
        FirebaseService.getInstance().addWalletAmount(context, amountToPay, new ISC_ReturnListener<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                progressDialog.dismiss();
                if (!result)
                    Toast.makeText(context, "Wallet Recharge failed.", Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }

            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                Toast.makeText(context, StaticClass.nullChecker(msg), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(context, DashboardActivity.class));
                finish();
            }
        });
    }

    /**
     * Called for every unpaid outcome. Appointments and an unset action just close the screen,
     * while orders offer an offline bank-transfer route.
     */
    private void OffLinePayment() {
        if (this.action == APPOINTMENT_MODEL) {
            onBackPressed();
        } else if (this.action == ORDER_MODEL) {
            CustomAlertDialog.showDialogForConfirmation(context, "Payment Alert!", "Are you want to pay offline", true, new CustomAlertDialog.ConfirmationListener() {
                @Override
                public void onConfirm() {
                    // Only a true status from the bank-details dialog submits the order; any other
                    // status leaves the activity open on its empty layout.
                    CustomAlertDialog.showDialogBankDetailsForAstroApp(context, status -> {
                        if (status) {
                            // Marks the order unpaid and offline with no transaction number before
                            // it goes through the same purchase call as online orders.
                            orderModel.IsPaid = false;
                            orderModel.transactionnumber = "";
                            orderModel.OrderType = "offline";
                            buyAstroProduct(orderModel);
                        }
                    });
                }

                @Override
                public void onCancel() {
                    finish();
                }
            });
        }else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishing after the default back handling makes sure the activity closes even if super
        // does not finish it.
        super.onBackPressed();
        finish();
    }

    private void addBooking(AppointmentModel model) {
        progressDialog.show();
        // cancelId is passed along with the booking to the appointment service.
        new AppointmentService(context).addBooking(model, cancelId, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel model) {
                progressDialog.dismiss();
                // A status other than "ok" dismisses the progress dialog and shows nothing,
                // leaving the user on this screen.
                if (model.Status.equalsIgnoreCase("ok"))
                    alertPaymentSuccessDialog(String.valueOf(appointmentModel.paidamount));

            }

            @Override
            public void onError(String message) {
                progressDialog.dismiss();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void buyAstroProduct(OrderModel model) {
        progressDialog.show();
        new ProductService(context).addPurchase(model, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel model) {
                progressDialog.dismiss();
                // On "ok" the activity finishes and the cart is cleared by saving an empty list.
                // The product list then opens in its My Orders mode.
                if (model.Status.equalsIgnoreCase("ok")) {
                    finish();
                    MySharedPreference.addToCart(context, new ArrayList<AstroProductModel>());
                    context.startActivity(new Intent(context, AstroProductsListActivity.class).putExtra("action", "action_MyOrders"));
                }
            }

            @Override
            public void onError(String msg) {
                progressDialog.dismiss();
                showSnackBar(msg);
            }
        });
    }

    /**
     * Shows the booking-confirmation layout with the paid amount; confirming opens the
     * appointments screen and closes this activity.
     */
    private void alertPaymentSuccessDialog(String amount) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialog = LayoutInflater.from(context).inflate(R.layout.custom_confirm_payment_booking_layout, null, false);
        TextView btnConfirm = (TextView) dialog.findViewById(R.id.tv_AppointmentProceed);
        TextView tv_bookingDone = (TextView) dialog.findViewById(R.id.tv_bookingDone_appoint);
        tv_bookingDone.setText("Payment Successfull of Amount ₹ " + amount);
        builder.setView(dialog);
        builder.setCancelable(true);
        final AlertDialog alertdialog = builder.create();
        // A transparent window background lets the custom layout's own shape show, and the zoom
        // style animates the dialog in and out.
        alertdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;
        alertdialog.show();
        Rect displayRectangle = new Rect();
        Window window = ((Activity) context).getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        displayRectangle.width();
        displayRectangle.height();

        // Starts the appointments screen before dismissing the dialog and finishing, so the user
        // lands there rather than on the caller.
        btnConfirm.setOnClickListener(v -> {
            startActivity(new Intent(PayUMoneyActivity.this, AppointmentActivity.class));
            alertdialog.dismiss();
            finish();
        });
    }

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(msg)
                , Snackbar.LENGTH_LONG).show();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Background music follows visibility: it stops when this screen pauses and restarts in
        // onResume.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
