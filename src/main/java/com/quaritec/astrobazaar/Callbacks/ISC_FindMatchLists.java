/*
 * Callback that delivers either a list of match entries or an error.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.FindmatchModel;

import java.util.ArrayList;

public interface ISC_FindMatchLists {
    void onSuccess(ArrayList<FindmatchModel> list);
    void onError(String error);
}
