/*
 * Binds query records to RecyclerView rows that show the user's name, mobile number and creation
 * time, and hands a tapped record back through OnItemClickListener. onCreateViewHolder inflates a
 * row and ViewHolder looks up its views once. onBindViewHolder then fills those views from the
 * list entry at that position, so the list given to the constructor is what both binding and
 * getItemCount read.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Model.QueryMasterModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class QueryMasterListAdapter extends RecyclerView.Adapter<QueryMasterListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<QueryMasterModel> arrayList;

    private OnItemClickListener onItemClickListener;

    /**
     * Callback the host supplies to react to a tapped row; it receives the model bound to that
     * row, not its position.
     */
    public interface OnItemClickListener {
        void onItemClicked(@NonNull QueryMasterModel item);
    }

    public QueryMasterListAdapter(Context context, ArrayList<QueryMasterModel> arrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_query_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        QueryMasterModel queryItem = arrayList.get(position);
        holder.tvHeading.setText(queryItem.getUserName());

        // An unread query appends its count to the name, e.g. a count of 3 shows "Name (3)"; a
        // count of zero or less leaves the plain name set just above.
        if (queryItem.getUnreadCount() > 0) {
            holder.tvHeading.setText(queryItem.getUserName() + " (" + queryItem.getUnreadCount() + ")");
        }

        holder.tvDescription.setText(queryItem.getUserMobileNo());

        holder.tvDateTime.setText(queryItem.getCreatedAt("hh:mm a, EEE MMM, dd"));

        // Read rows get a white background and unread rows light orange. It is set on every bind
        // because a recycled holder keeps the previous row's background.
        holder.llRootView.setBackground(context.getResources().getDrawable(queryItem.isRead() ? R.color.colorWhite : R.color.colorLightOrange));

        // The listener is set again on each bind so that a recycled row reports the item it shows
        // now, not the one it was first bound to.
        holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClicked(queryItem));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llRootLayoutParent, llRootView;
        private TextView tvHeading, tvDateTime, tvDescription;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            llRootLayoutParent = itemView.findViewById(R.id.CustomQueryItem_llRootViewParent);
            llRootView = itemView.findViewById(R.id.CustomQueryItem_llRootView);
            tvHeading = itemView.findViewById(R.id.CustomQueryItem_heading);
            tvDescription = itemView.findViewById(R.id.CustomQueryItem_description);
            tvDateTime = itemView.findViewById(R.id.CustomQueryItem_dateTime);
        }
    }
}
