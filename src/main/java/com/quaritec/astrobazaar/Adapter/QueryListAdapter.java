/*
 * Shows a query conversation as chat rows. A message whose user id matches the stored current user
 * goes in a sender block, and any other message goes in a receiver block. A message holds either
 * text or an image attachment; an image is loaded with Picasso and opens ImageZoomActivity with
 * its URL when tapped. Only the sender block offers a delete icon, and its tap goes to
 * OnItemClickListener when one was given.
 */
package com.quaritec.astrobazaar.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.Query.ImageZoomActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.QueryItemModel;
import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class QueryListAdapter extends RecyclerView.Adapter<QueryListAdapter.ViewHolder> {

    private Context context;
    private ArrayList<QueryItemModel>  arrayList;

    private OnItemClickListener onItemClickListener;

    public QueryListAdapter(Context context, ArrayList<QueryItemModel> arrayList, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.custom_query_list_item2, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        QueryItemModel item = arrayList.get(i);

        // Messages from the current user go on the sender side
        if(item.getUserId().equalsIgnoreCase(""+MySharedPreference.getUserId(context))){
            // Each branch sets the visibility of both blocks, so a recycled row switches sides
            // cleanly.
            viewHolder.rlSenderLayout.setVisibility(View.VISIBLE);
            viewHolder.rlReceiverLayout.setVisibility(View.GONE);

            // Formats the creation time with an hour, minute, AM/PM, weekday, month and day
            // pattern passed to getCreatedAt.
            viewHolder.tvDateTimeSender.setText(item.getCreatedAt("hh:mm a, EEE MMM, dd"));

            viewHolder.tvHeadingSender.setText(item.getUserName());

            // No handler is attached to the delete icon when the listener is null.
            if(onItemClickListener != null) viewHolder.ivDeleteSender.setOnClickListener(view -> onItemClickListener.onItemClicked(item));

            // An empty attachment URL means a text message; otherwise the image takes the place of
            // the text in the sender block.
            if(item.getAttachmentFileUrl().isEmpty()){
                viewHolder.tvDescriptionSender.setText(item.getQueryMessage());

                viewHolder.ivAttachmentFileSender.setVisibility(View.GONE);
                viewHolder.tvDescriptionSender.setVisibility(View.VISIBLE);
            } else {
                // Picasso loads the attachment asynchronously into the sender image view, with no
                // placeholder.
                Picasso.get().load(item.getAttachmentFileUrl()).into(viewHolder.ivAttachmentFileSender);

                viewHolder.ivAttachmentFileSender.setVisibility(View.VISIBLE);
                viewHolder.tvDescriptionSender.setVisibility(View.GONE);
                // The zoom screen receives the same URL under the "imageUrl" extra.
                viewHolder.ivAttachmentFileSender.setOnClickListener(view -> {
                    context.startActivity(new Intent(context, ImageZoomActivity.class)
                            .putExtra("imageUrl", item.getAttachmentFileUrl()));
                });
            }
        } else {
            viewHolder.rlSenderLayout.setVisibility(View.GONE);
            viewHolder.rlReceiverLayout.setVisibility(View.VISIBLE);

            viewHolder.tvHeadingReceiver.setText(item.getUserName());

            viewHolder.tvDescriptionReceiver.setText(item.getQueryMessage());

            viewHolder.tvDateTimeReceiver.setText(item.getCreatedAt("hh:mm a, EEE MMM, dd"));

            // The receiver side makes the same text-or-image choice but has no delete action.
            if (item.getAttachmentFileUrl().isEmpty()) {
                viewHolder.tvDescriptionReceiver.setText(item.getQueryMessage());

                viewHolder.ivAttachmentFileReceiver.setVisibility(View.GONE);
                viewHolder.tvDescriptionReceiver.setVisibility(View.VISIBLE);
            } else {
                Picasso.get().load(item.getAttachmentFileUrl()).into(viewHolder.ivAttachmentFileReceiver);

                viewHolder.ivAttachmentFileReceiver.setVisibility(View.VISIBLE);
                viewHolder.ivAttachmentFileReceiver.setOnClickListener(view -> {
                    context.startActivity(new Intent(context, ImageZoomActivity.class)
                            .putExtra("imageUrl", item.getAttachmentFileUrl()));
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the views of both blocks so onBindViewHolder can switch between them without new
     * lookups.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlReceiverLayout, rlSenderLayout;
        private ImageView ivAttachmentFileReceiver,ivAttachmentFileSender, ivDeleteSender;
        private TextView tvHeadingReceiver, tvDescriptionReceiver,tvDateTimeReceiver,
                tvHeadingSender, tvDescriptionSender, tvDateTimeSender;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rlReceiverLayout = itemView.findViewById(R.id.CustomQueryItem2_rlReceiverLayout);
            tvHeadingReceiver = itemView.findViewById(R.id.CustomQueryItem2_headingReceiver);
            ivAttachmentFileReceiver = itemView.findViewById(R.id.CustomQueryItem2_ivAttachmentFileReceiver);
            tvDescriptionReceiver = itemView.findViewById(R.id.CustomQueryItem2_descriptionReceiver);
            tvDateTimeReceiver = itemView.findViewById(R.id.CustomQueryItem2_dateTimeReceiver);

            rlSenderLayout = itemView.findViewById(R.id.CustomQueryItem2_rlSenderLayout);
            ivAttachmentFileSender = itemView.findViewById(R.id.CustomQueryItem2_ivAttachmentFileSender);
            tvHeadingSender = itemView.findViewById(R.id.CustomQueryItem2_headingSender);
            tvDescriptionSender = itemView.findViewById(R.id.CustomQueryItem2_descriptionSender);
            tvDateTimeSender = itemView.findViewById(R.id.CustomQueryItem2_dateTimeSender);
            ivDeleteSender = itemView.findViewById(R.id.CustomQueryItem2_ivDeleteSender);
        }
    }


    /**
     * Called with the message whose delete icon was tapped on the sender side.
     */
    public interface OnItemClickListener {
        void onItemClicked(QueryItemModel queryItemModel);
    }
}
