/*
 * Declares the Retrofit endpoints the app calls, one method per server action, each returning a
 * Call that the caller enqueues. Most are POSTs relative to the base URL of the client from
 * ApplicationClass.getClient. They carry ids and strings as URL query parameters and models as
 * request bodies, which the client's converter serializes. The three GET methods at the end are
 * used with a second Retrofit instance built on baseUrl2. getToken is called first, and its token
 * is then sent as a Bearer Authorization header on the prediction calls.
 */
package com.quaritec.astrobazaar.Services;

import com.quaritec.astrobazaar.CommonClasses.ConstantClass;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.AstroMintraProductModel;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.AuthModel;
import com.quaritec.astrobazaar.Model.CategoryModel;
import com.quaritec.astrobazaar.Model.DailyNoteModel;
import com.quaritec.astrobazaar.Model.FindmatchModel;
import com.quaritec.astrobazaar.Model.MatrimonyModel;
import com.quaritec.astrobazaar.Model.OneSignalNotificationModel;
import com.quaritec.astrobazaar.Model.OrderModel;
import com.quaritec.astrobazaar.Model.PoojaVidhiModel;
import com.quaritec.astrobazaar.Model.ProfileModel;
import com.quaritec.astrobazaar.Model.StatusModel;
import com.quaritec.astrobazaar.Model.TokenModel;
import com.quaritec.astrobazaar.Model.UserModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ApiClient {
    @POST("api/poojavidhi/getAll")
    public Call<PoojaVidhiModel> getAllPoojaVidhi();

    @POST("api/notes/add")
    public Call<StatusModel> addNote(@Body DailyNoteModel obj);

    @POST("api/notes/update")
    public Call<StatusModel> updateNote(@Body DailyNoteModel obj);

    @POST("api/notes/delete")
    public Call<StatusModel> deleteNotes(@Body DailyNoteModel obj);

    @POST("api/notes/all")
    public Call<ArrayList<DailyNoteModel>> getAllNotesList();

    /**
     * Query names are sent exactly as written, so userId here and userid in myprofile and
     * addMyMatch reach the server with different casing.
     */
    @POST("api/matrimony/getall")
    public Call<ArrayList<FindmatchModel>> getAllMatchList(@Query("userId")int userId);

    @POST("api/matrimony/myprofile")
    public Call<ArrayList<MatrimonyModel>> myprofile(@Query("userid")int userId);

    @POST("api/matrimony/mymatches")
    public Call<ArrayList<FindmatchModel>> getMyMatchList(@Query("matchids")String matchids);

    /**
     * Sends the MatrimonyModel as the JSON body and the mobile number as a query parameter in the
     * same request.
     */
    @POST("api/matrimony/register")
    public Call<StatusModel> registerform(@Body MatrimonyModel match,@Query("mobile") String mobile);

    @POST("api/matrimony/addmatch")
    public Call<StatusModel> addMyMatch(@Query("userid")int userId, @Query("matchid")int matchid);

    @POST("api/product/getproducts")
    public Call<ArrayList<AstroProductModel>> getAllProductsByCatId(@Query("catId")int catid);

    @POST("api/product/getallcat")
    public Call<ArrayList<CategoryModel>> getAllCatList();

    @POST("api/product/getmyorders")
    public Call<ArrayList<OrderModel>> getAllMyOrdersList(@Query("userId")String userId);

    @POST("api/product/addpurchase")
    public Call<StatusModel> addPurchase(@Query("userName")String name,@Body OrderModel orderModel);

    /**
     * Both values travel as query parameters, not a body; AppointmentService.sendBroadcast decides
     * success by looking for a phrase in the returned string.
     */
    @POST("api/appointment/broadcast")
    public Call<String> broadcast(@Query("appointmentDate") String appointmentDate, @Query("message") String message);

    /**
     * The response is a bare array of strings, which AppointmentService.getCancelMsgList wraps one
     * by one into CancelMsgObject items.
     */
    @POST("api/appointment/getcancelmessage")
    public Call<String[]> getCancelMessageList();

    @POST("api/appointment/getall")
    public Call<ArrayList<AppointmentModel>> getAllAppointment();

    @POST("api/appointment/myappointments")
    public Call<ArrayList<AppointmentModel>> getMyAppList(@Query("mobile")String mobile);

    @POST("api/appointment/markrunning")
    public Call<StatusModel> markRunningApp(@Query("appointmentId")int appointmentId);

    @POST("api/appointment/addbooking")
    public Call<StatusModel> addBooking(@Body AppointmentModel appointmentModel,@Query("cancelId")int cancelId);

    @POST("api/appointment/updatepayment")
    public Call<StatusModel> updateBookingPaymentRecived(@Body AppointmentModel appointmentModel);

    @POST("api/appointment/cancel")
    public Call<StatusModel> cancelAppointment(@Query("appointmentId")int appointmentId,@Query("name") String name,@Query("number") String number);

    //User Module
    @POST("api/user/sendotp")
    public Call<StatusModel> sendResgisterOTP(@Query("mobile")String mobileNo);

    @POST("api/user/register")
    public Call<StatusModel> register(@Body UserModel userModel);

    /**
     * Returns a UserModel, while the authenticatev1 endpoint below takes the same UserModel body
     * and returns an AuthModel.
     */
    @POST("api/user/authenticate")
    public Call<UserModel> authenticateuser(@Body UserModel userModel);

    @POST("api/user/authenticatev1")
    public Call<AuthModel> authenticateuserV1(@Body UserModel userModel);

    @POST("api/user/update")
    public Call<StatusModel> updateUser(@Body ProfileModel profileModel);

    @POST("api/user/updatepassword")
    public Call<StatusModel> updatePasswordByMobileNo(@Body UserModel userModel);

    /**
     * Returns an AuthModel rather than a list; AppointmentService reads its getAppointmentList for
     * role id 3 users, sending the stored phone number and password as the body.
     */
    @POST("api/user/allappointments")
    public Call<AuthModel> getAllAppointmentAdmin(@Body UserModel userModel);
    //User Module Ends

    //OneSignal notification
    @POST("api/v1/notifications")
    public Call<NotificationReturnModel> sendNotification(
            @Header("Authorization") String authorization,
            @Header("Content-Type") String contentType,
            @Body OneSignalNotificationModel notificationModel);

    //OneSignal notification Ends

    //Token-authenticated prediction API
    String baseUrl2 = ConstantClass.tokenURL;
    /**
     * Credentials travel as request headers named apikey, username and password; the returned
     * TokenModel's token feeds the Authorization header of the two calls below.
     */
    @GET("v1/token")
    public Call<TokenModel> getToken(@Header("apikey") String key,@Header("username")String username, @Header("password") String password);

    @GET("app/v1/Prediction/todayaastrosandesh")
    public Call<PoojaVidhiModel> getAstroSandeshForToday(@Header("Authorization") String authorization);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, ignoring any path
     * segment in baseUrl2, unlike the relative path above; the result is a list of lists of
     * products.
     */
    @GET("/app/v1/Prediction/astroproduct")
    public Call<ArrayList<ArrayList<AstroMintraProductModel>>> getAllProductsWithCat(@Header("Authorization") String authorization);
    //Token-authenticated prediction API Ends
}
