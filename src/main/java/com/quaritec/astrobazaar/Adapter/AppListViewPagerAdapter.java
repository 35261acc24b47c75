/*
 * Pages through appointments in a ViewPager, one card per appointment. instantiateItem inflates a
 * fresh card, fills it through initalization and adds it to the container, and destroyItem removes
 * it. The page object is the view itself, which isViewFromObject checks by identity. Each card
 * shows date, time, phone, token and days remaining, then shows the cancel/reschedule bar or the
 * bar with the view button, depending on status and date. Button taps go to an optional
 * OnItemOptionClickListener.
 */
package com.quaritec.astrobazaar.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;

import java.util.ArrayList;

public class AppListViewPagerAdapter extends PagerAdapter {

    private Context context;
    private ArrayList<AppointmentModel> arrayList;
    private OnItemOptionClickListener onItemOptionClickListener;

    /**
     * Leaves onItemOptionClickListener null, so every button on the cards does nothing.
     */
    public AppListViewPagerAdapter(Context context, ArrayList<AppointmentModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    public AppListViewPagerAdapter(Context context, ArrayList<AppointmentModel> arrayList, OnItemOptionClickListener onItemOptionClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.onItemOptionClickListener = onItemOptionClickListener;
    }

    @Override
    public int getCount() {
        return this.arrayList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflates with no parent, so the ViewPager's container supplies the layout params when
        // addView attaches the page.
        View view = inflater.inflate(R.layout.custom_appointment_item, null, false);
        initalization(view, position);
        // The page must be added to the container before it is returned, or the pager has nothing
        // to show for this position.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the exact view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    private void initalization(View view, final int position) {
        TextView tvRemainingDay = view.findViewById(R.id.custom_appointment_item_RemainingDay);
        TextView tvDate = view.findViewById(R.id.custom_appointment_item_tvDate);
        TextView tvTime = view.findViewById(R.id.custom_appointment_item_tvTime);
        TextView tvPhoneNo = view.findViewById(R.id.custom_appointment_item_tvPhoneNo);
        TextView tvTokenNo = view.findViewById(R.id.custom_appointment_item_tvTokenNo);

        LinearLayout llBookedLayout = view.findViewById(R.id.custom_appointment_item_layout_1);
        Button cancelBtn = view.findViewById(R.id.custom_appointment_item_btn_cancel);
        Button rescheduleBtn = view.findViewById(R.id.custom_appointment_item_btn_rescheduale);

        LinearLayout llCompleteLayout = view.findViewById(R.id.custom_appointment_item_layout_2);
        Button viewBtn = view.findViewById(R.id.custom_appointment_item_btn_ViewUppaye);

        // Both bars start hidden; the status checks below decide which one shows.
        llBookedLayout.setVisibility(View.GONE);
        llCompleteLayout.setVisibility(View.GONE);

        AppointmentModel model = arrayList.get(position);

        // Turns the stored pattern yyyy-MM-dd'T'HH:mm:ss into day, short month and year, and the
        // HH:mm:ss time into hours and minutes.
        tvDate.setText(StaticClass.formatDate(model.Date, "yyyy-MM-dd'T'HH:mm:ss", "dd MMM yyyy"));
        tvTime.setText(StaticClass.formatDate(model.FromTime, "HH:mm:ss", "HH:mm"));
        tvPhoneNo.setText(StaticClass.nullChecker(model.BookedByNumber));
        tvTokenNo.setText(StaticClass.nullChecker(String.valueOf(model.TokenNumber)));
        // If getCurrentDateDifference returns 3, the card reads "In 3 Days".
        String remainingDayText = "In " + StaticClass.getCurrentDateDifference(model.Date)+" Days";
        tvRemainingDay.setText(remainingDayText);

        // Only a case-insensitive "Booked" picks the booked bar. Any other status, including an
        // empty one, shows the bar with the view button.
        if (StaticClass.nullChecker(model.AppointmentStatus).equalsIgnoreCase("Booked")) {
            llBookedLayout.setVisibility(View.VISIBLE);
            llCompleteLayout.setVisibility(View.GONE);
        } else {
            llBookedLayout.setVisibility(View.GONE);
            llCompleteLayout.setVisibility(View.VISIBLE);
        }
        // Runs after the status check and narrows it for the booked layout: a booked appointment
        // gets cancel and reschedule only when CurrentDateChecker returns a positive value.
        if (StaticClass.nullChecker(model.AppointmentStatus).equalsIgnoreCase("Booked") && ConstantClass.CurrentDateChecker(StaticClass.formatDate(model.Date,
                "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy")) > 0) {
            llBookedLayout.setVisibility(View.VISIBLE);
        } else {
            llBookedLayout.setVisibility(View.GONE);
        }
        // Cancel calls the listener at once, while reschedule asks for confirmation first.
        cancelBtn.setOnClickListener(view1 -> {
            if (onItemOptionClickListener != null) {
                onItemOptionClickListener.onCancelAppointment(arrayList.get(position));
            }
        });

        rescheduleBtn.setOnClickListener(view1 -> {
            if (onItemOptionClickListener != null) {
                // The callback runs only from onConfirm; cancelling the dialog leaves the
                // appointment untouched.
                CustomAlertDialog.showDialogForConfirmation(context, "Confirmation Alert!", "Are you sure want to reschedule this appointment ?",
                        new CustomAlertDialog.ConfirmationListener() {
                            @Override
                            public void onCancel() {
                            }

                            @Override
                            public void onConfirm() {
                                // Looks up the appointment by the position this page was created
                                // for.
                                onItemOptionClickListener.onReschedualAppointment(arrayList.get(position));
                            }
                        });
            }
        });

        viewBtn.setOnClickListener(view1 -> {
            if (onItemOptionClickListener != null) {
                // When the file field is empty after nullChecker, an alert shows and onViewUpaaye
                // is not called.
                if (StaticClass.nullChecker(model.UppayeFile).isEmpty()) {
                    CustomAlertDialog.showDialogForConfirmation(context, "Alert!", "Upaaye File is not uploaded yet. Please wait for some time.");
                } else {
                    onItemOptionClickListener.onViewUpaaye(arrayList.get(position));
                }
            }
        });
    }

    /**
     * Callbacks for the card buttons; each one receives the appointment the page was built from.
     */
    public interface OnItemOptionClickListener {
        void onCancelAppointment(AppointmentModel appointmentModel);

        void onReschedualAppointment(AppointmentModel appointmentModel);

        void onViewUpaaye(AppointmentModel appointmentModel);
    }
}
