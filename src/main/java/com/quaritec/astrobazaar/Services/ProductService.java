/*
 * Sends the shop, order and note requests through the shared ApiClient and delivers the results to
 * typed listeners. Most list endpoints share listCallback, which maps a successful body to
 * onSuccess and everything else to an error string. getAllProductWithCat runs a two-step flow on a
 * separately built client: it fetches a token, then uses that token to fetch the product lists,
 * which it regroups by category. The logged-in user's id or name comes from MySharedPreference
 * where an endpoint needs it.
 */
package com.quaritec.astrobazaar.Services;

import android.content.Context;

import com.quaritec.astrobazaar.Activity.ApplicationClass;
import com.quaritec.astrobazaar.Callbacks.ISC_AstroMintraProductList;
import com.quaritec.astrobazaar.Callbacks.ISC_AstroProductList;
import com.quaritec.astrobazaar.Callbacks.ISC_CatItemList;
import com.quaritec.astrobazaar.Callbacks.ISC_MyOrderList;
import com.quaritec.astrobazaar.Callbacks.ISC_NoteItemList;
import com.quaritec.astrobazaar.Callbacks.ISC_StatusModelObj;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.Model.DailyNoteModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.Model.TokenModel;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Wraps the shop endpoints (categories, products, orders), the token API's product list, and the
 * admin's notes.
 */
public class ProductService {

    /**
     * The shared client from ApplicationClass, for the main base URL.
     */
    private ApiClient apiClient;
    private Context context;

    public ProductService(Context context) {
        this.context = context;
        apiClient = ApplicationClass.getClient();
    }

    public void getAllCatList(ISC_CatItemList listener) {
        apiClient.getAllCatList().enqueue(listCallback(listener::onSuccess, listener::onError));
    }

    public void getAllProductByCatId(int catId, ISC_AstroProductList listener) {
        apiClient.getAllProductsByCatId(catId).enqueue(listCallback(listener::onSuccess, listener::onError));
    }

    /**
     * The orders of the logged-in user.
     */
    public void getAllMyOrders(ISC_MyOrderList listener) {
        // This endpoint takes the user id as a string, so the stored id is converted.
        apiClient.getAllMyOrdersList(String.valueOf(MySharedPreference.getUserId(context)))
                .enqueue(listCallback(listener::onSuccess, listener::onError));
    }

    /**
     * Places the order in the name of the logged-in user.
     */
    public void addPurchase(OrderModel orderModel, ISC_StatusModelObj listener) {
        // Sends the name from preferences alongside the order.
        apiClient.addPurchase(MySharedPreference.getName(context), orderModel).enqueue(UserService.statusCallback(listener));
    }

    public void getAllNotesList(ISC_NoteItemList listener) {
        apiClient.getAllNotesList().enqueue(listCallback(listener::onSuccess, listener::onError));
    }

    /**
     * Saves a note: an existing one is updated, a new one added.
     */
    public void addAdminNote(boolean isExisting, DailyNoteModel note, ISC_StatusModelObj listener) {
        (isExisting ? apiClient.updateNote(note) : apiClient.addNote(note)).enqueue(UserService.statusCallback(listener));
    }

    public void deleteAdminNote(DailyNoteModel note, ISC_StatusModelObj listener) {
        // Status replies share UserService.statusCallback with the add and update calls above.
        apiClient.deleteNotes(note).enqueue(UserService.statusCallback(listener));
    }

    /**
     * Fetches a token from the token API, then its products as a list of lists, and regroups them
     * by category name together with the list of those categories in the order received.
     */
    public void getAllProductWithCat(ISC_AstroMintraProductList listener) {
        // A separate Retrofit client is built on each call for baseUrl2 with a Gson converter;
        // both the token and the product requests use it.
        ApiClient tokenClient = new Retrofit.Builder()
                .baseUrl(ApiClient.baseUrl2)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiClient.class);
        tokenClient.getToken("YOUR_API_KEY", "YOUR_USERNAME", "YOUR_PASSWORD").enqueue(new Callback<TokenModel>() {
            @Override
            public void onResponse(Call<TokenModel> call, Response<TokenModel> response) {
                // An HTTP error, an empty body or a blank token all end in the same error, and the
                // product request is never sent.
                if (!response.isSuccessful() || response.body() == null || StaticClass.nullChecker(response.body().token).isEmpty()) {
                    listener.onError("Token generation issue");
                    return;
                }
                // The token goes in as a Bearer authorization value.
                tokenClient.getAllProductsWithCat("Bearer " + response.body().token)
                        .enqueue(listCallback(lists -> {
                            HashMap<String, ArrayList<AstroMintraProductModel>> hashMap = new HashMap<>();
                            ArrayList<CategoryModel> categoryModels = new ArrayList<>();
                            for (ArrayList<AstroMintraProductModel> list : lists) {
                                for (AstroMintraProductModel product : list) {
                                    String name = StaticClass.nullChecker(product.categoryname);
                                    // The first product seen for a name creates its category, so
                                    // categoryModels keeps the order in which names first appear.
                                    if (!hashMap.containsKey(name)) {
                                        hashMap.put(name, new ArrayList<>());
                                        CategoryModel categoryModel = new CategoryModel(name);
                                        // Non-digits are stripped and a leading "0" is added so
                                        // that an id without digits parses to 0; for example "C12"
                                        // becomes "012", which gives 12.
                                        categoryModel.Id = Integer.parseInt("0" + StaticClass.nullChecker(product.categoryid).replaceAll("\\D", ""));
                                        categoryModels.add(categoryModel);
                                    }
                                    // Products keep their arrival order inside each category's
                                    // list.
                                    hashMap.get(name).add(product);
                                }
                            }
                            listener.onSuccess(hashMap, categoryModels);
                        }, listener::onError));
            }

            @Override
            public void onFailure(Call<TokenModel> call, Throwable t) {
                listener.onError(t.getMessage());
            }
        });
    }

    /**
     * Lets callbacks of different listener types pass method references such as
     * listener::onSuccess; package-private so MatrimonyService can use it too.
     */
    interface OnList<T> {
        void onSuccess(ArrayList<T> list);
    }

    interface OnError {
        void onError(String message);
    }

    /**
     * A successful reply with a non-null body goes to onSuccess. An error status or an empty body
     * is turned into text by UserService.errorText. A network failure passes the throwable's
     * message.
     */
    static <T> Callback<ArrayList<T>> listCallback(OnList<T> onSuccess, OnError onError) {
        return new Callback<ArrayList<T>>() {
            @Override
            public void onResponse(Call<ArrayList<T>> call, Response<ArrayList<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    onSuccess.onSuccess(response.body());
                } else {
                    onError.onError(UserService.errorText(response));
                }
            }

            @Override
            public void onFailure(Call<ArrayList<T>> call, Throwable t) {
                onError.onError(t.getMessage());
            }
        };
    }
}
