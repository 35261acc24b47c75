/*
 * Generic callback that delivers either a result of type T or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

public interface ISC_ReturnListener<T> {
    void onSuccess(T result);
    void onError(String error);

}
