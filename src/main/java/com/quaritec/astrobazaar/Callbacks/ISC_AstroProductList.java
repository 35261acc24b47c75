/*
 * Callback that delivers either a list of products or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.AstroProductModel;

import java.util.ArrayList;

public interface ISC_AstroProductList {
    void onSuccess(ArrayList<AstroProductModel> arrayList);
    void onError(String message);
}
