/*
 * Shows all products grouped by category on one screen: a horizontal strip of categories above a
 * vertical product list. A single ProductService call returns both the category list and a map
 * from category name to that category's products. The first load builds the strip and shows the
 * first category, and tapping a category shows its items from the map without a new request.
 * Pull-to-refresh fetches again but re-renders only the category last shown, held in
 * _categoryModel. The cart badge is recounted on resume and after each successful add, and
 * background music stops on pause and starts on resume.
 */
package com.quaritec.astrobazaar.Activity.AstroProducts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Adapter.AstroProductsCatListAdapter;
import com.quaritec.astrobazaar.Adapter.AstroProductsItemAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_AstroMintraProductList;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.util.ArrayList;
import java.util.HashMap;

public class AstroProductsNewActivity extends AppCompatActivity {
    private Context context = this;
    private RecyclerView rvItemList, rvCatList;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivBackBtn, ivCart;
    private TextView tvTitle, tvBadge;
    private RelativeLayout rlCartContainer;
    private String title = "";
    private boolean isRatana = false;
    /**
     * The category whose items are on screen; set by getProductList and used by refresh to pick
     * the same map entry.
     */
    private CategoryModel _categoryModel = new CategoryModel();
    private LinearLayout llNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_products);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);

        ivBackBtn = findViewById(R.id.appbar_4_iv_backBtn);
        tvTitle = findViewById(R.id.appbar_4_tv_title);
        ivCart = findViewById(R.id.appbar_4_iv_cart);
        tvBadge = findViewById(R.id.appbar_4_tv_badge);
        rlCartContainer = findViewById(R.id.appbar_4_rl_cartContainer);
        tvBadge.setVisibility(View.GONE);

        llNoDataFound = findViewById(R.id.astroProducts_list_noDataFound);
        llNoDataFound.setVisibility(View.GONE);

        rvCatList = findViewById(R.id.astroProducts_catList);
        rvCatList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        rvItemList = findViewById(R.id.astroProducts_list_itemList);
        rvItemList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        swipeRefreshLayout = findViewById(R.id.astroProductsList_swipeReferesh);

        clickListeners();
        // Data is loaded once here rather than in onResume, so returning to the screen only
        // updates the badge.
        getAllCatItems2(false);
    }

    private void clickListeners() {
        ivBackBtn.setOnClickListener(view -> onBackPressed());

        rlCartContainer.setOnClickListener(v -> {
            startActivity(new Intent(context, Orders_MyCartActivity.class));
        });

        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);

            // Refresh mode keeps the existing category strip and its adapter; only the item list
            // is rebuilt.
            getAllCatItems2(true);
        });
    }

    private void getAllCatItems2(boolean isRefresh) {
        progressDialog.show();
        new ProductService(context).getAllProductWithCat(new ISC_AstroMintraProductList() {
            @Override
            public void onSuccess(HashMap<String, ArrayList<AstroMintraProductModel>> listHashMap, ArrayList<CategoryModel> catList) {
                progressDialog.dismiss();

                // The strip adapter receives the whole map, so a tap hands back that category's
                // items directly. The refresh branch below looks up _categoryModel's name; if the
                // new map lacks it, get returns null and getProductList changes nothing.
                if (!isRefresh) {
                    rvCatList.setAdapter(new AstroProductsCatListAdapter(context, listHashMap, catList, new AstroProductsCatListAdapter.onItemClickListener() {
                        @Override
                        public void onCLick(ArrayList<AstroMintraProductModel> itemList, CategoryModel model) {
                            getProductList(itemList, model);
                        }
                    }));


                    if (catList.size() > 0) {
                        // Marks the first category as selected and shows its products, looked up
                        // in the map by its CategoryName.
                        catList.get(0).IsSelected = true;
                        getProductList(listHashMap.get(catList.get(0).CategoryName), catList.get(0));
                    } else {
                        getProductList(new ArrayList<>(), new CategoryModel());
                    }
                } else
                    // On refresh, keep the currently selected category
                    getProductList(listHashMap.get(_categoryModel.CategoryName), _categoryModel);
            }

            @Override
            public void onError(String message) {
                // On failure only a message is shown; the strip and the list keep what they showed
                // before.
                progressDialog.dismiss();
                showSnackBar(message);
            }
        });
    }

    private void getProductList(ArrayList<AstroMintraProductModel> itemList, CategoryModel model) {
        // A null list, as from a missing map key, or a null model is ignored entirely, leaving the
        // title, badge and list as they were.
        if (itemList != null && model != null) {
            _categoryModel = model;
            // Ratna mode is chosen by category name alone, ignoring case, and passed to the item
            // adapter.
            isRatana = model.CategoryName.equalsIgnoreCase("Ratna");
            tvTitle.setText(StaticClass.nullChecker(model.CategoryName));
            updateCartCount();

            // A non-empty list gets a new adapter with the layout animation; an empty one hides
            // the list and shows the no-data view.
            if (itemList.size() > 0) {
                rvItemList.setVisibility(View.VISIBLE);
                llNoDataFound.setVisibility(View.GONE);

                LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout);
                rvItemList.setLayoutAnimation(controller);
                // itemList comes straight from the map, already in the adapter's item type, so no
                // conversion is needed.
                rvItemList.setAdapter(new AstroProductsItemAdapter(context, itemList, isRatana, new AstroProductsItemAdapter.OnOptionItemClickListener() {
                    @Override
                    public void onItemAddToCart(AstroProductModel astroProductModel) {
                        MySharedPreference.addToCartWithNoDuplicates(context, astroProductModel, new MySharedPreference.ErrorListener() {
                            @Override
                            public void onError(String message) {
                                showSnackBar(message);
                            }

                            @Override
                            public void onSuccess(String message) {
                                showSnackBar(message);
                                // Applies the same badge rule as updateCartCount inline: hidden
                                // and blank at zero, otherwise the count.
                                tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
                                tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
                            }
                        });
                    }

                    @Override
                    public void onItemViewDetails(AstroProductModel astroProductModel) {
                        Intent intent = new Intent(context, AstroProduct_ProductViewActivity.class);
                        intent.putExtra(ConstantClass.AstroProductObj, astroProductModel);
                        // Started through context, which is this activity.
                        context.startActivity(intent);
                    }
                }));
            } else {
                rvItemList.setVisibility(View.GONE);
                llNoDataFound.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads the cart from preferences three times; zero items hides the badge and blanks its text.
     */
    private void updateCartCount() {
        rlCartContainer.setVisibility(View.VISIBLE);
        tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
        tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void showSnackBar(String message) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever the screen leaves the foreground and restarts in onResume.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the badge is refreshed on return, for instance after the cart screen changes the
        // cart; the product list is not reloaded.
        updateCartCount();
        ApplicationClass.getInstance().startMusic();
    }
}
