/*
 * Single-method contract for switching a drawer on or off with a flag.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface DrawerLocker {
    void setDrawerEnabled(boolean enabled);
}
