/*
 * Collects a name and a password typed twice, checks them, and registers the user under a phone
 * number passed in through the fragment arguments. A tap on the next card runs the checks in order
 * and stops at the first failing field. If every check passes, registerUser asks UserService for a
 * player id and then sends the filled UserModel to UserService.register. On success the login data
 * is saved in MySharedPreference and DashboardActivity is started; on error the dialog closes and
 * the message is shown in a snackbar.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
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
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;
import com.quaritec.astrobazaar.Services.UserService;

public class RegisterFragment_Form extends Fragment {

    private ProgressDialog progressDialog;
    private EditText etName, etPass, etConfPass;
    private CardView cvNext;
    private String mobileNo = "";
    private Context context;

    public RegisterFragment_Form() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_register_fragment_form, container, false);
        // The arguments must hold a "phoneNumber" entry. getArguments() returns null when no
        // arguments were set, and then this line throws.
        mobileNo = getArguments().getString("phoneNumber");

        init(view);
        return view;
    }


    private void init(View v) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be cancelled by the user, so it blocks the screen until a service
        // callback dismisses it.
        progressDialog.setCancelable(false);
        etName = v.findViewById(R.id.frag_register_form_et_name);
        etPass = v.findViewById(R.id.frag_register_form_et_pass);
        etConfPass = v.findViewById(R.id.frag_register_form_et_Confpass);
        cvNext = v.findViewById(R.id.frag_register_form_cv_Next);


        Animation rotate360 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ImageView ivChakraReg = v.findViewById(R.id.ivChakraReg);
        ivChakraReg.startAnimation(rotate360);
        onClickItems();
    }

    private void onClickItems() {

        cvNext.setOnClickListener(v -> {

            String name = etName.getText().toString();
            String pass = etPass.getText().toString();
            String confPass = etConfPass.getText().toString();

            // The device's ANDROID_ID is read on every tap, even when validation then fails, and
            // it goes into the UserModel with the form values.
            String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

            if (StaticClass.nullChecker(name).isEmpty()) {
                etName.setError("name can not be empty !");
                etName.requestFocus();
            } else if (StaticClass.nullChecker(pass).isEmpty()) {
                etPass.setError("Password can not be empty. !");
                etPass.requestFocus();
            } else if (StaticClass.nullChecker(pass).trim().length() < 4) {
                etPass.setError("Password minimum length is four character and maximum is ten character. !");
                etPass.requestFocus();
            } else if (!StaticClass.nullChecker(pass).equals(StaticClass.nullChecker(confPass))) {
                etPass.setError("Password did not matched");
                etConfPass.setError("Password did not matched");
                etPass.requestFocus();
            } else {

                // The phone number comes from the arguments, not from this form, and the player id
                // is filled in later by registerUser.
                registerUser(new UserModel(name, "", mobileNo, pass, androidID, "", 0));


            }

        });

    }

    private void clearText() {
        etName.setText("");
        etPass.setText("");
        etConfPass.setText("");
    }


    private void registerUser(UserModel userModel) {
        progressDialog.show();
        // The register call is nested inside the player id callback so that userModel.playerId is
        // set before the model is sent.
        new UserService(context).generatePlayerId(playerID -> {
            userModel.playerId = playerID;
            new UserService(context).register(userModel, new ISC_StatusModelObj() {
                @Override
                public void onSuccess(StatusModel model) {
                    progressDialog.dismiss();
                    clearText();
                    // The name, device id, player id and phone number saved here are read back
                    // from the same userModel that was sent.
                    MySharedPreference.setLoginStatus(context, true);
                    MySharedPreference.setName(context, userModel.Name);
                    MySharedPreference.setDeviceId(context, userModel.deviceid);
                    MySharedPreference.setPlayerId(context, userModel.playerId);
                    MySharedPreference.setMobileNo(context, userModel.PhoneNumber);
                    // A wallet amount of 50.0 is written locally before
                    // FirebaseService.setWalletAmount is called with the same context.
                    MySharedPreference.setWalletAmount(context, 50.0);
                    FirebaseService.getInstance().setWalletAmount(context);
                    context.startActivity(new Intent(context, DashboardActivity.class));

                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    showSnackBar(message);

                }
            });
        });

    }


    private void showSnackBar(String message) {
        // Shows nothing when the fragment has no activity, because there is then no content view
        // to attach the snackbar to.
        if (getActivity() == null) return;
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

}
