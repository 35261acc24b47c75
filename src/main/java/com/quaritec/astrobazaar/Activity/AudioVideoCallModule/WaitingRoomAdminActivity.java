/*
 * Keeps the admin consultant marked available while this screen is open, and shows an
 * incoming-call dialog when a call arrives. init registers a call listener. Each update stores the
 * model in the field and in ConstantClass, then bindAlertAction shows the dialog while the status
 * is "Ringing" and hides it otherwise. Showing the dialog starts a looping ringtone, plus a system
 * notification if the screen is paused, and dismissing it stops the ringtone. A Handler refreshes
 * the available status every 20 seconds from onResume until onDestroy. Accept and Reject clear the
 * shared call state and report the choice, and Accept opens the video or audio call screen based
 * on the call type.
 */
package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.Model.ConsultantModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;

public class WaitingRoomAdminActivity extends AppCompatActivity implements View.OnClickListener {

    private Context context;
    private ImageView ivBackBtn,ivOnlineStatus;
    private TextView tvActionBarTitle, tvLabel;
    private ProgressDialog progressDialog;
    private ConsultantModel _consultantModel;
    private MediaPlayer player;
    private AlertDialog alertDialog;
    private TextView tvCallingUsername;
    private TextView tvCallType;
    private String token = "";
    private Handler mHandler;
    /**
     * Delay in milliseconds passed to postDelayed, so 20000 means a status refresh every 20
     * seconds.
     */
    private int mInterval = 20000;

    /**
     * Refreshes the status, then schedules itself again. The finally block posts the next run even
     * if the status call throws, so the loop only ends through stopRepeatingTask.
     */
    Runnable mStatusChecker = new Runnable() {
        @Override
        public void run() {
            try {
                FirebaseService.getInstance().setCallStatusAvailableAdmin("AdminConsultant");
            } finally {
                mHandler.postDelayed(mStatusChecker, mInterval);
            }
        }
    };

    /**
     * Calls run directly, so the first refresh happens right away on the calling thread and later
     * ones come from mHandler.
     */
    void startRepeatingTask() {
        mStatusChecker.run();
    }

    /**
     * Only removes the pending post. onResume calls this before startRepeatingTask so that
     * resuming never leaves two self-posting chains running at once.
     */
    void stopRepeatingTask() {
        mHandler.removeCallbacks(mStatusChecker);
    }

    /**
     * Set in onPause and cleared at the end of onResume. ringPhone reads it to decide whether to
     * also post a notification, and onResume reads it to restore a call that arrived while paused.
     */
    private boolean isAppInBackground = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_waiting_room_admin);
        context = WaitingRoomAdminActivity.this;
        ivOnlineStatus = findViewById(R.id.appbar_1_ivOnlineStatus);
        tvLabel = findViewById(R.id.waitingRoomAdmin_tvLabel);
        // Created before init and onResume can schedule work. Since onCreate runs on the main
        // thread, this Handler posts to the main looper.
        mHandler = new Handler();
        // Must run before init, because the call listener may call showAlertDialog, which needs
        // alertDialog and the dialog's text views to exist.
        bindDialog();
        binComp();
        init();
    }

    private void binComp() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");
        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionBarTitle = findViewById(R.id.appbar_1_tv_title);
        tvActionBarTitle.setText("Waiting Room");

    }

    @Override
    protected void onPause() {
        super.onPause();
        isAppInBackground = true;
        ApplicationClass.getInstance().stayAwake(this,false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ringtone directly, because hideAlertDialog skips dismiss when the activity is
        // finishing, and then the dismiss listener would not stop the player.
        stopRingPhone();
        hideAlertDialog();
        // Clears the shared call so a later screen does not restore it. The consultant is then
        // marked offline and the refresh loop stops.
        ConstantClass.consultantModel = null;
        stopRepeatingTask();
        FirebaseService.getInstance().setConsultantOffline("AdminConsultant");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().stayAwake(this,false);
        // If a call arrived while paused and the shared model still exists, the dialog is
        // re-evaluated from _consultantModel. Otherwise the online status is published again with
        // the saved token.
        if(isAppInBackground && ConstantClass.isCalling && ConstantClass.consultantModel != null)
            bindAlertAction();
        else
            FirebaseService.getInstance().setConsultantOnline("AdminConsultant",token);
        // Cleared only after the check above, so that check still sees that the screen had been
        // paused.
        isAppInBackground = false;
        stopRepeatingTask();
        startRepeatingTask();
    }

    /**
     * The notification is sent before the player is created, so a paused user is alerted even if
     * no ringtone can play. MediaPlayer.create returns null when it cannot prepare the ringtone,
     * and then the method stops with no sound.
     */
    private void ringPhone() {
        if (isAppInBackground) sendLocalNotification();
        player = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (player == null) return;
        player.setLooping(true);
        player.start();
    }

    /**
     * Errors are swallowed because player is null if nothing has rung yet. It may also already be
     * released, since both the dismiss listener and onDestroy call this method.
     */
    private void stopRingPhone() {
        try {
            player.stop();
            player.release();
        } catch (Exception e) {
        }
    }

    private void init() {
        // The token is fetched once. It is reused for the online status and put into every call
        // intent.
        token = FirebaseService.getInstance().getToken("AdminConsultant");
        FirebaseService.getInstance().setConsultantOnline("AdminConsultant",token);
        // Each callback replaces the current call model. onError does nothing, so a listener error
        // leaves the dialog as it is.
        FirebaseService.getInstance().addConsultantCallListener(context, "AdminConsultant", new ISC_ReturnListener<ConsultantModel>() {
            @Override
            public void onSuccess(ConsultantModel data) {
                _consultantModel = data;
                ConstantClass.consultantModel = _consultantModel;
                ConstantClass.isCalling = true;
                // Runs for every update. For example, when the status changes from "Ringing" to
                // anything else, the dialog closes and notifications are cancelled.
                bindAlertAction();
            }

            @Override
            public void onError(String message) {

            }
        });
        bindClickEvents();
    }

    private void bindAlertAction() {
        // The status comparison ignores case, so "RINGING" and "ringing" both show the dialog.
        if (_consultantModel != null && _consultantModel.getCallStatus().equalsIgnoreCase("Ringing")) {
            showAlertDialog(_consultantModel.getCallingPersonName(), _consultantModel.getCallType());
        } else {
            hideAlertDialog();
        }
    }

    private void bindClickEvents() {
        ivBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == ivBackBtn) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(context, DashboardActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    private void showAlertDialog(String callingPersonName, String callType) {
        if (tvCallingUsername != null) {
            tvCallingUsername.setText(callingPersonName + " calling...");
            // Only "callAudio" (any case) is labelled Audio Call. Every other type is labelled
            // Video Call.
            tvCallType.setText(callType.equalsIgnoreCase("callAudio") ? "Audio Call" : "Video Call");
        }
        // Skipped when the dialog is already showing, so repeated "Ringing" updates do not fire
        // onShow again and create a second MediaPlayer.
        if (alertDialog != null && !alertDialog.isShowing() && !isFinishing()) {
            alertDialog.show();
        }
    }

    private void hideAlertDialog() {
        try {
            // cancelAll removes all of this app's notifications, including any call notification
            // posted by sendLocalNotification.
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancelAll();
            // Dismissing fires the dismiss listener, which stops the ringtone.
            if (alertDialog != null && !isFinishing()) alertDialog.dismiss();
        } catch (Exception e) {
        }
    }

    public void bindDialog() {
        // The dialog is built once. Later calls only update its two text views and show or dismiss
        // it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) WaitingRoomAdminActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_calling_admin_view, null, false);
        tvCallingUsername = view.findViewById(R.id.CustomCallingAdmin_tvUsernameCalling);
        tvCallType = view.findViewById(R.id.CustomCallingAdmin_tvCallType);
        TextView tvBtnAccept = view.findViewById(R.id.CustomCallingAdmin_tvBtnAccept);
        TextView tvBtnReject = view.findViewById(R.id.CustomCallingAdmin_tvBtnReject);

        builder.setView(view);
        // Not cancelable, so only Accept, Reject or a non-"Ringing" update can close it.
        builder.setCancelable(false);
        alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;

        //Button Accept Click Listener
        tvBtnAccept.setOnClickListener(v -> {
            // Dismiss first, so the ringtone stops through the dismiss listener before the call
            // screen opens.
            alertDialog.dismiss();
            ConstantClass.consultantModel = null;
            ConstantClass.isCalling = false;
            FirebaseService.getInstance().setCallStatusAccepted("AdminConsultant");
            // "callVideo" (any case) opens the video screen and any other type opens the audio
            // screen. The intent carries the token, accepted=true and the caller's name.
            Intent intent = new Intent(context, _consultantModel.getCallType().equalsIgnoreCase("callVideo") ? AdminVideoCallActivity.class : AudioCallAdminActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("token", token)
                    .putExtra("accepted", true).putExtra("username", _consultantModel.getCallingPersonName());
            startActivity(intent);
            // Finishing runs onDestroy, which marks the consultant offline and stops the refresh
            // loop while the call screen takes over.
            finish();
        });

        //Button Reject Click Listener
        tvBtnReject.setOnClickListener(v -> {
            // Reject keeps the waiting room open, and the call listener stays registered for the
            // next call.
            alertDialog.dismiss();
            ConstantClass.consultantModel = null;
            ConstantClass.isCalling = false;
            FirebaseService.getInstance().setCallStatusRejected("AdminConsultant");
        });

        // Ties the ringtone to the dialog's visibility: showing starts it and any dismissal stops
        // it.
        alertDialog.setOnDismissListener(dialog -> {
            stopRingPhone();
        });
        alertDialog.setOnShowListener(dialog -> ringPhone());
    }

    /**
     * Only reached from ringPhone while paused. It reads _consultantModel, so it relies on a call
     * having been received first.
     */
    private void sendLocalNotification() {

        Intent intentWaitingRoom = new Intent(context, WaitingRoomAdminActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intentWaitingRoom, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "default");

        //Accept Call Intent
        Intent intentAccept = new Intent(context, _consultantModel.getCallType().equalsIgnoreCase("callVideo") ? AdminVideoCallActivity.class : AudioCallAdminActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("token", token)
                .putExtra("accepted", true).putExtra("username", _consultantModel.getCallingPersonName());
        // FLAG_ONE_SHOT lets this PendingIntent be sent only once.
        PendingIntent pendingIntentAccept = PendingIntent.getActivity(context, 1,
                intentAccept, PendingIntent.FLAG_ONE_SHOT);

        //Reject Call Intent
        Intent intentReject = new Intent(context, _consultantModel.getCallType().equalsIgnoreCase("callVideo") ? AdminVideoCallActivity.class : AudioCallAdminActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("token", token)
                .putExtra("accepted", false).putExtra("username", _consultantModel.getCallingPersonName());

        // Own request code, so the reject intent is not merged with the accept intent
        PendingIntent pendingIntentReject = PendingIntent.getActivity(context, 2,
                intentReject, PendingIntent.FLAG_ONE_SHOT);

        PendingIntent pendingIntentWaitingRoom = PendingIntent.getActivity(context, 1,
                new Intent(context, WaitingRoomAdminActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("model", _consultantModel)
                        .putExtra("token", token),
                PendingIntent.FLAG_ONE_SHOT);

        mBuilder.setAutoCancel(false)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.drawable.logo_round)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.btn_startcall_normal))
                .setColor(context.getResources().getColor(R.color.colorPrimary))
                .setTicker("New Call Alert")
                .setContentTitle(_consultantModel.getCallType().equalsIgnoreCase("callVideo") ? "Video Call" : "Audio Call")
                .setContentText(tvCallingUsername.getText().toString())
                .setContentIntent(pendingIntentWaitingRoom)
                .setCategory(Notification.CATEGORY_CALL)
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setContentIntent(pendingIntent)
                .addAction(R.drawable.btn_startcall_normal, android.text.Html.fromHtml("<font color='#62D63F'>Accept</font>", 0), pendingIntentAccept)
                .addAction(R.drawable.btn_endcall_normal, android.text.Html.fromHtml("<font color='#FF702A'>Reject</font>", 0), pendingIntentReject);

        // The current time in milliseconds is cast to int, keeping its low 32 bits. Calls at
        // different times therefore get different ids and do not replace each other's
        // notifications.
        int notificationId = (int) System.currentTimeMillis();
        String channelId = "110091";
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26 (O). On older versions the builder's own
        // defaults apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(channelId, context.getResources().getString(R.string.app_name), importance);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mBuilder.setChannelId(channelId);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }
        mNotificationManager.notify(notificationId, mBuilder.build());
    }
}
