/*
 * Callback that delivers either a list of appointments or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.AppointmentModel;

import java.util.ArrayList;

public interface ISC_AppointmentList {
    void onSuccess(ArrayList<AppointmentModel> arrayList);
    void onError(String message);
}
