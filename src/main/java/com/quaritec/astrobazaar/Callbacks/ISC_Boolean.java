/*
 * Callback that delivers either a boolean outcome or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_Boolean {
    void onSuccess(boolean success);
    void onError(String message);
}
