/*
 * Listener with three outcomes: a received code string, a timeout, or an error.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface SMSListerner {

    void onSMSReceive(String otp);
    void onTimeOut();
    void onError(String error);
}
