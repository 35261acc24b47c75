/*
 * Callback that delivers either a list of categories or an error string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.CategoryModel;

import java.util.ArrayList;

public interface ISC_CatItemList {
    void onSuccess(ArrayList<CategoryModel> categoryModels);
    void onError(String error);
}
