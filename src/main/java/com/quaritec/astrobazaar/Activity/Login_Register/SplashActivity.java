/*
 * Splash screen that checks Google Play for an immediate update, then loads call settings from
 * Remote Config into preferences and signs in to Firebase Auth. It then routes by the saved login
 * state: role 2 goes to the dashboard, role 3 is re-authenticated through UserService first, and
 * anyone else goes to registration. With no network, or if the config fails to load, a Retry
 * snackbar restarts the chain from checkForUpdates. The result of the update flow comes back
 * through onActivityResult with request code 653.
 */
package com.quaritec.astrobazaar.Activity.Login_Register;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_UserObj;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AuthModel;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.NetworkCalls.NetworkReceiver;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;
import com.quaritec.astrobazaar.Services.UserService;

import java.util.ArrayList;

public class SplashActivity extends AppCompatActivity {

    private ImageView ivChakra;
    private TextView tvVersion;
    private ProgressBar progressBar;
    /**
     * Set when the activity object is constructed, and used as the Context for every preference,
     * service and intent call in this class.
     */
    private Activity activity = SplashActivity.this;

    private FirebaseRemoteConfig firebaseRemoteConfig;
    private AppUpdateManager appUpdateManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        ivChakra = findViewById(R.id.Splash_ivChakra);
        tvVersion = findViewById(R.id.Splash_tvVersion);
        progressBar = findViewById(R.id.Splash_pbProgress);

        // The background thread only loads the rotation animation and starts it on the logo image.
        Thread thread = new Thread(() -> {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_360_rotation);
            ivChakra.startAnimation(animation);
        });
        thread.start();
        tvVersion.setText("v2.1.1");
        appUpdateManager = AppUpdateManagerFactory.create(activity);
        firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // Fetch timeout of 3000 seconds and minimum fetch interval of 1000 seconds. Within that
        // interval, fetchAndActivate may return cached values instead of fetching new ones.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setFetchTimeoutInSeconds(3000)
                .setMinimumFetchIntervalInSeconds(1000).build();
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // Passes a null callback, so the result is not used on this screen.
        FirebaseService.getInstance().getPlayerIdConsultant(SplashActivity.this, "AdminConsultant", null);
        String mobileNo = MySharedPreference.getMobileNo(activity);
        // The wallet amount is only fetched when the saved mobile number has exactly 10
        // characters. Any other length skips the fetch.
        if (mobileNo.length() == 10) {
            FirebaseService.getInstance().getWalletAmount(activity, false, null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs 100 ms after every resume, so returning to this screen, including from the update
        // screen, starts a fresh update check.
        new Handler().postDelayed(() -> {
            checkForUpdates();
        }, 100);
    }

    synchronized private void checkForUpdates() {
        // Without a connection, the flow stops at a Retry snackbar and does not go on to config
        // loading.
        if (NetworkReceiver.isConnected(activity)) {

            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnCompleteListener(task -> {
                // Only UPDATE_AVAILABLE starts the update flow. A failed info request or any other
                // availability goes straight to config loading.
                if (task.isSuccessful() &&
                        task.getResult().updateAvailability() ==
                                UpdateAvailability.UPDATE_AVAILABLE) {
                    try {
                        // Starts a blocking (IMMEDIATE) update. Its result returns to
                        // onActivityResult under request code 653.
                        appUpdateManager.startUpdateFlowForResult(
                                task.getResult(),
                                AppUpdateType.IMMEDIATE,
                                activity,
                                653);
                    } catch (IntentSender.SendIntentException e) {
                        // If the update screen cannot be launched, the app carries on as if no
                        // update were available.
                        e.printStackTrace();
                        getFirebaseValues();
                    }
                } else {
                    getFirebaseValues();
                }
            });
        } else {
            showRetry("No internet connection.");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK continues to config loading. RESULT_CANCELED or RESULT_FIRST_USER runs the
        // check again, which re-offers the update while it is still available. Any other code does
        // nothing.
        if (requestCode == 653 && resultCode == RESULT_OK) {
            getFirebaseValues();
        } else if (requestCode == 653 && (resultCode == RESULT_CANCELED || resultCode == RESULT_FIRST_USER)) {
            checkForUpdates();
        }
    }

    public void getFirebaseValues() {
        // Bound to this activity, so the listener is removed if the activity stops before the task
        // completes.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                firebaseRemoteConfig.fetchAndActivate();
                // Read only after a successful fetch and activate. The values are saved to
                // preferences for other screens to use.
                boolean isVideoEnable = firebaseRemoteConfig.getBoolean("isVideoEnable");
                String audioCallPerMin = firebaseRemoteConfig.getString("audioCallPerMin");
                String videoCallPerMin = firebaseRemoteConfig.getString("videoCallPerMin");
                boolean addAmountOnSplash = firebaseRemoteConfig.getBoolean("addAmountOnSplash");

                MySharedPreference.setVideoCallEnable(activity, isVideoEnable);
                MySharedPreference.setAudioCallRate(activity, audioCallPerMin);
                MySharedPreference.setVideoCallRate(activity, videoCallPerMin);
                MySharedPreference.setAddAmountOnSplash(activity, addAmountOnSplash);

                FirebaseAuth auth = FirebaseAuth.getInstance();
                // Firebase sign-in happens after the config is stored. If it fails, a snackbar
                // without a Retry action appears and the screen stays on the splash.
                auth.signInWithEmailAndPassword("YOUR_AUTH_EMAIL", "YOUR_AUTH_PASSWORD").addOnCompleteListener(signInTask -> {
                    if (signInTask.isSuccessful()) {
                        // Role 2 with a saved login goes straight to the dashboard. Role 3 is
                        // re-authenticated first. All other cases, including logged out, go to
                        // registration.
                        if (MySharedPreference.getLoginStatus(activity) && MySharedPreference.getRoleId(activity) == 2) {
                            proceedFurther(true);
                        } else if (MySharedPreference.getLoginStatus(activity) && MySharedPreference.getRoleId(activity) == 3) {
                            // Cleared before re-authentication, so if it fails the appointment
                            // list is empty rather than left over from an earlier session.
                            MySharedPreference.setTodayAppointmentsForAdmin(activity, new ArrayList<>());
                            authenticateAdmin();
                        } else {
                            proceedFurther(false);
                        }
                    } else {
                        showSnackBar("Authentication failed.");
                    }
                }).addOnFailureListener(e -> {
                    Log.d("", "");
                    showSnackBar("Authentication failed.");
                });
            } else {
                showRetry("Could not load the app settings.");
            }
        });

    }

    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The Retry action restarts the whole chain from the update check, not from the step that
     * failed.
     */
    private void showRetry(String msg) {
        Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", v -> checkForUpdates()).show();
    }

    private void authenticateAdmin() {
        // Re-authenticates with the phone number and password saved in preferences.
        UserModel userModel = new UserModel();
        userModel.PhoneNumber = MySharedPreference.getMobileNo(activity);
        userModel.Password = MySharedPreference.getPassword(activity);
        UserService userService = new UserService(activity);
        userService.authenticateuser(userModel, new ISC_UserObj() {
            @Override
            public void onSuccess(AuthModel model) {
                // An Id above 0 counts as a valid login. Every saved profile field is then
                // overwritten with the server's values. UserType must be numeric, or parseInt
                // throws.
                if (model.getUserData().Id > 0) {
                    MySharedPreference.setLoginStatus(activity, true);
                    MySharedPreference.setUserId(activity, model.getUserData().Id);
                    MySharedPreference.setName(activity, model.getUserData().Name);
                    MySharedPreference.setMobileNo(activity, model.getUserData().PhoneNumber);
                    MySharedPreference.setPassword(activity, model.getUserData().Password);
                    MySharedPreference.setRoleId(activity, Integer.parseInt(model.getUserData().UserType));
                    MySharedPreference.setDeviceId(activity, model.getUserData().deviceid);
                    MySharedPreference.setMyMatchIdsList(activity, model.getUserData().mymatches);
                    // Reads back the role just saved, so appointments are only stored when the
                    // server reports UserType 3.
                    if (MySharedPreference.getRoleId(activity) == 3) {
                        MySharedPreference.setTodayAppointmentsForAdmin(activity, model.getAppointmentList());
                    }
                    proceedFurther(true);
                } else {
                    // Rejected credentials send the user to registration.
                    Toast.makeText(activity, "Please Enter Correct Username/Password", Toast.LENGTH_SHORT).show();
                    proceedFurther(false);
                }
            }

            @Override
            public void onError(String message) {
                showSnackBar(message);
                proceedFurther(false);
            }
        });
    }

    /**
     * Finishes in both branches, so pressing Back on the next screen does not return to the
     * splash.
     */
    private void proceedFurther(boolean isLoggedIn) {
        if (isLoggedIn) {
            Intent i = new Intent(activity, DashboardActivity.class);
            startActivity(i);
            finish();
        } else {
            Intent i = new Intent(activity, RegisterActivity.class);
            startActivity(i);
            finish();
        }
    }
}
