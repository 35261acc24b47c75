package com.quaritec.astrobazaar.CommonClasses;

import android.content.Context;
import android.widget.Toast;

public class Custom_Toast {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
