/*
 * Shows the cart as a list where each row holds a product's name, image, quantity and line price,
 * and lets the user change the quantity or remove the row. Every change edits the shared list in
 * place, hands the whole list to MySharedPreference.addToCart and refreshes all rows. If a
 * listener was given, it then gets the new grand total from getTotalPayableAmount. The total is
 * also sent whenever the last row is bound, and the close action needs the context to be an
 * Orders_MyCartActivity.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AstroProductsCartAdapter extends RecyclerView.Adapter<AstroProductsCartAdapter.AstroProductsItemAdapterView> {
    private Context context;
    private ArrayList<AstroProductModel> arrayList;
    /**
     * Optional; it is null when the two-argument constructor is used, and every total report
     * checks for that.
     */
    private onItemChange itemChange;

    public AstroProductsCartAdapter(Context context, ArrayList<AstroProductModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public AstroProductsCartAdapter(Context context, ArrayList<AstroProductModel> arrayList, onItemChange itemChangeListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemChange = itemChangeListener;
    }

    @NonNull
    @Override
    public AstroProductsItemAdapterView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AstroProductsItemAdapterView(LayoutInflater.from(context).inflate(R.layout.custom_astro_products_cart_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AstroProductsItemAdapterView holder, int position) {
        AstroProductModel model = arrayList.get(position);

        holder.tvProductName.setText(StaticClass.nullChecker(model.ProductName));

        // Line price is rate times quantity, so a rate of 250 with Quality "3" shows "750.00 INR";
        // a zero rate shows the on-order text instead. Quality must parse as an int or binding
        // throws.
        if (model.SellingRate != 0) {
            holder.tvProductNewPrice.setText(String.format("%.2f", Double.parseDouble(Integer.toString(model.SellingRate * Integer.parseInt(model.Quality)))) + " INR");
        } else {
            holder.tvProductNewPrice.setText("Rs. On Order");
        }


        holder.tvCounter.setText(StaticClass.nullChecker(model.Quality));

        if (!StaticClass.nullChecker(model.ProductImage).isEmpty()) {
            Picasso.get().invalidate("");
            Picasso.get().load(StaticClass.nullChecker(model.ProductImage)).placeholder(R.drawable.logo_round).into(holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(R.drawable.logo_round);
        }

        // The lambdas keep the position from this bind; notifyDataSetChanged after each edit
        // rebinds all rows, so the captured positions stay current.
        holder.ivCounterMinus.setOnClickListener(view -> {
            // Quantity is read back from the counter text, not the model. At 1 the click does
            // nothing, so the quantity never drops below 1.
            int quantity = Integer.parseInt(holder.tvCounter.getText().toString().trim());
            if (quantity != 1) {
                quantity = quantity - 1;
                arrayList.get(position).Quality = String.valueOf(quantity);
                MySharedPreference.addToCart(context, arrayList);
                holder.tvCounter.setText(String.valueOf(quantity));
                // model is the same element changed two lines up, so this price already uses the
                // new quantity.
                holder.tvProductNewPrice.setText(String.format("%.2f", Double.parseDouble(Integer.toString(model.SellingRate * Integer.parseInt(model.Quality)))) + " INR");
                notifyDataSetChanged();
                if (itemChange != null)
                    itemChange.onGrandTotalChanges(getTotalPayableAmount());
            }
        });


        holder.ivCounterPlus.setOnClickListener(view -> {
            int quantity = Integer.parseInt(holder.tvCounter.getText().toString().trim());
            quantity = quantity + 1;
            arrayList.get(position).Quality = String.valueOf(quantity);
            MySharedPreference.addToCart(context, arrayList);
            holder.tvCounter.setText(String.valueOf(quantity));
            holder.tvProductNewPrice.setText(String.format("%.2f", Double.parseDouble(Integer.toString(model.SellingRate * Integer.parseInt(model.Quality)))) + " INR");
            notifyDataSetChanged();
            if (itemChange != null)
                itemChange.onGrandTotalChanges(getTotalPayableAmount());
        });


        holder.ivClose.setOnClickListener(view -> {
            // Removal is followed by a full refresh because every later row's position shifts down
            // by one.
            arrayList.remove(position);
            MySharedPreference.addToCart(context, arrayList);
            notifyDataSetChanged();
            if (itemChange != null)
                itemChange.onGrandTotalChanges(getTotalPayableAmount());
            // The cast throws ClassCastException if the adapter was built with any other context.
            if (arrayList.size() == 0) {
                ((Orders_MyCartActivity) context).hideDataLayout();
            } else {
                ((Orders_MyCartActivity) context).showDataLayout();
            }
        });
        // Reports the total once per full bind pass, when the last row appears, so the first total
        // reaches the listener without a click.
        if (position == arrayList.size() - 1) {
            if (itemChange != null)
                itemChange.onGrandTotalChanges(getTotalPayableAmount());
        }
    }

    /**
     * Sums quantity times rate as whole numbers, e.g. 2 × 250 plus 1 × 100 gives "600"; an empty
     * list gives "0". Unlike the per-row prices, the result has no decimal part.
     */
    private String getTotalPayableAmount() {
        int totalAmount = 0;
        for (AstroProductModel item : arrayList) {
            totalAmount += Integer.parseInt(item.Quality) * item.SellingRate;
        }
        return String.valueOf(totalAmount);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Returns the live list the adapter edits, not a copy.
     */
    public ArrayList<AstroProductModel> getItemList() {
        return arrayList;
    }

    class AstroProductsItemAdapterView extends RecyclerView.ViewHolder {
        ImageView ivIcon, ivCounterPlus, ivCounterMinus, ivClose;
        TextView tvProductName, tvCounter, tvProductNewPrice;

        public AstroProductsItemAdapterView(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.custom_astro_productCartItem_icon);
            tvProductName = itemView.findViewById(R.id.custom_astro_productCartItem_title);
            tvProductNewPrice = itemView.findViewById(R.id.custom_astro_productCartItem_newPrice);
            ivCounterPlus = itemView.findViewById(R.id.custom_astro_productCartItem_iv_CounterPlus);
            ivCounterMinus = itemView.findViewById(R.id.custom_astro_productCartItem_iv_CounterMinus);
            tvCounter = itemView.findViewById(R.id.custom_astro_productCartItem_tv_Counter);
            ivClose = itemView.findViewById(R.id.custom_astro_productCartItem_close);
        }
    }

    public interface onItemChange {
        void onGrandTotalChanges(String amount);
    }
}
