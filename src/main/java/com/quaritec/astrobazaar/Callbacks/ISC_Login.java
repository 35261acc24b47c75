/*
 * Callback that delivers either a UserModel or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.UserModel;

public interface ISC_Login {
    void onSuccess(UserModel model);
    void onError(String error);

}
