/*
 * Callback that delivers either a PoojaVidhiModel or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.PoojaVidhiModel;

public interface ISC_PoojaVidhiObj {
    void onSuccess(PoojaVidhiModel model);
    void onError(String error);
}
