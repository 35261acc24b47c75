/*
 * Lists shop products with a price, an image and one action button per row, in one of two layouts
 * fixed by isRatna at construction. Each bind wraps the row's AstroMintraProductModel in a new
 * AstroProductModel and hands that wrapper to the OnOptionItemClickListener, either to add to cart
 * or to view details. In the isRatna layout only the combined details button shows and the price
 * is the raw price text. Otherwise only the add-to-cart button shows.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AstroProductsItemAdapter extends RecyclerView.Adapter<AstroProductsItemAdapter.AstroProductsItemAdapterView> {
    private Context context;
    private ArrayList<AstroMintraProductModel> arrayList;
    private OnOptionItemClickListener itemClickListener;
    /**
     * Chosen once, so every row takes the same layout branch and a hidden button never has to be
     * shown again on a recycled row.
     */
    private boolean isRatna;

    public AstroProductsItemAdapter(Context context, ArrayList<AstroMintraProductModel> arrayList, boolean isRatna, OnOptionItemClickListener itemClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.isRatna = isRatna;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public AstroProductsItemAdapterView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AstroProductsItemAdapterView(LayoutInflater.from(context).inflate(R.layout.custom_astro_products_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AstroProductsItemAdapterView holder, int position) {
        AstroMintraProductModel model = arrayList.get(position);
        // A fresh wrapper is made on every bind, and the listener gets that object, not the list
        // item.
        AstroProductModel astroProductModel = new AstroProductModel(model);
        holder.tvProductName.setText(StaticClass.nullChecker(model.name));

        // A nonzero rate shows as e.g. "1200.00 INR" for 1200; with a zero rate the model's price
        // text follows "Rs. ".
        if (astroProductModel.SellingRate != 0) {
            holder.tvProductNewPrice.setText(String.format("%.2f", Double.parseDouble(Integer.toString(astroProductModel.SellingRate))) + " INR");
        } else {
            holder.tvProductNewPrice.setText("Rs. " + StaticClass.nullChecker(model.price));
        }

        // The old price is never shown; both branches below hide it again with GONE, which also
        // frees its space.
        holder.tvProductOldPrice.setVisibility(View.INVISIBLE);

        if (!StaticClass.nullChecker(model.image).isEmpty()) {
            Picasso.get().load(StaticClass.nullChecker(model.image)).placeholder(R.drawable.logo_round).into(holder.ivIcon);
        } else {
            holder.ivIcon.setImageResource(R.drawable.logo_round);
        }

        holder.llAddTocart.setOnClickListener(view -> {
            itemClickListener.onItemAddToCart(astroProductModel);
        });

        holder.llViewDetails.setOnClickListener(view -> {
            itemClickListener.onItemViewDetails(astroProductModel);
        });

        if (isRatna) {
            // Weight 1 with MATCH_PARENT lets the one remaining button fill the row.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            holder.llAddTocart.setVisibility(View.GONE);
            holder.tvProductOldPrice.setVisibility(View.GONE);
            holder.llViewDetails.setLayoutParams(layoutParams);
            // In this mode the raw price text replaces the price set above, whatever the rate.
            holder.tvProductNewPrice.setText(model.price);
            holder.tvViewDetailsBtn.setText("View Details / Add To Cart");
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            holder.llViewDetails.setVisibility(View.GONE);
            holder.tvProductOldPrice.setVisibility(View.GONE);
            holder.llAddTocart.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    class AstroProductsItemAdapterView extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvProductName, tvProductNewPrice, tvProductOldPrice, tvViewDetailsBtn;
        LinearLayout llAddTocart, llViewDetails;

        public AstroProductsItemAdapterView(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.custom_astro_productListItem_icon);
            tvProductName = itemView.findViewById(R.id.custom_astro_productListItem_title);
            tvProductNewPrice = itemView.findViewById(R.id.custom_astro_productListItem_newPrice);
            tvProductOldPrice = itemView.findViewById(R.id.custom_astro_productListItem_oldPrice);
            llAddTocart = itemView.findViewById(R.id.custom_astro_productListItem_lLAddToCart);
            llViewDetails = itemView.findViewById(R.id.custom_astro_productListItem_lLViewDetails);
            tvViewDetailsBtn = itemView.findViewById(R.id.custom_astro_productListItem_tvViewDetails);
        }
    }

    public interface OnOptionItemClickListener {
        void onItemAddToCart(AstroProductModel item);
        void onItemViewDetails(AstroProductModel item);
    }
}
