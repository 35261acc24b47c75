/*
 * Callback that delivers either a StatusModel or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.StatusModel;

public interface ISC_StatusModelObj {
    void onSuccess(StatusModel statusModel);
    void onError(String error);
}
