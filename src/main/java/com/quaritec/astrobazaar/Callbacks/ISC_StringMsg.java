/*
 * Callback that reports success or error, each with a message string.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_StringMsg {
    void onSuccess(String message);
    void onError(String message);
}
