/*
 * Shows one day's appointment slots in a morning grid and an evening grid, and turns the grid
 * adapter's callbacks into booking, rescheduling, running-state and broadcast requests to the
 * appointment service. getAppointments loads every appointment once, as a list plus a map keyed by
 * "dd-MM-yyyy" date strings. populateData then looks up the shown date in that map without going
 * back to the service, and filterListOnMorningEvening splits that day's slots before
 * loadMorningEveningAppList builds one adapter per grid. The date text in tvDate is shared state:
 * the day arrows, refresh and broadcast all parse it back. After a booking or a status change,
 * arrayListParent is cleared so the next load refetches instead of reusing the cached map.
 */
package com.quaritec.astrobazaar.Activity.Appointments.Fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.snackbar.Snackbar;
import com.quaritec.astrobazaar.Activity.Appointments.AppointmentActivity;
import com.quaritec.astrobazaar.Activity.Payment.PayUMoneyActivity;
import com.quaritec.astrobazaar.Adapter.ScheduleAppList;
import com.quaritec.astrobazaar.Callbacks.ISC_AppointmentHashMapList;
import com.quaritec.astrobazaar.Callbacks.ISC_CancelMsgList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.Callbacks.ISC_String2;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.CustomViews.CustomAlertDialog;
import com.quaritec.astrobazaar.CustomViews.NonScrollingGridview;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.BroadcastModel;
import com.quaritec.astrobazaar.Model.CancelMsgObject;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.AppointmentService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Implements the adapter's onProceed callbacks, so each grid sends booking, running-state,
 * slot-detail and contact-pick actions back here.
 */
public class AppointmentFragment_book_2 extends Fragment implements ScheduleAppList.onProceed {

    //views
    private Button btnSendBroadcast;
    private TextView tvActionBar, tvCalenderView, tvDate, tvBookingFees, tvBtnAllToday;
    private View sepratorTvCalenderView;
    private LinearLayout llLeftBtn, llRightBtn, llAppListLayout, llListInfo, llBookingAmount,
            llAppListEveningLayout, llAppListMorningLayout, llNoDataFound;
    private ImageView ivBackActionbar;
    private SwipeRefreshLayout swipeRefreshLayout;
    private NonScrollingGridview gridViewMorning, gridViewEvening;
    private Context context;
    private ProgressDialog progressDialog;
    /**
     * Scratch calendar reused by both day arrows; it is reset from the shown date before each
     * step.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Only read by the arrows and never changed in this class, so it stays 0 and the arrows move
     * by exactly -1 and +1 days.
     */
    private int countDate = 0;
    /**
     * Net number of days the arrows have moved forward from today; the right arrow stops once this
     * reaches dayCountLimit + 1.
     */
    private int daysCount = 0;
    /**
     * The two request codes tell the contact-pick results apart: the first belongs to the morning
     * grid and the second to the evening grid.
     */
    private int dayCountLimit = 0, contactRead_phone = 23434,
            contactRead_phone2 = 23435;

    /**
     * Only its emptiness matters here: getAppointments reuses the cached map when this is
     * non-empty in today-only mode, so clearing it forces a fresh fetch.
     */
    private ArrayList<AppointmentModel> arrayListParent = new ArrayList<>();
    /**
     * Cancel messages fetched on a background thread and handed to the broadcast dialog; it stays
     * empty if that fetch fails or has not finished.
     */
    private ArrayList<CancelMsgObject> cancelMsgListParent = new ArrayList<>();
    private ScheduleAppList scheduleAppListMorning, scheduleAppListEvening;
    /**
     * Passed to the service on every fetch. init sets it to true for role 3 and false otherwise,
     * and the All/Today toggle flips it.
     */
    private boolean isTodayOnly = true;

    /**
     * The appointment being rescheduled, or null for a new booking. Its Id is sent as the cancel
     * id and its Fees and weekday drive onBookingUserPanel. It is cleared after a successful
     * booking.
     */
    private AppointmentModel _appointmentModel;
    private Thread thread = null;
    /**
     * Last date passed to populateData, in "dd-MM-yyyy", so that a booking or status change
     * reloads the same day.
     */
    private String loadDate = "";
    /**
     * Appointments grouped by date; keys must use the "dd-MM-yyyy" pattern that populateData looks
     * up.
     */
    private HashMap<String, ArrayList<AppointmentModel>> hashMap = new HashMap<>();

    /**
     * Used to open the screen for rescheduling an existing appointment.
     */
    public AppointmentFragment_book_2(AppointmentModel appointmentModel) {
        this._appointmentModel = appointmentModel;
    }

    /**
     * Android recreates fragments through the public no-argument constructor, and in that case no
     * appointment is being rescheduled.
     */
    public AppointmentFragment_book_2() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The context is taken from the parent container, so the fragment must be inflated into a
        // non-null container.
        context = container.getContext();
        //check date limit
        Calendar calendarFuture = Calendar.getInstance();
        // Computes how many whole days lie between now and the last day of next month. For
        // example, with 20 days left in this month and 30 in the next, the target is 50 days ahead
        // at the current time of day. presentDate is taken a moment later, so the difference can
        // fall just under 50 days, and the truncating convert then gives 49.
        calendarFuture.add(Calendar.MONTH, 1);
        calendarFuture.set(Calendar.DATE, calendarFuture.getActualMaximum(Calendar.DAY_OF_MONTH));
        Date futureDate = calendarFuture.getTime();
        Date presentDate = new Date();
        long diff = futureDate.getTime() - presentDate.getTime();
        dayCountLimit = (int) TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        View view = inflater.inflate(R.layout.fragment_appointment_book_2, container, false);
        init(view);
        return view;
    }

    //initialization of views
    private void init(View v) {
        //progress bar
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot dismiss it while a request is in flight; only the
        // code paths below dismiss it.
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        // Role 3, greeted as admin below, starts in today-only mode; every other role loads all
        // dates from the start.
        if (3 == MySharedPreference.getRoleId(context))
            isTodayOnly = true;
        else
            isTodayOnly = false;
        ((RelativeLayout) v.findViewById(R.id.appbar_3_rootLayout)).setBackground(context.getResources().getDrawable(R.color.colorPrimaryLight2));
        //action bar
        ivBackActionbar = v.findViewById(R.id.appbar_3_iv_backBtn);
        tvActionBar = v.findViewById(R.id.appbar_3_tv_title);
        tvBtnAllToday = v.findViewById(R.id.appbar_3_tvBtnAllToday);
        tvActionBar.setText(3 == MySharedPreference.getRoleId(context) ? "Welcome Admin" : "सितारा परामर्श सदन में आपका स्वागत है !!");
        tvActionBar.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        ivBackActionbar.setImageResource(R.drawable.ic_arrow_left_primary);

        //other
        btnSendBroadcast = v.findViewById(R.id.frag_appointment_book_2_btn_sendBroadcast);
        llListInfo = v.findViewById(R.id.frag_appointment_book_2_llListInfo);
        sepratorTvCalenderView = v.findViewById(R.id.frag_appointment_book_2_sepratorTvCalenderView);
        tvCalenderView = v.findViewById(R.id.frag_appointment_book_2_tvCalenderView);
        tvDate = v.findViewById(R.id.frag_appointment_book_2_tvDate);
        tvBookingFees = v.findViewById(R.id.frag_appointment_book_2_tvBookingFee);
        llLeftBtn = v.findViewById(R.id.frag_appointment_book_2_ll_leftBtn);
        swipeRefreshLayout = v.findViewById(R.id.frag_appointment_book_2_swipeLayout);
        llRightBtn = v.findViewById(R.id.frag_appointment_book_2_ll_rightBtn);

        //for morning evening second concept of list
        llAppListLayout = v.findViewById(R.id.frag_appointment_bookllAppListLayout);
        llAppListMorningLayout = v.findViewById(R.id.frag_appointment_bookllAppListMorningLayout);
        gridViewMorning = v.findViewById(R.id.frag_appointment_book_2_gv_appSchedualListMorning);

        llAppListEveningLayout = v.findViewById(R.id.frag_appointment_bookllAppListEveningLayout);
        gridViewEvening = v.findViewById(R.id.frag_appointment_book_2_gv_appSchedualListEvening);
        llNoDataFound = v.findViewById(R.id.frag_appointment_book_2_noDataFound);
        llBookingAmount = v.findViewById(R.id.frag_appointment_book_2_llBookingFee);


        // All list panels start hidden until populateData decides what the chosen day has.
        llNoDataFound.setVisibility(View.GONE);
        llAppListLayout.setVisibility(View.GONE);
        llListInfo.setVisibility(View.GONE);
        // In today-only mode the day arrows and calendar are hidden, and the All/Today toggle is
        // the only way to move off today.
        if (MySharedPreference.getRoleId(context) == 3) {
            tvBtnAllToday.setVisibility(View.VISIBLE);
            llLeftBtn.setVisibility(View.GONE);
            llRightBtn.setVisibility(View.GONE);
            tvCalenderView.setVisibility(View.GONE);
            sepratorTvCalenderView.setVisibility(View.GONE);
        } else {
            tvBtnAllToday.setVisibility(View.GONE);
        }
        // Uses the display pattern that the arrows, refresh and broadcast later parse back, so
        // every write to tvDate must keep this pattern.
        tvDate.setText(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(new Date()));
        onClickItems();
        // Runs the cancel-message fetch on its own thread, so it can finish before or after the
        // first appointment load.
        getCancelMsgLis();
        if (3 == MySharedPreference.getRoleId(context)) {
            btnSendBroadcast.setVisibility(View.VISIBLE);
        } else {
            btnSendBroadcast.setVisibility(View.GONE);
        }
        //for progress dialog dismissed
        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        //set refresh listener
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // Clearing the cached list makes getAppointments fetch again. The shown date is
            // converted to the map's "dd-MM-yyyy" key so the same day is reloaded.
            arrayListParent.clear();
            getCancelMsgLis();
            getAppointments(StaticClass.formatDate(tvDate.getText().toString(), "EEEE, MMM dd, yyyy", "dd-MM-yyyy"));
        });
    }

    //on click of widgets
    private void onClickItems() {
        tvBtnAllToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switching to all dates shows the day navigation and refetches. The empty date
                // argument makes the reload show today.
                if (isTodayOnly) {
                    isTodayOnly = false;
                    tvBtnAllToday.setText("Today");
                    llLeftBtn.setVisibility(View.VISIBLE);
                    llRightBtn.setVisibility(View.VISIBLE);
                    tvCalenderView.setVisibility(View.VISIBLE);
                    sepratorTvCalenderView.setVisibility(View.VISIBLE);
                    getAppointments("");
                } else {
                    // Switching back to today resets the shown date. If the cached list is
                    // non-empty, getAppointments only repopulates today from the existing map and
                    // does not refetch.
                    isTodayOnly = true;
                    tvBtnAllToday.setText("All");
                    tvDate.setText(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(new Date()));
                    getAppointments("");
                    llLeftBtn.setVisibility(View.GONE);
                    llRightBtn.setVisibility(View.GONE);
                    tvCalenderView.setVisibility(View.GONE);
                    sepratorTvCalenderView.setVisibility(View.GONE);
                }
            }
        });
        //back button clicked
        ivBackActionbar.setOnClickListener((v) -> ((AppointmentActivity) context).onBackPressed());
        //SEnd broadcast
        btnSendBroadcast.setOnClickListener(view -> CustomAlertDialog.SendBroadcast(cancelMsgListParent, context,
                message -> {
                    // The broadcast is tied to the day currently shown, converted from the display
                    // pattern to the service's "yyyy-MM-dd'T'HH:mm:ss" pattern.
                    BroadcastModel broadcastModel = new BroadcastModel();
                    broadcastModel.message = message;
                    broadcastModel.appointmentDate = StaticClass.formatDate(tvDate.getText().toString(), "EEEE, MMM dd, yyyy", "yyyy-MM-dd'T'HH:mm:ss");
                    sendBroadcast(broadcastModel);
                }));

        //calender icon clicked
        tvCalenderView.setOnClickListener(view -> {
            // The calendar dialog returns "dd-MM-yyyy", which is both reformatted for display and
            // used directly as the map key.
            CustomAlertDialog.CalenderDialog(context, s -> {
                tvDate.setText(StaticClass.formatDate(s, "dd-MM-yyyy", "EEEE, MMM dd, yyyy"));
                populateData(s);
            });
        });

        //for calender using two textviews
        llLeftBtn.setOnClickListener(view -> {
            Date shownDate = null;
            try {
                shownDate = new SimpleDateFormat("EEEE, MMM dd, yyyy").parse(tvDate.getText().toString());
                long shownTime = shownDate.getTime();
                // Today is formatted and then parsed in the display pattern, so both sides are
                // compared as start-of-day values. Going back stops at today, because pressing the
                // arrow while today is shown does nothing.
                if (shownTime != new SimpleDateFormat("EEEE, MMM dd, yyyy").parse(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(new Date())).getTime()) {
                    calendar.setTimeInMillis(shownTime);
                    // With countDate at 0 this adds -1 day, then shows and loads the earlier day.
                    calendar.add(Calendar.DATE, countDate - 1);
                    tvDate.setText(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(calendar.getTime()));
                    populateData(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
                    daysCount--;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
        llRightBtn.setOnClickListener(view -> {
            // With dayCountLimit 50, presses are allowed while daysCount is 0 to 50, so the arrow
            // can move at most 51 days past today.
            if (daysCount < (dayCountLimit + 1)) {
                Date shownDate = null;
                try {
                    shownDate = new SimpleDateFormat("EEEE, MMM dd, yyyy").parse(tvDate.getText().toString());
                    long shownTime = shownDate.getTime();
                    calendar.setTimeInMillis(shownTime);
                    calendar.add(Calendar.DATE, countDate + 1);
                    tvDate.setText(new SimpleDateFormat("EEEE, MMM dd, yyyy").format(calendar.getTime()));
                    populateData(new SimpleDateFormat("dd-MM-yyyy").format(calendar.getTime()));
                    daysCount++;
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });

        // First load when the view is built. The empty date shows today once the data arrives.
        getAppointments("");


    }

    /**
     * Shows the dialog first; every branch below ends up dismissing it, either through
     * populateData or through onError.
     */
    private void getAppointments(String date) {
        progressDialog.show();
        // The cached path ignores the date argument and always shows today.
        if (arrayListParent.size() != 0 && isTodayOnly) {
            populateData(new SimpleDateFormat("dd-MM-yyyy").format(new Date().getTime()));
        } else {
            new AppointmentService(context).getAllAppointmentWithHash(isTodayOnly, new ISC_AppointmentHashMapList() {
                @Override
                public void onSuccess(ArrayList<AppointmentModel> _arrayListParent, HashMap<String, ArrayList<AppointmentModel>> _hashMap) {
                    // Both caches are replaced together, so the list and the map always come from
                    // the same response.
                    arrayListParent = _arrayListParent;
                    hashMap = _hashMap;
                    // A null or empty date falls back to today's "dd-MM-yyyy".
                    populateData(StaticClass.nullChecker(date).isEmpty() ? new SimpleDateFormat("dd-MM-yyyy").format(new Date().getTime()) : date);
                }

                @Override
                public void onError(String error) {
                    progressDialog.dismiss();
                    showSnackBar(error);
                }
            });
        }
    }

    //filtered list of selected date
    private void populateData(String date) {
        // Recorded even when the day is empty, so reloads return to the day the user last chose.
        loadDate = date;
        ArrayList<AppointmentModel> appointmentModels = hashMap.get(date);
        if (appointmentModels != null && appointmentModels.size() > 0) {
            if (!progressDialog.isShowing()) progressDialog.show();
            // The fee shown is that of the day's first slot, as an int formatted to two decimals;
            // for example 500 becomes "500.00 INR".
            tvBookingFees.setText(String.format("%.2f", Double.parseDouble(Integer.toString(appointmentModels.get(0).Fees))) + " INR");
            llNoDataFound.setVisibility(View.GONE);
            llListInfo.setVisibility(View.VISIBLE);
            llAppListLayout.setVisibility(View.VISIBLE);
            llBookingAmount.setVisibility(View.VISIBLE);
            // The broadcast button is re-shown only for role 3, because the empty-day branch below
            // hides it for everyone.
            if (3 == MySharedPreference.getRoleId(context)) {
                btnSendBroadcast.setVisibility(View.VISIBLE);
            } else {
                btnSendBroadcast.setVisibility(View.GONE);
            }
            filterListOnMorningEvening(appointmentModels);
        } else {
            // A missing key and an empty list are treated the same: the dialog closes at once and
            // the no-data panel replaces the lists.
            progressDialog.dismiss();
            tvBookingFees.setText("00 INR");
            llNoDataFound.setVisibility(View.VISIBLE);
            llListInfo.setVisibility(View.GONE);
            btnSendBroadcast.setVisibility(View.GONE);
            llAppListLayout.setVisibility(View.GONE);
            llBookingAmount.setVisibility(View.GONE);
        }
    }

    private void filterListOnMorningEvening(ArrayList<AppointmentModel> list) {
        ArrayList<AppointmentModel> listMorning = new ArrayList<>(), listEvening = new ArrayList<>();
        // The boundary is parsed with the same time-only pattern as each slot's FromTime, so the
        // comparisons are on time of day only.
        Date afterNoonStartPoint = StaticClass.formatDate("14:00:00", "HH:mm:ss");
        for (AppointmentModel model : list) {
            Date modelTime = StaticClass.formatDate(model.FromTime, "HH:mm:ss");
            if (modelTime.before(afterNoonStartPoint)) {
                listMorning.add(model);
            } else if (modelTime.equals(afterNoonStartPoint)) {
                //a slot starting exactly at the boundary stays in the morning; move the boundary past it
                Calendar currentTime = Calendar.getInstance();
                // The boundary moves to 5 ms before the slot's end. For example, a 30-minute slot
                // at 14:00:00 moves it to 14:29:59.995, so a later-visited 14:15 slot also counts
                // as morning while a 14:30 slot goes to evening. Slots are compared in list order,
                // so the move affects only slots visited after this one.
                currentTime.setTime(modelTime);
                currentTime.add(Calendar.MINUTE, model.SlotLength);
                afterNoonStartPoint.setTime(currentTime.getTimeInMillis() - 5L);
                listMorning.add(model);
            } else {
                listEvening.add(model);
            }
        }

        loadMorningEveningAppList(listMorning, listEvening);
    }

    private void loadMorningEveningAppList(ArrayList<AppointmentModel> listMorning, ArrayList<AppointmentModel> listEvening) {
        if (listMorning.size() > 0) {
            llAppListMorningLayout.setVisibility(View.VISIBLE);
            // Each grid gets its own request code and the readContact callback, so a picked
            // contact can be routed back to the grid that asked for it.
            scheduleAppListMorning = new ScheduleAppList(context, listMorning, contactRead_phone, AppointmentFragment_book_2.this, this::readContact);
            gridViewMorning.setAdapter(scheduleAppListMorning);
        } else {
            llAppListMorningLayout.setVisibility(View.GONE);
        }
        if (listEvening.size() > 0) {
            llAppListEveningLayout.setVisibility(View.VISIBLE);
            scheduleAppListEvening = new ScheduleAppList(context, listEvening, contactRead_phone2, AppointmentFragment_book_2.this, this::readContact);
            gridViewEvening.setAdapter(scheduleAppListEvening);
            // When a grid was filled, the dialog is dismissed 300 ms after the adapters are set
            // rather than at once.
            new Handler().postDelayed(() -> progressDialog.dismiss(), 300);
        } else {
            llAppListEveningLayout.setVisibility(View.GONE);
            if (listMorning.size() > 0) {
                new Handler().postDelayed(() -> progressDialog.dismiss(), 300);
            } else {
                progressDialog.dismiss();
            }
        }
    }

    //save appointment to DB
    private void addBooking(AppointmentModel appointmentModel) {
        progressDialog.show();
        // The second argument is the Id of the appointment being replaced, or 0 for a new booking.
        new AppointmentService(context).addBooking(appointmentModel, _appointmentModel != null ? _appointmentModel.Id : 0, new ISC_StatusModelObj() {
            @Override
            public void onSuccess(StatusModel statusModel) {
                progressDialog.dismiss();
                // Clearing the cache forces a refetch, and clearing the reschedule target makes
                // later bookings count as new. The same day is then reloaded.
                arrayListParent.clear();
                _appointmentModel = null;
                getAppointments(loadDate);
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                showSnackBar(error);
            }
        });
    }

    private void markRunning(AppointmentModel appointmentModel) {
        String msg;
        // Only the prompt text depends on IsRunning; the same service call is made in both cases.
        if (appointmentModel.IsRunning) {
            msg = "Mark it done ?";
        } else {
            msg = "Mark it running ?";
        }
        CustomAlertDialog.showMsgConfirmDialog(context, msg, new CustomAlertDialog.ConfirmationListener() {
            @Override
            public void onConfirm() {
                progressDialog.show();
                new AppointmentService(context).markRunningApp(appointmentModel.Id, new ISC_StatusModelObj() {
                    @Override
                    public void onSuccess(StatusModel statusModel) {
                        progressDialog.dismiss();
                        // Clears the cache so the reload fetches the changed running state instead
                        // of reusing stale data.
                        arrayListParent.clear();
                        getAppointments(loadDate);
                    }

                    @Override
                    public void onError(String error) {
                        progressDialog.dismiss();
                        showSnackBar(error);
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showSnackBar(String msg) {
        // A reply that arrives after the user has left the screen has nowhere to show.
        if (getActivity() == null) return;
        Snackbar.make(getActivity().findViewById(android.R.id.content),
                StaticClass.nullChecker(msg), Snackbar.LENGTH_LONG).show();
    }

    private void sendBroadcast(BroadcastModel broadcastModel) {
        progressDialog.show();
        new AppointmentService(context).sendBroadcast(broadcastModel, new ISC_String2() {
            @Override
            public void onSuccess(String msg) {
                progressDialog.dismiss();
                showSnackBar(StaticClass.nullChecker(msg));
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                showSnackBar(error);
            }
        });
    }

    /**
     * The service call runs on a new thread, while the result is assigned on the UI thread, where
     * the broadcast dialog reads it. Errors are ignored, so the list keeps its previous value. The
     * context must be an Activity for runOnUiThread.
     */
    private void getCancelMsgLis() {
        ISC_CancelMsgList callbacks = new ISC_CancelMsgList() {
            @Override
            public void onSuccess(ArrayList<CancelMsgObject> list) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelMsgListParent = list;
                    }
                });
            }

            @Override
            public void onError(String error) {
            }
        };
        // Each call replaces the stored thread with a new one; earlier threads are not tracked.
        thread = new Thread() {
            @Override
            public void run() {
                super.run();
                new AppointmentService(context).getCancelMsgList(callbacks);
            }
        };

        thread.start();
    }

    /**
     * Launches the contact picker with the grid's request code. If the permission is missing, it
     * asks through the hosting AppointmentActivity with the same code, and
     * onRequestPermissionsResult opens the picker once the permission is granted.
     */
    public void readContact(int requestCode) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
        } else {
            ActivityCompat.requestPermissions((AppointmentActivity) context, new String[]{Manifest.permission.READ_CONTACTS},
                    requestCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picks for one of the two grid request codes are handled; anything else
        // is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == contactRead_phone || requestCode == contactRead_phone2)) {
            CustomAlertDialog.pickPhoneNoFromContact(context, data.getData(), new CustomAlertDialog.ContactSelectedListner2() {
                @Override
                public void onSelected(String contactNumber, String contactName) {
                    // A "+91" prefix is stripped and only exactly 10 characters are accepted.
                    // "+91" followed by ten digits passes, while a number containing spaces or a
                    // leading 0 stays longer and is rejected.
                    String mobile = contactNumber.replace("+91", "");
                    if (StaticClass.nullChecker(mobile).length() == 10) {
                        if (requestCode == contactRead_phone)
                            scheduleAppListMorning.onPhoneNoSelected(mobile, contactName);
                        else if (requestCode == contactRead_phone2)
                            scheduleAppListEvening.onPhoneNoSelected(mobile, contactName);
                    } else {
                        // Any length other than 10 gets this message, including shorter numbers.
                        Toast.makeText(context, "Number greater then 10 digits", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(String msg) {
                    showSnackBar(msg);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks the actual permission instead of reading grantResults, so a denial simply does
        // nothing.
        if (requestCode == contactRead_phone || requestCode == contactRead_phone2) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), requestCode);
            }
        }
    }

    @Override
    public void onBooking(AppointmentModel appointmentModel) {
        // Admin-side bookings through this path are always saved as offline and unpaid, with no
        // transaction number.
        appointmentModel.transactionnumber = "";
        appointmentModel.IsPaid = false;
        appointmentModel.paymentmode = "offline";

        addBooking(appointmentModel);

    }

    @Override
    public void onBookingUserPanel(AppointmentModel appointmentModel, boolean isOnlineBooking) {
        // The weekday name of the appointment being rescheduled, or empty for a new booking. The
        // rules are checked in order: a Saturday appointment can only move to another Saturday.
        // After that, the fee comparison decides whether a balance is charged.
        String prevDay = _appointmentModel == null ? "" : StaticClass.formatDate(_appointmentModel.Date, "yyyy-MM-dd'T'HH:mm:ss", "EEEE");
        String currDay = StaticClass.formatDate(appointmentModel.Date, "yyyy-MM-dd'T'HH:mm:ss", "EEEE");
        if (StaticClass.nullChecker(prevDay).equalsIgnoreCase("Saturday")
                && !StaticClass.nullChecker(prevDay).equalsIgnoreCase(currDay)) {
            CustomAlertDialog.showDialogForConfirmation(context, "Booking Alert!",
                    "The previously booked appointment was on Saturday. So you can reschedule this appointment on next Saturday only.");
        } else if (_appointmentModel != null && _appointmentModel.Fees < appointmentModel.Fees) {
            // Higher fee: only the difference is charged. For example, a 500 original and a 700
            // new slot give a paidamount of 200.
            String msg = "The appointment price " + appointmentModel.Fees + "₹ is higher for this day slot. A payment of " + _appointmentModel.Fees +
                    "₹ has been received already. So balance payment of " + (appointmentModel.Fees - _appointmentModel.Fees) + "₹ will be charged for this appointment.";
            CustomAlertDialog.showDialogForConfirmation(context, "Payment Alert!", msg, new CustomAlertDialog.ConfirmationListener() {
                @Override
                public void onConfirm() {
                    appointmentModel.paidamount = appointmentModel.Fees - _appointmentModel.Fees;
                    if (isOnlineBooking) {
                        // Online payment is sent to the payment activity with the difference as
                        // amountToPay and the old appointment's Id as cancelId.
                        context.startActivity(new Intent(context, PayUMoneyActivity.class)
                                .putExtra("appointmentModel", appointmentModel)
                                .putExtra("amountToPay", appointmentModel.Fees - _appointmentModel.Fees).putExtra("cancelId", _appointmentModel.Id));
                    } else {
                        // Offline top-up: the booking is marked unpaid but keeps the original
                        // transaction number.
                        appointmentModel.IsPaid = false;
                        appointmentModel.transactionnumber = _appointmentModel.transactionnumber;
                        addBooking(appointmentModel);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (_appointmentModel != null && _appointmentModel.Fees == appointmentModel.Fees) {
            String msg = "The appointment price " + appointmentModel.Fees + "₹ is for this day slot. A payment of " + _appointmentModel.Fees +
                    "₹ has been received already. \n So you want to proceed ?";
            CustomAlertDialog.showDialogForConfirmation(context, "Payment Alert!", msg, new CustomAlertDialog.ConfirmationListener() {
                @Override
                public void onConfirm() {
                    // Equal fee: nothing more is due, so the booking is saved as paid and reuses
                    // the original transaction number.
                    appointmentModel.paidamount = 0;
                    appointmentModel.IsPaid = true;
                    appointmentModel.transactionnumber = _appointmentModel.transactionnumber;
                    addBooking(appointmentModel);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (_appointmentModel != null && _appointmentModel.Fees > appointmentModel.Fees) {
            String msg = "The appointment price " + appointmentModel.Fees + "₹ is for this day slot. A payment of " + _appointmentModel.Fees +
                    "₹ has been received already. \n So you want to proceed ?";
            CustomAlertDialog.showDialogForConfirmation(context, "Payment Alert!", msg, new CustomAlertDialog.ConfirmationListener() {
                @Override
                public void onConfirm() {
                    // Lower fee: saved the same way as an equal fee, as paid with paidamount 0 and
                    // the original transaction number.
                    appointmentModel.paidamount = 0;
                    appointmentModel.IsPaid = true;
                    appointmentModel.transactionnumber = _appointmentModel.transactionnumber;
                    addBooking(appointmentModel);
                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            // New booking: online goes to payment for the full fee with cancelId 0, and offline is
            // saved unpaid with paidamount set to the full fee.
            if (isOnlineBooking) {
                context.startActivity(new Intent(context, PayUMoneyActivity.class)
                        .putExtra("appointmentModel", appointmentModel)
                        .putExtra("amountToPay", appointmentModel.Fees).putExtra("cancelId", 0));
            } else {
                appointmentModel.IsPaid = false;
                appointmentModel.transactionnumber = "";
                appointmentModel.paidamount = appointmentModel.Fees;
                addBooking(appointmentModel);
            }

        }
    }

    @Override
    public void onMarkRunning(AppointmentModel appointmentModel) {
        markRunning(appointmentModel);
    }

    @Override
    public void ondoubleClick(AppointmentModel appointmentModel) {
        // Shows who booked the slot; a missing name or number is passed through nullChecker.
        CustomAlertDialog.showDialogForSlotDetails(context, "Booked By",
                "Name : " + StaticClass.nullChecker(appointmentModel.BookedByName) +
                        "\nMobile : " + StaticClass.nullChecker(appointmentModel.BookedByNumber));

    }

    @Override
    public void onBookingFee(String fees) {
    }
}
