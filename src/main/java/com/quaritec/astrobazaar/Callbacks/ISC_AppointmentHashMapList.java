/*
 * Callback that delivers either an appointment list together with a map from string keys to
 * appointment lists, or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.AppointmentModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface ISC_AppointmentHashMapList {
    void onSuccess(ArrayList<AppointmentModel> arrayList, HashMap<String, ArrayList<AppointmentModel>> hashMap);
    void onError(String message);
}
