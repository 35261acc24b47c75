/*
 * Single-method listener that is given a height value as a string.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface SetHeightListner {
    void onMessage(String height);
}
