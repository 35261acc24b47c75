/*
 * Logs a user in with a phone number and password. On success it stores the returned profile in
 * shared preferences and opens DashboardActivity. onCreateView first sets up OneSignal. When no
 * OneSignal user id is returned yet, it starts a thread that registers the Android ID as the
 * external user id and saves it as the player id. init binds the views and colours the heading red
 * when the stored API URL is the developer one. clickListener then wires the login checks, the
 * links to registration and forgot-password, the password eye toggle, and a hidden tap counter on
 * the heading that switches API URLs. loginUser sends the credentials and the stored player id
 * through UserService.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_UserObj;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomSnackBar;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AuthModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;
import com.quaritec.astrobazaar.Services.UserService;
import com.onesignal.OneSignal;

import org.json.JSONObject;

public class Login_Fragment extends Fragment {
    private Context context;
    private TextView tvLoginhere;
    private TextView tvForgotPass;
    private CardView cvBtnLogin;
    private TextView tvBtnRegister;
    private ProgressDialog progressDialog;
    private EditText etPhoneNo;
    private EditText etPassword;
    private UserModel userModel;

    private ImageView ivPassVisibility;
    /**
     * false means the next tap on the eye icon reveals the password as plain text.
     */
    private boolean isPassVisible = false;

    /**
     * This counts taps on the heading for changeBaseUrl. It is reset to 0 once it reaches 10, and
     * it lives only as long as this fragment instance.
     */
    private int total_click = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_, container, false);
        context = inflater.getContext();
        OneSignal.initWithContext(context);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        OneSignal.unsubscribeWhenNotificationsAreDisabled(false);
        String deviceId =  OneSignal.getDeviceState().getUserId();

        // The thread reads the Android ID and registers it with OneSignal. Its completion handler
        // then writes that ID to shared preferences and, on admin devices, to FirebaseService.
        Thread externalIdThread = new Thread(() -> {
            final String androidId = Settings.Secure.getString(
                    context.getContentResolver(), Settings.Secure.ANDROID_ID
            );
            OneSignal.setExternalUserId(androidId, new OneSignal.OSExternalUserIdUpdateCompletionHandler() {
                @Override
                public void onSuccess(JSONObject results) {
                    // Only admin devices push the ID to the "ConsultantOne" record. Every device
                    // that succeeds stores it locally as the player id, which loginUser later
                    // sends.
                    if (MySharedPreference.isAdmin(context)){
                        FirebaseService.getInstance().updatePlayerIdConsultant("ConsultantOne", androidId);
                    }

                    MySharedPreference.setPlayerId(context, androidId);
                }

                @Override
                public void onFailure(OneSignal.ExternalIdError error) {
                    // On failure the handler only writes an empty debug log, and no player id is
                    // saved.
                    Log.d("","");
                }
            });
        });
        if(StaticClass.nullChecker(deviceId).isEmpty()){
            externalIdThread.start();
        }
        init(view);
        clickListener(view);
        return view;
    }

    public void init(View view) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        etPhoneNo = view.findViewById(R.id.phone);
        etPassword = view.findViewById(R.id.pass);
        ivPassVisibility = view.findViewById(R.id.pass_ivVisibility);
        tvLoginhere = view.findViewById(R.id.Login_tvLoginhere);
        cvBtnLogin = view.findViewById(R.id.frag_Login_cv_Login);
        tvForgotPass = view.findViewById(R.id.frag_Login_tv_ForgotPass);
        tvBtnRegister = view.findViewById(R.id.frag_Login_tv_registered);
        ImageView ivChakraReg = view.findViewById(R.id.ivChakraReg);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ivChakraReg.startAnimation(anim);

        // The heading turns red on start when the saved URL is the developer API. changeBaseUrl
        // changes the colour after a switch.
        if(MySharedPreference.getURL(context).equalsIgnoreCase(ConstantClass.devApiUrl)){
            tvLoginhere.setTextColor(Color.RED);
        }
    }

    private void clickListener(View view) {

        tvLoginhere.setOnClickListener(v -> {
            changeBaseUrl();
        });
        cvBtnLogin.setOnClickListener(v -> {
            String phoneNo = etPhoneNo.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            // The checks stop at the first failure: empty phone, phone not exactly 10 characters
            // after trimming, empty password, then a password under 4 characters. The password
            // length is taken from the untrimmed text, so "ab" followed by two spaces counts as 4
            // and passes.
            if (StaticClass.nullChecker(phoneNo).isEmpty()) {
                etPhoneNo.setError("Phone no can not be empty !");
                etPhoneNo.requestFocus();
            } else if (etPhoneNo.getText().toString().trim().length() != 10) {
                etPhoneNo.setError("Please enter a valid phone no");
                etPhoneNo.requestFocus();
            } else if (StaticClass.nullChecker(password).isEmpty()){
                etPassword.setError("Password can not be empty !");
                etPassword.requestFocus();
            } else if (etPassword.getText().toString().length() < 4){
                etPassword.setError("Please enter a valid password");
                etPassword.requestFocus();
            }
            else {
                loginUser();
            }
        });
        // Both navigation links cast the context to RegisterActivity, so this fragment must be
        // hosted there.
        tvBtnRegister.setOnClickListener(v -> {
            ((RegisterActivity) context).loadFragment(new RegisterFragment_MobileNo(), true, "RegMobileNOFragment");
        });
        tvForgotPass.setOnClickListener(v -> {
            ((RegisterActivity) context).loadFragment(new ForgotPassFragment_MobileNo(), true, "ForgotPassMobileNoFragment");
        });

        ivPassVisibility.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null transformation shows the plain text, and a new
                // PasswordTransformationMethod masks it again. The flag and the icon are switched
                // together so they stay in step with the field.
                if (isPassVisible){
                    etPassword.setTransformationMethod(new PasswordTransformationMethod());
                    isPassVisible = false;
                    ivPassVisibility.setImageResource(R.drawable.ic_pass_visibility_off);
                } else {
                    etPassword.setTransformationMethod(null);
                    isPassVisible = true;
                    ivPassVisibility.setImageResource(R.drawable.ic_pass_visibility_on);
                }
            }
        });
    }


    private void loginUser() {
        userModel = new UserModel();
        // Phone and password are sent as typed, without the trimming used during the checks.
        userModel.PhoneNumber = etPhoneNo.getText().toString();
        userModel.Password = etPassword.getText().toString();
        // The player id comes from preferences, where the external-id handler in onCreateView
        // stored it, possibly on an earlier launch.
        userModel.playerId = MySharedPreference.getPlayerId(context);

        progressDialog.show();
        new UserService(context).authenticateuser(userModel, new ISC_UserObj() {
            @Override
            public void onSuccess(AuthModel authModel) {
                progressDialog.dismiss();
                // A user Id above 0 counts as a successful login; anything else shows the
                // wrong-credentials toast. Preferences are written first because the role branch
                // below reads the role and mobile number back from them.
                if (authModel.getUserData().Id > 0) {
                    MySharedPreference.setLoginStatus(context, true);
                    MySharedPreference.setUserId(context, authModel.getUserData().Id);
                    MySharedPreference.setName(context, authModel.getUserData().Name);
                    MySharedPreference.setMobileNo(context, authModel.getUserData().PhoneNumber);
                    MySharedPreference.setPassword(context, authModel.getUserData().Password);
                    // UserType arrives as a String and is parsed here. A non-numeric value would
                    // throw NumberFormatException inside this callback.
                    MySharedPreference.setRoleId(context, Integer.parseInt(authModel.getUserData().UserType));
                    MySharedPreference.setDeviceId(context, authModel.getUserData().deviceid);

                    // For role 3, today's appointments are stored. If the stored mobile number
                    // equals ConstantClass.panditJiMobileNo, this device's player id is also
                    // pushed to "ConsultantOne". Every other role instead fetches that record's
                    // player id, passing null as the third argument.
                    if (MySharedPreference.getRoleId(context) == 3){
                        MySharedPreference.setTodayAppointmentsForAdmin(context,authModel.getAppointmentList());

                        if (MySharedPreference.getMobileNo(context).equalsIgnoreCase(ConstantClass.panditJiMobileNo)) {

                            FirebaseService.getInstance().updatePlayerIdConsultant("ConsultantOne", MySharedPreference.getPlayerId(context));
                        }
                    } else {
                        FirebaseService.getInstance().getPlayerIdConsultant(context, "ConsultantOne", null);
                    }

                    MySharedPreference.setMyMatchIdsList(context, authModel.getUserData().mymatches);

                    // The intent carries no extras or flags.
                    Intent intent = new Intent(context, DashboardActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "Please Enter Correct Username/Password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(String errorMsg) {
                progressDialog.dismiss();
                Toast.makeText(context, StaticClass.nullChecker(errorMsg), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Every tenth tap toggles between the production and the developer API.
    private void changeBaseUrl(){
        // Only exactly the tenth tap switches. Taps 1 to 9 do nothing, tap 10 switches and resets
        // the count, and tap 20 switches back.
        total_click ++;
        if (total_click == 10 ){
            // The choice depends on whether the current base URL contains domainUrl; any other URL
            // switches to production. The new URL is saved through MySharedPreference, which init
            // reads for its colour check.
            if (ConstantClass.getBaseUrl(context).contains(ConstantClass.domainUrl)) {
                MySharedPreference.setURL(context, ConstantClass.devApiUrl);
                showSnackBar("Developer Environment Enable");
                tvLoginhere.setTextColor(context.getResources().getColor(R.color.colorRed2));
            } else {
                MySharedPreference.setURL(context, ConstantClass.domainUrl);
                showSnackBar("Production Environment Enable");
                tvLoginhere.setTextColor(context.getResources().getColor(R.color.heading_text_color));
            }
            total_click = 0;
        }
    }

    public void showSnackBar(String message) {
        // The Snackbar is skipped while the host activity is finishing. The context is cast to
        // Activity, so it must be one.
        boolean finishing = ((Activity) context).isFinishing();
        if (!finishing) {
            CustomSnackBar.show(getActivity(), message);
        }
    }


}
