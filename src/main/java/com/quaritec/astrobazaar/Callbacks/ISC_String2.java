/*
 * Callback that delivers either a result string or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_String2 {
    void onSuccess(String result);
    void onError(String error);
}
