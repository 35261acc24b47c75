package com.quaritec.astrobazaar.Activity;

import android.app.Activity;
import android.app.Application;
import android.media.MediaPlayer;
import android.view.WindowManager;

import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.R;
import com.quaritec.astrobazaar.Services.ApiClient;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The application: holds the API client and the background music that the screens start in
 * onResume and stop in onPause.
 */
public class ApplicationClass extends Application {

    private static ApplicationClass instance;
    private static ApiClient apiClient;
    private static String apiClientUrl;

    private MediaPlayer mediaPlayer;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static ApplicationClass getInstance() {
        return instance;
    }

    /**
     * The Retrofit client on the current base URL. It is made again when the base URL changes.
     * Plain text replies (the broadcast call) are read by the scalars converter, JSON by Gson.
     */
    public static synchronized ApiClient getClient() {
        String baseUrl = ConstantClass.getBaseUrl(instance);
        if (apiClient == null || !baseUrl.equals(apiClientUrl)) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build();
            apiClient = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(client)
                    .build()
                    .create(ApiClient.class);
            apiClientUrl = baseUrl;
        }
        return apiClient;
    }

    public void startMusic() {
        if (!MySharedPreference.getMusicStatus(this)) {
            return;
        }
        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer.create(this, R.raw.background_music);
            if (mediaPlayer == null) {
                return;
            }
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.3f, 0.3f);
        }
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    public void stopMusic() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void stayAwake(Activity activity, boolean keepOn) {
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
