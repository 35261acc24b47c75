/*
 * Shows product categories in a grid and opens the product list for a tapped category. onCreate
 * takes the category list passed in the launching intent, and init sets up the app bar.
 * getAllCatItems then either binds that list straight to the grid or, when it is empty, fetches
 * categories through ProductService behind a progress dialog the user cannot cancel. Each tap
 * starts AstroProductsListActivity with the tapped CategoryModel as an extra. Background music
 * starts in onResume and stops in onPause, so it plays only while this screen is in the
 * foreground.
 */
package com.quaritec.astrobazaar.Activity.AstroProducts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Adapter.CatItemGridViewAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_CatItemList;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.util.ArrayList;

public class AstroProductCatListActivity extends AppCompatActivity {
    private Context context = this;
    private String action = "";
    private ProgressDialog progressDialog;
    private ImageView ivBackBtn;
    private TextView tvActionbarTitle;
    private GridView gvCatList;
    private ImageView ivCart;
    private TextView tvBadge;
    private RelativeLayout rlCartContainer;
    /**
     * Filled from the "categoryModelArrayList" intent extra. The home screen sends its own list,
     * which stays empty until its fetch succeeds; an empty list here makes this screen fetch for
     * itself.
     */
    private ArrayList<CategoryModel> categoryModelArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_product_cat_list);
        // Must be read before init, since getAllCatItems uses this list to decide whether to
        // fetch.
        categoryModelArrayList = (ArrayList<CategoryModel>) getIntent().getSerializableExtra("categoryModelArrayList");
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        findViewById(R.id.appbar_4_iv_backBtn).setOnClickListener(view -> onBackPressed());
        tvActionbarTitle = findViewById(R.id.appbar_4_tv_title);
        tvActionbarTitle.setText("Category List");
        ivCart = findViewById(R.id.appbar_4_iv_cart);
        tvBadge = findViewById(R.id.appbar_4_tv_badge);
        rlCartContainer = findViewById(R.id.appbar_4_rl_cartContainer);
        rlCartContainer.setVisibility(View.GONE);
        // The badge shows the stored cart size: 3 items gives "3" and a visible badge, while 0
        // gives empty text and the badge gone.
        tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
        tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
        gvCatList = findViewById(R.id.astroProducts_catList);
        rlCartContainer.setOnClickListener(view -> startActivity(new Intent(context, Orders_MyCartActivity.class)));
        getAllCatItems();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

    private void getAllCatItems() {
        // An empty list means nothing has been loaded yet, for example when View All on the home
        // screen is tapped before its fetch returns. In that case the categories are requested
        // from ProductService.
        if (categoryModelArrayList.size() == 0) {
            progressDialog.show();
            new ProductService(context).getAllCatList(new ISC_CatItemList() {
                @Override
                public void onSuccess(ArrayList<CategoryModel> models) {
                    progressDialog.dismiss();
                    // Keeps the field in step with what the grid shows once the fetch succeeds.
                    categoryModelArrayList = models;
                    CatItemGridViewAdapter adapter = new CatItemGridViewAdapter(context, models, new CatItemGridViewAdapter.OnCatClickListener() {
                        @Override
                        public void CatClick(CategoryModel model) {
                            startActivity(new Intent(context, AstroProductsListActivity.class).putExtra(ConstantClass.CategoryModel, model));
                        }
                    }, 1);
                    // The layout animation is set before the adapter so the items animate in when
                    // the grid first lays them out.
                    gvCatList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout));
                    gvCatList.setAdapter(adapter);
                }

                @Override
                public void onError(String Message) {
                    // The dialog is dismissed on error as well as on success, because the user
                    // cannot cancel it and it would otherwise stay over the screen.
                    progressDialog.dismiss();
                    showSnackBar(Message);
                }
            });
        } else {
            // A non-empty list is bound at once, with no network call and no progress dialog.
            CatItemGridViewAdapter adapter = new CatItemGridViewAdapter(context, categoryModelArrayList, new CatItemGridViewAdapter.OnCatClickListener() {
                @Override
                public void CatClick(CategoryModel model) {
                    startActivity(new Intent(context, AstroProductsListActivity.class).putExtra(ConstantClass.CategoryModel, model));
                }
            }, 1);

            gvCatList.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout));
            gvCatList.setAdapter(adapter);
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, so the music stops whenever the screen leaves the foreground.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApplicationClass.getInstance().startMusic();
    }
}
