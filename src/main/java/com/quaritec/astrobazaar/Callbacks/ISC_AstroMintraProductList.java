/*
 * Callback that delivers either a map from string keys to product lists plus a list of categories,
 * or an error message string.
 */
package com.quaritec.astrobazaar.Callbacks;

import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface ISC_AstroMintraProductList {
    void onSuccess(HashMap<String, ArrayList<AstroMintraProductModel>> hashMap,ArrayList<CategoryModel> categoryModels);
    void onError(String message);
}
