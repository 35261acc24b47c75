/*
 * Fills a ListView of appointments for an admin screen from a list the caller owns, reusing one
 * row layout. getView binds each row's token number, booker name and mobile, a striped background,
 * a strike-through for done appointments and a payment icon. Taps go to the onItemClick passed in
 * at construction: name and mobile to onClick, the delete icon to onDelete, and a double tap on
 * the red rupee icon to onDoubleClick. The tap counter in count and countPosition is one pair of
 * fields shared by all rows.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class AdminAppointmentListAdapter extends BaseAdapter {

    Context context;
    ArrayList<AppointmentModel> arrayList;
    private onItemClick itemClickListener;
    /**
     * Tap counter for the double-click check, and the row whose icon it counts; a tap on another
     * row's icon starts the count again.
     */
    private int                 count = 0, countPosition = -1;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to it show up once the list is
     * redrawn.
     */
    public AdminAppointmentListAdapter(Context context, ArrayList<AppointmentModel> arrayList, onItemClick itemClick) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListener = itemClick;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The appointment's own Id becomes the row id.
        return arrayList.get(i).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A reused row keeps everything set on it by an earlier bind, so every branch below resets
        // what the other branch changes.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.custom_admin_appointments_list_item, viewGroup, false);
        }

        LinearLayout llLabelLayout = convertView.findViewById(R.id.CustomAdminAppointments_llLabelLayout);
        LinearLayout llDataLayout = convertView.findViewById(R.id.CustomAdminAppointments_llDataLayout);

        TextView tvSrNo = convertView.findViewById(R.id.CustomAdminAppointments_tvSrNo);
        TextView tvName = convertView.findViewById(R.id.CustomAdminAppointments_tvName);
        TextView tvMobile = convertView.findViewById(R.id.CustomAdminAppointments_tvMobile);
        LinearLayout llNameMobile = convertView.findViewById(R.id.CustomAdminAppointments_llNameMobile);
        ImageView ivBtnDelete = convertView.findViewById(R.id.CustomAdminAppointments_ivDelete);
        ImageView ivRupeeSymbol = convertView.findViewById(R.id.CustomAdminAppointments_ivRupeeSymbol);

        // The column label header shows only above the first row. It is hidden again when a view
        // that held row 0 is reused for another row.
        if (position == 0) {
            llLabelLayout.setVisibility(View.VISIBLE);
        } else {
            llLabelLayout.setVisibility(View.GONE);
        }

        tvSrNo.setText(String.valueOf(arrayList.get(position).TokenNumber));
        // Even positions get light grey and odd ones white: row 0 is grey, row 1 is white, row 2
        // is grey.
        if (position % 2 == 0) {
            llDataLayout.setBackgroundColor(Color.parseColor("#EFEFEF"));
        } else {
            llDataLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        tvName.setText(StaticClass.nullChecker(arrayList.get(position).BookedByName));
        tvMobile.setText(StaticClass.nullChecker(arrayList.get(position).BookedByNumber));

        // The status match ignores case, so "Done" and "DONE" also strike through the name and the
        // mobile.
        if (StaticClass.nullChecker(arrayList.get(position).AppointmentStatus).equalsIgnoreCase("done")) {
            tvName.setPaintFlags(tvName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvMobile.setPaintFlags(tvMobile.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Clears only strike-through, so a reused row loses a done row's line and keeps its
            // other paint flags.
            tvName.setPaintFlags(tvName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            tvMobile.setPaintFlags(tvMobile.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Only paid rows with mode "offline" or "online" get a paid icon. A paid row with any
        // other mode falls through to the red icon and the double-tap handler. A recycled row
        // drops the previous row's handler first.
        ivRupeeSymbol.setOnClickListener(null);
        if (arrayList.get(position).IsPaid &&
                StaticClass.nullChecker(arrayList.get(position).paymentmode).toLowerCase().equalsIgnoreCase("offline")) {

            ivRupeeSymbol.setImageResource(R.drawable.ic_paid_offline);
        } else if (arrayList.get(position).IsPaid &&
                StaticClass.nullChecker(arrayList.get(position).paymentmode).toLowerCase().equalsIgnoreCase("online")) {
            ivRupeeSymbol.setImageResource(R.drawable.ic_paid_online);
        } else {
            ivRupeeSymbol.setImageResource(R.drawable.ic_rupee_circle_red);

            // Two taps within 200 ms count as a double click
            ivRupeeSymbol.setOnClickListener(view -> {
                // A tap on a different row than the last tap restarts the count, so taps split
                // between two rows never add up to a double click.
                if (countPosition != position) count = 0;
                countPosition = position;
                count = count + 1;
                // Each tap posts its own check 200 ms later. With taps at 0 and 100 ms, count is 2
                // when the first check runs, so onDoubleClick fires and count drops to 0. The
                // second check then sees 0 and does nothing. One tap, or three taps before the
                // first check, resets count without firing.
                new Handler().postDelayed(() -> {
                    if (count == 2) {
                        // Looks the appointment up by the position captured when this row was
                        // bound, not by the position at tap time.
                        itemClickListener.onDoubleClick(arrayList.get(position));
                    }
                    count = 0;
                }, 200);

            });
        }

        // These listeners are set again on every bind and replace the reused row's old ones, so
        // each tap acts on the row's current position.
        llNameMobile.setOnClickListener(view -> {
            itemClickListener.onClick(arrayList.get(position));
        });

        ivBtnDelete.setOnClickListener(view -> {
            itemClickListener.onDelete(arrayList.get(position));
        });

        return convertView;
    }

    /**
     * Callbacks the host supplies; each one receives the appointment of the row that was tapped.
     */
    public interface onItemClick {
        public void onClick(AppointmentModel appointmentModel);

        public void onDelete(AppointmentModel appointmentModel);

        public void onDoubleClick(AppointmentModel appointmentModel);
    }
}
