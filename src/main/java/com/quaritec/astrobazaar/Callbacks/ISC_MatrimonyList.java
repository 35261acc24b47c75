/*
 * Callback that delivers either a list of matrimony entries or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.MatrimonyModel;

import java.util.ArrayList;

public interface ISC_MatrimonyList {
    void onSuccess(ArrayList<MatrimonyModel> arrayList);
    void onError(String message);
}
