/*
 * Checks a four-character code, typed by the user or taken from an incoming SMS, against the OTP
 * passed in the arguments. It then either registers the user or moves to the password reset
 * screen, depending on the "action" argument. onCreateView reads the arguments, wires the views
 * and a 60-second resend timer, and registers an SMSReceiver that calls back onSMSReceive. The
 * receiver is unregistered in onPause and registered again in onResume, with smsPaused recording
 * that a pause happened. A resend replaces the stored OTP and phone number with the server's reply
 * and restarts the timer.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.auth.api.phone.SmsRetrieverClient;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.Callbacks.SMSListerner;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.NetworkCalls.SMSReceiver;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.UserService;

import me.philio.pinentry.PinEntryView;

public class RegisterFragment_OTP extends Fragment implements SMSListerner {

    private ProgressDialog progressDialog;
    private TextView tvCountDown, tvResend;
    private CountDownTimer countDownTimer;
    private CardView cvNext;
    private PinEntryView etOTP;
    /**
     * These values are filled from the arguments. otp and mobileNo are later replaced by
     * resendOtp, while name, pass and action keep their first values.
     */
    private String otp = "", mobileNo = "", name = "", pass = "", action = "";
    private SMSReceiver smsReceiver;
    private Context context;
    private LinearLayout llRootView, llResendOtp;
    /**
     * Set only after onPause has unregistered the receiver. This keeps the first onResume from
     * registering again a receiver that startSMSListener has already registered.
     */
    private boolean smsPaused;

    public RegisterFragment_OTP() {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_register_otp, container, false);
        Bundle bundle = getArguments();
        otp = bundle.getString("otp");
        mobileNo = bundle.getString("phoneNumber");
        action = bundle.getString("action");
        name = bundle.getString("name");
        pass = bundle.getString("pass");

        init(view);
        startSMSListener();
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // If unregistering throws, the catch leaves smsPaused false, so onResume will not
            // register the receiver either.
            context.unregisterReceiver(smsReceiver);
            smsPaused = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (smsPaused) {
            smsPaused = false;
            // Reuses the receiver made by startSMSListener. Only the broadcast registration is
            // renewed, not the SmsRetriever request.
            context.registerReceiver(smsReceiver, new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION));
        }
    }

    private void init(View v) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        tvCountDown = v.findViewById(R.id.frag_register_otp_tv_countDown);
        tvResend = v.findViewById(R.id.frag_register_otp_tv_resend);
        cvNext = v.findViewById(R.id.frag_register_otp_cv_Next);
        etOTP = v.findViewById(R.id.frag_register_otp_et_otp);
        llRootView = v.findViewById(R.id.rootView);
        llResendOtp = v.findViewById(R.id.frag_register_otp_ll_resend);
        // The resend link starts disabled and greyed out; the timer's onFinish enables it.
        tvResend.setEnabled(false);
        tvResend.setTextColor(context.getResources().getColor(R.color.colorText2));
        TextView tvOTPLabel = v.findViewById(R.id.frag_register_otp_label);
        tvOTPLabel.setText("SMS with code has been \nsent to +91 " + mobileNo);
        onClickItems();
    }

    private void onClickItems() {

        cvNext.setOnClickListener(v -> {
            String enteredOtp = etOTP.getText().toString().trim();
            if (StaticClass.nullChecker(enteredOtp).isEmpty()) {
                showSnackBar("Otp can not be empty");
            } else if (!StaticClass.nullChecker(enteredOtp).equalsIgnoreCase(otp)) {
                showSnackBar("Otp did not matched. !");
            } else {
                proceedFunction();

            }
        });


        tvResend.setOnClickListener(v -> {
            resendOtp();
        });

        // The timer counts 60 seconds in one-second ticks. For example, 45300 ms left shows
        // "00:45", because the division drops the remainder. Each tick hides the resend row, and
        // onFinish shows it again with the timer at "00:00".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvCountDown.setText("00:" + String.valueOf(millisUntilFinished / 1000));
                llResendOtp.setVisibility(View.GONE);
            }

            @Override
            public void onFinish() {
                tvCountDown.setText("00:00");
                tvResend.setEnabled(true);
                tvResend.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                llResendOtp.setVisibility(View.VISIBLE);
            }
        };
        // The timer is started once here. resendOtp cancels and restarts this same timer, which
        // gives a fresh 60 seconds.
        countDownTimer.start();

        //text change listener for otp entry
        etOTP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // At four characters the keyboard is hidden and a mismatch is reported. A match
                // does nothing more here; the user still taps the next card, which repeats the
                // check and then proceeds.
                if (etOTP.getText().toString().trim().length() == 4) {
                    String enteredOtp = etOTP.getText().toString().trim();
                    StaticClass.hideKeyBoard(context, llRootView);
                    if (!StaticClass.nullChecker(enteredOtp).equalsIgnoreCase(otp)) {
                        showSnackBar("Otp did not matched. !");
                    }
                }
            }
        });
    }

    private void proceedFunction() {

        // A missing "action" argument leaves action null, and then this call throws
        // NullPointerException. Any action other than "RegisterUser" or "forgotPassword" leaves
        // the screen as it is.
        if (action.equalsIgnoreCase("RegisterUser")) {
            registerUser();
        } else if (action.equalsIgnoreCase("forgotPassword")) {
            // For a password reset, only the phone number and the action are passed on to
            // ForgotPassFragment_PasswordConfirm.
            Bundle bundle = new Bundle();
            bundle.putString("phoneNumber", mobileNo);
            bundle.putString("action", "forgotPassword");
            Fragment fragment = new ForgotPassFragment_PasswordConfirm();
            fragment.setArguments(bundle);
            ((RegisterActivity) context).loadFragment(fragment, false, "ForgotPassConfirmFragment");
        }
    }

    private void registerUser() {

        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        UserModel userModel = new UserModel(name, "", mobileNo, pass, androidID, "", 0);

        progressDialog.show();
        // The player id is fetched first and written into the model so that register sends it.
        new UserService(context).generatePlayerId(playerID -> {
            userModel.playerId = playerID;
            new UserService(context).register(userModel, new ISC_StatusModelObj() {
                @Override
                public void onSuccess(StatusModel model) {
                    progressDialog.dismiss();
                    MySharedPreference.setLoginStatus(context, true);
                    MySharedPreference.setName(context, userModel.Name);
                    MySharedPreference.setDeviceId(context, userModel.deviceid);
                    MySharedPreference.setPlayerId(context, userModel.playerId);
                    MySharedPreference.setMobileNo(context, userModel.PhoneNumber);
                    // model.Id must be a decimal integer string. Otherwise Integer.parseInt throws
                    // NumberFormatException inside the callback and the dashboard is not started.
                    MySharedPreference.setUserId(context, Integer.parseInt(model.Id));
                    // The third '#'-separated part of the reply is the value stored with
                    // setRoleId, and an empty part falls back to "2". "a#b#5" gives 5 and "a#b##c"
                    // gives 2. Because String.split drops trailing empty strings, "a#b#" gives
                    // only two parts, and reading contain[2] then throws.
                    String[] contain = StaticClass.nullChecker(model.Message).split("#");
                    String astroId = contain[2].isEmpty() ? "2" : contain[2];
                    MySharedPreference.setRoleId(context, Integer.parseInt(astroId));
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


    private void resendOtp() {

        progressDialog.show();
        // Clearing the entry fires afterTextChanged, but with zero characters that handler does
        // nothing.
        etOTP.setText("");
        new UserService(context).sendResgisterOTP(mobileNo, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel model) {
                progressDialog.dismiss();
                String[] contain = StaticClass.nullChecker(model.Message).split("#");
                // The new OTP replaces the old one, so only the latest code is accepted. The phone
                // number is also taken from the reply, in the same "A#B" form.
                otp = contain[0];
                mobileNo = contain[1];
                // Cancelling and then starting restarts the full 60 seconds, and the resend link
                // stays greyed out and disabled until onFinish.
                countDownTimer.cancel();
                tvResend.setEnabled(false);
                tvResend.setTextColor(context.getResources().getColor(R.color.colorText2));
                countDownTimer.start();

            }

            @Override
            public void onError(String message) {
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


    private void startSMSListener() {
        try {
            // The receiver is registered on this context, and onPause, onResume and onDestroy all
            // use the same field to unregister or register it again.
            context = getContext();
            smsReceiver = new SMSReceiver();
            smsReceiver.bindListener(this);
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(SmsRetriever.SMS_RETRIEVED_ACTION);
            context.registerReceiver(smsReceiver, intentFilter);
            // SmsRetriever asks Google Play services to deliver a matching incoming SMS as an
            // SMS_RETRIEVED_ACTION broadcast, which the receiver registered above handles.
            SmsRetrieverClient client = SmsRetriever.getClient(context);
            Task<Void> task = client.startSmsRetriever();
            task.addOnSuccessListener(aVoid -> {

            });
            task.addOnFailureListener(e -> {

            });


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onSMSReceive(String otpText) {
        // Only a four-character text is put into the pin entry. Setting it triggers the
        // four-character check in afterTextChanged, but registration still waits for a tap on the
        // next card.
        if (StaticClass.nullChecker(otpText).length() == 4) {
            etOTP.setText(otpText);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // When onPause has already unregistered the receiver, this call throws and the catch
            // absorbs it.
            context.unregisterReceiver(smsReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String message) {
        // Errors reported by the SMS listener are shown in the same snackbar as server errors.
        showSnackBar(StaticClass.nullChecker(message));
    }

    @Override
    public void onTimeOut() {

    }

}
