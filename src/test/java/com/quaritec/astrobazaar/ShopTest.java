/*
 * Drives the shop screens end to end against the API server started in the static block, with the
 * app's preferences as the shared state. @Before writes a user into MySharedPreference, and the
 * cart is kept there too, so tests check both on-screen text and the stored cart. Navigation goes
 * through TestSupport.next, which waits for the started intent and then builds that activity. row
 * waits until a RecyclerView position is bound, because list data arrives on the main looper after
 * the reply. The counts and names asserted are the server's seed data, such as three categories
 * with "Rudraksha" second.
 */
package com.quaritec.astrobazaar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductCatListActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductHomeActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProduct_ProductViewActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsListActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsNewActivity;
import com.quaritec.astrobazaar.Activity.Dashboard.DashboardActivity;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Activity.Orders.Orders_OrderDetailsActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.Model.PurchaseItem;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Shop: browse, token-API products, product view, cart, checkout and my orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    static {
        // This runs when the class loads, so the server and its URL property exist before any test
        // builds an activity.
        TestSupport.startApi();
    }

    /**
     * The application context is the one the preference helpers read and write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void user() {
        // Robolectric installs no manifest providers here; Picasso's own provider gives it the context.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Screens read the current user from these preferences, so the values must be stored
        // before any activity is built.
        MySharedPreference.setRoleId(app, 2);
        MySharedPreference.setUserId(app, 7001);
        MySharedPreference.setName(app, "Shop Tester");
        MySharedPreference.setMobileNo(app, "9000070001");
    }

    /**
     * The id must name a TextView in the activity; otherwise the cast or the lookup throws.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView rv, int i) {
        // findViewHolderForAdapterPosition gives null until that position is laid out, and
        // waitUntil fails the test after 15 seconds.
        TestSupport.waitUntil(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /**
     * Quality holds the cart count as text and SellingRate the unit price. For example, 550 × "1"
     * plus 450 × "2" gives the 1450.00 total checked below.
     */
    private static AstroProductModel product(int id, String name, int rate, String qty) {
        AstroProductModel p = new AstroProductModel();
        p.Id = id;
        p.ProductName = name;
        p.SellingRate = rate;
        p.Quality = qty;
        p.categoryname = "Yantra";
        return p;
    }

    private static DashboardActivity fromDashboard(String entry) {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        LinearLayout menu = dashboard.findViewById(R.id.Dashboard_llMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            // Every menu child is cast to TextView, and each one whose text equals entry is
            // clicked. If none matches, nothing starts and the following next() times out.
            if (((TextView) menu.getChildAt(i)).getText().toString().equals(entry)) menu.getChildAt(i).performClick();
        }
        return dashboard;
    }

    @Test
    public void browseFromDashboard() {
        AstroProductHomeActivity home = TestSupport.next(fromDashboard("Astro Products"), AstroProductHomeActivity.class);
        GridView top = home.findViewById(R.id.astroProductsHome_gvCatList);
        // The adapter is set only once the category reply has been delivered.
        TestSupport.waitUntil(() -> top.getAdapter() != null);
        assertEquals(3, top.getCount());

        home.findViewById(R.id.astroProductsHome_tv_showAllBtn).performClick();
        AstroProductCatListActivity all = TestSupport.next(home, AstroProductCatListActivity.class);
        GridView grid = all.findViewById(R.id.astroProducts_catList);
        assertEquals("Rudraksha", ((CategoryModel) grid.getAdapter().getItem(1)).CategoryName);
        // getView builds a fresh row bound to item 1. Clicking its root fires the listener set
        // there without the grid laying the row out.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.customCatGridviewRootView).performClick();

        AstroProductsListActivity list = TestSupport.next(all, AstroProductsListActivity.class);
        RecyclerView rv = list.findViewById(R.id.astroProducts_list_itemList);
        // This waits for the row before the count is checked, because the count is 0 until the
        // product reply arrives.
        View first = row(rv, 0);
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Panchmukhi Rudraksha", ((TextView) first.findViewById(R.id.custom_astro_productListItem_title)).getText().toString());
        // Adding from the list writes the product to the stored cart, and the app-bar badge shows
        // the cart's size.
        first.findViewById(R.id.custom_astro_productListItem_lLAddToCart).performClick();
        assertEquals("Panchmukhi Rudraksha", MySharedPreference.getCartProduct(app).get(0).ProductName);
        assertEquals("1", text(list, R.id.appbar_4_tv_badge));
        // the badge wraps its count beside the cart and leaves the title its room
        TestSupport.waitUntil(() -> list.findViewById(R.id.appbar_4_tv_title).getWidth() > list.findViewById(R.id.appbar_4_tv_badge).getWidth());
    }

    @Test
    public void tokenApiProductsChipsAndRatnaView() {
        // This entry uses the token-protected product API. The first category chip, "Ratna", is
        // shown initially with its two items.
        AstroProductsNewActivity screen = TestSupport.next(fromDashboard("Products by Category"), AstroProductsNewActivity.class);
        RecyclerView chips = screen.findViewById(R.id.astroProducts_catList);
        RecyclerView items = screen.findViewById(R.id.astroProducts_list_itemList);
        TestSupport.waitUntil(() -> chips.getAdapter() != null);
        assertEquals(3, chips.getAdapter().getItemCount());
        assertEquals("Ratna", text(screen, R.id.appbar_4_tv_title));
        assertEquals(2, items.getAdapter().getItemCount());

        // The third chip switches the title and the list to "Yantra", which has one item.
        row(chips, 2).findViewById(R.id.CustomCatItem_RootView).performClick();
        assertEquals("Yantra", text(screen, R.id.appbar_4_tv_title));
        assertEquals(1, items.getAdapter().getItemCount());

        // Going back to chip 0 makes items row 0 a Ratna product before its detail view is opened.
        row(chips, 0).findViewById(R.id.CustomCatItem_RootView).performClick();
        row(items, 0).findViewById(R.id.custom_astro_productListItem_lLViewDetails).performClick();
        AstroProduct_ProductViewActivity view = TestSupport.next(screen, AstroProduct_ProductViewActivity.class);
        Spinner size = view.findViewById(R.id.astroProductView_spQty);
        Spinner price = view.findViewById(R.id.astroProductView_spPriceList);
        assertEquals(Arrays.asList("5", "6"), Arrays.asList(size.getAdapter().getItem(0), size.getAdapter().getItem(1)));
        // Size "6" with price entry 1 gives 6 × 2100 = 12600, matching the stored line below.
        size.setSelection(1);
        price.setSelection(1);
        // Spinner selection callbacks are posted, so the price text updates only after the looper
        // runs.
        TestSupport.waitUntil(() -> text(view, R.id.astroProductView_tvPrice).equals("12600.00 INR"));
        view.findViewById(R.id.astroProductView_BtnAddToCart).performClick();
        // Robolectric gives each test fresh preferences, so the cart holds only this product.
        AstroProductModel line = MySharedPreference.getCartProduct(app).get(0);
        assertEquals(12600, line.SellingRate);
        assertEquals("6", line.product_quality);
        assertEquals("2100", line.product_price);
    }

    @Test
    public void cartRulesOfflineOrderAndMyOrders() {
        MySharedPreference.addToCart(app, new ArrayList<>(Arrays.asList(product(301, "Shree Yantra", 550, "1"), product(302, "Kuber Yantra", 450, "2"))));
        Orders_MyCartActivity cart = Robolectric.buildActivity(Orders_MyCartActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.orderMyCart_rv_orderList);
        assertEquals("Cart (2)", text(cart, R.id.appbar_1_tv_title));
        assertEquals("1450.00 INR", text(cart, R.id.orderMyCart_tv_TotalAmount));

        // a finger on the word "+" reaches the button under it
        fingerTap(cart, ((ViewGroup) row(rv, 0).findViewById(R.id.custom_astro_productCartItem_iv_CounterPlus).getParent()).getChildAt(1));
        // One tap on "+" for row 0 makes 2 × 550 + 2 × 450 = 2000.
        assertEquals("2000.00 INR", text(cart, R.id.orderMyCart_tv_TotalAmount));
        row(rv, 0).findViewById(R.id.custom_astro_productCartItem_iv_CounterMinus).performClick();
        // The second minus would go below 1; the count stays at "1", bringing the total back to
        // 1450.
        row(rv, 0).findViewById(R.id.custom_astro_productCartItem_iv_CounterMinus).performClick();
        assertEquals("1", MySharedPreference.getCartProduct(app).get(0).Quality);
        assertEquals("1450.00 INR", text(cart, R.id.orderMyCart_tv_TotalAmount));
        // Removing the Kuber row leaves 550. The total is awaited because the update may be posted
        // rather than immediate.
        row(rv, 1).findViewById(R.id.custom_astro_productCartItem_close).performClick();
        TestSupport.waitUntil(() -> text(cart, R.id.orderMyCart_tv_TotalAmount).equals("550.00 INR"));
        assertEquals("Cart (1)", text(cart, R.id.appbar_1_tv_title));

        // With an empty address, submitting shows a toast and leaves the checkout dialog open.
        Dialog checkout = fillCheckout(cart, "");
        checkout.findViewById(R.id.custom_cofirmationMessage_tv_positiveBtn2).performClick();
        assertEquals("Please enter a valid address", ShadowToast.getTextOfLatestToast());
        assertTrue(checkout.isShowing());

        ((EditText) checkout.findViewById(R.id.orderDetails_tvAddress)).setText("12 Temple Road");
        ((CheckBox) checkout.findViewById(R.id.orderDetails_cbOfline)).setChecked(true);
        // Ticking the offline box opens a second confirmation dialog, now the latest one. Its
        // positive button must be clicked before checkout is submitted again.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_confLayout_tv_positiveBtn).performClick();
        checkout.findViewById(R.id.custom_cofirmationMessage_tv_positiveBtn2).performClick();

        // A placed offline order opens AstroProductsListActivity as the order list and empties the
        // stored cart.
        AstroProductsListActivity orders = TestSupport.next(cart, AstroProductsListActivity.class);
        assertTrue(MySharedPreference.getCartProduct(app).isEmpty());
        RecyclerView list = orders.findViewById(R.id.astroProducts_list_itemList);
        row(list, 0).performClick();
        Orders_OrderDetailsActivity details = TestSupport.next(orders, Orders_OrderDetailsActivity.class);
        // The order number itself is generated by the server, so only its prefix is checked.
        assertTrue(text(details, R.id.orderDetails_tvOrderNo).startsWith("Order No. ORD"));
        assertEquals("550.00 INR", text(details, R.id.orderDetails_tvOrderGrandTotal));
        assertEquals(1, ((ListView) details.findViewById(R.id.orderDetails_lvItemList)).getAdapter().getCount());
    }

    @Test
    public void removingARowOfALongCartUpdatesTheTotal() {
        ArrayList<AstroProductModel> items = new ArrayList<>();
        // Twelve lines at 100 each give 1200, and removing row 0 must bring this to 1100.
        for (int i = 0; i < 12; i++) items.add(product(310 + i, "Yantra " + i, 100, "1"));
        MySharedPreference.addToCart(app, items);
        Orders_MyCartActivity cart = Robolectric.buildActivity(Orders_MyCartActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.orderMyCart_rv_orderList);
        assertEquals("1200.00 INR", text(cart, R.id.orderMyCart_tv_TotalAmount));
        row(rv, 0).findViewById(R.id.custom_astro_productCartItem_close).performClick();
        // This runs the posted update before the total is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1100.00 INR", text(cart, R.id.orderMyCart_tv_TotalAmount));
    }

    @Test
    public void aPurchaseLineKeepsItsProduct() {
        assertEquals(301, new PurchaseItem(301, 550, 2, "Shree Yantra").ProductId);
    }

    @Test
    public void onlineCheckoutOpensPayment() {
        MySharedPreference.addToCart(app, new ArrayList<>(Arrays.asList(product(301, "Shree Yantra", 550, "3"))));
        Orders_MyCartActivity cart = Robolectric.buildActivity(Orders_MyCartActivity.class).setup().get();
        Dialog checkout = fillCheckout(cart, "12 Temple Road");
        ((CheckBox) checkout.findViewById(R.id.orderDetails_cbOnline)).setChecked(true);
        checkout.findViewById(R.id.custom_cofirmationMessage_tv_positiveBtn2).performClick();

        // Nothing waits here, so the payment screen must be started directly by the click.
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(PayUMoneyActivity.class.getName(), intent.getComponent().getClassName());
        OrderModel order = (OrderModel) intent.getSerializableExtra("orderModel");
        // The order travels as a Serializable extra; its total is 550 × 3 = 1650.
        assertEquals(1650.0, order.GrandTotal, 0.001);
        assertEquals("online", order.OrderType);
        assertEquals("12 Temple Road", order.address);
    }

    /** Touches the window at the centre of the view, down then up, as a finger does. */
    private static void fingerTap(Activity a, View view) {
        int[] at = new int[2];
        // These are window coordinates, which is the frame the decor view's touch dispatch uses
        // for hit testing.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Down and up share one timestamp, so the gesture is a tap, not a long press.
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            // Dispatching through the decor view lets hit testing choose the view under the point,
            // unlike performClick on a chosen view.
            a.getWindow().getDecorView().dispatchTouchEvent(event);
            event.recycle();
        }
        // View posts its click on ACTION_UP, so the looper must run before the listener takes
        // effect.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog fillCheckout(Orders_MyCartActivity cart, String address) {
        // The checkout click shows the order dialog, and ShadowDialog returns the most recently
        // shown one.
        cart.findViewById(R.id.orderMyCart_btn_checkout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.orderDetails_tvEmail)).setText("shop@example.com");
        ((EditText) dialog.findViewById(R.id.orderDetails_tvCity)).setText("Delhi");
        ((EditText) dialog.findViewById(R.id.orderDetails_tvPincode)).setText("110001");
        ((EditText) dialog.findViewById(R.id.orderDetails_tvAddress)).setText(address);
        // The dialog is returned unsubmitted, so each caller sets the payment choice and clicks
        // submit itself.
        return dialog;
    }
}
