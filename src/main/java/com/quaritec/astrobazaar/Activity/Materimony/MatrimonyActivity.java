/*
 * Runs the matrimony home screen, which chooses between creating a new profile and editing an
 * existing one. init builds the views and starts an auto-scrolling image slider with a dot
 * indicator. It then asks MatrimonyService for the user's own profile. That callback sets the
 * shared fields isUpdate, matrimonyModel and gender_type, which onClick reads. onClick uses them
 * to decide which tab and gender taps take effect and what it passes to RegisterFormActivity. The
 * screen also opens the match search screen, a contact dialog, and starts or stops the
 * application's music with the activity's resume and pause.
 */
package com.quaritec.astrobazaar.Activity.Materimony;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Adapter.SliderViewPager;
import com.quaritec.astrobazaar.Callbacks.ISC_MatrimonyList;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.CustomViews.FixedSpeedScroller;
import com.quaritec.astrobazaar.Model.MatrimonyModel;
import com.quaritec.astrobazaar.Model.ViewPagerImageModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.MatrimonyService;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Handles every tappable view through one onClick, so the listeners set in clickListenerInitialize
 * must point at this instance.
 */
public class MatrimonyActivity extends AppCompatActivity implements View.OnClickListener {

    private AutoScrollViewPager viewPager;
    private LinearLayout llDotsLayout, llSearchProfile, llVisitUs;
    private TextView tvBtnAddProfile, tvBtnUpdateProfile;
    private LinearLayout llGenderLayout, llBtnFemale, llBtnMale;
    private RadioButton rbBtnFemale, rbBtnMale;
    private Button gotoNext_btn;
    /**
     * Bound to the activity itself when the instance is created, so it can be used by anonymous
     * callbacks and adapters created later.
     */
    private Context context = this;
    private ProgressDialog progressDialog;
    /**
     * Gender sent to the registration form; starts as "Male" and later takes the loaded profile's
     * gender or the user's tap.
     */
    private String gender_type;
    /**
     * Stays null until getMyProfile returns a non-empty list, and is passed as is to the
     * registration form, so the form receives null in add mode.
     */
    private MatrimonyModel matrimonyModel = null;
    /**
     * True only once a profile has loaded; it locks the gender choice and decides which of the two
     * mode tabs reacts to taps.
     */
    private boolean isUpdate = false;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matrimony);

        init();

        // Default for a new profile when the user never taps a gender row; set after init, which
        // only starts the profile request.
        gender_type = "Male";
        rbBtnMale.setChecked(true);
    }

    /**
     * View lookups must finish before loadViewPager, getMyProfile and clickListenerInitialize,
     * because each of these dereferences the fields found here.
     */
    private void init() {
        gotoNext_btn = findViewById(R.id.gotoNext);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");

        LinearLayout ll_rootLayout = findViewById(R.id.appbar_1_rootLayout);
        ll_rootLayout.setBackgroundColor(Color.parseColor("#FF5500"));
        ivBack = findViewById(R.id.appbar_1_iv_backBtn);
        ivBack.setImageResource(R.drawable.ic_left_arrow_white);
        TextView tvTitle = findViewById(R.id.appbar_1_tv_title);
        tvTitle.setText("Matrimony");
        tvTitle.setTextColor(getResources().getColor(R.color.colorWhite));

        llDotsLayout = findViewById(R.id.matrimony_ll_dotsLayout);
        viewPager = findViewById(R.id.matrimony_vp_ViewPager);
        llSearchProfile = findViewById(R.id.matrimony_llSearchProfile);
        llVisitUs = findViewById(R.id.matrimony_llVisitUs);

        tvBtnUpdateProfile = findViewById(R.id.matrimony_tvBtnUpdateProfile);
        tvBtnAddProfile = findViewById(R.id.matrimony_tvBtnAddProfile);

        llGenderLayout = findViewById(R.id.matrimony_llRegisterLayout);
        llBtnFemale = findViewById(R.id.matrimony_llBtnFemale);
        rbBtnFemale = findViewById(R.id.matrimony_rbBtnFemale);
        llBtnMale = findViewById(R.id.matrimony_llBtnMale);
        rbBtnMale = findViewById(R.id.matrimony_rbBtnMale);
        loadViewPager();

        // Starts the request before the listeners are attached; the blocking, non-cancelable
        // progress dialog keeps the user from tapping until the callback dismisses it.
        getMyProfile();
        clickListenerInitialize();

        llGenderLayout.setVisibility(View.VISIBLE);
    }

    private void clickListenerInitialize() {
        ivBack.setOnClickListener(this);
        tvBtnAddProfile.setOnClickListener(this);
        tvBtnUpdateProfile.setOnClickListener(this);
        llBtnFemale.setOnClickListener(this);
        llBtnMale.setOnClickListener(this);
        gotoNext_btn.setOnClickListener(this);
        llSearchProfile.setOnClickListener(this);
        llVisitUs.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each tab only reacts when it matches the loaded mode, so tapping Add while a profile
        // exists, or Update when none does, leaves the screen unchanged.
        if (view == tvBtnUpdateProfile && isUpdate) {
            tvBtnUpdateProfile.setBackground(getResources().getDrawable(R.drawable.round_25_orange_fill));
            tvBtnUpdateProfile.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBtnAddProfile.setBackgroundColor(Color.TRANSPARENT);
            tvBtnAddProfile.setTextColor(getResources().getColor(R.color.colorPrimary));
            gotoNext_btn.setText("Update Profile");
        } else if (view == tvBtnAddProfile && !isUpdate) {
            tvBtnAddProfile.setBackground(getResources().getDrawable(R.drawable.round_25_orange_fill));
            tvBtnAddProfile.setTextColor(getResources().getColor(R.color.colorWhite));
            tvBtnUpdateProfile.setBackgroundColor(Color.TRANSPARENT);
            tvBtnUpdateProfile.setTextColor(getResources().getColor(R.color.colorPrimary));
            gotoNext_btn.setText("Add Profile");
        } else if (view == llBtnFemale && !isUpdate) {
            rbBtnFemale.setChecked(true);
            rbBtnMale.setChecked(false);
            gender_type = "Female";
        } else if (view == llBtnMale && !isUpdate) {
            rbBtnFemale.setChecked(false);
            rbBtnMale.setChecked(true);
            gender_type = "Male";
        } else if (view == ivBack) {
            onBackPressed();
        } else if (view == gotoNext_btn) {
            // Forwards the current gender and the possibly-null loaded profile; the target screen
            // tells add from update by these extras.
            Intent intent = new Intent(context, RegisterFormActivity.class);
            intent.putExtra("gender_type", gender_type);
            intent.putExtra("matrimonyModel", matrimonyModel);
            startActivity(intent);
        } else if (view == llSearchProfile) {
            startActivity(new Intent(context, Matrimony_Find_Match_Activity.class));
        } else if (view == llVisitUs) {
            CustomAlertDialog.showContactUsDialog(MatrimonyActivity.this);
        }
    }

    /**
     * Fills the slider with three fixed drawables, cycles through them every 4000 ms, stops
     * auto-scrolling when touched and draws the first dot set.
     */
    private void loadViewPager() {

        final ArrayList<ViewPagerImageModel> arrayList = new ArrayList<>();
        arrayList.add(new ViewPagerImageModel(R.drawable.dummy_image_1));
        arrayList.add(new ViewPagerImageModel(R.drawable.dummy_image_2));
        arrayList.add(new ViewPagerImageModel(R.drawable.dummy_image_3));
        SliderViewPager sliderViewPager = new SliderViewPager(arrayList, context);

        viewPager.setAdapter(sliderViewPager);
        viewPager.setCycle(true);
        viewPager.setStopWhenTouch(true);
        viewPager.startAutoScroll(4000);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        createDots(position % arrayList.size(), arrayList.size());
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Swap ViewPager's internal scroller to control the auto-scroll speed
        try {
            // Reads ViewPager's private scroller field by reflection and replaces it with a
            // FixedSpeedScroller; if the field cannot be found or set, a toast shows the error and
            // the default scroller stays.
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        // Draws the indicator once before any page-change event, with the first dot active.
        createDots(0, arrayList.size());

    }

    /**
     * Rebuilds the whole indicator on each call: it removes the old dots and adds total_pages new
     * ImageViews, with only the one at current_position using the active drawable. A position of
     * -1 is treated as the last page, so with 3 pages dot 2 is lit. The margins are raw pixels, 5
     * on each side.
     */
    private void createDots(int current_position, int total_pages) {

        if (current_position == -1) {
            current_position = total_pages - 1;
        }

        if (llDotsLayout != null)
            llDotsLayout.removeAllViews();

        ImageView[] dots = new ImageView[total_pages];

        for (int i = 0; i < total_pages; i++) {
            dots[i] = new ImageView(context);
            if (i == current_position) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dots));
            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(5, 0, 5, 0);

            llDotsLayout.addView(dots[i], params);
        }
    }

    private void getMyProfile() {
        progressDialog.show();
        // The callback fills the shared mode fields; until it arrives, isUpdate stays false and
        // matrimonyModel stays null.
        new MatrimonyService(context).getMyProfile(new ISC_MatrimonyList() {
            @Override
            public void onSuccess(ArrayList<MatrimonyModel> arrayList) {
                progressDialog.dismiss();
                // Only the first element is used. A non-empty list switches to update mode, and an
                // empty list shows the add tab as selected.
                if (arrayList.size() > 0) {
                    matrimonyModel = arrayList.get(0);
                    isUpdate = matrimonyModel != null;
                    if (matrimonyModel != null) {
                        // Any gender other than "Female", compared case-insensitively, checks the
                        // Male radio. gender_type keeps the server's own spelling, so a value of
                        // "female" is sent to the form unchanged.
                        rbBtnFemale.setChecked(matrimonyModel.getGender().equalsIgnoreCase("Female"));
                        rbBtnMale.setChecked(!matrimonyModel.getGender().equalsIgnoreCase("Female"));
                        gender_type = matrimonyModel.getGender();
                        tvBtnUpdateProfile.setBackground(getResources().getDrawable(R.drawable.round_25_orange_fill));
                        tvBtnUpdateProfile.setTextColor(getResources().getColor(R.color.colorWhite));
                        tvBtnAddProfile.setBackgroundColor(Color.TRANSPARENT);
                        tvBtnAddProfile.setTextColor(getResources().getColor(R.color.colorPrimary));
                        gotoNext_btn.setText("Update Profile");
                    }
                } else {
                    isUpdate = false;
                    tvBtnAddProfile.setBackground(getResources().getDrawable(R.drawable.round_25_orange_fill));
                    tvBtnAddProfile.setTextColor(getResources().getColor(R.color.colorWhite));
                    tvBtnUpdateProfile.setBackgroundColor(Color.TRANSPARENT);
                    tvBtnUpdateProfile.setTextColor(getResources().getColor(R.color.colorPrimary));
                    gotoNext_btn.setText("Add Profile");
                }
                gotoNext_btn.setText(isUpdate ? "Update Profile" : "Add Profile");
            }

            @Override
            public void onError(String error) {
                // On failure, isUpdate and matrimonyModel keep their defaults, so the screen stays
                // in add mode and only the snackbar reports the error.
                progressDialog.dismiss();
                showSnackBar(error);
            }
        });
    }

    /**
     * Anchors the snackbar to the window's content root, so it does not need a view from this
     * layout.
     */
    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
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
