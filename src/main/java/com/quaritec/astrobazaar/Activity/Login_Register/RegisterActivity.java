package com.quaritec.astrobazaar.Activity.Login_Register;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Activity.Login_Register.Fragments.Login_Or_SignUp_Fragment;
import com.quaritec.astrobazaar.R;

/**
 * Hosts the login, registration and forgot-password fragments in one container. It opens on the
 * login or sign-up choice.
 */
public class RegisterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        if (savedInstanceState == null) {
            loadFragment(new Login_Or_SignUp_Fragment(), false, "LoginOrSignUpFragment");
        }
    }

    //Load Fragment Function use to load a fragment on container
    public void loadFragment(Fragment fragment, boolean willAddToBackStack, String tag) {
        replace(fragment, willAddToBackStack, tag, false);
    }

    //Loads a fragment that slides in from the left, as when returning to an earlier step
    public void loadFragmentFromTop(Fragment fragment, boolean willAddToBackStack, String tag) {
        replace(fragment, willAddToBackStack, tag, true);
    }

    private void replace(Fragment fragment, boolean willAddToBackStack, String tag, boolean fromTop) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (fromTop) {
            transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        transaction.replace(R.id.Register_frameContainer, fragment, tag);
        if (willAddToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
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
