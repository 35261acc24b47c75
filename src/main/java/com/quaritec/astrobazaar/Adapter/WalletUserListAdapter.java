/*
 * Lists users with their phone number and wallet balance in a RecyclerView, and filters them by
 * phone number. The constructor keeps the caller's list object as arrayList, which is what gets
 * displayed, and a copy in arrayListAll, which is the fixed source for every search. Filtering
 * builds a new list from arrayListAll, then publishResults clears and refills arrayList in place,
 * so the caller's list changes too. Tapping a row hands its UserModel to the onClickEvent given at
 * construction.
 */
package com.quaritec.astrobazaar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;
import java.util.Collection;

public class WalletUserListAdapter extends RecyclerView.Adapter<WalletUserListAdapter.ViewHolder> implements Filterable {
    private ArrayList<UserModel> arrayList=new ArrayList<>();
    private ArrayList<UserModel> arrayListAll=new ArrayList<>();
    private Context context;
    private onClickEvent clickEvent;

    public WalletUserListAdapter(Context context, ArrayList<UserModel> arrayList,onClickEvent event) {
        this.context = context;
        // The copy is taken before arrayList is assigned, so later filtering, which empties and
        // refills arrayList, cannot shrink the search source.
        this.arrayListAll=new ArrayList<>(arrayList);
        this.arrayList = arrayList;
        clickEvent=event;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.custom_wallet_user_list_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvCallerMobileNo.setText(arrayList.get(position).getPhoneNumber());
        // The balance gets a currency sign and a space in front of it and is concatenated exactly
        // as getWalletBalance returns it.
        holder.tvWalletBalance.setText("\u20b9 "+arrayList.get(position).getWalletBalance());
        // The item is looked up by position when the click happens, so it is whatever arrayList
        // holds at that index at that moment.
        holder.itemView.setOnClickListener(view -> clickEvent.onItemClicked(arrayList.get(position)));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
    Filter filter=new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            ArrayList<UserModel> filteredlist = new ArrayList<>();
            // An empty query restores the full list. Otherwise matching is a case-insensitive
            // substring test on trimmed text, so the query " 98 " keeps both 9876543210 and
            // 1234598.
            if (charSequence.toString().isEmpty()) {
                filteredlist.addAll(arrayListAll);
            } else {
                for (UserModel item : arrayListAll) {
                    if (item.getPhoneNumber().toLowerCase().trim().contains(charSequence.toString().toLowerCase().trim())) {
                        filteredlist.add(item);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = filteredlist;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Filter runs performFiltering in the background and this method on the UI thread, so
            // the displayed list is changed only here, just before notifyDataSetChanged redraws
            // every row.
            arrayList.clear();
            arrayList.addAll((Collection<? extends UserModel>) filterResults.values);
            notifyDataSetChanged();
        }
    };
    public interface onClickEvent{
        void onItemClicked(UserModel model);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCallerMobileNo,tvWalletBalance;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCallerMobileNo=itemView.findViewById(R.id.CustomWalletUserItem_tvCallerMobileNo);
            tvWalletBalance=itemView.findViewById(R.id.CustomWalletUserItem_tvWalletAmount);
        }
    }
}
