package com.quaritec.astrobazaar.CommonClasses;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.Calendar;
import java.util.Locale;

/**
 * Date and time pickers that write the choice into a form field, as "yyyy-MM-dd" and "HH:mm:ss".
 */
public class CustomDTimeSelection {

    public static void selectDate(EditText editText, Context context) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) ->
                editText.setText(String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
        dialog.show();
    }

    public static void selectTime(EditText editText, Context context) {
        Calendar calendar = Calendar.getInstance();
        new TimePickerDialog(context, (view, hour, minute) ->
                editText.setText(String.format(Locale.ENGLISH, "%02d:%02d:00", hour, minute)),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }
}
