/*
 * Sends the signed-in user's matrimony requests through the shared ApiClient: profile, all
 * matches, saved matches, registration and adding a match. The user id and the saved match ids
 * come from MySharedPreference. List replies go through ProductService.listCallback and status
 * replies through UserService.statusCallback.
 */
package com.quaritec.astrobazaar.Services;

import android.content.Context;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Callbacks.ISC_FindMatchLists;
import com.quaritec.astrobazaar.Callbacks.ISC_MatrimonyList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.Callbacks.ISC_StringMsg;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.MatrimonyModel;
import com.quaritec.astrobazaar.Model.StatusModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wraps the matrimony endpoints for the signed-in user: the user id and the stored match ids come
 * from the preferences.
 */
public class MatrimonyService {

    /**
     * The one client from ApplicationClass, shared with the other services.
     */
    private ApiClient apiClient;
    private Context context;

    public MatrimonyService(Context context) {
        this.context = context;
        // Taken at construction, so each instance keeps the client it was built with.
        apiClient = ApplicationClass.getClient();
    }

    public void getMyProfile(ISC_MatrimonyList listener) {
        // List handling is shared with ProductService: a successful reply with a body goes to
        // onSuccess, anything else to onError.
        apiClient.myprofile(MySharedPreference.getUserId(context)).enqueue(ProductService.listCallback(listener::onSuccess, listener::onError));
    }

    public void getAllMatchList(ISC_FindMatchLists listener) {
        apiClient.getAllMatchList(MySharedPreference.getUserId(context)).enqueue(ProductService.listCallback(listener::onSuccess, listener::onError));
    }

    public void getMyMatchList(ISC_FindMatchLists listener) {
        // Sends the match ids stored in preferences rather than the user id.
        apiClient.getMyMatchList(MySharedPreference.getMyMatchIdsList(context)).enqueue(ProductService.listCallback(listener::onSuccess, listener::onError));
    }

    /**
     * The reply's Message goes to onSuccess when Status is "ok", otherwise to onError.
     */
    public void registerForm(MatrimonyModel matrimonyModel, String mobile, ISC_StringMsg listener) {
        apiClient.registerform(matrimonyModel, mobile).enqueue(new Callback<StatusModel>() {
            @Override
            public void onResponse(Call<StatusModel> call, Response<StatusModel> response) {
                // A successful HTTP reply counts only if Status equals "ok", ignoring case.
                if (response.isSuccessful() && StaticClass.nullChecker(response.body().Status).equalsIgnoreCase("ok")) {
                    listener.onSuccess(StaticClass.nullChecker(response.body().Message));
                } else if (response.isSuccessful()) {
                    // An HTTP success with any other Status passes the server's Message to
                    // onError.
                    listener.onError(StaticClass.nullChecker(response.body().Message));
                } else {
                    // An HTTP error status reports the response's status message.
                    listener.onError(response.message());
                }
            }

            @Override
            public void onFailure(Call<StatusModel> call, Throwable t) {
                // Network or conversion failures report the throwable's message.
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * On success the reply's Message carries the user's updated match ids after a '#'.
     */
    public void addMyMatch(int matchId, ISC_StatusModelObj listener) {
        // The reply is handled by UserService.statusCallback, like the note and purchase calls in
        // ProductService.
        apiClient.addMyMatch(MySharedPreference.getUserId(context), matchId).enqueue(UserService.statusCallback(listener));
    }
}
