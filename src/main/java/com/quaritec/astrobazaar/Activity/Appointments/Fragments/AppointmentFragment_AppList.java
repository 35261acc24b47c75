/*
 * Shows the signed-in user's appointments as a carousel of pages and lets each one be rescheduled,
 * cancelled or opened in detail. init builds the views and wires the buttons, then
 * getMyAppointmentList asks AppointmentService for the list by the stored mobile number. The reply
 * either fills the pager or shows the empty-state layout. Cancelling asks for confirmation, calls
 * the service by appointment Id and reloads the whole list on success. A shared ProgressDialog is
 * shown before each request and dismissed in both the success and error callbacks.
 */
package com.quaritec.astrobazaar.Activity.Appointments.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.Appointments.ViewUpaayActivity;
import com.quaritec.astrobazaar.Adapter.AppListViewPagerAdapter;
import com.quaritec.astrobazaar.Adapter.CarouselEffectPager;
import com.quaritec.astrobazaar.Callbacks.ISC_AppointmentList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.AppointmentService;

import java.util.ArrayList;

public class AppointmentFragment_AppList extends Fragment {


    //variables
    private Context context;
    private ImageView ivBackActionbar;
    private TextView tvActionBar;
    private CardView cvBookBtn;
    private ViewPager viewPager;
    private Button btnCancel, btnReschedual;
    private ProgressDialog progressDialog;
    private LinearLayout llNoData;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container's context is later cast to AppointmentActivity, so this fragment only
        // works when hosted in that activity.
        context = container.getContext();
        View view = inflater.inflate(R.layout.fragment_appointment_applist, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        // Not cancelable, so the user cannot dismiss it while a request runs; only the request
        // callbacks dismiss it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        viewPager = view.findViewById(R.id.frag_appointment_applist_vp_pager);
        cvBookBtn = view.findViewById(R.id.frag_appointment_applist_BookBtn);
        llNoData = view.findViewById(R.id.frag_appointment_applist_noDataFound);
        // Stays hidden until a reply comes back with an empty list.
        llNoData.setVisibility(View.GONE);

        // Turning off child clipping, adding a page margin and keeping three pages alive on each
        // side lets the neighbouring cards show beside the current one for the carousel look.
        viewPager.setClipChildren(false);
        viewPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.s_30dp));
        viewPager.setOffscreenPageLimit(3);
        // setElevation exists only from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21)
            viewPager.setElevation(0.1f);
        viewPager.setPageTransformer(false, new CarouselEffectPager(context));
        ivBackActionbar = view.findViewById(R.id.appbar_1_iv_backBtn);
        tvActionBar = view.findViewById(R.id.appbar_1_tv_title);
        tvActionBar.setText("My Appointments List");
        viewPager.setPageTransformer(false, new CarouselEffectPager(context));
        ImageView ivRegChakra = view.findViewById(R.id.ivChakraReg);
        Animation rotate360 = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_360_rotation);
        ivRegChakra.startAnimation(rotate360);

        ArrayList<AppointmentModel> AppointmentModelList = new ArrayList<>();
        AppointmentModelList.add(new AppointmentModel());
        AppointmentModelList.add(new AppointmentModel());
        AppointmentModelList.add(new AppointmentModel());
        AppointmentModelList.add(new AppointmentModel());
        AppointmentModelList.add(new AppointmentModel());
        // Click listeners are wired before the request starts, so the back and book buttons work
        // while the list loads.
        onClickItems();
        getMyAppointmentList();
    }

    private void getMyAppointmentList() {
        // Shown here rather than by the callers, so both the first load and the reload after a
        // cancel block the screen the same way.
        progressDialog.show();
        // The list is looked up by the mobile number kept in MySharedPreference; the callbacks
        // below decide between the pager and the empty state.
        new AppointmentService(context).getMyAppList(MySharedPreference.getMobileNo(context), new ISC_AppointmentList() {
            @Override
            public void onSuccess(ArrayList<AppointmentModel> alAppList) {
                progressDialog.dismiss();
                // A list with at least one entry shows the pager; an empty list hides it and shows
                // the no-data layout instead.
                if (alAppList.size() > 0) {
                    viewPager.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                    // A fresh adapter is set on every load, so the reload after a cancel replaces
                    // the old pages completely.
                    viewPager.setAdapter(new AppListViewPagerAdapter(context, alAppList, new AppListViewPagerAdapter.OnItemOptionClickListener() {
                        // Rescheduling opens the booking fragment built from the chosen
                        // appointment and pushes it on the back stack, so back returns to this
                        // list.
                        @Override
                        public void onReschedualAppointment(AppointmentModel appointmentModel) {
                            ((AppointmentActivity) context).loadFragment(new AppointmentFragment_book_2(appointmentModel), true);
                        }

                        @Override
                        public void onCancelAppointment(AppointmentModel appointmentModel) {
                            // Cancelling goes through a confirmation dialog; only onConfirm sends
                            // the request, and onCancel leaves everything unchanged.
                            CustomAlertDialog.showDialogForConfirmation(context, "Cancel Alert!", "Are you sure want to cancel this appointment", new CustomAlertDialog.ConfirmationListener() {
                                @Override
                                public void onConfirm() {
                                    cancelAppointment(appointmentModel.Id);
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                        }

                        // The appointment travels as a serializable extra under
                        // "appointmentModel", the key ViewUpaayActivity reads back.
                        @Override
                        public void onViewUpaaye(AppointmentModel appointmentModel) {
                            context.startActivity(new Intent(context, ViewUpaayActivity.class).putExtra("appointmentModel", appointmentModel));
                        }
                    }));
                } else {
                    viewPager.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);

                }

            }

            @Override
            public void onError(String strMessage) {
                // On failure the pager keeps whatever it showed before, and the service message
                // goes to a snackbar.
                progressDialog.dismiss();
                showSnackBar(strMessage);
            }
        });
    }

    private void onClickItems() {

        // Goes through the activity's onBackPressed, which pops a back-stack entry or finishes
        // when none is left.
        ivBackActionbar.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
        // Booking a new appointment pushes a blank booking fragment on the back stack.
        cvBookBtn.setOnClickListener(view -> {
            ((AppointmentActivity) context).loadFragment(new AppointmentFragment_book_2(), true);

        });
    }

    private void showSnackBar(String msg) {
        // A reply that arrives after the user has left the screen has nowhere to show.
        if (getActivity() == null) return;
        Snackbar.make(getActivity().findViewById(android.R.id.content), StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }

    /**
     * Cancels by the appointment's Id. On success it shows the server's message and then reloads
     * the list, so the pages reflect the server's state.
     */
    private void cancelAppointment(int AppointmentId) {
        progressDialog.show();
        new AppointmentService(context).cancelAppointment(AppointmentId, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                progressDialog.dismiss();
                showSnackBar(StaticClass.nullChecker(statusModel.Message));
                getMyAppointmentList();
            }

            @Override
            public void onError(String strMessage) {
                progressDialog.dismiss();
                showSnackBar(strMessage);
            }
        });

    }

}
