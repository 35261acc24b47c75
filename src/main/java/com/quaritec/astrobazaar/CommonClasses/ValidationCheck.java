package com.quaritec.astrobazaar.CommonClasses;

import android.widget.EditText;

/**
 * Field checks for forms. Check returns true when the field is invalid, and then sets the error on
 * the field. Type 1 is a person's name.
 */
public class ValidationCheck {

    public static boolean Check(EditText editText, int type) {
        String value = editText.getText().toString().trim();
        String error = null;
        if (value.isEmpty()) {
            error = "This field can not be empty !";
        } else if (type == 1 && !value.matches("[\\p{L} .]{2,}")) {
            error = "Please enter a valid name";
        }
        editText.setError(error);
        if (error != null) {
            editText.requestFocus();
        }
        return error != null;
    }
}
