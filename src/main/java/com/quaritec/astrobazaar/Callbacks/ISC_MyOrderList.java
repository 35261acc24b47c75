/*
 * Callback that delivers either a list of orders or an error message.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.OrderModel;

import java.util.ArrayList;

public interface ISC_MyOrderList {
    void onSuccess(ArrayList<OrderModel> arrayList);
    void onError(String message);
}
