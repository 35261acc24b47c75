/*
 * Wraps the app's user endpoints as asynchronous Retrofit calls on the shared ApiClient and
 * reports each outcome to a listener. The four status endpoints share statusCallback, which turns
 * an HTTP reply into onSuccess or onError. Login uses its own callback that accepts any 2xx reply
 * with a body. errorText supplies the text for replies that carry no usable body. generatePlayerId
 * needs no network call: it reads the push id straight from the OneSignal device state.
 */
package com.quaritec.astrobazaar.Services;

import android.content.Context;

import com.onesignal.OneSignal;
import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.Callbacks.ISC_String;
import com.quaritec.astrobazaar.Callbacks.ISC_UserObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AuthModel;
import com.quaritec.astrobazaar.Model.ProfileModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.UserModel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the user endpoints: OTP, registration, login, profile and password.
 */
public class UserService {

    /**
     * Taken once from ApplicationClass in the constructor; every request in this class is enqueued
     * on it.
     */
    private ApiClient apiClient;
    /**
     * Kept only so generatePlayerId can initialise OneSignal.
     */
    private Context context;

    public UserService(Context context) {
        this.context = context;
        apiClient = ApplicationClass.getClient();
    }

    /**
     * Each status method enqueues and returns at once; the listener hears back later through
     * statusCallback, never from this call.
     */
    public void sendResgisterOTP(String mobileNo, ISC_StatusModelObj listener) {
        apiClient.sendResgisterOTP(mobileNo).enqueue(statusCallback(listener));
    }

    public void register(UserModel userModel, ISC_StatusModelObj listener) {
        apiClient.register(userModel).enqueue(statusCallback(listener));
    }

    public void updatePasswordByMobileNo(UserModel userModel, ISC_StatusModelObj listener) {
        apiClient.updatePasswordByMobileNo(userModel).enqueue(statusCallback(listener));
    }

    public void updateUser(ProfileModel profileModel, ISC_StatusModelObj listener) {
        apiClient.updateUser(profileModel).enqueue(statusCallback(listener));
    }

    /**
     * Logs in with phone and password. A wrong password still succeeds, with a user whose Id is 0.
     */
    public void authenticateuser(UserModel userModel, ISC_UserObj listener) {
        apiClient.authenticateuserV1(userModel).enqueue(new Callback<AuthModel>() {
            @Override
            public void onResponse(Call<AuthModel> call, Response<AuthModel> response) {
                // Only the HTTP outcome is checked here, not the body's contents, so the listener
                // has to inspect the returned user itself.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    // A non-2xx reply, or a 2xx reply with an empty body, is reported through
                    // errorText.
                    listener.onError(errorText(response));
                }
            }

            @Override
            public void onFailure(Call<AuthModel> call, Throwable t) {
                // Network or conversion failures pass the throwable's message, which can be null.
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * Hands over this device's push player id.
     */
    public void generatePlayerId(ISC_String listener) {
        // Initialised here, before the device state is read on the next line.
        OneSignal.initWithContext(context);
        listener.onClicked(StaticClass.nullChecker(OneSignal.getDeviceState().getUserId()));
    }

    // Success needs an HTTP 2xx reply and a Status equal to "ok"; anything else reports the
    // server's message.
    static Callback<StatusModel> statusCallback(ISC_StatusModelObj listener) {
        return new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                // The Status check ignores case, so "OK" also counts as success. For example, a
                // 200 reply whose Status is "fail" goes to onError with its Message.
                if (response.isSuccessful() && response.body() != null && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")) {
                    listener.onSuccess(response.body());
                } else {
                    // Retrofit leaves body() null for non-2xx replies. A present body therefore
                    // means a 2xx reply whose status is not ok, and its Message is reported;
                    // otherwise errorText is used.
                    listener.onError(response.body() != null ? StaticClass.nullChecker(response.body().Message) : errorText(response));
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        };
    }

    /**
     * Prefers the raw error body and falls back to the HTTP reason phrase. An IOException while
     * reading the body is reported as that exception's message.
     */
    static String errorText(Response<?> response) {
        try {
            return response.errorBody() != null ? response.errorBody().string() : response.message();
        } catch (IOException e) {
            return e.getMessage();
        }
    }
}
