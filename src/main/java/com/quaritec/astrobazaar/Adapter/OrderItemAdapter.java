/*
 * Lists a user's orders as cards showing order number, amount, placed date, dispatch date and
 * status, with dates reformatted through StaticClass.formatDate. Tapping a card opens
 * Orders_OrderDetailsActivity with the whole OrderModel as the "orderModel" extra. When a listener
 * is supplied, binding the last row also sums GrandTotal over all orders and passes the result on
 * as a two-decimal string.
 */
package com.quaritec.astrobazaar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.Orders.Orders_OrderDetailsActivity;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.OrderItemAdapterView> {
    private Context context;
    private ArrayList<OrderModel> arrayList;
    private OrderItemClickListener clickListener;

    /**
     * Leaves the listener null, so no grand total is ever reported.
     */
    public OrderItemAdapter(Context context, ArrayList<OrderModel> arrayList) {
        this.context = context;

        this.arrayList = arrayList;
    }

    public OrderItemAdapter(Context context, ArrayList<OrderModel> arrayList, OrderItemClickListener clickListener) {
        this.context = context;

        this.clickListener = clickListener;

        this.arrayList = arrayList;
    }

    @NonNull
    @Override
    public OrderItemAdapterView onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new OrderItemAdapterView(LayoutInflater.from(context).inflate(R.layout.custom_astro_order_item, viewGroup, false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull OrderItemAdapterView orderItemAdapterView, final int position) {
        OrderModel model = arrayList.get(position);

        orderItemAdapterView.tvOrderNo.setText(StaticClass.nullChecker(model.OrderNumber));

        // The amount shows two decimals, so 1499.5 reads "Amount: 1499.50 INR".
        orderItemAdapterView.tvOrderAmount.setText("Amount: "+String.format("%.2f", model.GrandTotal)+" INR");

        orderItemAdapterView.tvPlacedOn.setText("Placed on: "+StaticClass.formatDate(StaticClass.nullChecker(model.CreatedOn),"yyyy-MM-dd'T'HH:mm:ss","MMM dd, yyyy"));

        orderItemAdapterView.tvDeleiverdOn.setText("Dispatched on: "+StaticClass.formatDate(StaticClass.nullChecker(model.DispatchedOn),"yyyy-MM-dd'T'HH:mm:ss","MMM dd, yyyy"));
        // The dispatch line is hidden when the order has no DispatchedOn value and shown
        // otherwise; setting both states matters because cards are recycled.
        orderItemAdapterView.tvDeleiverdOn.setVisibility(StaticClass.nullChecker(model.DispatchedOn).isEmpty() ? View.GONE : View.VISIBLE);

        orderItemAdapterView.tvStatus.setText(StaticClass.nullChecker(model.OrderStatus));

        orderItemAdapterView.itemView.setOnClickListener(view -> {
            context.startActivity(new Intent(context, Orders_OrderDetailsActivity.class).putExtra("orderModel", model));
        });

        // Report the sum of all order totals once the last item is bound
        if(position == arrayList.size()-1 && clickListener != null){
            double grandTotal = 0;
            for(OrderModel item : arrayList){
                grandTotal += item.GrandTotal;
            }
            clickListener.onGrandTotalItems(String.format("%.2f", grandTotal));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class OrderItemAdapterView extends RecyclerView.ViewHolder {

        TextView tvOrderNo, tvOrderAmount, tvPlacedOn, tvDeleiverdOn, tvStatus;

        public OrderItemAdapterView(@NonNull View itemView) {
            super(itemView);

            tvOrderNo = itemView.findViewById(R.id.custom_astro_orderItem_orderNo);

            tvOrderAmount = itemView.findViewById(R.id.custom_astro_orderItem_orderAmount);

            tvPlacedOn = itemView.findViewById(R.id.custom_astro_orderItem_PlacedOn);
            tvDeleiverdOn = itemView.findViewById(R.id.custom_astro_orderItem_deliveredOn);

            tvStatus = itemView.findViewById(R.id.custom_astro_orderItem_status);
        }
    }

    /**
     * Receives the summed totals already formatted to two decimals.
     */
    public interface OrderItemClickListener {
        void onGrandTotalItems(String grandTotal);
    }
}
