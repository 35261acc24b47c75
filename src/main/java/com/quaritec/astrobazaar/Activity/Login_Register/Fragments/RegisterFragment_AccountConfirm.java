/*
 * Confirmation screen whose only action is the Next card, which opens DashboardActivity.
 * onCreateView inflates the layout and calls init, which builds the progress dialog and binds the
 * card before onClickItems sets its click handler.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.R;

public class RegisterFragment_AccountConfirm extends Fragment {
    private Context context;
    private CardView cvNext;
    private ProgressDialog progressDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_register_account_confirm, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        cvNext = view.findViewById(R.id.frag_register_accountConfirm_cv_Next);
        onClickItems();
    }

    private void onClickItems() {
        // The dashboard is started from the stored context with no extras or flags. This activity
        // is not finished, so it stays below the dashboard.
        cvNext.setOnClickListener(view -> {
            Intent intent = new Intent(context, DashboardActivity.class);
            context.startActivity(intent);
        });
    }

    private void showSnackBar(String message) {
        // getActivity() must be non-null here, so this may be called only while the fragment is
        // attached.
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
