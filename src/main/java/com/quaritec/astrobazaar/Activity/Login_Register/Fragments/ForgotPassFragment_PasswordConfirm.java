/*
 * Ends the password reset: it reads the phone number and the action from its arguments, checks the
 * new password and sends it to the server. The arguments are read in onCreateView before init
 * wires the Next button, so the Bundle from the earlier step must hold "phoneNumber" and "action".
 * Once the checks in onClickItems pass, proceedFunction acts only for the "forgotPassword" action.
 * resetForgotPass then sends a UserModel through UserService. On an "ok" status it shows a
 * Snackbar and, 1.5 seconds later, loads Login_Fragment through the hosting RegisterActivity.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.UserService;

public class ForgotPassFragment_PasswordConfirm extends Fragment {
    private Context context;
    private EditText etPass, etConfPass;
    private CardView cvNext;
    private ProgressDialog progressDialog;
    /**
     * These defaults are replaced in onCreateView. The arguments must contain "action", because
     * proceedFunction calls equalsIgnoreCase on it.
     */
    private String mobileNo = "", action = "";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_forgot_pass_password_confirm, container, false);
        // getArguments() must return a Bundle, so the fragment has to be created with setArguments
        // before it is shown.
        Bundle bundle = getArguments();
        mobileNo = bundle.getString("phoneNumber");
        action = bundle.getString("action");
        init(view);
        return view;
    }

    private void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        etPass = view.findViewById(R.id.frag_forgot_pass_passwordConfirm_et_pass);
        etConfPass = view.findViewById(R.id.frag_forgot_pass_passwordConfirm_et_Confpass);
        cvNext = view.findViewById(R.id.frag_forgot_pass_passwordConfirm_cv_Next);
        ImageView ivChakraReg = view.findViewById(R.id.ivChakraReg);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ivChakraReg.startAnimation(anim);
        onClickItems();
    }

    private void onClickItems() {
        cvNext.setOnClickListener(view -> {

            String pass = etPass.getText().toString().trim();
            String confPass = etConfPass.getText().toString().trim();
            // The checks run in order and stop at the first failure: empty, shorter than 4, then a
            // mismatch. "abc" fails on length before the two fields are compared. Both values are
            // trimmed, so spaces at either end do not count toward the length or the match.
            if (StaticClass.nullChecker(pass).isEmpty()) {
                etPass.setError("Password can not be empty. !");
                etPass.requestFocus();
            } else if (StaticClass.nullChecker(pass).length() < 4){
                etPass.setError("Password minimum length is 4 character. !");
                etPass.requestFocus();
            } else if (!StaticClass.nullChecker(pass).equals(StaticClass.nullChecker(confPass))){
                // Both fields are marked with the error, and focus goes to the first one.
                etPass.setError("Password did not matched");
                etConfPass.setError("Password did not matched");
                etPass.requestFocus();
            } else {
                proceedFunction();
            }
        });
    }

    private void proceedFunction(){

        // With any other action value, the Next button does nothing once the checks pass.
        if (action.equalsIgnoreCase("forgotPassword")) {
            resetForgotPass();
        }
    }

    private void resetForgotPass(){
        String pass = etPass.getText().toString().trim();
        progressDialog.show();
        UserModel userModel = new UserModel();
        userModel.Password = pass;
        userModel.PhoneNumber = mobileNo;

        new UserService(context).updatePasswordByMobileNo(userModel, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                progressDialog.dismiss();
                // Only an "ok" status, in any letter case, moves on. Any other status just closes
                // the dialog and leaves the user on this screen.
                if (statusModel.Status.equalsIgnoreCase("ok")) {
                    showSnackBar("Password successfully updated, Please login.");

                    // The 1500 ms delay lets the success Snackbar be seen before Login_Fragment
                    // replaces this screen.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((RegisterActivity) context).loadFragmentFromTop(new Login_Fragment(),true,"LoginFragment");
                        }
                    },1500);
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                showSnackBar(errorMsg);
            }
        });
    }

    private void showSnackBar(String message){
        // The method skips the Snackbar when the fragment is no longer attached to an activity.
        if (getActivity() == null) return;
        Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
