/*
 * Collects a mobile number for the password-reset flow and asks the server to send an OTP to it.
 * onCreateView inflates the layout and calls init, which builds a blocking progress dialog, binds
 * the views, starts the rotating image and then wires the listeners in onClickItems. The Next card
 * checks the trimmed number and passes it to sendOtp, which shows the dialog while UserService
 * works. On success the reply message is split into an OTP and a phone number, which travel in a
 * Bundle to RegisterFragment_OTP through the hosting RegisterActivity. On error a Snackbar shows
 * the message.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.UserService;

public class ForgotPassFragment_MobileNo extends Fragment {

    private Context context;
    private Spinner spCountry;
    private TextView tvCountryCode;
    private EditText etMobileNo;
    /**
     * Dial codes are indexed directly by the spinner position, so the spinner must list at most
     * four entries, in this same order.
     */
    private String[] countryCodeArray = {"+91", "+44", "+1", "+2"};
    private CardView cvNext;
    private ProgressDialog progressDialog;
    private NestedScrollView llRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The context comes from the container and is later cast to RegisterActivity in sendOtp,
        // so this fragment must be hosted by that activity.
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_forgot_pass_mobile_no, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        llRootView = view.findViewById(R.id.rootView);
        spCountry = view.findViewById(R.id.frag_forgot_pass_mobileNo_sp_countryList);
        tvCountryCode = view.findViewById(R.id.frag_forgot_pass_mobileNo_tv_countryCode);
        etMobileNo = view.findViewById(R.id.frag_forgot_pass_mobileNo_et_MobileNo);
        cvNext = view.findViewById(R.id.frag_forgot_pass_mobileNo_cv_Next);
        ImageView ivChakraReg = view.findViewById(R.id.ivChakraReg);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ivChakraReg.startAnimation(anim);
        onClickItems();
    }

    private void onClickItems() {
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The code is only shown in the label; sendOtp sends the typed number without it.
                tvCountryCode.setText(countryCodeArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs after every edit, so the keyboard is hidden each time the trimmed
                // text reaches exactly 10 characters, including after the user deletes and retypes
                // a digit.
                if (etMobileNo.getText().toString().trim().length() == 10) {
                    StaticClass.hideKeyBoard(context, llRootView);
                }
            }
        });

        cvNext.setOnClickListener(view -> {

            String mobileNo = etMobileNo.getText().toString().trim();
            // Empty input is rejected first so it gets its own message. A value such as "98765"
            // passes this check and then fails the next one, because its length of 5 is not 10.
            if (StaticClass.nullChecker(mobileNo).isEmpty()) {
                etMobileNo.setError("Mobile no can not be empty !");
                etMobileNo.requestFocus();
            } else if (StaticClass.nullChecker(mobileNo).trim().length() != 10){
                etMobileNo.setError("Mobile no not valid !");
                etMobileNo.requestFocus();
            } else {
                sendOtp(mobileNo);
            }
        });
    }

    private void sendOtp(String mobileNo){
        // The dialog cannot be cancelled, so it blocks the screen until one of the two callbacks
        // dismisses it.
        progressDialog.show();
        new UserService(context).sendResgisterOTP(mobileNo, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                progressDialog.dismiss();
                String message = StaticClass.nullChecker(statusModel.Message);
                // The message is read as "otp#phone". For example, "1234#9876543210" gives otp
                // "1234" and phoneNumber "9876543210", so the phone number passed on comes from
                // the server reply, not from the field.
                String [] msgArray = message.split("#");

                Bundle bundle = new Bundle();
                bundle.putString("otp",msgArray[0]);
                bundle.putString("phoneNumber",msgArray[1]);
                // The action "forgotPassword" tells the next screens this is the reset path. name
                // and pass are empty because no registration data exists in this flow.
                bundle.putString("action","forgotPassword");
                bundle.putString("name","");
                bundle.putString("pass","");

                Fragment frag = new RegisterFragment_OTP();
                frag.setArguments(bundle);

                ((RegisterActivity) context).loadFragment(frag, true, "RegOTPFragment");
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                showSnackBar(errorMsg);
            }
        });
    }

    private void showSnackBar(String message){
        // The method returns quietly when the callback arrives after the fragment has lost its
        // activity, because there is then no root view for the Snackbar.
        if (getActivity() == null) return;
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
