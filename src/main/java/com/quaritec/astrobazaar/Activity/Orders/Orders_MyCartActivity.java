/*
 * Shows the cart kept in shared preferences, totals it, and runs checkout through two dialogs.
 * After checkout it either opens the online payment screen or submits an offline purchase.
 * populateRecyclerView reads the saved cart, sums quantity times selling rate and hands the list
 * to the adapter, whose callback rewrites the total when the items change. onResume repeats this
 * so the screen follows changes saved elsewhere. checkOut builds an OrderModel from the adapter's
 * current list, and showDialogCheckOut collects and validates delivery details and a payment mode,
 * then reports the choice through checkoutListener. Offline payment also needs a confirmation in
 * showDialogBankDetails, and a successful offline purchase empties the saved cart and opens the
 * orders list.
 */
package com.quaritec.astrobazaar.Activity.Orders;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsListActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.Adapter.AstroProductsCartAdapter;
import com.quaritec.astrobazaar.Adapter.OrderItemListAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.NonScrollingListview;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.Model.PurchaseItem;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Orders_MyCartActivity extends AppCompatActivity {
    private Context context = this;
    private ProgressDialog progressDialog;
    private ImageView ivBackBtn;
    private TextView tvActionbartitle;
    private RecyclerView rvOrderList;
    private RelativeLayout rlDataLayout;
    private LinearLayout llNoDataLayout;
    private AstroProductsCartAdapter productsCartAdapter;
    private TextView tvTotalAmount;
    private Button btnCheckOut;
    private int HandlingFee = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_my_cart);

        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");

        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionbartitle = findViewById(R.id.appbar_1_tv_title);

        rvOrderList = findViewById(R.id.orderMyCart_rv_orderList);
        rvOrderList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvOrderList.setHasFixedSize(true);

        rlDataLayout = findViewById(R.id.orderMyCart_orderList_dataLayout);
        llNoDataLayout = findViewById(R.id.orderMyCart_orderList_noDataFound);
        // The list starts visible, and populateRecyclerView switches to the empty-state layout
        // when the saved cart has no items.
        llNoDataLayout.setVisibility(View.GONE);
        rlDataLayout.setVisibility(View.VISIBLE);

        tvTotalAmount = findViewById(R.id.orderMyCart_tv_TotalAmount);

        btnCheckOut = findViewById(R.id.orderMyCart_btn_checkout);

        clickListeners();
        // This runs last because it writes to tvActionbartitle and tvTotalAmount, so every view
        // above must already be bound.
        populateRecyclerView();
    }

    /**
     * The title comes from the saved cart's size, for example "Cart (3)" for three items and plain
     * "Cart" when the cart is empty.
     */
    public void showDataLayout() {
        llNoDataLayout.setVisibility(View.GONE);
        rlDataLayout.setVisibility(View.VISIBLE);
        int size = MySharedPreference.getCartProduct(context).size();
        tvActionbartitle.setText("Cart" + (size == 0 ? "" : (" (" + MySharedPreference.getCartProduct(context).size() + ")")));
    }

    /**
     * Mirrors showDataLayout but shows the empty-state layout, and it builds the title the same
     * way from the saved cart.
     */
    public void hideDataLayout() {
        llNoDataLayout.setVisibility(View.VISIBLE);
        rlDataLayout.setVisibility(View.GONE);
        int size = MySharedPreference.getCartProduct(context).size();
        tvActionbartitle.setText("Cart" + (size == 0 ? "" : (" (" + MySharedPreference.getCartProduct(context).size() + ")")));
    }

    /**
     * Reads the cart from shared preferences on each call rather than keeping a copy, so a call
     * from onResume picks up what other screens saved.
     */
    private void populateRecyclerView() {
        int size = MySharedPreference.getCartProduct(context).size();
        tvActionbartitle.setText("Cart" + (size == 0 ? "" : (" (" + MySharedPreference.getCartProduct(context).size() + ")")));

        ArrayList<AstroProductModel> listData = MySharedPreference.getCartProduct(context);

        // Quality is parsed as the quantity, so a non-numeric value throws NumberFormatException
        // here. Example: a line with quantity 2 at rate 150 and a line with quantity 1 at rate 300
        // total 600, shown as "600.00 INR".
        int total = 0;
        for (AstroProductModel item : listData) {
            total += (Integer.parseInt(item.Quality)) * item.SellingRate;
        }
        // The int total is turned into a double only so that the %.2f pattern can print two
        // decimals.
        tvTotalAmount.setText(String.format("%.2f", Double.parseDouble(Integer.toString(total))) + " INR");

        // The adapter reports each new total as a string, which must parse as an integer, and it
        // is formatted the same way as the first total.
        productsCartAdapter = new AstroProductsCartAdapter(context, listData, data -> tvTotalAmount.setText(String.format("%.2f", Double.parseDouble(Integer.toString(Integer.parseInt(data)))) + " INR"));
        rvOrderList.setAdapter(productsCartAdapter);
        // Which layout is shown depends on the list handed to the adapter, and either branch also
        // refreshes the title count.
        if (listData.size() > 0) {
            showDataLayout();
        } else
            hideDataLayout();
    }

    private void clickListeners() {
        ivBackBtn.setOnClickListener(view -> onBackPressed());

        btnCheckOut.setOnClickListener(view -> checkOut());
    }

    private void showSnackBar(String text) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(text), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Builds the order from the adapter's current item list rather than rereading shared
     * preferences, then recomputes the item total from the same quantity times rate rule.
     */
    public void checkOut() {
        OrderModel orderModel = new OrderModel();
        ArrayList<AstroProductModel> listData = productsCartAdapter.getItemList();
        int total = 0;
        orderModel.purchaseItem = new ArrayList<>();
        for (AstroProductModel item : listData) {
            total += (Integer.parseInt(item.Quality)) * item.SellingRate;

            orderModel.purchaseItem.add(new PurchaseItem(item));
        }

        // User id and mobile number come from the stored profile, and the order number is left
        // empty here.
        orderModel.UserId = MySharedPreference.getUserId(context);
        orderModel.UserMobile = MySharedPreference.getMobileNo(context);
        orderModel.OrderNumber = "";
        orderModel.OrderType = "online";
        orderModel.OrderStatus = "Created";
        orderModel.Tax = 0;
        orderModel.CGST = 0;
        orderModel.SGST = 0;
        orderModel.IGST = 0;
        orderModel.HandlingFee = 0;
        // Tax, GST parts and handling fee are all set to zero just above, so GrandTotal equals the
        // item total, for example 600 for the cart in the earlier example.
        orderModel.GrandTotal = (orderModel.HandlingFee + orderModel.Tax + total);
        orderModel.IsPaid = true;
        // PaidOn is today's date in yyyy-MM-dd form.
        orderModel.PaidOn = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        orderModel.IsDispatched = false;
        orderModel.DispatchedOn = "";
        orderModel.DispatchedBy = "";
        orderModel.DocketNumber = "";
        orderModel.TrackingURL = "";

        // The dialog calls this listener only after every field passes validation and a payment
        // mode is checked.
        showDialogCheckOut(orderModel, context, new checkoutListener() {
            @Override
            public void onOnlinePayment(OrderModel model) {
                // The online path passes the model as an intent extra to the payment screen and
                // neither submits the order nor clears the cart in this activity.
                context.startActivity(new Intent(context, PayUMoneyActivity.class)
                        .putExtra("orderModel", model)
                );
            }

            @Override
            public void onOfflinePayment(OrderModel model) {
                // Offline orders are marked unpaid, with an empty transaction number and type
                // "offline", and are submitted straight from this screen.
                model.IsPaid = false;
                model.transactionnumber = "";
                model.OrderType = "offline";
                buyAstroProduct(model);
            }
        });
    }

    /**
     * The progress dialog is not cancelable, so the user waits until onSuccess or onError
     * dismisses it.
     */
    private void buyAstroProduct(OrderModel mOrderModel) {
        progressDialog.show();
        new ProductService(context).addPurchase(mOrderModel, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel result) {
                progressDialog.dismiss();
                // Only a status of "ok", in any letter case, clears the cart and moves on. Any
                // other status leaves this screen and the cart as they are.
                if (result.Status.equalsIgnoreCase("ok")) {
                    Orders_MyCartActivity.this.finish();

                    // Saving an empty list clears the stored cart, so the next visit shows the
                    // empty state and no item count.
                    MySharedPreference.addToCart(context, new ArrayList<>());

                    // Opens the product list activity with "action_MyOrders" as its "action"
                    // extra.
                    context.startActivity(new Intent(context, AstroProductsListActivity.class)
                            .putExtra("action", "action_MyOrders")
                    );
                }
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                // The error text is shown in a long Snackbar on the root content view after
                // passing through StaticClass.nullChecker.
                showSnackBar(error);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // startMusic here and stopMusic in onPause form a pair, so the application-level calls
        // follow this screen coming to the front and leaving it.
        ApplicationClass.getInstance().startMusic();

        // After onCreate, init has set rvOrderList, so the list and total are rebuilt from the
        // saved cart each time the screen resumes.
        if (rvOrderList != null) {
            populateRecyclerView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Implemented in checkOut. showDialogCheckOut calls exactly one of these methods each time its
     * submit button passes validation.
     */
    interface checkoutListener {
        void onOnlinePayment(OrderModel mOrderModel);

        void onOfflinePayment(OrderModel mOrderModel);
    }

    /**
     * Receives the bank-details result, which is true only from the positive button and false from
     * the close or negative button.
     */
    private interface ConfirmListener {
        public void onConfirm(boolean confirm);
    }

    /**
     * Static and tied only to the given context. It fills mOrderModel in place with delivery
     * details and passes that same object to the listener.
     */
    public static void showDialogCheckOut(OrderModel mOrderModel, Context context, checkoutListener listener) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.cutom_checkout_dialog, null, false);

        // A one-element array so the lambdas below can change it. A value of 1 means offline
        // payment was confirmed in the bank-details dialog, and 0 means it was not.
        int[] cbOfflineCheck = {0};
        ImageView ivCloseBtn = dialogView.findViewById(R.id.cutomCheckOut_iv_closeBtn);
        TextView tvPositiveBtn = dialogView.findViewById(R.id.custom_cofirmationMessage_tv_positiveBtn2);
        NonScrollingListview nonScrollingListview = dialogView.findViewById(R.id.orderDetails_lvItemList);

        TextView tvOrderGrandTotal = dialogView.findViewById(R.id.orderDetails_tvOrderGrandTotal);
        EditText etEmail = dialogView.findViewById(R.id.orderDetails_tvEmail);
        EditText etCity = dialogView.findViewById(R.id.orderDetails_tvCity);
        EditText etPincode = dialogView.findViewById(R.id.orderDetails_tvPincode);
        EditText etAddress = dialogView.findViewById(R.id.orderDetails_tvAddress);
        CheckBox cbOnline = dialogView.findViewById(R.id.orderDetails_cbOnline);
        CheckBox cbOffline = dialogView.findViewById(R.id.orderDetails_cbOfline);

        nonScrollingListview.setAdapter(new OrderItemListAdapter(context, mOrderModel));
        tvOrderGrandTotal.setText(String.format("%.2f", (mOrderModel.GrandTotal)) + " INR");

        // Delivery fields are prefilled with the values saved at the last checkout whose submit
        // passed validation.
        etEmail.setText(MySharedPreference.getOrderEmail(context));
        etCity.setText(MySharedPreference.getOrderCity(context));
        etPincode.setText(MySharedPreference.getOrderPinCode(context));
        etAddress.setText(MySharedPreference.getOrderAddress(context));

        etEmail.requestFocus();

        alertDialogBuilder.setView(dialogView);
        // Because the dialog is cancelable, back or an outside tap closes it without calling
        // either listener method.
        alertDialogBuilder.setCancelable(true);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;
        alertDialog.show();

        ivCloseBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
        });
        // Checking online unchecks offline and resets the flag, so offline must be confirmed again
        // if it is picked later. Checking offline does not clear online.
        cbOnline.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cbOfflineCheck[0] = 0;
                cbOffline.setChecked(false);
            }
        });
        // Offline payment needs confirmation of the bank details before it stays checked
        cbOffline.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // An unconfirmed check is undone at once and the bank-details dialog opens. On confirm
            // the flag becomes 1 before setChecked(true), so this listener lets the re-entered
            // check stand. On refusal setChecked(false) leaves the box unchecked.
            if (isChecked && cbOfflineCheck[0] == 0) {
                cbOffline.setChecked(false);

                showDialogBankDetails(context, new ConfirmListener() {
                    @Override
                    public void onConfirm(boolean confirm) {
                        cbOfflineCheck[0] = confirm ? 1 : 0;
                        cbOffline.setChecked(confirm);
                    }
                });
            }
        });
        etPincode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Reaching six characters hides the keyboard and moves focus to the address field.
                if (etPincode.length() == 6) {
                    StaticClass.hideKeyBoard(context, dialogView);
                    etAddress.requestFocus();
                }
            }
        });
        // The checks run in order and stop at the first failure, focusing that field. For example,
        // email "a@b" with an empty city reports the city.
        tvPositiveBtn.setOnClickListener(v -> {

            if (etEmail.getText().toString().trim().isEmpty() || !etEmail.getText().toString().trim().contains("@")) {
                Toast.makeText(context, "Please enter a valid email", Toast.LENGTH_SHORT).show();
                etEmail.requestFocus();
                return;
            }
            // City is not trimmed, so a value made only of spaces passes this check.
            if (etCity.getText().toString().isEmpty()) {
                Toast.makeText(context, "Please enter a valid city", Toast.LENGTH_SHORT).show();
                etCity.requestFocus();
                return;
            }
            // The pincode must be exactly 6 characters after trimming, and its characters
            // themselves are not checked here.
            if (etPincode.getText().toString().trim().length() != 6) {
                Toast.makeText(context, "Please enter a valid pincode", Toast.LENGTH_SHORT).show();
                etPincode.requestFocus();
                return;
            }
            if (etAddress.getText().toString().trim().length() < 3) {
                Toast.makeText(context, "Please enter a valid address", Toast.LENGTH_SHORT).show();
                etAddress.requestFocus();
                return;
            }
            if (!cbOnline.isChecked() && !cbOffline.isChecked()) {
                Toast.makeText(context, "Please payment mode : Online or Offline", Toast.LENGTH_SHORT).show();
                return;
            }

            // Name comes from the stored profile, not from the dialog. The other fields take the
            // untrimmed text from the inputs.
            mOrderModel.name = MySharedPreference.getName(context);
            mOrderModel.email = etEmail.getText().toString();
            mOrderModel.city = etCity.getText().toString();
            mOrderModel.pincode = etPincode.getText().toString();
            mOrderModel.address = etAddress.getText().toString();

            // Saved only after validation passes, these become the prefill for the next checkout.
            MySharedPreference.setOrderEmail(context, mOrderModel.email);
            MySharedPreference.setOrderCity(context, mOrderModel.city);
            MySharedPreference.setOrderPinCode(context, mOrderModel.pincode);
            MySharedPreference.setOrderAddress(context, mOrderModel.address);

            // If both boxes end up checked, the offline path is taken.
            if (cbOffline.isChecked()) {
                listener.onOfflinePayment(mOrderModel);
                alertDialog.dismiss();
            } else {
                listener.onOnlinePayment(mOrderModel);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * The dialog is not cancelable, so its only exits are its three buttons, and each one
     * dismisses it before reporting true or false to the listener.
     */
    public static void showDialogBankDetails(Context context, ConfirmListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(R.layout.custom_confirmation_layout, null, false);

        ImageView ivCloseBtn = dialogView.findViewById(R.id.custom_confLayout_iv_closeBtn);
        TextView tvPositiveBtn = dialogView.findViewById(R.id.custom_confLayout_tv_positiveBtn);
        TextView tvNegativeBtn = dialogView.findViewById(R.id.custom_confLayout_tv_negativeBtn);

        alertDialogBuilder.setView(dialogView);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;
        alertDialog.show();

        ivCloseBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.onConfirm(false);
        });
        tvPositiveBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.onConfirm(true);
        });
        tvNegativeBtn.setOnClickListener(view -> {
            alertDialog.dismiss();
            listener.onConfirm(false);
        });
    }
}
