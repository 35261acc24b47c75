/*
 * Shows the admin appointment list in a RecyclerView with the same row layout as the list adapter.
 * ViewHolder looks up a row's views once per inflated layout, and onBindViewHolder refills them
 * for each position. It sets the label header, stripes, strike-through and tap listeners that
 * route to onItemClick. Unlike the list adapter, every paid appointment gets one green icon
 * whatever its payment mode. Only unpaid rows take the shared double-tap counter.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class AdminAppointmentRecycleAdapter extends RecyclerView.Adapter<AdminAppointmentRecycleAdapter.ViewHolder> {

    Context context;
    ArrayList<AppointmentModel> arrayList;
    private onItemClick itemClickListener;
    /**
     * Shared by every row's rupee icon, with the row it counts; a tap on another row's icon
     * starts the count again.
     */
    private int count = 0, countPosition = -1;

    /**
     * Stores the caller's list by reference, so rows reflect later changes once the adapter is
     * notified.
     */
    public AdminAppointmentRecycleAdapter(Context context, ArrayList<AppointmentModel> arrayList, onItemClick itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListener = itemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates against the parent for its layout params but leaves attaching to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_admin_appointments_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int position) {

        // Only position 0 shows the column labels. A holder that showed them and is rebound to a
        // later position hides them again.
        if (position == 0) {
            viewHolder.llLabelLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.llLabelLayout.setVisibility(View.GONE);
        }

        viewHolder.tvSrNo.setText(String.valueOf(arrayList.get(position).TokenNumber));
        // Alternates the row colour by position: even rows are light grey and odd rows are white.
        if (position % 2 == 0) {
            viewHolder.llDataLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
        } else {
            viewHolder.llDataLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        viewHolder.tvName.setText(StaticClass.nullChecker(arrayList.get(position).BookedByName));
        viewHolder.tvMobile.setText(StaticClass.nullChecker(arrayList.get(position).BookedByNumber));

        // The match ignores case; any other status, or an empty one, takes the clearing branch
        // below.
        if (StaticClass.nullChecker(arrayList.get(position).AppointmentStatus).equalsIgnoreCase("done")) {
            crossTextView(viewHolder.tvName);
            crossTextView(viewHolder.tvMobile);
        } else {
            // Removes only the strike-through flag, so a holder recycled from a done row loses the
            // line and keeps its other paint flags.
            viewHolder.tvName.setPaintFlags(viewHolder.tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tvMobile.setPaintFlags(viewHolder.tvMobile.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Any paid appointment shows green whatever its payment mode. Only unpaid ones get the
        // double-tap handler; a paid one drops the handler a previous bind left on the holder.
        if (arrayList.get(position).IsPaid) {
            viewHolder.ivRupeeSymbol.setImageResource(R.drawable.ic_rupee_circle_green);
            viewHolder.ivRupeeSymbol.setOnClickListener(null);
        } else {
            viewHolder.ivRupeeSymbol.setImageResource(R.drawable.ic_rupee_circle_red);
            // Two taps within 200 ms count as a double click
            viewHolder.ivRupeeSymbol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on different rows never combine: moving to another row's icon resets
                    // the count to 0 before adding this tap.
                    if (countPosition != position) count = 0;
                    countPosition = position;
                    count = count + 1;
                    // With taps at 0 and 120 ms, the check posted by the first tap sees count 2,
                    // fires onDoubleClick and resets. The check posted by the second tap then sees
                    // 0. A single tap only resets.
                    new Handler().postDelayed(() -> {
                        if (count == 2) {
                            itemClickListener.onDoubleClick(arrayList.get(position));
                        }
                        count = 0;
                    }, 200);
                }
            });
        }

        // Each bind replaces the holder's previous listeners, so a recycled holder reports the
        // appointment at its new position.
        viewHolder.llNameMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(arrayList.get(position));
            }
        });

        viewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onDelete(arrayList.get(position));
            }
        });
    }

    /**
     * ORs the flag into the existing paint flags, so other text styling stays as it was.
     */
    private void crossTextView(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return arrayList == null ? 0 : arrayList.size();
    }

    public interface onItemClick {
        public void onClick(AppointmentModel appointmentModel);

        public void onDelete(AppointmentModel appointmentModel);

        public void onDoubleClick(AppointmentModel appointmentModel);
    }

    /**
     * Holds the row's views, found once when the holder is created, so binding does not search the
     * layout again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvSrNo, tvName, tvMobile;
        private LinearLayout llNameMobile, llLabelLayout, llDataLayout;
        private ImageView ivDelete, ivRupeeSymbol;

        public ViewHolder(@NonNull View view) {
            super(view);

            llLabelLayout = view.findViewById(R.id.CustomAdminAppointments_llLabelLayout);
            llDataLayout = view.findViewById(R.id.CustomAdminAppointments_llDataLayout);
            tvSrNo = view.findViewById(R.id.CustomAdminAppointments_tvSrNo);
            tvName = view.findViewById(R.id.CustomAdminAppointments_tvName);
            tvMobile = view.findViewById(R.id.CustomAdminAppointments_tvMobile);
            llNameMobile = view.findViewById(R.id.CustomAdminAppointments_llNameMobile);
            ivDelete = view.findViewById(R.id.CustomAdminAppointments_ivDelete);
            ivRupeeSymbol = view.findViewById(R.id.CustomAdminAppointments_ivRupeeSymbol);
        }
    }
}
