/*
 * Displays one order passed in the intent extra "orderModel", showing its number, reformatted
 * creation date, item list and grand total. init reads the extra before filling any view, so the
 * activity depends on that extra being present. The back icon and up navigation both go through
 * onBackPressed.
 */
package com.quaritec.astrobazaar.Activity.Orders;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Adapter.OrderItemListAdapter;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.NonScrollingListview;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.R;

public class Orders_OrderDetailsActivity extends AppCompatActivity {
    private Context context = this;
    private ProgressDialog progressDialog;
    private OrderModel _orderModel;
    private ImageView ivBackBtn;
    private TextView tvActionbartitle, tvOrderNo, tvOrderDate, tvOrderGrandTotal;
    private NonScrollingListview listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orders_order_details);

        init();
    }
    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");

        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionbartitle = findViewById(R.id.appbar_1_tv_title);
        tvActionbartitle.setText("Order detail");

        // This must be the serialized OrderModel under "orderModel". If the extra is missing, this
        // stays null and the field reads below throw.
        _orderModel = (OrderModel) getIntent().getSerializableExtra("orderModel");

        tvOrderNo = findViewById(R.id.orderDetails_tvOrderNo);
        tvOrderDate = findViewById(R.id.orderDetails_tvOrderDate);
        tvOrderGrandTotal = findViewById(R.id.orderDetails_tvOrderGrandTotal);


        tvOrderNo.setText("Order No. " + _orderModel.OrderNumber);
        // CreatedOn is parsed with the pattern yyyy-MM-dd'T'HH:mm:ss and shown as an abbreviated
        // month, day, year and 12-hour time.
        tvOrderDate.setText(StaticClass.formatDate(_orderModel.CreatedOn, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy hh:mm a"));
        listview =  findViewById(R.id.orderDetails_lvItemList);
        // This is the same adapter the checkout dialog uses, so items look the same in both
        // places.
        listview.setAdapter(new OrderItemListAdapter(context, _orderModel));
        tvOrderGrandTotal.setText(String.format("%.2f", (_orderModel.GrandTotal)) + " INR");

        clickListeners();
    }
    private void clickListeners() {
        ivBackBtn.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startMusic in onResume, so the application-level calls follow this screen
        // coming to the front and leaving it.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
