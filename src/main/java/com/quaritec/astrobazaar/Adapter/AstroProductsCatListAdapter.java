/*
 * Shows product categories as single-select chips. On a tap it hands the listener the product list
 * stored under that category's name, together with the category. Selection lives in each
 * CategoryModel's IsSelected flag: the constructor selects the first category, and every tap
 * clears all flags, sets the tapped one and redraws.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AstroProductsCatListAdapter extends RecyclerView.Adapter<AstroProductsCatListAdapter.ViewHolder> {
    private Context context;
    private ArrayList<CategoryModel> arrayList;
    private onItemClickListener clickListener;
    private HashMap<String, ArrayList<AstroMintraProductModel>> arrayListHashMap;

    public AstroProductsCatListAdapter(Context context, HashMap<String, ArrayList<AstroMintraProductModel>> arrayListHashMap, ArrayList<CategoryModel> arrayList, onItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // The first category is marked before the list is copied. The copy holds the same
        // CategoryModel objects, so the caller's items carry the flag too.
        if (arrayList.size() > 0)
            arrayList.get(0).IsSelected = true;
        this.arrayList = new ArrayList<>(arrayList);
        this.arrayListHashMap = arrayListHashMap;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_cat_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both branches set the colour and the background, so a recycled chip never keeps the
        // selected look.
        if (arrayList.get(position).IsSelected) {
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.colorWhite));
            holder.tvItemName.setBackground(context.getResources().getDrawable(R.drawable.round_5_primary_fill));
        } else {
            holder.tvItemName.setTextColor(context.getResources().getColor(R.color.colorText2));
            holder.tvItemName.setBackground(context.getResources().getDrawable(R.drawable.round_5_primary_border));
        }
        holder.tvItemName.setText(arrayList.get(position).CategoryName);
        holder.llRootView.setOnClickListener(v -> {
            for (int i = 0; i < arrayList.size(); i++)
                arrayList.get(i).IsSelected = false;
            arrayList.get(position).IsSelected = true;
            // Looks up by category name through nullChecker; a name with no entry in the map gives
            // the listener null.
            clickListener.onCLick(arrayListHashMap.get(StaticClass.nullChecker(arrayList.get(position).CategoryName)), arrayList.get(position));
            notifyDataSetChanged();
        });
    }

    @Override
    public long getItemId(int position) {
        // Uses the category's own Id as the row id.
        return arrayList.get(position).Id;
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {
        private CardView llRootView;
        private TextView tvItemName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llRootView = itemView.findViewById(R.id.CustomCatItem_RootView);
            tvItemName = itemView.findViewById(R.id.CustomCatItem_ItemName);
        }
    }

    public interface onItemClickListener {
        void onCLick(ArrayList<AstroMintraProductModel> productModelArrayList, CategoryModel item);
    }
}
