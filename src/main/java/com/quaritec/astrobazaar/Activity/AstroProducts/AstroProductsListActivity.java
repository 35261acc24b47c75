/*
 * Shows either one category's products or the user's order history in a single vertical list,
 * chosen by the optional "action" extra: no action means products, "action_MyOrders" means orders,
 * and any other value loads nothing. onCreate only finds views and wires listeners; the fetch
 * itself runs from onResume and again from pull-to-refresh, so every return to the screen reloads
 * from ProductService. Products arrive as AstroProductModel and are converted by toCatalogItems
 * into the item type the adapter takes. Adding a product to the cart goes through
 * MySharedPreference before the badge is recounted, while the orders branch hides the cart button
 * and uses OrderItemAdapter.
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
import com.quaritec.astrobazaar.Adapter.AstroProductsItemAdapter;
import com.quaritec.astrobazaar.Adapter.OrderItemAdapter;
import com.quaritec.astrobazaar.Callbacks.ISC_AstroProductList;
import com.quaritec.astrobazaar.Callbacks.ISC_MyOrderList;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.AstroMintraRatanObject;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ProductService;

import java.util.ArrayList;

public class AstroProductsListActivity extends AppCompatActivity {
    private Context context = this;
    private RecyclerView recyclerView;
    /**
     * Not cancelable, so the user cannot dismiss it; both load methods dismiss it in their success
     * and error callbacks.
     */
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView ivBackBtn, ivCart;
    private TextView tvTitle, tvBadge;
    private RelativeLayout rlCartContainer;
    /**
     * action fixes the screen mode; it is read once in init and not changed afterwards.
     */
    private String action = "", title = "";
    /**
     * True when the current category is named Ratna, in any case; handed to the item adapter.
     */
    private boolean isRatana = false;
    private CategoryModel categoryModel = new CategoryModel();
    private LinearLayout llNoDataFound;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_products_list);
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

        recyclerView = findViewById(R.id.astroProducts_list_itemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);

        swipeRefreshLayout = findViewById(R.id.astroProductsList_swipeReferesh);

        // A missing extra becomes an empty string, which selects the product branch. Nothing is
        // loaded here because onResume always follows onCreate and does the first load.
        action = getIntent().hasExtra("action") ? getIntent().getStringExtra("action") : "";

        clickListeners();
    }

    /**
     * Used by pull-to-refresh: makes the same branch choice onResume makes, without onResume's
     * extra cart-count update.
     */
    private void handleIntent() {
        if (StaticClass.nullChecker(action).isEmpty()) {
            getProductList();
        } else {
            if (StaticClass.nullChecker(action).equalsIgnoreCase("action_MyOrders")) {
                loadMyOrdersList();
            }
        }
    }

    private void clickListeners() {
        ivBackBtn.setOnClickListener(view -> onBackPressed());

        rlCartContainer.setOnClickListener(v -> {
            startActivity(new Intent(context, Orders_MyCartActivity.class));
        });

        // The swipe spinner is hidden at once; the modal progress dialog shown by the load serves
        // as the busy indicator instead.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            swipeRefreshLayout.setRefreshing(false);
            handleIntent();
        });
    }

    private void getProductList() {
        // The category is read from the launching Intent on every call, so refresh and resume
        // reload the same category; without it nothing is fetched.
        categoryModel = (CategoryModel) getIntent().getSerializableExtra(ConstantClass.CategoryModel);
        if (categoryModel != null) {
            // Only the category name decides Ratna mode, compared ignoring case.
            isRatana = categoryModel.CategoryName.equalsIgnoreCase("Ratna");
            tvTitle.setText(StaticClass.nullChecker(categoryModel.CategoryName));
            updateCartCount();

            progressDialog.show();
            new ProductService(context).getAllProductByCatId(categoryModel.Id, new ISC_AstroProductList() {
                @Override
                public void onSuccess(ArrayList<AstroProductModel> list) {
                    progressDialog.dismiss();
                    // Shown with the product adapter, whose rows add to the cart or open the
                    // product view; an empty list shows the no-data view.
                    recyclerView.setVisibility(list.size() > 0 ? View.VISIBLE : View.GONE);
                    llNoDataFound.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                    recyclerView.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout));
                    recyclerView.setAdapter(new AstroProductsItemAdapter(context, toCatalogItems(list), isRatana, new AstroProductsItemAdapter.OnOptionItemClickListener() {
                        @Override
                        public void onItemAddToCart(AstroProductModel item) {
                            // Either outcome shows the helper's message; only onSuccess recounts
                            // the badge.
                            MySharedPreference.addToCartWithNoDuplicates(context, item, new MySharedPreference.ErrorListener() {
                                @Override
                                public void onError(String message) {
                                    showSnackBar(message);
                                }

                                @Override
                                public void onSuccess(String message) {
                                    showSnackBar(message);
                                    updateCartCount();
                                }
                            });
                        }

                        @Override
                        public void onItemViewDetails(AstroProductModel item) {
                            // The whole product is passed as an Intent extra under
                            // ConstantClass.AstroProductObj, so its type must stay Serializable or
                            // Parcelable for putExtra.
                            startActivity(new Intent(context, AstroProduct_ProductViewActivity.class).putExtra(ConstantClass.AstroProductObj, item));
                        }
                    }));
                }

                @Override
                public void onError(String message) {
                    progressDialog.dismiss();
                    showSnackBar(message);
                    // On failure the list is hidden and the no-data view is shown, so results from
                    // an earlier load disappear as well.
                    recyclerView.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * The product adapter takes catalog items: each product becomes one, its sizes (Quality) and
     * prices per ratti travelling as ratan entries, which the adapter turns back into Quality and
     * priceperratti.
     */
    private ArrayList<AstroMintraProductModel> toCatalogItems(ArrayList<AstroProductModel> list) {
        ArrayList<AstroMintraProductModel> items = new ArrayList<>();
        for (AstroProductModel product : list) {
            AstroMintraProductModel item = new AstroMintraProductModel();
            item.id = product.Id;
            item.categoryid = String.valueOf(product.CategoryId);
            item.categoryname = product.categoryname;
            item.name = product.ProductName;
            item.description = product.Description;
            item.image = product.ProductImage;
            item.price = String.valueOf(product.SellingRate);
            // An existing ratan list is used as is, as the same list object rather than a copy. A
            // null list becomes a new empty one so the check below can run.
            item.ratan = product.ratan != null ? product.ratan : new ArrayList<>();
            // Sizes are built from Quality only when the product came with no ratan entries. For
            // example, Quality "3,5" yields two entries with size "3" and "5", each with quality
            // set to priceperratti. split does not trim, so "3, 5" gives the size " 5" with a
            // leading space.
            if (item.ratan.isEmpty() && !StaticClass.nullChecker(product.Quality).isEmpty()) {
                for (String size : product.Quality.split(",")) {
                    AstroMintraRatanObject ratan = new AstroMintraRatanObject();
                    ratan.size = size;
                    ratan.quality = product.priceperratti;
                    item.ratan.add(ratan);
                }
            }
            items.add(item);
        }
        return items;
    }

    /**
     * In product mode the cart container is always shown. The badge is blank and hidden at zero
     * and otherwise shows the count; three cart products show "3". The cart is read from
     * preferences three times here.
     */
    private void updateCartCount() {
        rlCartContainer.setVisibility(View.VISIBLE);
        tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
        tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void showSnackBar(String message) {
        // Anchored to the window's content view, so it needs no particular layout id; the message
        // goes through nullChecker first.
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(message), Snackbar.LENGTH_LONG).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void loadMyOrdersList() {
        tvTitle.setText("My Orders");
        // In orders mode the cart button is hidden and the title is fixed.
        rlCartContainer.setVisibility(View.GONE);

        progressDialog.show();
        new ProductService(context).getAllMyOrders(new ISC_MyOrderList() {
            @Override
            public void onSuccess(ArrayList<OrderModel> myOrderList) {
                progressDialog.dismiss();
                // Unlike the product branch, the adapter and animation are set only when there are
                // orders. With none, the previous adapter stays but the list is hidden.
                if (myOrderList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    llNoDataFound.setVisibility(View.GONE);

                    LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(context, R.anim.recyclerview_anim_layout);
                    recyclerView.setLayoutAnimation(controller);
                    recyclerView.setAdapter(new OrderItemAdapter(context, myOrderList));
                } else {
                    recyclerView.setVisibility(View.GONE);
                    llNoDataFound.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                showSnackBar(error);
                recyclerView.setVisibility(View.GONE);
                llNoDataFound.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Music is started on every resume; this class has no call that stops it.
        ApplicationClass.getInstance().startMusic();

        // Every resume refetches, so coming back from the cart or product view shows fresh data
        // and a fresh badge count.
        if (StaticClass.nullChecker(action).isEmpty()) {
            getProductList();
            updateCartCount();
        } else {
            if (StaticClass.nullChecker(action).equalsIgnoreCase("action_MyOrders")) {
                loadMyOrdersList();
            }
        }
    }
}
