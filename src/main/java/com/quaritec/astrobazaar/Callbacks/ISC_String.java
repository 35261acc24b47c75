/*
 * Single-method listener that is given a string value when something is clicked.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_String {
    void onClicked(String value);
}
