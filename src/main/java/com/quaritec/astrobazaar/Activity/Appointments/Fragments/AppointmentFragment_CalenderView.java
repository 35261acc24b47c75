/*
 * Lets the user pick an appointment date on a calendar limited to a range that starts today, and
 * shows the chosen day in a short label. Picking a date reveals the card that holds the date
 * label. The back button moves on by loading a new booking fragment through AppointmentActivity
 * instead of popping the back stack.
 */
package com.quaritec.astrobazaar.Activity.Appointments.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.R;

import java.util.Date;

public class AppointmentFragment_CalenderView extends Fragment {
    private Context context;
    private CalendarView calendarView;
    private CardView cvDateTime;
    private ImageView ivBackBtn;
    private ProgressDialog progressDialog;
    private String dateString;
    private TextView tvDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is cast to AppointmentActivity in onClickItems, so the host has
        // to be that activity.
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_appointment_calender_view, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        ivBackBtn = view.findViewById(R.id.frag_appointment_calenderView_iv_back);
        tvDate = view.findViewById(R.id.frag_appointment_calenderView_tvDate);
        calendarView = view.findViewById(R.id.frag_appointment_calenderView_calView);
        cvDateTime = view.findViewById(R.id.frag_appointment_calenderView_lltimeLayout);
        // Hidden until a date is picked, so it never shows an empty label.
        cvDateTime.setVisibility(View.GONE);
        // Earlier days cannot be selected; the latest selectable day comes from
        // StaticClass.getNextMonthTime().
        calendarView.setMinDate(new Date().getTime());
        calendarView.setMaxDate(StaticClass.getNextMonthTime().getTime());

        // month is zero-based.
        calendarView.setOnDateChangeListener((calendarView1, year, month, dayOfMonth) -> {
            cvDateTime.setVisibility(View.VISIBLE);
            // The string is built without zero padding to match the "dd-MM-yyyy" input pattern.
            // For example, dayOfMonth 7 with month index 10 gives "7-11-" followed by the year,
            // which is then reformatted to the "MMM dd" form for display.
            String date = dayOfMonth + "-" + (month + 1) + "-" + year;
            tvDate.setText(StaticClass.formatDate(date, "dd-MM-yyyy", "MMM dd"));
        });

        onClickItems();
    }

    private void onClickItems() {
        // Back pushes a new booking fragment onto the back stack rather than popping, so each
        // press adds another entry.
        ivBackBtn.setOnClickListener(view -> {
            ((AppointmentActivity) context).loadFragment(new AppointmentFragment_book_2(), true);
        });
    }

    private void showSnackBar(String msg) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }
}
