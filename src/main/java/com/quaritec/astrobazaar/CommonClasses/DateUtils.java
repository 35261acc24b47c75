package com.quaritec.astrobazaar.CommonClasses;

import java.util.Date;

/**
 * Date conversions used by the adapters, models and AppointmentService. They read and write with
 * the same rules as StaticClass.
 */
public class DateUtils {

    public static String formatDate(String value, String inPattern, String outPattern) {
        return StaticClass.formatDate(value, inPattern, outPattern);
    }

    public static Date formatDate(String value, String pattern) {
        return StaticClass.formatDate(value, pattern);
    }

    public static String formatDate(Date date, String pattern) {
        return StaticClass.formatDate(date, pattern);
    }

    public static String getCurrentDate(String pattern) {
        return StaticClass.formatDate(new Date(), pattern);
    }
}
