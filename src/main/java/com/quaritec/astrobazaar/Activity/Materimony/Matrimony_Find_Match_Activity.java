/*
 * Lists every profile the matrimony service returns as a possible match. Each load shows either
 * the RecyclerView or a "no data" panel. Tapping the favourite action on a row sends that user's
 * id to addMyMatch. After a successful add, the returned id list is saved in shared preferences
 * and the whole list is fetched again. Pull-to-refresh and the initial call in init both run
 * loadFindMatchList, and a blocking progress dialog covers each request.
 */
package com.quaritec.astrobazaar.Activity.Materimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Adapter.FindMatchRecyclerAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_FindMatchLists;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.FindmatchModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.MatrimonyService;

import java.util.ArrayList;

public class Matrimony_Find_Match_Activity extends AppCompatActivity {

    private ImageView ivBack;
    private Context context = this;
    private RecyclerView rvFindMatchList;
    private ProgressDialog progressDialog;
    private LinearLayout llNoData;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrimony__find__match_);

        init();
    }

    private void init() {
        LinearLayout ll_rootLayout = findViewById(R.id.appbar_1_rootLayout);
        ll_rootLayout.setBackgroundColor(Color.parseColor("#FF5500"));
        ivBack = findViewById(R.id.appbar_1_iv_backBtn);
        ivBack.setImageResource(R.drawable.ic_left_arrow_white);
        TextView tvTitle = findViewById(R.id.appbar_1_tv_title);
        tvTitle.setText("Find Your Perfect Match");
        tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));

        swipeRefreshLayout = findViewById(R.id.Find_Match_swipeRefresh);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");
        rvFindMatchList = findViewById(R.id.Find_Match_RecyclerView);
        llNoData = findViewById(R.id.Find_Match_noDataFound);

        // Both the list and the empty panel start hidden, so neither shows until the first
        // response picks one.
        rvFindMatchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        llNoData.setVisibility(View.GONE);
        rvFindMatchList.setVisibility(View.GONE);

        clickListeners();
        loadFindMatchList();
    }

    private void clickListeners() {
        ivBack.setOnClickListener(view -> onBackPressed());
        // The swipe spinner is stopped at once because the modal progress dialog shown by
        // loadFindMatchList already marks the reload.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            loadFindMatchList();
        });
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Each call builds a new adapter and layout animation, so every reload replaces the old rows
     * and replays the entry animation instead of updating them in place.
     */
    private void loadFindMatchList() {
        progressDialog.show();
        new MatrimonyService(context).getAllMatchList(new ISC_FindMatchLists() {
            @Override
            public void onSuccess(ArrayList<FindmatchModel> arrayList) {
                progressDialog.dismiss();
                if (arrayList.size() > 0) {
                    rvFindMatchList.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);

                    final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout);
                    rvFindMatchList.setLayoutAnimation(controller);

                    rvFindMatchList.setAdapter(new FindMatchRecyclerAdapter(context, arrayList, new FindMatchRecyclerAdapter.RecyclerViewClickListener() {
                        @Override
                        public void onFavClick(FindmatchModel findmatchModel) {
                            addToMyMatch(findmatchModel);
                        }

                        @Override
                        public void onViewDetails(FindmatchModel findmatchModel) {
                            // The second argument is passed as true here; what it changes lives
                            // inside CustomAlertDialog. Row details are shown through the contact
                            // dialog, not a profile screen.
                            CustomAlertDialog.showContactUsDialog(Matrimony_Find_Match_Activity.this, true);
                        }
                    }));
                } else {
                    rvFindMatchList.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                showSnackBar(error);
                // A failed load hides any rows from an earlier load and shows the empty panel, so
                // stale results are not left on screen.
                rvFindMatchList.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Sends the selected row's UserId to the service, which adds that profile to the user's
     * matches.
     */
    private void addToMyMatch(FindmatchModel findmatchModel) {
        progressDialog.show();
        new MatrimonyService(context).addMyMatch(findmatchModel.UserId, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                progressDialog.dismiss();
                // Message carries the updated match id list after a '#'
                String[] message = StaticClass.nullChecker(statusModel.Message).split("#");
                // Only a message with exactly one '#' is stored, e.g. "ok#3,7" saves "3,7". A
                // message with no '#' or with two of them leaves the saved ids as they were, but
                // the success snackbar still shows.
                if (message.length == 2) {
                    MySharedPreference.setMyMatchIdsList(context, message[1]);
                }
                showSnackBar("Profile added to wishlist successfully.");
                // Reloads the full list after a successful add so the rows reflect the server's
                // new state.
                loadFindMatchList();
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                showSnackBar(error);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
