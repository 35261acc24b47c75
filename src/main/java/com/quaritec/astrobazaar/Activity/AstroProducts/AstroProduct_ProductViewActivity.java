/*
 * Detail page for one product, showing its name, image, HTML description and price. Two spinners
 * let the user pick a quantity and a unit price, and the configured product can be added to the
 * cart. init reads the AstroProductModel from the intent and fills the views and spinners, then
 * clickListener attaches the handlers. Each spinner change recomputes the displayed price as
 * quantity times unit price. Add to Cart parses that displayed price back into the model before
 * handing it to MySharedPreference. The cart badge is refreshed on resume and after a successful
 * add.
 */
package com.quaritec.astrobazaar.Activity.AstroProducts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Adapter.StringListAdapter;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.R;
import com.squareup.picasso.Picasso;

import java.util.Locale;

public class AstroProduct_ProductViewActivity extends AppCompatActivity {
    private Context context = this;
    private ProgressDialog progressDialog;
    private RelativeLayout rlCartContainer;
    private ImageView ivBackBtn;
    private TextView tvActionbarTitle;
    private ImageView ivCart;
    private TextView tvBadge;
    private ScrollView svRootView;
    private TextView tvProductLabel;
    private TextView tvProductPrice;
    private ImageView ivProductImage;
    private Button btnAddToCart;
    private TextView tvDescriptions;
    private Spinner spQtyList, spPriceList;
    /**
     * Replaced by the intent's product when that extra is present; otherwise this default model is
     * what init reads.
     */
    private AstroProductModel astroProductModel = new AstroProductModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_astro_product_product_view);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        Intent intent = getIntent();
        if (intent.hasExtra(ConstantClass.AstroProductObj))
            astroProductModel = (AstroProductModel) intent.getSerializableExtra(ConstantClass.AstroProductObj);
        ivBackBtn = findViewById(R.id.appbar_4_iv_backBtn);
        tvActionbarTitle = findViewById(R.id.appbar_4_tv_title);
        ivCart = findViewById(R.id.appbar_4_iv_cart);
        tvBadge = findViewById(R.id.appbar_4_tv_badge);
        rlCartContainer = findViewById(R.id.appbar_4_rl_cartContainer);
        // Called only after tvBadge has been found, since it writes to that view.
        updateCartCount();
        svRootView = findViewById(R.id.astroProductView_svRootView);
        tvProductLabel = findViewById(R.id.astroProductView_tvProductLabel);
        tvProductPrice = findViewById(R.id.astroProductView_tvPrice);
        ivProductImage = findViewById(R.id.astroProductView_ivProductImage);
        btnAddToCart = findViewById(R.id.astroProductView_BtnAddToCart);
        tvDescriptions = findViewById(R.id.astroProductView_tvDiscription);
        spQtyList = findViewById(R.id.astroProductView_spQty);
        spPriceList = findViewById(R.id.astroProductView_spPriceList);
        tvProductLabel.setText(StaticClass.nullChecker(astroProductModel.ProductName));
        tvActionbarTitle.setText(StaticClass.nullChecker(astroProductModel.ProductName));
        // An empty or missing image path shows the app logo; otherwise Picasso loads the image
        // with the logo as a placeholder.
        if (StaticClass.nullChecker(astroProductModel.ProductImage).isEmpty())
            ivProductImage.setImageResource(R.drawable.logo_round);
        else {
            Picasso.get().invalidate("");
            Picasso.get().load(StaticClass.nullChecker(astroProductModel.ProductImage)).placeholder(R.drawable.logo_round).into(ivProductImage);
        }
        tvDescriptions.setText(Html.fromHtml((astroProductModel.Description)));
        // SellingRate is an int shown with two decimals, so 250 becomes "250.00 INR". The spinner
        // handlers may later replace this text.
        tvProductPrice.setText(String.format(Locale.US, "%.2f", Double.parseDouble(Integer.toString(astroProductModel.SellingRate))) + " INR");
        // Both option lists come from comma-separated strings, so "1,2,3" gives three choices.
        // Each item must parse as a number, because the handlers call Double.parseDouble on it.
        spQtyList.setAdapter(new StringListAdapter(context, astroProductModel.Quality.split(",")));
        spPriceList.setAdapter(new StringListAdapter(context, astroProductModel.priceperratti.split(",")));
        // Handlers are attached only after both spinners have adapters, because each handler reads
        // the other spinner's current selection.
        clickListener();
    }

    private void updateCartCount() {
        tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
        tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
    }

    private void clickListener() {
        spQtyList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The price is quantity times unit price: quantity "2" with price "150" shows
                // "300.00 INR".
                double qty = Double.parseDouble((String) adapterView.getAdapter().getItem(i));
                double prc = Double.parseDouble((String) spPriceList.getSelectedItem());
                tvProductPrice.setText(String.format(Locale.US, "%.2f", (qty * prc)) + " INR");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        spPriceList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                double qty = Double.parseDouble((String) spQtyList.getSelectedItem());
                // Mirrors the quantity handler, taking the unit price from this spinner and the
                // quantity from the other.
                double prc = Double.parseDouble((String) adapterView.getAdapter().getItem(i));
                tvProductPrice.setText(String.format(Locale.US, "%.2f", (qty * prc)) + " INR");
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        rlCartContainer.setOnClickListener(view -> startActivity(new Intent(context, Orders_MyCartActivity.class)));
        ivBackBtn.setOnClickListener(view -> onBackPressed());
        btnAddToCart.setOnClickListener(view -> {
            // The displayed price text is parsed back into the cart entry
            String price = tvProductPrice.getText().toString().replace("INR", "");
            astroProductModel.SellingRate = (int) Double.parseDouble(price.trim());
            // The comma-separated option list is cleared and the chosen quantity and price strings
            // are stored instead, so the cart entry holds the selection rather than the choices.
            astroProductModel.Quality = "";
            astroProductModel.product_quality = (String) spQtyList.getSelectedItem();
            astroProductModel.product_price = (String) spPriceList.getSelectedItem();
            // Whatever the cart store reports, success or error, is shown as a snackbar.
            MySharedPreference.addToCartWithNoDuplicates(context, astroProductModel, new MySharedPreference.ErrorListener() {
                @Override
                public void onError(String message) {
                    showSnackBar(message);
                }

                @Override
                public void onSuccess(String message) {
                    showSnackBar(message);
                    // The badge is refreshed only here, not in onError, so a failed add leaves it
                    // as it was.
                    tvBadge.setVisibility(MySharedPreference.getCartProduct(context).size() == 0 ? View.GONE : View.VISIBLE);
                    tvBadge.setText(MySharedPreference.getCartProduct(context).size() == 0 ? "" : String.valueOf(MySharedPreference.getCartProduct(context).size()));
                }
            });

        });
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
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge so items added or removed on the cart screen show on return.
        updateCartCount();
        ApplicationClass.getInstance().startMusic();
    }
}
