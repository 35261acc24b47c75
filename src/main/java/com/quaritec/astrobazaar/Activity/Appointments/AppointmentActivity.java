/*
 * Hosts the appointment screens in one frame container and swaps fragments into it. onCreate picks
 * the first screen from the launching intent. After that the fragments move between screens by
 * calling loadFragment. Pages added to the back stack are popped by onBackPressed before the
 * activity finishes. Activity results and permission results are passed on to every attached
 * fragment, and the app-wide music is stopped in onPause and started again in onResume.
 */
package com.quaritec.astrobazaar.Activity.Appointments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Appointments.Fragments.AppointmentFragment_AppList;
import com.quaritec.astrobazaar.Activity.Appointments.Fragments.AppointmentFragment_book_2;
import com.quaritec.astrobazaar.R;

public class AppointmentActivity extends AppCompatActivity {


  //  varaibles
    private Context context=this;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment);


        //Check from intent is both my appointment or booking appointment
        if (getIntent().hasExtra("isMyApp")) {
            // Only the presence of the "isMyApp" extra matters, not its value. The first fragment
            // is never added to the back stack, so pressing back on it finds a count of zero and
            // finishes the activity.
            loadFragment(new AppointmentFragment_AppList(),false);
        } else {
            loadFragment(new AppointmentFragment_book_2(),false);
        }
    }

    //Load Fragment Function use to load a fragment on container
    public void loadFragment(Fragment fragment,boolean willAddToBackStack){
        // A null fragment is ignored, and the container keeps whatever it is already showing.
        if(fragment!=null){
            if(willAddToBackStack) {
                // Adding the transaction to the back stack lets onBackPressed pop back to the
                // previous screen instead of closing the activity.
                getSupportFragmentManager().beginTransaction().replace(R.id.Appointment_appointment_frameContainer, fragment).addToBackStack(null).commit();
            }else {
                getSupportFragmentManager().beginTransaction().replace(R.id.Appointment_appointment_frameContainer, fragment).commit();
            }
        }
    }

    //does not change anything at present
    public void setActionbarTitle(String title){

    }
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {

        // A count of zero means only the first fragment from onCreate is showing, so back leaves
        // the activity; otherwise the most recent transaction is reversed.
        if(getSupportFragmentManager().getBackStackEntryCount()==0){

            finish();

        }else{
            getSupportFragmentManager().popBackStack();
        }

    }

    private void showSnackBar(String msg){
        Snackbar.make(findViewById(android.R.id.content),msg,Snackbar.LENGTH_LONG).show();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each attached fragment receives every result, so a fragment has to check requestCode
        // itself to know whether the result is its own.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are handed out to every fragment the same way, whichever fragment
        // made the request.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Music stops whenever this screen leaves the foreground; ViewUpaayActivity does the same,
        // so moving between them stops the music and then starts it again in the next onResume.
        ApplicationClass.getInstance().stopMusic();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the app-wide music whenever this screen becomes visible again, including on
        // return from another activity.
        ApplicationClass.getInstance().startMusic();
    }
}
