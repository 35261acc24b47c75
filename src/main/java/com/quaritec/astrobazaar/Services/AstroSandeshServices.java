/*
 * Fetches today's astro sandesh in two chained requests. A separate Retrofit client is built on
 * ApiClient.baseUrl2 and a token is requested from it. Only when a non-empty token arrives is the
 * prediction endpoint called, with that token as a Bearer Authorization header. Each branch ends
 * in a single listener call, and onSuccess comes only with a successful, non-null prediction body.
 */
package com.quaritec.astrobazaar.Services;

import android.content.Context;

import com.quaritec.astrobazaar.Callbacks.ISC_PoojaVidhiObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.PoojaVidhiModel;
import com.quaritec.astrobazaar.Model.TokenModel;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AstroSandeshServices {
    private ApiClient apiClient;
    private Context context;

    public AstroSandeshServices(Context context) {
        this.context = context;
    }


    public void getAstroSandeshForToday(ISC_PoojaVidhiObj listener){
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // Only request/response lines are logged; headers and bodies carry credentials and tokens
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);

        // A new OkHttpClient and Retrofit instance are built on every call, so these timeouts and
        // this logging apply only to the two requests made here.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(30, TimeUnit.MINUTES)
                .readTimeout(10, TimeUnit.MINUTES)
                .writeTimeout(20, TimeUnit.MINUTES)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl2)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        // apiClient is reassigned on each call, and the inner callback reads this field to make
        // the second request.
        apiClient = retrofit.create(ApiClient.class);
        Call<TokenModel> call1 = apiClient.getToken("YOUR_API_KEY", "YOUR_USERNAME", "YOUR_PASSWORD");
        call1.enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                // A failed response, a null body, or a token that is empty after
                // StaticClass.nullChecker all end the chain with the fixed Token generation issue
                // message.
                if(response.isSuccessful() && response.body() !=null && !StaticClass.nullChecker(response.body().token).isEmpty()){
                    Call<PoojaVidhiModel> call2 = apiClient.getAstroSandeshForToday("Bearer "+response.body().token);
                    call2.enqueue(new Callback<PoojaVidhiModel>() {
                        @Override
                        public void onResponse(Call<PoojaVidhiModel> call, Response<PoojaVidhiModel> response) {
                            if(response.isSuccessful() && response.body() !=null)
                            {
                                listener.onSuccess(response.body());}
                            else {
                                listener.onError(response.message());
                            }
                        }

                        @Override
                        public void onFailure(Call<PoojaVidhiModel> call, Throwable t) {
                            // Network failures report the underlying cause when one exists,
                            // otherwise the throwable itself, both through toString.
                            listener.onError(t.getCause() != null ? t.getCause().toString() : t.toString());
                        }
                    });
                }
                else {
                    listener.onError("Token generation issue");
                }
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                listener.onError(t.getCause() != null ? t.getCause().toString() : t.toString());
            }
        });
    }
}
