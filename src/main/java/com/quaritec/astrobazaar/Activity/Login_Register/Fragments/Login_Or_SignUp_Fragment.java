/*
 * Entry screen offering two paths: the login card loads Login_Fragment and the register card loads
 * RegisterFragment_MobileNo, both through the hosting RegisterActivity. The fragment is its own
 * click listener, and onClick tells the cards apart by comparing the clicked view with the stored
 * card references. It also starts the same rotating image animation used on the other screens of
 * this flow.
 */
package com.quaritec.astrobazaar.Activity.Login_Register.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quaritec.astrobazaar.Activity.Login_Register.RegisterActivity;
import com.quaritec.astrobazaar.R;

public class Login_Or_SignUp_Fragment extends Fragment implements View.OnClickListener {

    private CardView Login_cv, Register_cv;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_login__or__sign_up_, container, false);
        Login_cv = view.findViewById(R.id.frag_Login_cv_Next);
        Register_cv = view.findViewById(R.id.frag_Register_Here_cv_Next);

        Login_cv.setOnClickListener(this);
        Register_cv.setOnClickListener(this);

        ImageView ivChakraReg = view.findViewById(R.id.ivChakraReg);
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ivChakraReg.startAnimation(anim);

        return view;
    }

    @Override
    public void onClick(View view) {
        // The identity comparison works because only these two cards were given this listener; any
        // other view falls through and nothing happens. The context must be a RegisterActivity for
        // either cast to succeed.
        if (view == Login_cv) {
            ((RegisterActivity) context).loadFragment(new Login_Fragment(), true, "LoginFragment");

        } else if (view == Register_cv) {
            ((RegisterActivity) context).loadFragment(new RegisterFragment_MobileNo(), true, "RegMobileNOFragment");
        }
    }
}
