/*
 * Callback that delivers either a list of cancel messages or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.CancelMsgObject;

import java.util.ArrayList;

public interface ISC_CancelMsgList {
    void onSuccess(ArrayList<CancelMsgObject> arrayList);
    void onError(String message);
}
