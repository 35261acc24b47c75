/*
 * Single-method listener that is given the phone number that was selected.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_onPhoneNoSelectedCallback {
    void onPhoneNoSelected(String phoneNo);
}
