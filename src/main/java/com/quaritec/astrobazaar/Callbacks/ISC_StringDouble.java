/*
 * Click listener that receives two string arguments in one call.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_StringDouble {
    void onclick(String arg1,String arg2);
}
