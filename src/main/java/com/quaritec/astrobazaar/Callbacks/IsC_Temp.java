/*
 * On success it delivers a request status, an error message and a StatusModel; otherwise it
 * delivers a separate error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.StatusModel;

public interface IsC_Temp {
    void onSuccess(String requestStatus, String errorMessage, StatusModel tempModel);
    void onError(String error);
}
