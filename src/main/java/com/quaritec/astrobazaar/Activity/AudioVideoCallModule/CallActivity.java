package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CallHistoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;

import callmedia.CallMedia;

/**
 * One side of a call with the consultant: joins the call's channel (the extra "token"), shows the
 * other party ("username") and, once both are there, a running timer. Either side hangs up; then
 * the user's side charges its wallet per started minute and writes the call history, and the
 * consultant is available again.
 */
public abstract class CallActivity extends AppCompatActivity {
    private static final String CONSULTANT_KEY = "AdminConsultant";

    private final String callType;
    private final boolean isAdminSide;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String token;
    private String username;
    private String ownName;
    private String callTime;
    private int seconds;
    private boolean isConnected;
    private boolean isCallEnded;

    private TextView tvTimer;
    private View flVideo;

    private final Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            seconds++;
            tvTimer.setText(getDuration());
            handler.postDelayed(this, 1000);
        }
    };

    protected CallActivity(String callType, boolean isAdminSide) {
        this.callType = callType;
        this.isAdminSide = isAdminSide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
        token = StaticClass.nullChecker(getIntent().getStringExtra("token"));
        username = StaticClass.nullChecker(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.CallScreen_tvUsername)).setText(username);
        tvTimer = findViewById(R.id.CallScreen_tvTimer);
        flVideo = findViewById(R.id.CallScreen_flVideo);
        findViewById(R.id.CallScreen_tvBtnEndCall).setOnClickListener(v -> endCall());

        if (isAdminSide) {
            // The waiting room's notification opens this screen for Reject too, with "accepted" false.
            if (!getIntent().getBooleanExtra("accepted", false)) {
                FirebaseService.getInstance().setCallStatusRejected(CONSULTANT_KEY);
                isCallEnded = true;
                startActivity(new Intent(this, WaitingRoomAdminActivity.class));
                finish();
                return;
            }
            FirebaseService.getInstance().setCallStatusAccepted(CONSULTANT_KEY);
        }
        ownName = isAdminSide ? CONSULTANT_KEY : MySharedPreference.getMobileNo(this);
        callTime = DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss");
        CallMedia.join(token, ownName, new CallMedia.Listener() {
            @Override
            public void onPeerJoined(String name) {
                if (!isConnected && !isCallEnded) {
                    isConnected = true;
                    flVideo.setVisibility(callType.equals("callVideo") ? View.VISIBLE : View.GONE);
                    tvTimer.setText(getDuration());
                    handler.postDelayed(timerTask, 1000);
                }
            }

            @Override
            public void onPeerLeft(String name) {
                endCall();
            }
        });
    }

    private String getDuration() {
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    private void endCall() {
        if (isCallEnded) {
            return;
        }
        isCallEnded = true;
        handler.removeCallbacks(timerTask);
        CallMedia.leave(token, ownName);
        if (!isAdminSide) {
            chargeAndLogCall();
        }
        FirebaseService.getInstance().setCallStatusAvailableAdmin(CONSULTANT_KEY);
        if (isAdminSide) {
            startActivity(new Intent(this, WaitingRoomAdminActivity.class));
        }
        finish();
    }

    private void chargeAndLogCall() {
        int rate = callType.equals("callVideo") ? MySharedPreference.getVideoCallRate(this) : MySharedPreference.getAudioCallRate(this);
        int amount = (seconds + 59) / 60 * rate;
        String mobileNo = MySharedPreference.getMobileNo(this);
        if (amount > 0) {
            FirebaseService.getInstance().addWalletAmount(this, mobileNo, -amount, new ISC_ReturnListener<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                }

                @Override
                public void onError(String err) {
                    Toast.makeText(getApplicationContext(), StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
                }
            });
        }
        FirebaseService.getInstance().addCallHistory(new CallHistoryModel(null, MySharedPreference.getName(this), mobileNo,
                String.valueOf(MySharedPreference.getUserId(this)), callType, callTime, seconds == 0 ? "0" : getDuration(),
                String.valueOf(rate), username, String.valueOf(amount)));
    }

    @Override
    public void onBackPressed() {
        endCall();
    }
}
