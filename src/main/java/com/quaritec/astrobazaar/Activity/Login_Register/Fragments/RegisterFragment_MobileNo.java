/*
 * First registration step: shows a country code picked from a spinner, takes a ten-character
 * mobile number, a name and a password, and asks UserService to send a registration OTP to the
 * number. Typing the tenth character of the number hides the keyboard. A tap on the next card
 * checks the fields in order and stops at the first failure. The server's '#'-separated reply
 * supplies the OTP and the phone number, which go with the name, the password and a "RegisterUser"
 * action into a RegisterFragment_OTP loaded by the hosting RegisterActivity. The login link swaps
 * in Login_Fragment through the same activity.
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

public class RegisterFragment_MobileNo extends Fragment {

    private ProgressDialog progressDialog;
    private Spinner spCountry;
    /**
     * This array is indexed by the spinner position, so the spinner must list these four codes in
     * this order. A position of 4 or more would throw ArrayIndexOutOfBoundsException.
     */
    private String[] countryCodeArray = {"+91", "+44", "+1", "+2"};
    private TextView tvLogin, tvCountryCode, tempTextView;
    private NestedScrollView llRootView;
    private EditText etMobileNo, etName, etPass, etConfPass;
    private CardView cvNext;
    private Context context;

    public RegisterFragment_MobileNo() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the container's context, and the click handlers later cast it to
        // RegisterActivity, so this fragment must be hosted by that activity.
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_register_mobile_no, container, false);

        init(view);
        return view;
    }


    private void init(View v) {

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled by the user, so the screen stays blocked until sendOtp's
        // callback dismisses it.
        progressDialog.setCancelable(false);
        llRootView = v.findViewById(R.id.rootView);
        spCountry = v.findViewById(R.id.frag_register_mobileNo_sp_countryList);
        tvCountryCode = v.findViewById(R.id.frag_register_mobileNo_tv_countryCode);
        etMobileNo = v.findViewById(R.id.frag_register_mobileNo_et_MobileNo);
        etPass = v.findViewById(R.id.frag_register_mobileNo_et_pass);
        etConfPass = v.findViewById(R.id.frag_register_mobileNo_et_Confpass);
        etName = v.findViewById(R.id.frag_register_mobileNo_tv_et_name);
        cvNext = v.findViewById(R.id.frag_register_mobileNo_cv_Next);
        tvLogin = v.findViewById(R.id.frag_register_mobileNo_tv_login);
        tempTextView = v.findViewById(R.id.tempTextView);

        Animation rotate360 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ImageView ivChakraReg = v.findViewById(R.id.ivChakraReg);
        ivChakraReg.startAnimation(rotate360);
        onClickItems();
    }

    private void onClickItems() {

        //spinner select country code
        spCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the chosen code into the text view. The code is only displayed and is not
                // passed to sendOtp.
                tvCountryCode.setText(countryCodeArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //text change listener for mobile no editText
        etMobileNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit. The keyboard is hidden only when the trimmed text is
                // exactly ten characters, so a pasted longer number leaves it open.
                if (etMobileNo.getText().toString().trim().length() == 10) {
                    StaticClass.hideKeyBoard(context, llRootView);

                }
            }
        });

        cvNext.setOnClickListener(v -> {

            // All four values are trimmed here, so spaces around them are neither counted in the
            // length checks nor sent on.
            String mobileNo = etMobileNo.getText().toString().trim();
            String name = etName.getText().toString().trim();
            String pass = etPass.getText().toString().trim();
            String confPass = etConfPass.getText().toString().trim();

            if (StaticClass.nullChecker(mobileNo).isEmpty()) {
                etMobileNo.setError("Mobile no can not be empty !");
                etMobileNo.requestFocus();
            } else if (StaticClass.nullChecker(mobileNo).trim().length() != 10) {
                etMobileNo.setError("Mobile no not valid !");
                etMobileNo.requestFocus();
            } else if (StaticClass.nullChecker(name).isEmpty()) {
                etName.setError("name can not be empty !");
                etName.requestFocus();
            } else if (StaticClass.nullChecker(pass).isEmpty()) {
                etPass.setError("Password can not be empty. !");
                etPass.requestFocus();
            } else if (StaticClass.nullChecker(pass).length() < 4) {
                etPass.setError("Password minimum length is four character. !");
                etPass.requestFocus();
            } else if (!StaticClass.nullChecker(pass).equals(StaticClass.nullChecker(confPass))) {
                etPass.setError("Password did not matched");
                etConfPass.setError("Password did not matched");
                etPass.requestFocus();
            } else {

                // The name and the password are not sent now. They travel in the bundle and are
                // used for registration only after the OTP is confirmed.
                sendOtp(mobileNo, name, pass);

            }

        });

        // Swaps in Login_Fragment through the host activity's loadFragment, tagged
        // "LoginFragment".
        tvLogin.setOnClickListener(v -> {
            ((RegisterActivity) context).loadFragment(new Login_Fragment(), true, "LoginFragment");
        });


    }


    private void sendOtp(String mobileNo, String name, String pass) {

        progressDialog.show();

        new UserService(context).sendResgisterOTP(mobileNo, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel model) {
                progressDialog.dismiss();
                // The reply is read as OTP#phone, so "A#B" gives otp "A" and phoneNumber "B". With
                // no '#' in it, contain has a single element and reading contain[1] throws
                // ArrayIndexOutOfBoundsException inside this callback.
                String[] contain = StaticClass.nullChecker(model.Message).split("#");
                Bundle bundle = new Bundle();
                bundle.putString("otp", contain[0]);
                bundle.putString("phoneNumber", contain[1]);
                // RegisterFragment_OTP reads these five keys. For the action "RegisterUser" it
                // registers with the stored name and password once the entered code matches.
                bundle.putString("action", "RegisterUser");
                bundle.putString("name", name);
                bundle.putString("pass", pass);
                Fragment fragment = new RegisterFragment_OTP();
                fragment.setArguments(bundle);
                ((RegisterActivity) context).loadFragment(fragment, true, "RegOTPFragment");

            }

            @Override
            public void onError(String message) {
                // Because the dialog cannot be cancelled, dismissing it here is what lets the user
                // correct the fields and try again.
                progressDialog.dismiss();
                showSnackBar(message);

            }
        });

    }


    private void showSnackBar(String message) {
        if (getActivity() == null) return;
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

}
