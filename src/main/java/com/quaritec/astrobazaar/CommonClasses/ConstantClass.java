package com.quaritec.astrobazaar.CommonClasses;

import android.content.Context;

import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.ConsultantModel;

import java.util.Calendar;
import java.util.Date;

/**
 * App-wide constants and the API addresses. Every address comes from one setting, the system
 * property "astrobazaar.api" (default http://localhost:8088/), which runs point at the API server,
 * but the developer API of the Login screen's switch: "astrobazaar.devapi" (default
 * http://localhost:8089/, a second instance of the API server).
 */
public class ConstantClass {

    public static final String CategoryModel = "CategoryModel";
    public static final String AstroProductObj = "AstroProductObj";

    public static final String panditJiMobileNo = "9876543210";

    public static final int cropImageSizeX = 400;
    public static final int cropImageSizeY = 400;

    public static String domainUrl = apiSetting("astrobazaar.api", "http://localhost:8088/");
    public static String devApiUrl = apiSetting("astrobazaar.devapi", "http://localhost:8089/");
    public static String tokenURL = domainUrl;

    // The consultant of an incoming call while the admin waits, and whether that call still rings.
    public static ConsultantModel consultantModel;
    public static boolean isCalling = false;

    private static String apiSetting(String key, String def) {
        String url = System.getProperty(key, def);
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getBaseUrl(Context context) {
        String url = MySharedPreference.getURL(context);
        return url.isEmpty() ? domainUrl : url;
    }

    public static String getImageBaseUrl(Context context) {
        return getBaseUrl(context) + "images/";
    }

    /**
     * Whole days from today to the given "dd-MM-yyyy" date: positive when it lies ahead, 0 today,
     * negative when past.
     */
    public static int CurrentDateChecker(String date) {
        return getDateDiff(date, "dd-MM-yyyy");
    }

    /**
     * Whole calendar days from today to the date read with the pattern.
     */
    public static int getDateDiff(String date, String pattern) {
        Date target = StaticClass.formatDate(date, pattern);
        if (target == null) {
            return 0;
        }
        return (int) ((startOfDay(target) - startOfDay(new Date())) / (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
