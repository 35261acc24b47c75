/*
 * Lets the user reach the first consultant returned by FirebaseService. The consultant's status
 * decides whether the status text, rings and buttons are coloured green, red or orange, and it
 * sets online and busy flags that the call buttons check. When the stored wallet balance exceeds 5
 * and the consultant is free, a call button shows a calling dialog and writes a ringing status
 * under the "AdminConsultant" key. It then listens on that record: "Accepted" opens the audio or
 * video call screen, and "Rejected" resets the status. The wallet chip opens an amount picker
 * leading to the payment screen. onResume refreshes the shown balance, and back always goes to the
 * dashboard.
 */
package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.aghajari.waveanimation.AXWaveView;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.ConsultantModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;

import java.util.ArrayList;

public class HostListActivity extends AppCompatActivity implements View.OnClickListener {
    private Activity activity = this;
    private ProgressDialog progressDialog;

    private ImageView ivBackBtn;
    private TextView tvActionBarTitle;

    private LinearLayout llWalletAmount;
    private TextView tvWalletAmount;

    private TextView tvStatus;
    private ImageView ivStatus;
    private LinearLayout llPanditJi;
    private AXWaveView wavePanditJi;

    private LinearLayout llBtnAudioCall;
    private ImageView ivBtnAudioCall;

    private LinearLayout llBtnVideoCall;
    private ImageView ivBtnVideoCall;

    private LinearLayout llBtnChat;
    private ImageView ivBtnChat;

    /**
     * Filled from the consultant record when the list loads and passed to the call screen as the
     * "token" extra; it stays empty if the load fails or has not finished yet.
     */
    private String token = "";
    /**
     * Together the two flags give three outcomes in onClick: online and not busy allows a call,
     * online and busy reports busy, and anything else reports offline. Both start false, so taps
     * before the list arrives report offline.
     */
    private boolean isPanditJiOnline = false;
    private boolean isPanditJiBuzy = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_list);

        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");

        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionBarTitle = findViewById(R.id.appbar_1_tv_title);
        tvActionBarTitle.setText("Consultant List");

        llWalletAmount = findViewById(R.id.appbar_wallet_llWallet);
        tvWalletAmount = findViewById(R.id.appbar_wallet_tvWallet);

        tvStatus = findViewById(R.id.HostList_tvStatus);
        ivStatus = findViewById(R.id.HostList_ivStatus);

        llPanditJi = findViewById(R.id.HostList_llPanditJi);
        wavePanditJi = findViewById(R.id.HostList_WavePanditJi);

        // Hidden until the status lookup shows the consultant online and available.
        wavePanditJi.setVisibility(View.GONE);

        llBtnAudioCall = findViewById(R.id.HostList_llBtnAudioCall);
        ivBtnAudioCall = findViewById(R.id.HostList_ivBtnAudioCall);

        llBtnVideoCall = findViewById(R.id.HostList_llBtnVideoCall);
        ivBtnVideoCall = findViewById(R.id.HostList_ivBtnVideoCall);

        llBtnChat = findViewById(R.id.HostList_llBtnChat);
        ivBtnChat = findViewById(R.id.HostList_ivBtnChat);

        FirebaseService.getInstance().getConsultantList(activity, new ISC_ReturnListener<ArrayList<ConsultantModel>>() {
            @Override
            public void onSuccess(ArrayList<ConsultantModel> list) {
                // Relies on the list having at least one entry; only the first is used.
                ConsultantModel consultantModel = list.get(0);
                token = consultantModel.getConsultantToken();
                tvStatus.setText(consultantModel.getConsultantStatus());
                // Branch order matters and all comparisons ignore case. "Online" with call status
                // "Available" is green. Otherwise "Offline" is red whatever the call status.
                // Otherwise "In a call", or any call status other than "Available", is orange. For
                // example, "Online" with "Ringing" falls to orange. A status matching none of
                // these, such as "Away" with "Available", only sets the text and leaves the
                // colours and flags as they were.
                if (consultantModel.getConsultantStatus().equalsIgnoreCase("Online") && consultantModel.getCallStatus().equalsIgnoreCase("Available")) {
                    tvStatus.setTextColor(activity.getResources().getColor(R.color.colorGreen));
                    ivStatus.setImageResource(R.drawable.ic_green_circle);

                    wavePanditJi.setVisibility(View.VISIBLE);
                    llPanditJi.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_border_green));

                    ivBtnAudioCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_green));
                    ivBtnChat.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_green));
                    ivBtnVideoCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_green));

                    // Only this branch leaves the flags in the state that lets onClick start a
                    // call.
                    isPanditJiBuzy = false;
                    isPanditJiOnline = true;
                } else if (consultantModel.getConsultantStatus().equalsIgnoreCase("Offline")) {

                    tvStatus.setTextColor(activity.getResources().getColor(R.color.colorRed2));
                    ivStatus.setImageResource(R.drawable.ic_red_circle);

                    wavePanditJi.setVisibility(View.GONE);
                    llPanditJi.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_border_red));

                    ivBtnAudioCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_red));
                    ivBtnChat.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_red));
                    ivBtnVideoCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_red));

                    isPanditJiBuzy = false;
                    isPanditJiOnline = false;
                } else if (consultantModel.getConsultantStatus().equalsIgnoreCase("In a call")
                        || !consultantModel.getCallStatus().equalsIgnoreCase("Available")) {

                    tvStatus.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
                    ivStatus.setImageResource(R.drawable.ic_orange_circle);

                    wavePanditJi.setVisibility(View.GONE);
                    llPanditJi.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_border_orange));

                    ivBtnAudioCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_orange));
                    ivBtnChat.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_orange));
                    ivBtnVideoCall.setBackground(activity.getResources().getDrawable(R.drawable.round_ring_orange));

                    // Online but busy, so call taps report the consultant busy rather than
                    // offline.
                    isPanditJiBuzy = true;
                    isPanditJiOnline = true;

                }
            }

            @Override
            public void onError(String err) {
                // The flags keep their earlier values, which are both false on the first load, so
                // call taps are then refused as offline.
                Toast.makeText(activity, StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
            }
        });

        // Bound right after the async request starts, so the buttons respond before the status
        // arrives.
        bindClickEvents();
    }

    private void bindClickEvents() {
        ivBackBtn.setOnClickListener(this);
        llWalletAmount.setOnClickListener(this);
        llBtnAudioCall.setOnClickListener(this);
        llBtnVideoCall.setOnClickListener(this);
        llBtnChat.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivBackBtn) {
            onBackPressed();
        } else if (view == llBtnAudioCall) {

            // The balance must be strictly above 5; a stored amount of exactly 5 shows the
            // add-money toast. Balance is checked before availability, so a low balance is
            // reported even when the consultant is offline.
            if (MySharedPreference.getWalletAmount(activity) > 5) {
                if (isPanditJiOnline && !isPanditJiBuzy) {
                    initializeAudioCall();
                } else if (isPanditJiOnline && isPanditJiBuzy) {
                    Toast.makeText(activity, "Pandit is buzy with another call.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Pandit is offline.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "You don't have enough money to make a call, Please add some amount to wallet", Toast.LENGTH_SHORT).show();
            }

        } else if (view == llBtnVideoCall) {

            // Same balance and availability gate as the audio button, leading to
            // initializeVideoCall.
            if (MySharedPreference.getWalletAmount(activity) > 5) {
                if (isPanditJiOnline && !isPanditJiBuzy) {
                    initializeVideoCall();
                } else if (isPanditJiOnline && isPanditJiBuzy) {
                    Toast.makeText(activity, "Pandit is buzy with another call.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "Pandit is offline.", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "You don't have enough money to make a call, Please add some amount to wallet", Toast.LENGTH_SHORT).show();
            }

        } else if (view == llBtnChat) {
            Toast.makeText(activity, "Function under implementation.", Toast.LENGTH_SHORT).show();
        } else if (view == llWalletAmount) {


            // The chosen amount goes to the payment activity as the int extra "walletAmount";
            // cancelling does nothing. The shown balance is re-read from preferences when onResume
            // runs again.
            CustomAlertDialog.showDialogToAddWalletAmount(activity, new CustomAlertDialog.AddMoneyToWalletListener() {
                @Override
                public void onAmountSelected(int amount) {
                    activity.startActivity(new Intent(activity, PayUMoneyActivity.class).putExtra("walletAmount", amount));
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    private void initializeVideoCall() {

        // A one-element array lets the lambda and the anonymous listener, which need effectively
        // final captures, reach the dialog that is created only after the lambda is defined.
        final AlertDialog[] alertDialog = {null};

        // Runs when the caller cancels from the dialog: it closes the dialog and marks the
        // "AdminConsultant" call status rejected.
        CustomAlertDialog.CallingListenerUserVIew callingListener = () -> {
            alertDialog[0].dismiss();
            FirebaseService.getInstance().setCallStatusRejected("AdminConsultant");
        };
        // Assigned before the status listener is registered, so the status callbacks find the
        // dialog already set.
        alertDialog[0] = CustomAlertDialog.showDialogForCallingUserView(activity, "callVideo", "AdminConsultant", callingListener);


        // Writes the ringing state with call type "callVideo". The audio path differs only in
        // "callAudio" and in which call activity it opens.
        FirebaseService.getInstance().setCallStatusRinging(activity, "callVideo", "AdminConsultant");

        FirebaseService.getInstance().addConsultantCallListener(activity, "AdminConsultant", new ISC_ReturnListener<ConsultantModel>() {
            @Override
            public void onSuccess(ConsultantModel data) {
                // Any status other than "Rejected" or "Accepted" is ignored and the calling dialog
                // stays up.
                String callStatus = data.getCallStatus();

                if (callStatus.equalsIgnoreCase("Rejected")) {
                    alertDialog[0].dismiss();
                    // When the consultant rejects the call, the record's call status is reset
                    // through the admin setter.
                    FirebaseService.getInstance().setCallStatusAvailableAdmin("AdminConsultant");
                } else if (callStatus.equalsIgnoreCase("Accepted")) {
                    alertDialog[0].dismiss();
                    // The token comes from the initial lookup and the name from this status
                    // update; if that lookup failed, the token extra is empty.
                    startActivity(new Intent(activity, UserVideoCallActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("token", token)
                            .putExtra("username", data.getConsultantName())
                    );
                }

            }

            @Override
            public void onError(String err) {
                // A listener error closes the calling dialog and shows the message; the ringing
                // status written above is not reset here.
                alertDialog[0].dismiss();
                Toast.makeText(activity, StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Mirrors initializeVideoCall, with call type "callAudio" and AudioCallUserActivity as the
     * destination; the dialog capture and status handling are the same.
     */
    private void initializeAudioCall() {

        final AlertDialog[] alertDialog = {null};
        CustomAlertDialog.CallingListenerUserVIew callingListener = () -> {
            alertDialog[0].dismiss();
            FirebaseService.getInstance().setCallStatusRejected("AdminConsultant");
        };
        alertDialog[0] = CustomAlertDialog.showDialogForCallingUserView(activity, "callAudio", "AdminConsultant", callingListener);


        FirebaseService.getInstance().setCallStatusRinging(activity, "callAudio", "AdminConsultant");

        FirebaseService.getInstance().addConsultantCallListener(activity, "AdminConsultant", new ISC_ReturnListener<ConsultantModel>() {
            @Override
            public void onSuccess(ConsultantModel data) {
                String callStatus = data.getCallStatus();

                if (callStatus.equalsIgnoreCase("Rejected")) {
                    alertDialog[0].dismiss();
                    FirebaseService.getInstance().setCallStatusAvailableAdmin("AdminConsultant");
                } else if (callStatus.equalsIgnoreCase("Accepted")) {
                    alertDialog[0].dismiss();
                    startActivity(new Intent(activity, AudioCallUserActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra("token", token)
                            .putExtra("username", data.getConsultantName())
                    );
                }

            }

            @Override
            public void onError(String err) {
                alertDialog[0].dismiss();
                Toast.makeText(activity, StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-reads the balance from preferences on each resume, for example after returning from
        // the payment screen. FirebaseService.setWalletAmount is called only after the text is
        // set, so this text shows the value held before that call.
        tvWalletAmount.setText("₹ " + MySharedPreference.getWalletAmount(activity));
        ApplicationClass.getInstance().stayAwake(activity, true);
        FirebaseService.getInstance().setWalletAmount(activity);

    }

    @Override
    public void onBackPressed() {
        // Starts the dashboard and finishes this screen instead of calling super.onBackPressed, so
        // back never returns to an earlier screen in the stack.
        activity.startActivity(new Intent(activity, DashboardActivity.class));
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the true call in onResume, so the setting holds only while this screen is
        // resumed.
        ApplicationClass.getInstance().stayAwake(activity, false);
    }
}
