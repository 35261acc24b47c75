/*
 * Callback that delivers either an AuthModel or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.AuthModel;

public interface ISC_UserObj {
    void onSuccess(AuthModel authModel);
    void onError(String error);
}
