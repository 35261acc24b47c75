/*
 * Renders appointment slots as tiles coloured by booking status and turns taps into booking
 * actions reported through onProceed. getView resets each recycled tile, picks its look from
 * AppointmentStatus, IsRunning and whether BookedByNumber matches the stored mobile number, and
 * wires the gestures. For role 3, a double tap or long press on a slot opens a manual booking
 * dialog or marks the slot running. Other taps go to singleClickForUser, which for role 2 on a
 * future slot shows a pay dialog with the slot fee plus a refundable amount. etName and etPhoneNo
 * hold the fields of the last long-press dialog, so onPhoneNoSelected fills whichever dialog was
 * opened most recently.
 */
package com.quaritec.astrobazaar.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.gson.Gson;
import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScheduleAppList extends BaseAdapter {

    /**
     * Status values are compared with equalsIgnoreCase, so the casing of these constants does not
     * matter.
     */
    private final String statusCreated = "created";
    private final String statusBooked = "booked";
    private final String statusDone = "Done";
    private final String statusSend = "Send";

    private Context context;
    private ArrayList<AppointmentModel> arrayList;
    private onProceed proceedListener;
    /**
     * Tap counter for the double-tap gesture; one field serves every row of the adapter.
     */
    private int Count = 0;
    private EditText etName;
    private EditText etPhoneNo;
    private int phoneRequestCode;
    private onPhoneNoClicked onphoneNoClicked;

    /**
     * Display-only constructor: the listeners and phoneRequestCode stay unset.
     */
    public ScheduleAppList(Context context, ArrayList<AppointmentModel> arrayList) {

        this.arrayList = arrayList;
        this.context = context;

    }

    /**
     * phoneRequestCode is passed back untouched through onPhoneNoClicked when the phone icon in
     * the booking dialog is tapped.
     */
    public ScheduleAppList(Context context, ArrayList<AppointmentModel> arrayList, int phoneRequestCode, onProceed proceedListner, onPhoneNoClicked phoneNoClickedListener) {

        this.arrayList = arrayList;
        this.context = context;
        this.proceedListener = proceedListner;
        this.phoneRequestCode = phoneRequestCode;
        this.onphoneNoClicked = phoneNoClickedListener;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public AppointmentModel getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return arrayList.get(position).Id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;

        if (view == null) {

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.custom_schedual_app_list, parent, false);

        }

        final AppointmentModel appointmentModel = arrayList.get(position);

        LinearLayout llBgLayout = view.findViewById(R.id.customSchedualAppList_bgLayout);
        ImageView ivTick = view.findViewById(R.id.customSchedualAppList_ivTick);
        TextView tvTokenNo = view.findViewById(R.id.customSchedualAppList_tvTokenNo);
        TextView tvTime = view.findViewById(R.id.customSchedualAppList_tvTime);

        ShimmerFrameLayout container = view.findViewById(R.id.shimmer_view_container);
        container.hideShimmer();

        tvTokenNo.setText(String.valueOf(appointmentModel.TokenNumber));
        tvTime.setText(StaticClass.formatDate(appointmentModel.FromTime, "HH:mm:ss", "HH:mm"));

        // Tick, token and shimmer are reset before the status branches because a recycled view can
        // still carry the previous slot's state.
        ivTick.setVisibility(View.GONE);
        tvTokenNo.setVisibility(View.VISIBLE);

        isSlotTimeExceed(appointmentModel);
        // Branches are tried in order: created is green and pulsing. A slot booked by another
        // number and not running is orange. A running slot that is booked or not done is purple
        // with shimmer. Done or Send is orange with a tick instead of the token. A slot booked by
        // this device's number and not running is blue. Because the running branch comes first, a
        // running slot booked by this device shows purple, not blue.
        if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusCreated)) {
            llBgLayout.setBackgroundColor(Color.parseColor("#BCD97B"));
            llBgLayout.startAnimation(AnimationUtils.loadAnimation(context, R.anim.small_logo_pump));
        } else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusBooked)
                && !StaticClass.nullChecker(appointmentModel.BookedByNumber).equalsIgnoreCase(MySharedPreference.getMobileNo(context))&&!appointmentModel.IsRunning) {
            llBgLayout.setBackgroundColor(Color.parseColor("#FF702A"));
        }
        else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusBooked)&&appointmentModel.IsRunning
                || !StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusDone)&&appointmentModel.IsRunning) {
            llBgLayout.setBackgroundColor(Color.parseColor("#D97BCA"));
            container.showShimmer(true);
        } else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusDone)||StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusSend)) {
            llBgLayout.setBackgroundColor(Color.parseColor("#FF702A"));
            ivTick.setVisibility(View.VISIBLE);
            tvTokenNo.setVisibility(View.GONE);
        } else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusBooked)
                && StaticClass.nullChecker(appointmentModel.BookedByNumber).equalsIgnoreCase(MySharedPreference.getMobileNo(context))) {
            llBgLayout.setBackgroundColor(Color.parseColor("#3BC9FF"));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Double tap: each tap adds one and schedules a reset 200 ms later. A tap at 0 ms
                // gives 1, a tap at 150 ms gives 2, which fires ondoubleClick and resets to 0. If
                // the second tap comes after the reset, the count starts again at 1.
                if (MySharedPreference.getRoleId(context) == 3 && StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusBooked)) {
                    Count = Count + 1;
                    if (Count == 2) {
                        Count = 0;
                        proceedListener.ondoubleClick(appointmentModel);
                    }
                    new Handler().postDelayed(() -> Count = 0, 200);
                } else {
                    // A copy, so the fee a booking dialog adds never stays in the slot's own model.
                    singleClickForUser(new Gson().fromJson(new Gson().toJson(appointmentModel), AppointmentModel.class));
                }
            }
        });

        view.setOnLongClickListener(v -> {
            // Long press on a created slot by role 3 opens the manual booking dialog and returns
            // true, so the press is consumed and no click follows.
            if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusCreated) && MySharedPreference.getRoleId(context) == 3) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                LayoutInflater inflater = LayoutInflater.from(context);
                View promptView = inflater.inflate(R.layout.custom_add_schedual_view, null, false);

                etName = promptView.findViewById(R.id.custom_add_schedual_view_etName);
                etPhoneNo = promptView.findViewById(R.id.custom_add_schedual_view_etPhone);
                TextView tvEdit = promptView.findViewById(R.id.custom_add_schedual_view_tvEdit);
                ImageView ivPhone = promptView.findViewById(R.id.custom_add_schedual_view_ivPhone);
                TextView tvProceed = promptView.findViewById(R.id.custom_add_schedual_view_tvProceed);
                ImageView ivClose = promptView.findViewById(R.id.custom_add_schedual_view_ivClose);

                alertDialog.setView(promptView);
                alertDialog.setCancelable(true);

                final AlertDialog alert = alertDialog.create();

                alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                alert.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;

                alert.show();

                Rect displayRectangle = new Rect();
                Window window = ((Activity) context).getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
                // The dialog is 75% of the visible frame width, e.g. 1080 px gives 810 px; the
                // cast means context must be an Activity.
                int width = (int) (displayRectangle.width() * 0.75f);
                alert.getWindow().setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

                ivPhone.setOnClickListener(view1 -> {
                    onphoneNoClicked.onClick(phoneRequestCode);
                });

                tvProceed.setOnClickListener(view1 -> {

                    // The name must be non-blank and the trimmed phone exactly 10 characters
                    // before any booking is made.
                    if (etName.getText().toString().trim().isEmpty()) {
                        etName.setError("Please enter a valid name.!");
                    } else if (etPhoneNo.getText().toString().trim().length() != 10) {
                        etPhoneNo.setError("Please enter a valid phone number.!");
                    } else {
                        if (proceedListener != null) {
                            // Unlike the tap path, this writes the name and number straight into
                            // the list's own model before onBooking.
                            appointmentModel.BookedByName = etName.getText().toString();
                            appointmentModel.BookedByNumber = etPhoneNo.getText().toString();
                            proceedListener.onBooking(appointmentModel);
                        }
                        alert.dismiss();
                    }
                });

                ivClose.setOnClickListener(view1 -> {
                    alert.dismiss();
                });
                return true;
            } else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusBooked) && proceedListener != null && MySharedPreference.getRoleId(context) == 3) {
                proceedListener.onMarkRunning(appointmentModel);
                return true;
            }
            return false;

        });
        return view;
    }

    private void singleClickForUser(AppointmentModel appointmentModel) {
        // The tapped slot's own fee is quoted and booked.
        final int appointmentFees = appointmentModel.Fees;
        // The slot start is built from the day in Date and the hour and minute of FromTime, then
        // compared with now to decide whether booking is still possible.
        Date currentDate = DateUtils.formatDate(DateUtils.getCurrentDate("yyyy-MM-dd'T'HH:mm:ss"), "yyyy-MM-dd'T'HH:mm:ss");
        Date fromTime = DateUtils.formatDate(appointmentModel.FromTime , "HH:mm");
        Date appointmentDate=DateUtils.formatDate(appointmentModel.Date,"yyyy-MM-dd'T'HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        cal.setTime(appointmentDate);
        cal.set(Calendar.HOUR, fromTime.getHours());
        cal.set(Calendar.MINUTE, fromTime.getMinutes());
        Date appDate = cal.getTime();

        final AlertDialog alert;
        // Only role 2 on a created slot whose start is still ahead gets the booking dialog; other
        // roles and statuses fall through and nothing happens.
        if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusCreated) && MySharedPreference.getRoleId(context) == 2 && currentDate.before(appDate)) {
            // Refundable add-on by getDateDiff's value for the slot date: 7–13 gives 300, 14–20
            // gives 500, above 20 gives 800, and 6 or less adds nothing.
            int additionalfee=0;
            AlertDialog.Builder alertdialog = new AlertDialog.Builder(context);
            // onBookingFee gets only the base fee, two-decimal formatted, e.g. 500 becomes
            // "500.00", before the dialog is shown.
            proceedListener.onBookingFee(String.format("%.2f",Double.parseDouble(Integer.toString(appointmentFees))));
            LayoutInflater inflater = LayoutInflater.from(context);
            View promptView = inflater.inflate(R.layout.custom_user_booking_layout, null, false);
            String bookingDate = DateUtils.formatDate(appointmentModel.Date, "yyyy-MM-dd'T'HH:mm:ss", "EEEE, MMM dd, yyyy");
            int datediffrenceFromBooking= ConstantClass.getDateDiff(appointmentModel.Date , "yyyy-MM-dd'T'HH:mm:ss");
            String addtitional="";
               if(datediffrenceFromBooking>6 && datediffrenceFromBooking<=13){
                   additionalfee=300;
                   addtitional="\n₹ 300 Refundable Amount";
               }else  if(datediffrenceFromBooking>13 && datediffrenceFromBooking<=20){
                   additionalfee=500;
                   addtitional="\n₹ 500 Refundable Amount";
               }else  if(datediffrenceFromBooking>20){
                   additionalfee=800;
                   addtitional="\n₹ 800 Refundable Amount";
               }
            // copy for use inside the click listeners
            final int extraFee = additionalfee;
            TextView tvproceed = promptView.findViewById(R.id.tv_Proceed);
            LinearLayout llproceed=promptView.findViewById(R.id.ll_Proceed);
            TextView tvproceedOnline = promptView.findViewById(R.id.tv_ProceedOnLine);
            TextView tvProceedOffLine = promptView.findViewById(R.id.tv_ProceedOffline);
            LinearLayout llPayMode = promptView.findViewById(R.id.ll_PayModeLayout);
            TextView tvbookAppoint=promptView.findViewById(R.id.tv_book_appoint);
            // The button shows base plus add-on, e.g. a fee of 500 with a value of 15 reads
            // "Proceed to Pay ₹ 1000.00".
            tvproceed.setText("Proceed to Pay ₹ " +(appointmentFees+additionalfee)+".00");
            tvbookAppoint.setText(MySharedPreference.getName(context)+" Your Appointment is Set with pandit Ji"+addtitional);
            TextView tvbookAppointDate=promptView.findViewById(R.id.tv_book_appoint_date);
            tvbookAppointDate.setText("for "+bookingDate+" at "+appointmentModel.FromTime);
            ImageView ivClose = promptView.findViewById(R.id.custom_add_schedual_view_ivClose);

            alertdialog.setView(promptView);
            alertdialog.setCancelable(true);

            alert = alertdialog.create();

           alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
           alert.getWindow().getAttributes().windowAnimations = R.style.DialogZoominZoomOutAnimation;

           alert.show();

            Rect displayRectangle = new Rect();
            Window window = ((Activity) context).getWindow();
            window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
            // Users other than role 3 get one green proceed button with the pay-mode row hidden;
            // both the button and its row book online.
            if(3 != MySharedPreference.getRoleId(context)) {

                llPayMode.setVisibility(View.GONE);
                tvproceed.setTextColor(Color.WHITE);
                tvproceed.setBackgroundColor(context.getResources().getColor(R.color.activeColorGreen));
                tvproceed.setOnClickListener(view -> {
                    appointmentModel.BookedByName = MySharedPreference.getName(context);
                    appointmentModel.BookedByNumber = MySharedPreference.getMobileNo(context);
                    // Every proceed path stores the base plus the add-on as Fees on the copy
                    // before reporting it.
                    appointmentModel.Fees = (appointmentFees+extraFee);
                    proceedListener.onBookingUserPanel(appointmentModel, true);
                    alert.dismiss();
                });

                llproceed.setOnClickListener(v -> {
                    appointmentModel.BookedByName = MySharedPreference.getName(context);
                    appointmentModel.BookedByNumber = MySharedPreference.getMobileNo(context);
                    appointmentModel.Fees = (appointmentFees+extraFee);
                    proceedListener.onBookingUserPanel(appointmentModel, true);
                    alert.dismiss();
                });
            }

            tvproceedOnline.setOnClickListener(view -> {

                appointmentModel.BookedByName = MySharedPreference.getName(context);
                appointmentModel.BookedByNumber = MySharedPreference.getMobileNo(context);
                appointmentModel.Fees = (appointmentFees+extraFee);
                proceedListener.onBookingUserPanel(appointmentModel, true);
                alert.dismiss();

            });

            tvProceedOffLine.setOnClickListener(view -> {

                // Offline booking goes through only after the bank details dialog reports true,
                // and is reported with isOnline false.
                CustomAlertDialog.showDialogBankDetailsForAstroApp(context, astroApp -> {
                    if (astroApp){
                        appointmentModel.Fees = (appointmentFees+extraFee);
                        appointmentModel.BookedByName = MySharedPreference.getName(context);
                        appointmentModel.BookedByNumber = MySharedPreference.getMobileNo(context);
                        proceedListener.onBookingUserPanel(appointmentModel, false);
                        alert.dismiss();
                    }
                });
            });

            ivClose.setOnClickListener(view1 -> {
                alert.dismiss();
            });

        } else if (StaticClass.nullChecker(appointmentModel.AppointmentStatus).equalsIgnoreCase(statusCreated) && MySharedPreference.getRoleId(context) == 2) {
            // A role 2 tap on a created slot whose start time has passed gets a toast instead of
            // the dialog.
            Toast.makeText(context, "Appointment \u0915\u093e \u092f\u0939 \u0938\u092e\u092f \u091c\u093e  \u091a\u0942\u0915\u093e \u0939\u0948 \u0915\u0943\u092a\u092f\u093e \u0915\u094b\u0908 \u0913\u0930 time-slot \u091a\u0941\u0928\u0947", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The host calls this with the picker's result after onPhoneNoClicked; it fills the fields of
     * the most recently opened long-press dialog.
     */
    public void onPhoneNoSelected(String phoneNo, String name) {
        if (etPhoneNo != null) {
            etPhoneNo.setText(phoneNo);
        }
        if (name != null) {
            etName.setText(name);
        }
    }
    /**
     * Slot end is the slot day at FromTime's hour and minute plus SlotLength minutes, e.g.
     * "10:30:00" with 15 gives 10:45; it returns whether that end is before now.
     */
    private boolean isSlotTimeExceed(AppointmentModel appointmentModel) {

        Date currentDate = new Date();
        Date slotEndDate = null;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar cal = Calendar.getInstance();
        try {
            Date slotStart = format.parse(appointmentModel.Date);
            String[] parts = appointmentModel.FromTime.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            slotStart.setHours(hours);
            slotStart.setMinutes(minutes);

            cal.setTime(slotStart);
            cal.add(Calendar.MINUTE, appointmentModel.SlotLength);
            slotEndDate = cal.getTime();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return slotEndDate.before(currentDate);

    }

    /**
     * Receives the phoneRequestCode given to the constructor when the booking dialog's phone icon
     * is tapped.
     */
    public interface onPhoneNoClicked {
        void onClick(int requenstCode);
    }

    /**
     * onBooking comes from the role 3 long-press dialog, and onBookingUserPanel from the role 2
     * pay dialog with isOnline. ondoubleClick and onMarkRunning come from role 3 gestures on
     * booked slots, and onBookingFee carries the base fee text.
     */
    public interface onProceed {
        void onBooking(AppointmentModel appointmentModel);

        void onBookingUserPanel(AppointmentModel appointmentModel, boolean isOnline);

        void ondoubleClick(AppointmentModel appointmentModel);

        void onMarkRunning(AppointmentModel appointmentModel);

        void  onBookingFee(String appointmentFees);
    }

}
