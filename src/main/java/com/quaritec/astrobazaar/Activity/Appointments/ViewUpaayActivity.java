/*
 * Shows the remedy text for one appointment, which arrives as an intent extra. The screen offers a
 * call button, an address link and a back button. onCreate secures the window, binds the views and
 * wires the listeners, then starts the ripple animation. The call button dials a number from a
 * string resource once CALL_PHONE is granted; otherwise it asks for the permission and
 * onRequestPermissionsResult retries under the same request code. App-wide music follows the
 * activity's pause and resume.
 */
package com.quaritec.astrobazaar.Activity.Appointments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;
import com.skyfishjy.library.RippleBackground;

public class ViewUpaayActivity extends AppCompatActivity {
    //variable
    private Context context = this;
    private FloatingActionButton fabCall;
    private ImageView ivBackBtn, ivSwasticBg;
    private TextView tvActionBarTitle;
    private LinearLayout llAddressLayout;
    RippleBackground rippleBackground;
    private ProgressDialog progressDialog;
    private TextView tvText;
    private AppointmentModel appointmentModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_upaay);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        init();
        clickListener();
        // Runs after init, because init is where rippleBackground gets assigned.
        rippleBackground.startRippleAnimation();

    }

    private void init() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        rippleBackground = findViewById(R.id.content);
        ivBackBtn = findViewById(R.id.viewUpaay_iv_backBtn);
        tvActionBarTitle = findViewById(R.id.viewUpaay_tv_Title);
        llAddressLayout = findViewById(R.id.viewUpaay_ll_address);
        fabCall = findViewById(R.id.viewUpaay_fab_btn);
        ivSwasticBg = findViewById(R.id.viewUpaay_iv_swastikBg);
        tvText = findViewById(R.id.viewUpaay_tv_text);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.pulse);
        ivSwasticBg.startAnimation(animation);
        // The activity has to be started with an AppointmentModel under "appointmentModel", as the
        // appointment list does; the next line reads it right away.
        appointmentModel = (AppointmentModel) getIntent().getSerializableExtra("appointmentModel");
        // UppayeFile holds HTML markup, which Html.fromHtml turns into styled text for the view.
        tvText.setText(Html.fromHtml(appointmentModel.UppayeFile));
    }

    private void clickListener() {
        fabCall.setOnClickListener(view -> {
            // checkSelfPermission on an activity exists only from API 23, so older devices only
            // get a snackbar.
            if (Build.VERSION.SDK_INT >= 23) {
                callOnNo();
            } else {
                showSnackBar("Not Supported of this device");
            }
        });
        // Opens a fixed website in whatever app handles ACTION_VIEW for web URIs.
        llAddressLayout.setOnClickListener(view -> {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.stargazer-portal.example/"));
            startActivity(browserIntent);
        });
        ivBackBtn.setOnClickListener(view -> onBackPressed());
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    //this method use to show snakeBar
    private void showSnackBar(String msg) {
        Snackbar.make(findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();

    }

    //opens the dialer with the upaay screen phone number
    private void callOnNo() {
        // The number comes from a string resource; it is trimmed before the "tel:" prefix is
        // added, so stray spaces do not end up in the URI.
        String phn = context.getResources().getString(R.string.upaay_screen_phone);
        String phone = "tel:" + phn.trim();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse(phone));

        // When CALL_PHONE is already granted the dialer opens at once; otherwise the permission
        // request below is made and the call resumes in onRequestPermissionsResult.
        if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.CALL_PHONE)) {
            context.startActivity(intent);
        } else {

            // 1211 is the request code that onRequestPermissionsResult checks for.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1211);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues only for request code 1211 with a first result of granted; a denial, an empty
        // result array or any other request code falls through to the snackbar.
        if (requestCode == 1211 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            String phn = context.getResources().getString(R.string.upaay_screen_phone);
            String phone = "tel:" + phn.trim();
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse(phone));
            // Checks the permission again before launching, then builds the same dial intent as
            // callOnNo.
            if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.CALL_PHONE)) {
                context.startActivity(intent);
            }

        } else {
            showSnackBar("Call permission required.");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the app-wide music when this screen leaves the foreground, matching
        // AppointmentActivity.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the music again when the screen returns, so closing this screen hands playback
        // back to the activity below.
        ApplicationClass.getInstance().startMusic();
    }
}
