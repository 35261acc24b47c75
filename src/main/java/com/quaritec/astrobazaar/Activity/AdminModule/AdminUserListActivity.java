/*
 * Admin screen for topping up user wallets. Each time it resumes it fetches the wallet user list
 * through FirebaseService, shows it in a RecyclerView, and filters it by the search text. Tapping
 * a user opens an amount dialog and then a confirmation dialog; only after confirming is
 * addWalletAmount called. The no-data layout stays visible until a load returns a non-empty list.
 * Background music is started in onResume and stopped in onPause.
 */
package com.quaritec.astrobazaar.Activity.AdminModule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Adapter.WalletUserListAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_ReturnListener;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.Model.UserModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.FirebaseService;

import java.util.ArrayList;

public class AdminUserListActivity extends AppCompatActivity implements WalletUserListAdapter.onClickEvent {

    /**
     * Set at construction and used as the context for the progress dialog, adapters, dialogs and
     * FirebaseService calls.
     */
    private Activity activity = this;
    private ImageView ivBackBtn;
    private EditText etMobileNoSearch;
    private RecyclerView rvList;
    private LinearLayout llNoDataLayout;
    private WalletUserListAdapter walletUserListAdapter;
    /**
     * Shown while a fetch or recharge request runs and dismissed in each of their callbacks.
     */
    private ProgressDialog progressDialog;
    /**
     * Blocks a second amount dialog from repeated taps. It is cleared when the amount dialog
     * closes, whichever way.
     */
    private boolean isDialogShown;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_user_list);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setTitle("Please wait...");
        ivBackBtn = findViewById(R.id.appbar_1_iv_backBtn);
        ivBackBtn.setOnClickListener(view -> onBackPressed());
        TextView tvTitle = findViewById(R.id.appbar_1_tv_title);
        tvTitle.setText("Wallet Recharge");
        etMobileNoSearch = findViewById(R.id.AdminUserList_etMobileNoSearch);
        // textWatcher is a field initializer, so it already exists here even though it is declared
        // at the bottom of the class.
        etMobileNoSearch.addTextChangedListener(textWatcher);
        rvList = findViewById(R.id.AdminUserList_rvList);
        rvList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        rvList.setHasFixedSize(true);
        llNoDataLayout = findViewById(R.id.AdminUserList_noDataFound);
        // The screen starts in the no-data state; data appears only after getUserWalletListAdmin
        // returns a non-empty list.
        llNoDataLayout.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    public void showDataLayout() {
        llNoDataLayout.setVisibility(View.GONE);
        rvList.setVisibility(View.VISIBLE);
    }

    public void hideDataLayout() {
        llNoDataLayout.setVisibility(View.VISIBLE);
        rvList.setVisibility(View.GONE);
    }

    /**
     * Loads users for the admin list; on error it shows the message and switches to the no-data
     * layout.
     */
    private void getUserWalletListAdmin() {
        progressDialog.show();
        FirebaseService.getInstance().getUserWalletListAdmin(activity, new ISC_ReturnListener<ArrayList<UserModel>>() {
            @Override
            public void onSuccess(ArrayList<UserModel> list) {
                progressDialog.dismiss();
                populateData(list);
            }

            @Override
            public void onError(String data) {
                progressDialog.dismiss();
                showSnackBar(data);
                hideDataLayout();
            }
        });
    }

    /**
     * Creates a fresh adapter on every load, then reapplies any current search text, so a filter
     * typed earlier still applies after a reload; empty search text is skipped.
     */
    private void populateData(ArrayList<UserModel> list) {
        walletUserListAdapter = new WalletUserListAdapter(activity, list, this);
        rvList.setAdapter(walletUserListAdapter);
        if (list.size() > 0) {
            showDataLayout();
        } else {
            hideDataLayout();
        }
        if (!etMobileNoSearch.getText().toString().isEmpty()) {
            walletUserListAdapter.getFilter().filter(etMobileNoSearch.getText().toString());
        }
    }


    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the list every time the screen comes back
        // to the foreground.
        getUserWalletListAdmin();
        ApplicationClass.getInstance().startMusic();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        // Runs onBackPressed first and then returns the result of the default up-navigation
        // handling.
        return super.onSupportNavigateUp();
    }

    /**
     * Credits amount to the wallet for phoneNumber. A false result shows the failure snackbar and
     * onError shows the service's message; the list is not reloaded afterwards.
     */
    private void addMoneyToWallet(String phoneNumber, double amount) {
        progressDialog.show();
        FirebaseService.getInstance().addWalletAmount(activity, phoneNumber, amount, new ISC_ReturnListener<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                progressDialog.dismiss();
                if (success) {
                    showSnackBar("Amount updated successfully to " + phoneNumber);
                } else {
                    showSnackBar("Wallet Recharge failed.");
                }
            }

            @Override
            public void onError(String data) {
                progressDialog.dismiss();
                showSnackBar(data);
            }
        });
    }

    @Override
    public void onItemClicked(UserModel userModel) {
        // Ignores taps while the flag is set, so repeated taps cannot stack amount dialogs.
        if (!isDialogShown) {
            isDialogShown = true;
            CustomAlertDialog.showDialogToAddWalletAmountAdmin(activity, userModel, new CustomAlertDialog.AddMoneyToWalletListener2() {
                @Override
                public void onAmountSelected(double totalAmount) {
                    // The double is concatenated as is, so an amount of 500 reads "₹ 500.0" in the
                    // confirmation text.
                    String msg = "Are you sure want to add ₹ " + totalAmount + " to " + userModel.getPhoneNumber() + ".";
                    CustomAlertDialog.showDialogForConfirmation(activity, "Conformation Alert !", msg, new CustomAlertDialog.ConfirmationListener() {
                        @Override
                        public void onConfirm() {
                            // Only this confirmation sends the recharge; cancelling the
                            // confirmation sends nothing.
                            addMoneyToWallet(userModel.getPhoneNumber(), totalAmount);

                        }

                        @Override
                        public void onCancel() {

                        }
                    });

                }

                @Override
                public void onCancel() {
                    isDialogShown = false;
                }
            });
        }
    }

    /**
     * Only afterTextChanged acts; it filters the current adapter with the full text of the field.
     */
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The list may not be loaded yet; populateData applies the search text once it is
            if (walletUserListAdapter != null) {
                walletUserListAdapter.getFilter().filter(editable.toString());
            }
        }
    };
}
