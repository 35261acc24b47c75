/*
 * Lists the purchase items of one order as numbered rows, each with a price, reading straight from
 * the order's purchaseItem list. The last item's row also shows the order's handling fee and tax
 * in a second block, which every other row hides.
 */
package com.quaritec.astrobazaar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class OrderItemListAdapter extends BaseAdapter {
    private Context context;
    private OrderModel orderModel;

    public OrderItemListAdapter(Context context, OrderModel orderModel) {
        this.context = context;
        this.orderModel = orderModel;
    }

    @Override
    public int getCount() {
        return orderModel.purchaseItem.size();
    }

    @Override
    public Object getItem(int i) {
        return orderModel.purchaseItem.get(i);
    }

    @Override
    public long getItemId(int i) {
        return orderModel.purchaseItem.get(i).Id;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.custom_order_item_list_object, viewGroup, false);

        LinearLayout llItemSecondLayout = view.findViewById(R.id.llItemSecondLayout);
        TextView tvItemName = view.findViewById(R.id.tvItemName);
        TextView tvItemPrice = view.findViewById(R.id.tvItemPrice);
        TextView tvItemDeliveryCharges = view.findViewById(R.id.tvItemDeliveryCharges);
        TextView tvItemGST = view.findViewById(R.id.tvItemGST);

        // Numbering starts at 1, so the third item reads "3.   " before its name.
        tvItemName.setText((i+1)+".   "+orderModel.purchaseItem.get(i).ProductName);

        DecimalFormat df = new DecimalFormat("#.##");
        df.setRoundingMode(RoundingMode.UP);

        // A quantity of 0 is priced as a single unit
        double purchasePrice = orderModel.purchaseItem.get(i).SellingRate * (orderModel.purchaseItem.get(i).quantity == 0 ? 1 : orderModel.purchaseItem.get(i).quantity);
        // A selling rate of zero replaces the price with a fixed text whatever the quantity.
        if(orderModel.purchaseItem.get(i).SellingRate == 0){
            tvItemPrice.setText("Rs. On Order");
        } else {
            tvItemPrice.setText(String.format("%.2f", purchasePrice)+" INR");
        }

        // Handling fee and tax are shown only under the last item
        if(i == orderModel.purchaseItem.size()-1) {
            llItemSecondLayout.setVisibility(View.VISIBLE);
            tvItemDeliveryCharges.setText(String.format("%.2f", orderModel.HandlingFee)+" INR");
            tvItemGST.setText(String.format("%.2f", orderModel.Tax)+" INR");
        } else {
            llItemSecondLayout.setVisibility(View.GONE);
        }
        return view;
    }
}
