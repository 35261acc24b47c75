/*
 * Shows admin dashboard entries in a RecyclerView, one inflated item per AdminColumnModel. Each
 * item shows the model's attribute as its title and its value, converted to text, as its count.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Model.AdminColumnModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class AdminColumnAdapter extends RecyclerView.Adapter<AdminColumnAdapter.ViewHolder> {

    Context context;
    ArrayList<AdminColumnModel> arrayList;
    private onItemClickListener itemClickListener;

    /**
     * The list is kept by reference, not copied.
     */
    public AdminColumnAdapter(Context context, ArrayList<AdminColumnModel> arrayList, onItemClickListener itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListener = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_admin_dashboard_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.tvTitle1.setText(arrayList.get(i).getAttribute());
        // Converting to a String first keeps setText from taking a numeric value as a resource id.
        viewHolder.tvCount.setText(String.valueOf(arrayList.get(i).getValue()));
    }

    @Override
    public int getItemCount() {
        // A null list shows no items instead of throwing.
        return arrayList == null ? 0 : arrayList.size();
    }

    public interface onItemClickListener {
        void onClick(AdminColumnModel adminColumnModel);
    }

    /**
     * Finds the title and count views once per inflated item, and each bind reuses them.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle1, tvCount;

        public ViewHolder(@NonNull View view) {
            super(view);

            tvTitle1 = view.findViewById(R.id.CustomAdminDashboard_tvTitle1);
            tvCount = view.findViewById(R.id.CustomAdminDashboard_tvCount);
        }
    }
}
