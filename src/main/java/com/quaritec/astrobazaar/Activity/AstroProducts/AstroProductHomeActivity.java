/*
 * Home screen of the product section: an auto-scrolling image banner with position dots above a
 * grid of categories fetched from ProductService. init finds the views, refreshes the cart badge
 * and sets click handlers, then starts the banner and requests categories. A successful fetch
 * fills the grid and stores the list in categoryModelArrayList, which the View All link forwards
 * to AstroProductCatListActivity. Tapping a category opens AstroProductsListActivity for it.
 * onResume refreshes the cart badge and starts background music, which onPause stops.
 */
package com.quaritec.astrobazaar.Activity.AstroProducts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.github.demono.AutoScrollViewPager;
import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Adapter.CatItemGridViewAdapter;
import com.quaritec.astrobazaar.Adapter.DashboardViewPagerAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_CatItemList;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.FixedSpeedScroller;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class AstroProductHomeActivity extends AppCompatActivity {
    private Context context = this;
    private ImageView ivBackBtn;
    private TextView tvActionbarTitle;
    private RelativeLayout rlCartContainer;
    private TextView tvBadge;
    private ImageView ivCart;
    private AutoScrollViewPager viewPager;
    private LinearLayout llDotsLayout;
    private ProgressDialog progressDialog;
    private GridView gvCatList;
    private TextView tvViewAll;
    /**
     * Starts as an empty list rather than null, so View All always has a list to pass. The
     * category list screen fetches for itself when it receives an empty one.
     */
    private ArrayList<CategoryModel> categoryModelArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_product_home);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        viewPager = findViewById(R.id.astroProductsHome_vp_ViewPager);
        llDotsLayout = findViewById(R.id.astroProductsHome_ll_dotsLayout);
        ivBackBtn = findViewById(R.id.appbar_4_iv_backBtn);
        tvActionbarTitle = findViewById(R.id.appbar_4_tv_title);
        ivCart = findViewById(R.id.appbar_4_iv_cart);
        tvBadge = findViewById(R.id.appbar_4_tv_badge);
        rlCartContainer = findViewById(R.id.appbar_4_rl_cartContainer);
        rlCartContainer.setVisibility(View.GONE);
        gvCatList = findViewById(R.id.astroProductsHome_gvCatList);
        tvViewAll = findViewById(R.id.astroProductsHome_tv_showAllBtn);
        // The badge shows the stored cart size: 2 items gives "2" and a visible badge, while 0
        // gives empty text and the badge gone.
        tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
        tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
        tvActionbarTitle.setText("Home");
        // The View All handler reads categoryModelArrayList when tapped, not when it is set up, so
        // it forwards whatever list the fetch has stored by then.
        clickListener();
        loadViewPager();
        getAllCatItems();
    }

    private void clickListener() {
        ivBackBtn.setOnClickListener(view -> onBackPressed());
        rlCartContainer.setOnClickListener(view -> startActivity(new Intent(context, Orders_MyCartActivity.class)));
        tvViewAll.setOnClickListener(view -> startActivity(new Intent(context, AstroProductCatListActivity.class).putExtra("categoryModelArrayList", categoryModelArrayList)));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadViewPager() {
        // Five banner slides, all the same drawable. The length of this array drives the dot count
        // in the page listener.
        int[] imagesLis = {R.drawable.temp_5, R.drawable.temp_5, R.drawable.temp_5, R.drawable.temp_5, R.drawable.temp_5};
        DashboardViewPagerAdapter adapter = new DashboardViewPagerAdapter(imagesLis, context);
        viewPager.setAdapter(adapter);
        // Cycling wraps the banner from the last slide back to the first; it auto-scrolls every
        // 4000 ms and stops when the user touches it.
        viewPager.setCycle(true);
        viewPager.setStopWhenTouch(true);
        viewPager.startAutoScroll(4000);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // position % length maps the pager position into the slide range. For
                        // example, position 7 with 5 slides marks dot 2 as active. The redraw runs
                        // 200 ms after the page is selected.
                        createDots(position % imagesLis.length, imagesLis.length);
                    }
                }, 200);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Swap the pager's internal scroller to control the slide speed
        try {
            Field mScroller;
            // Reflection reaches ViewPager's private mScroller field and replaces it with a
            // FixedSpeedScroller built on the pager's context, which sets how fast a page slides.
            // If the field cannot be found or set, a toast shows the exception message and the
            // pager keeps its own scroller.
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(viewPager.getContext());
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            Toast.makeText(context, e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }

        // Draws the first dot as active before any page change; the 5 matches the slide count
        // above.
        createDots(0, 5);
    }

    private void createDots(int activePos, int noOfIteams) {
        ImageView[] dots;
        // -1 selects the last dot, for example index 4 when there are 5 items.
        if (activePos == -1) {
            activePos = noOfIteams - 1;
        }
        if (llDotsLayout != null) {
            // Clearing first keeps each redraw from appending another row of dots to the old ones.
            llDotsLayout.removeAllViews();
        }
        dots = new ImageView[noOfIteams];
        // Each call builds fresh ImageViews, one per item, with 5 px margins on the left and
        // right. Only the view at activePos gets the active drawable.
        for (int i = 0; i < noOfIteams; i++) {
            dots[i] = new ImageView(context);
            if (i == activePos) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.active_dots));
            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(context, R.drawable.inactive_dots));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(5, 0, 5, 0);
            llDotsLayout.addView(dots[i], params);
        }
    }


    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

    private void getAllCatItems() {
        progressDialog.show();
        new ProductService(context).getAllCatList(new ISC_CatItemList() {
            @Override
            public void onSuccess(ArrayList<CategoryModel> models) {
                // Stored first, so View All forwards the fetched categories from this point on.
                categoryModelArrayList = models;
                progressDialog.dismiss();
                CatItemGridViewAdapter adapter = new CatItemGridViewAdapter(context, models, new CatItemGridViewAdapter.OnCatClickListener() {
                    @Override
                    public void CatClick(CategoryModel model) {
                        startActivity(new Intent(context, AstroProductsListActivity.class).putExtra(ConstantClass.CategoryModel, model));
                    }
                });

                // Set before the adapter so the grid animates its items in when first laid out.
                gvCatList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout));
                gvCatList.setAdapter(adapter);
            }

            @Override
            public void onError(String Message) {
                // The user cannot cancel the dialog, so both callbacks must dismiss it.
                progressDialog.dismiss();
                showSnackBar(Message);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
        if (tvBadge != null) {
            // Refreshes the badge so that cart changes made on another screen show when the user
            // comes back.
            tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
            tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        ApplicationClass.getInstance().stopMusic();
    }
}
