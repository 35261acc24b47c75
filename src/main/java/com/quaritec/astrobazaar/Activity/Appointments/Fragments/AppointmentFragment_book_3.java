/*
 * Shows the confirmation step after a booking, with one card that leads to the user's appointment
 * list. The card pushes a list fragment through AppointmentActivity's loadFragment.
 */
package com.quaritec.astrobazaar.Activity.Appointments.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.R;

public class AppointmentFragment_book_3 extends Fragment {
    private Context context;
    private CardView cvGotoApp;
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is cast to AppointmentActivity, so the host has to be that
        // activity.
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_appointment_book_3, container, false);
        init(view);
        return view;
    }


    private void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // Not cancelable, so the user cannot dismiss it while it is shown.
        progressDialog.setCancelable(false);

        cvGotoApp = view.findViewById(R.id.frag_appointment_book_3_GotoApp);
        ((AppointmentActivity) context).setActionbarTitle("");
        onClickItems();

    }

    private void onClickItems() {
        // The list is pushed on the back stack, so back from it returns to this confirmation
        // screen rather than closing.
        cvGotoApp.setOnClickListener(view -> {
            ((AppointmentActivity) context).loadFragment(new AppointmentFragment_AppList(), true);
        });

    }

    private void showSnackBar(String msg) {
        Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }
}
