/*
 * Shows the call history from FirebaseService in a vertical list, in the reverse of the order the
 * service returns it, and lets any row be deleted after a confirmation. onCreate inflates the
 * layout and calls uiInit, which looks up the views and ends by calling loadList. loadList fetches
 * the history behind a blocking progress dialog. On success, bindList hands the reversed list to
 * CallHistoryAdapter, with deleteCallLog as the delete callback for each row. The wallet chip
 * shows only when video calling is enabled and the user is not an admin.
 */
package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Adapter.CallHistoryAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CallHistoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;

import java.util.ArrayList;
import java.util.Collections;

public class CallHistoryActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * context and activity both refer to this activity and are used interchangeably for dialogs,
     * toasts and preference lookups.
     */
    private Context context = this;
    private ImageView ivBackBtn;
    private TextView tvActionBarTitle;
    private ProgressDialog progressDialog;

    private LinearLayout llWalletAmount;
    private TextView tvWalletAmount;
    private RecyclerView rvList;
    /**
     * Number held while the CALL_PHONE permission request is pending, so
     * onRequestPermissionsResult can retry the dial with it; it stays empty until a request is
     * made.
     */
    private String tempPhoneNo = "";
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_history);
        uiInit();
        // Runs after uiInit so llWalletAmount is already looked up. The balance text set in uiInit
        // is not refreshed on resume.
        llWalletAmount.setVisibility(MySharedPreference.getVideoCallEnable(context) && !MySharedPreference.isAdmin(activity) ? View.VISIBLE : View.GONE);

    }

    private void uiInit() {
        // Non-cancelable so it cannot be dismissed while a fetch or delete is in flight; every
        // success and error callback below dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");

        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        tvActionBarTitle = findViewById(R.id.appbar_1_tv_title);
        tvActionBarTitle.setText("Call History");

        llWalletAmount = findViewById(R.id.appbar_wallet_llWallet);
        tvWalletAmount = findViewById(R.id.appbar_wallet_tvWallet);

        rvList = findViewById(R.id.CallHistory_rvList);
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        tvWalletAmount.setText("₹ " + MySharedPreference.getWalletAmount(context));

        bindClickEvents();

        // Called last, after rvList has its layout manager, so bindList can attach an adapter
        // whenever the result arrives.
        loadList();
    }

    private void loadList() {
        progressDialog.show();
        // Both callbacks dismiss the dialog first; an error message passes through nullChecker
        // before it is shown as a toast.
        FirebaseService.getInstance().getCallHistory(context, new ISC_ReturnListener<ArrayList<CallHistoryModel>>() {
            @Override
            public void onSuccess(ArrayList<CallHistoryModel> list) {
                progressDialog.dismiss();
                bindList(list);
            }

            @Override
            public void onError(String err) {
                progressDialog.dismiss();
                Toast.makeText(context, StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
            }
        });
    }


    private void bindList(ArrayList<CallHistoryModel> list) {
        // Reverses in place, so the list object passed in is itself reordered; for example,
        // entries A, B, C from the service are shown as C, B, A. A new adapter is built on every
        // load.
        Collections.reverse(list);
        CallHistoryAdapter adapter = new CallHistoryAdapter(context, list, this::deleteCallLog);
        rvList.setAdapter(adapter);
    }

    private void callPhone(String phoneNo) {
        // Blank or whitespace-only numbers are ignored silently; otherwise the number is trimmed
        // into the URI, so " 12345 " becomes "tel:12345".
        if (!StaticClass.nullChecker(phoneNo).trim().isEmpty()) {
            Intent i = new Intent(Intent.ACTION_DIAL);
            i.setData(Uri.parse("tel:" + phoneNo.trim()));

            // Without the permission, the number is stored and a request with code 4545 is raised;
            // the retry happens in onRequestPermissionsResult.
            if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                context.startActivity(i);
            } else {
                this.tempPhoneNo = phoneNo;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 4545);
            }
        }
    }

    private void deleteCallLog(CallHistoryModel callHistoryModel) {

        CustomAlertDialog.showDialogForConfirmation(context, "Delete Alert !", "Are you want to sure delete this log ?", new CustomAlertDialog.ConfirmationListener() {
            @Override
            public void onConfirm() {
                progressDialog.show();
                // A true result shows nothing and a false one shows a toast; this method does not
                // reload the list or touch the adapter.
                FirebaseService.getInstance().deleteCallLog(callHistoryModel, new ISC_ReturnListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean data) {
                        progressDialog.dismiss();
                        if (!data)
                            Toast.makeText(context, "Could not delete the call log.", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String err) {
                        progressDialog.dismiss();
                        Toast.makeText(context, StaticClass.nullChecker(err), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The request code is not checked; the current permission state decides, so any permission
        // result retries tempPhoneNo once CALL_PHONE is granted.
        if (checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            callPhone(tempPhoneNo);
        } else {
            Toast.makeText(context, "Call permission required.!", Toast.LENGTH_SHORT).show();
        }

    }

    private void bindClickEvents() {
        ivBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view == ivBackBtn) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the false call in onPause, so the setting made through ApplicationClass
        // holds only while this screen is resumed.
        ApplicationClass.getInstance().stayAwake(activity, true);

    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stayAwake(activity, false);
    }
}
