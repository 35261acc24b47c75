/*
 * Lists past calls and shows different sides of each call depending on MySharedPreference.isAdmin.
 * The admin view shows the caller's name and number; other users see the receiver's name, the
 * amount taken and a delete icon. Rows come from a copy of the list given at construction, so
 * later changes to the caller's list are not shown. Tapping the delete icon passes the row's model
 * to the itemClickEvent listener, which decides what happens next.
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

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CallHistoryModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class CallHistoryAdapter extends RecyclerView.Adapter<CallHistoryAdapter.ViewHolder> {
    private Context context;
    /**
     * Filled once by the constructor with addAll; the adapter never changes it afterwards.
     */
    private ArrayList<CallHistoryModel> arrayList = new ArrayList<>();
    private itemClickEvent itemClickEvent;

    public interface itemClickEvent {
        void onItemClick(CallHistoryModel model);
    }

    public interface onClickEvent {
        void onPhoneCallClicked(String mobileNumber);
    }

    public CallHistoryAdapter(Context context, ArrayList<CallHistoryModel> callHistoryModels, itemClickEvent itemClickEvent) {
        this.context = context;
        this.itemClickEvent = itemClickEvent;
        this.arrayList.addAll(callHistoryModels);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.custom_call_history_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Admin rows name the caller, and all other rows name the receiver.
        String name = "";
        if (MySharedPreference.isAdmin(context)) {
            name = arrayList.get(position).getCallerName();
        } else {
            name = arrayList.get(position).getReceiverName();
        }
        holder.tvCallerName.setText(name);

        // Avatar text is the first two letters in upper case, e.g. "ravi" gives "RA" and "a" gives
        // "A". An empty name leaves the avatar text untouched.
        if (name.length() > 0) {
            String nameLetter = "";
            if (StaticClass.nullChecker(name).length() > 1)
                nameLetter = name.toUpperCase().charAt(0) + "" + name.toUpperCase().charAt(1) + "";
            else
                nameLetter = name.toUpperCase().charAt(0) + "";
            holder.tvCallerNameLetter.setText(nameLetter);
        }

        holder.tvCallerMobileNo.setText(arrayList.get(position).getCallerMobileNo());
        holder.tvCallDuration.setText(arrayList.get(position).getCallDuration());
        // The model's getter formats the time with this pattern.
        holder.tvCallTimeStamp.setText(arrayList.get(position).getCallTimeStamp("MMM dd, yyyy hh:mm a"));
        holder.tvAmountDeducted.setText("- ₹ " + arrayList.get(position).getAmountDeducted());

        // Only a type equal to "callAudio", ignoring case, gets the audio icon; any other value
        // gets the video icon.
        if (arrayList.get(position).getCallerType().equalsIgnoreCase("callAudio")) {
            holder.ivCallType.setImageResource(R.drawable.ic_audio_call_black);
        } else {
            holder.ivCallType.setImageResource(R.drawable.ic_video_call_black);
        }

        holder.ivDelete.setOnClickListener(v -> {
            itemClickEvent.onItemClick(arrayList.get(position));
        });

        // A duration of "0" or empty counts as not connected: the amount and duration are hidden
        // and the not-connected label is shown. Any other row shows them again, as its holder may
        // come from a not-connected row.
        if (arrayList.get(position).getCallDuration().equalsIgnoreCase("0") ||
                arrayList.get(position).getCallDuration().isEmpty()) {
            holder.tvAmountDeducted.setVisibility(View.GONE);
            holder.tvCallDuration.setVisibility(View.GONE);
            holder.tvCallNotConnected.setVisibility(View.VISIBLE);
        } else {
            // Repeats the admin rule from the holder, because a not-connected row may have hidden
            // the amount on this recycled holder.
            holder.tvAmountDeducted.setVisibility(!MySharedPreference.isAdmin(context) ? View.VISIBLE : View.GONE);
            holder.tvCallDuration.setVisibility(View.VISIBLE);
            holder.tvCallNotConnected.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCallerName;
        private TextView tvCallerNameLetter;
        private TextView tvCallerMobileNo;
        private TextView tvCallDuration;
        private TextView tvCallNotConnected;
        private TextView tvCallTimeStamp;
        private TextView tvAmountDeducted;
        private ImageView ivCallType;
        private ImageView ivDelete;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCallerName = itemView.findViewById(R.id.CustomCallHistory_tvCallerName);
            tvCallerNameLetter = itemView.findViewById(R.id.CustomCallHistory_tvCallerNameLetter);
            tvCallerMobileNo = itemView.findViewById(R.id.CustomCallHistory_tvCallerMobileNo);
            tvCallDuration = itemView.findViewById(R.id.CustomCallHistory_tvCallDuration);
            tvCallNotConnected = itemView.findViewById(R.id.CustomCallHistory_tvCallNotConnected);
            tvCallTimeStamp = itemView.findViewById(R.id.CustomCallHistory_tvCallTimeStamp);
            tvAmountDeducted = itemView.findViewById(R.id.CustomCallHistory_tvWalletAmount);
            ivCallType = itemView.findViewById(R.id.CustomCallHistory_ivCallType);
            ivDelete = itemView.findViewById(R.id.CustomCallHistory_ivDelete);
            // These visibilities depend only on the admin flag, so they are set once when the
            // holder is made rather than on every bind.
            ivDelete.setVisibility(MySharedPreference.isAdmin(context) ? View.GONE : View.VISIBLE);

            tvCallerName.setVisibility(View.VISIBLE);
            // The mobile number is shown only to admins, and the deducted amount only to others.
            tvCallerMobileNo.setVisibility(MySharedPreference.isAdmin(itemView.getContext()) ? View.VISIBLE : View.GONE);
            tvAmountDeducted.setVisibility(!MySharedPreference.isAdmin(itemView.getContext()) ? View.VISIBLE : View.GONE);
        }
    }
}
