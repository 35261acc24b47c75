package com.quaritec.astrobazaar.Activity.Dashboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quaritec.astrobazaar.Activity.AdminModule.AdminNotesActivity;
import com.quaritec.astrobazaar.Activity.AdminModule.AdminUserListActivity;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductHomeActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsListActivity;
import com.quaritec.astrobazaar.Activity.AstroProducts.AstroProductsNewActivity;
import com.quaritec.astrobazaar.Activity.AudioVideoCallModule.CallHistoryActivity;
import com.quaritec.astrobazaar.Activity.AudioVideoCallModule.HostListActivity;
import com.quaritec.astrobazaar.Activity.AudioVideoCallModule.WaitingRoomAdminActivity;
import com.quaritec.astrobazaar.Activity.Login_Register.SplashActivity;
import com.quaritec.astrobazaar.Activity.Materimony.MatrimonyActivity;
import com.quaritec.astrobazaar.Activity.Materimony.MyWishList_Actitivity;
import com.quaritec.astrobazaar.Activity.Orders.Orders_MyCartActivity;
import com.quaritec.astrobazaar.Activity.Profile.ProfileActivity;
import com.quaritec.astrobazaar.Callbacks.ISC_PoojaVidhiObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.PoojaVidhiModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.AstroSandeshServices;

/**
 * The hub after login: today's Astro Sandesh, the entries of every module for the user's role,
 * and logout.
 */
public class DashboardActivity extends AppCompatActivity {

    private Activity activity = DashboardActivity.this;
    private LinearLayout llMenu;
    private TextView tvSandeshTitle, tvSandeshContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        TextView tvWelcome = findViewById(R.id.Dashboard_tvWelcome);
        tvSandeshTitle = findViewById(R.id.Dashboard_tvSandeshTitle);
        tvSandeshContent = findViewById(R.id.Dashboard_tvSandeshContent);
        llMenu = findViewById(R.id.Dashboard_llMenu);

        tvWelcome.setText("Namaste " + MySharedPreference.getName(activity));
        loadMenu();
        findViewById(R.id.Dashboard_btnLogout).setOnClickListener(v -> logout());
        getAstroSandesh();
    }

    private void loadMenu() {
        if (MySharedPreference.getRoleId(activity) == 3) {
            addMenu("Appointments", new Intent(activity, AppointmentActivity.class));
            addMenu("Profile", new Intent(activity, ProfileActivity.class));
            addMenu("Admin Notes", new Intent(activity, AdminNotesActivity.class));
            addMenu("Waiting Room", new Intent(activity, WaitingRoomAdminActivity.class));
            addMenu("Wallet Recharge", new Intent(activity, AdminUserListActivity.class));
            addMenu("Call History", new Intent(activity, CallHistoryActivity.class));
        } else {
            addMenu("Book Appointment", new Intent(activity, AppointmentActivity.class));
            addMenu("My Appointments", new Intent(activity, AppointmentActivity.class).putExtra("isMyApp", true));
            addMenu("Profile", new Intent(activity, ProfileActivity.class));
            addMenu("Matrimony", new Intent(activity, MatrimonyActivity.class));
            addMenu("My Matches", new Intent(activity, MyWishList_Actitivity.class));
            addMenu("Astro Products", new Intent(activity, AstroProductHomeActivity.class));
            addMenu("Products by Category", new Intent(activity, AstroProductsNewActivity.class));
            addMenu("My Cart", new Intent(activity, Orders_MyCartActivity.class));
            addMenu("My Orders", new Intent(activity, AstroProductsListActivity.class).putExtra("action", "action_MyOrders"));
            if (MySharedPreference.getVideoCallEnable(activity)) {
                addMenu("Talk to Pandit ji", new Intent(activity, HostListActivity.class));
                addMenu("Call History", new Intent(activity, CallHistoryActivity.class));
            }
        }
    }

    private void addMenu(String title, Intent intent) {
        TextView tvItem = (TextView) LayoutInflater.from(activity).inflate(R.layout.custom_dashboard_menu, llMenu, false);
        tvItem.setText(title);
        tvItem.setOnClickListener(v -> startActivity(intent));
        llMenu.addView(tvItem);
    }

    private void getAstroSandesh() {
        new AstroSandeshServices(activity).getAstroSandeshForToday(new ISC_PoojaVidhiObj() {
            @Override
            public void onSuccess(PoojaVidhiModel model) {
                tvSandeshTitle.setText(StaticClass.nullChecker(model.title));
                tvSandeshContent.setText(StaticClass.nullChecker(model.content));
            }

            @Override
            public void onError(String error) {
                tvSandeshContent.setText(error);
            }
        });
    }

    private void logout() {
        MySharedPreference.clearAllValues(activity);
        // Back through the splash, which stores the call settings again before the login chooser.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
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
