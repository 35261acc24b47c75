/*
 * Wraps the appointment endpoints of ApiClient in asynchronous methods that report back through
 * the app's listener interfaces, reading the signed-in user's details from MySharedPreference
 * through the context. Each public method enqueues one Retrofit call and turns its outcome into an
 * onSuccess or onError call. Status calls succeed only on an HTTP success whose Status reads ok,
 * and list calls pass on the body or the error body text. getAllAppointmentWithHash builds on the
 * private getAllAppointments, which picks a cached list, the admin endpoint or the general
 * endpoint by stored role id, and then groups the result by day.
 */
package com.quaritec.astrobazaar.Services;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Callbacks.ISC_AppointmentHashMapList;
import com.quaritec.astrobazaar.Callbacks.ISC_AppointmentList;
import com.quaritec.astrobazaar.Callbacks.ISC_CancelMsgList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.Callbacks.ISC_String2;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.AuthModel;
import com.quaritec.astrobazaar.Model.BroadcastModel;
import com.quaritec.astrobazaar.Model.CancelMsgObject;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppointmentService {

    /**
     * Obtained once from ApplicationClass.getClient, so every request here shares that client's
     * base URL and settings.
     */
    private ApiClient apiClient;
    private Context context;

    public AppointmentService(Context context) {
        this.context = context;
        apiClient = ApplicationClass.getClient();
    }

    /**
     * Both calls are created up front, though only one of them is enqueued, or neither when the
     * cached admin list is used.
     */
    private void getAllAppointments(boolean isTodayOnly, ISC_AppointmentList listener) {
        final Call<ArrayList<AppointmentModel>> finalCall = apiClient.getAllAppointment();
        UserModel userModel = new UserModel();
        userModel.PhoneNumber = MySharedPreference.getMobileNo(context);
        userModel.Password = MySharedPreference.getPassword(context);
        final Call<AuthModel> finalCallAdmin = apiClient.getAllAppointmentAdmin(userModel);

        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                finalCall.cancel();
                finalCallAdmin.cancel();
                listener.onError("Request timeout");
            }
        };

        // For role id 3 with isTodayOnly, the answer comes synchronously from the list stored in
        // preferences and no request is sent.
        if (isTodayOnly && MySharedPreference.getRoleId(context) == 3) {
            listener.onSuccess(MySharedPreference.getTodayAppointmentsForAdmin(context));

        } else if (MySharedPreference.getRoleId(context) == 3) {
            finalCallAdmin.enqueue(new Callback<AuthModel>() {
                @Override
                public void onResponse(Call<AuthModel> call, Response<AuthModel> response) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(response.body().getAppointmentList());
                    } else {
                        try {
                            // On an HTTP error the raw error body text becomes the message;
                            // reading it can throw IOException, whose message is reported instead.
                            listener.onError(response.errorBody().string());
                        } catch (IOException e) {
                            listener.onError(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<AuthModel> call, Throwable t) {
                    listener.onError(t.getMessage());
                }
            });
        } else {
            // Any other role uses the general list endpoint with no user details attached.
            finalCall.enqueue(new Callback<ArrayList<AppointmentModel>>() {
                @Override
                public void onResponse(Call<ArrayList<AppointmentModel>> call, Response<ArrayList<AppointmentModel>> response) {
                    if (response.isSuccessful()) {
                        listener.onSuccess(response.body());
                    } else {
                        try {
                            listener.onError(response.errorBody().string());
                        } catch (IOException e) {
                            listener.onError(e.getMessage());
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<AppointmentModel>> call, Throwable t) {
                    listener.onError(t.getMessage());
                }
            });
        }
    }

    /**
     * Fetches appointments as getAllAppointments does, then hands the listener both the full list
     * and a map from dd-MM-yyyy day keys to that day's appointments.
     */
    public void getAllAppointmentWithHash(boolean isTodayOnly, ISC_AppointmentHashMapList listener) {

        getAllAppointments(isTodayOnly, new ISC_AppointmentList() {
            @Override
            public void onSuccess(ArrayList<AppointmentModel> appointmentList) {
                HashMap<String, ArrayList<AppointmentModel>> hashmap = new HashMap<>();
                // The end marker is found by moving one month ahead, jumping to that month's last
                // day and adding one day, which gives the first day of the month after next at the
                // current time of day. For example, on day 10 of a month whose next month has 30
                // days, the marker is day 1 two months on, and the loop creates empty keys from
                // day 10 through day 30 of next month.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.MONTH, 1);
                c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                c.add(Calendar.DATE, 1);
                Date lastDayOfMonth = c.getTime();
                // Restarting from now keeps the loop's time of day slightly later than the
                // marker's, so the day matching the marker's date fails the after test and gets no
                // key; the do-while always keys today.
                c = Calendar.getInstance();
                do {
                    hashmap.put(DateUtils.formatDate(c.getTime(), "dd-MM-yyyy"), new ArrayList<AppointmentModel>());
                    c.add(Calendar.DATE, 1);
                } while (lastDayOfMonth.after(c.getTime()));
                for (int i = 0; i < appointmentList.size(); i++) {
                    // Server dates arrive as yyyy-MM-dd'T'HH:mm:ss and are reformatted into the
                    // map's key format.
                    String keyStr = DateUtils.formatDate(appointmentList.get(i).Date, "yyyy-MM-dd'T'HH:mm:ss", "dd-MM-yyyy");
                    // Appointments outside the pre-built window get no key and are left out of the
                    // map, though they stay in the list passed as the first argument.
                    if (hashmap.containsKey(keyStr)) {
                        ArrayList<AppointmentModel> list = hashmap.get(keyStr);
                        list.add(appointmentList.get(i));
                        hashmap.put(keyStr, list);
                    }
                }
                listener.onSuccess(appointmentList, hashmap);
            }

            @Override
            public void onError(String errorMessage) {
                listener.onError(errorMessage);
            }
        });
    }

    /**
     * Success requires an HTTP success and a Status equal to ok ignoring case. A successful
     * response with another status reports its Message, and an HTTP failure reports the status
     * message from the response line.
     */
    public void markRunningApp(int appId,ISC_StatusModelObj listener){
        apiClient.markRunningApp(appId).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if(response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")){
                    listener.onSuccess(response.body());
                }
                else if (response.isSuccessful()) {
                    listener.onError(StaticClass.nullChecker(response.body().Message));
                }
                else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * cancelId travels as a query parameter next to the appointment body; the result is judged the
     * same way as in markRunningApp.
     */
    public void addBooking(AppointmentModel appointmentModel,int cancelId,ISC_StatusModelObj listener){
        new Gson().toJson(appointmentModel);
        apiClient.addBooking(appointmentModel,cancelId).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if(response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")){
                    listener.onSuccess(response.body());
                }
                else if (response.isSuccessful()) {
                    listener.onError(StaticClass.nullChecker(Objects.requireNonNull(response.body()).Message));
                }
                else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * Sends the appointment as the body of the payment update and applies the same ok-status rule
     * as markRunningApp.
     */
    public void updateBookingPaymentReceived(AppointmentModel appointmentModel,ISC_StatusModelObj listener){
        new Gson().toJson(appointmentModel);
        apiClient.updateBookingPaymentRecived(appointmentModel).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if(response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")){
                    listener.onSuccess(response.body());
                }
                else if (response.isSuccessful()) {
                    listener.onError(StaticClass.nullChecker(Objects.requireNonNull(response.body()).Message));
                }
                else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * The canceller's name and number come from the stored preferences of the signed-in user.
     */
    public void cancelAppointment(int appId, ISC_StatusModelObj listener) {
        apiClient.cancelAppointment(appId, MySharedPreference.getName(context), MySharedPreference.getMobileNo(context)).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if (response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")) {
                    listener.onSuccess(response.body());
                } else if (response.isSuccessful()) {
                    listener.onError(StaticClass.nullChecker(Objects.requireNonNull(response.body()).Message));
                } else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * Same request and result handling as cancelAppointment, but the caller supplies the name and
     * number instead of the preferences.
     */
    public void cancelAppointmentByAdmin(int appId, String name, String number, ISC_StatusModelObj listener) {
        apiClient.cancelAppointment(appId, name, number).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                if (response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")) {
                    listener.onSuccess(response.body());
                } else if (response.isSuccessful()) {
                    listener.onError(StaticClass.nullChecker(Objects.requireNonNull(response.body()).Message));
                } else {
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * mobileNo is sent as the "mobile" query parameter.
     */
    public void getMyAppList(String mobileNo, ISC_AppointmentList listener) {
        // A successful response passes its body as is, which Retrofit allows to be null; an HTTP
        // error passes the raw error body text.
        apiClient.getMyAppList(mobileNo).enqueue(new Callback<ArrayList<AppointmentModel>>() {
            @Override
            public void onResponse(Call<ArrayList<AppointmentModel>> call, Response<ArrayList<AppointmentModel>> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(response.body());
                } else {
                    try {
                        listener.onError(response.errorBody().string());
                    } catch (IOException e) {
                        listener.onError(e.getMessage());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ArrayList<AppointmentModel>> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    public void sendBroadcast(BroadcastModel broadcastModel,ISC_String2 stringListener){
        new Gson().toJson(broadcastModel);
        // Only the date and message fields of the model are sent, as query parameters.
        apiClient.broadcast(broadcastModel.appointmentDate,broadcastModel.message).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Success depends only on the body text containing the phrase Broadcast sent
                // successfully; the HTTP status is not checked, so any other body goes to onError.
                if(StaticClass.nullChecker(response.body()).contains("Broadcast sent successfully"))
                {
                    stringListener.onSuccess(StaticClass.nullChecker(response.body()));
                }
                else {
                    stringListener.onError(StaticClass.nullChecker(response.body()));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                stringListener.onError(StaticClass.nullChecker(t.getMessage()));
            }
        });
    }

    public void getCancelMsgList(ISC_CancelMsgList listener){
        apiClient.getCancelMessageList().enqueue(new Callback<String[]>() {
            @Override
            public void onResponse(Call<String[]> call, Response<String[]> response) {
                try{
                    // An empty array is reported as success with an empty list.
                    if(response.body().length>0){
                        ArrayList<CancelMsgObject> list = new ArrayList<>();
                        for (String item : response.body()) {
                            list.add(new CancelMsgObject(item,false));
                        }
                        listener.onSuccess(list);
                    }
                    else {
                        listener.onSuccess(new ArrayList<CancelMsgObject>());
                    }
                }
                catch (Exception e){
                    // Any exception is also reported as success with an empty list, for example
                    // the NullPointerException from reading length when an HTTP error leaves the
                    // body null. onError is therefore reached only through onFailure.
                    listener.onSuccess(new ArrayList<CancelMsgObject>());
                }
            }
            @Override
            public void onFailure(Call<String[]> call, Throwable t) {
                listener.onError(StaticClass.nullChecker(t.getLocalizedMessage()));
            }
        });
    }
}
