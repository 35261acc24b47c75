/*
 * Shows the user's saved matches, fetched from MatrimonyService.getMyMatchList. Each load shows
 * either the RecyclerView or a "no data" panel. The screen reuses FindMatchRecyclerAdapter from
 * the match search screen, created with an extra argument of 1 and an empty favourite handler, so
 * rows here can only open the contact dialog. Pull-to-refresh and the initial call in init both
 * run loadMyMatchList behind a blocking progress dialog.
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
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.Model.FindmatchModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.MatrimonyService;

import java.util.ArrayList;

public class MyWishList_Actitivity extends AppCompatActivity {

    private ImageView ivBack;
    private RecyclerView rvFindMatchList;
    private ProgressDialog progressDialog;
    private LinearLayout llNoData;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Package-private, unlike the other fields; it holds the activity for use inside the anonymous
     * callbacks.
     */
    Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wish_list__actitivity);

        init();
    }

    private void init() {
        LinearLayout ll_rootLayout = findViewById(R.id.appbar_1_rootLayout);
        ll_rootLayout.setBackgroundColor(Color.parseColor("#FF5500"));
        ivBack = findViewById(R.id.appbar_1_iv_backBtn);
        ivBack.setImageResource(R.drawable.ic_left_arrow_white);
        TextView tvTitle = findViewById(R.id.appbar_1_tv_title);
        tvTitle.setText("My Matches");
        tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait..");
        swipeRefreshLayout = findViewById(R.id.Mywishlist_swipeRefersh);
        llNoData = findViewById(R.id.Mywishlist_noDataFound);
        rvFindMatchList = findViewById(R.id.Mywishlist_RecyclerView);

        // Both views start hidden, so neither shows until the first response picks one.
        rvFindMatchList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        llNoData.setVisibility(View.GONE);
        rvFindMatchList.setVisibility(View.GONE);

        clickListeners();
        loadMyMatchList();
    }

    private void clickListeners() {
        ivBack.setOnClickListener(view -> onBackPressed());
        // The swipe spinner is stopped at once because the modal progress dialog shown by
        // loadMyMatchList already marks the reload.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            loadMyMatchList();
        });
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Each successful non-empty response builds a new adapter and replays the layout animation; an
     * empty list shows the no-data panel instead.
     */
    private void loadMyMatchList() {
        progressDialog.show();
        new MatrimonyService(context).getMyMatchList(new ISC_FindMatchLists() {
            @Override
            public void onSuccess(ArrayList<FindmatchModel> arrayList) {
                progressDialog.dismiss();
                if (arrayList.size() > 0) {
                    rvFindMatchList.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);

                    final LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout);
                    rvFindMatchList.setLayoutAnimation(controller);

                    // The extra argument 1 is what sets this adapter apart from the match search
                    // screen's; its effect is defined inside FindMatchRecyclerAdapter.
                    rvFindMatchList.setAdapter(new FindMatchRecyclerAdapter(context, arrayList, 1, new FindMatchRecyclerAdapter.RecyclerViewClickListener() {
                        @Override
                        public void onFavClick(FindmatchModel findmatchModel) {

                        }

                        @Override
                        public void onViewDetails(FindmatchModel findmatchModel) {
                            CustomAlertDialog.showContactUsDialog(MyWishList_Actitivity.this, true);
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
                // A failed load hides any earlier rows and shows the empty panel along with the
                // error snackbar.
                rvFindMatchList.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the application-wide music through the singleton while this screen is not in the
        // foreground; onResume restarts it.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
