/*
 * Persists the app's session, profile, settings, shopping cart and a few cached server objects in
 * one private SharedPreferences file, through static setter and getter pairs that each take a
 * Context. Every key is a short literal name with the file name appended, so a setter and its
 * getter agree only while both use the same literal. Scalars are stored as strings, ints, booleans
 * or a float, while lists and model objects are serialized to JSON with Gson and parsed back
 * through a TypeToken. Cart changes always read the whole stored list, change it in memory and
 * write the full list back, and clearAllValues wipes every key at once.
 */
package com.quaritec.astrobazaar.DataStroage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.Model.AppointmentModel;
import com.quaritec.astrobazaar.Model.AstroProductModel;
import com.quaritec.astrobazaar.Model.CallHistoryModel;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds no instance state; each call reopens the same preferences file by name, so a value written
 * through apply() is visible in memory to the next getter at once, while the disk write finishes
 * in the background.
 */
public class MySharedPreference {
    /**
     * Serves both as the preferences file name and as the suffix of every key, so "userId" is
     * stored under "userIdMy_prefs_AstroBazar"; changing this constant leaves every value already
     * saved on a device unreachable.
     */
    private static final String DATABASE = "My_prefs_AstroBazar";

    public static void setURL(Context context, String url) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Each string setter in this class passes its value through StaticClass.nullChecker before
        // putString, and each string getter falls back to "" when its key was never written.
        sharedPreferences.edit().putString("apiurl" + DATABASE, StaticClass.nullChecker(url)).apply();
    }

    public static String getURL(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Returns "" until setURL has run or after clearAllValues.
        return sharedPreferences.getString("apiurl" + DATABASE, "");
    }

    public static void setLoginStatus(Context context, boolean status){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("loginStatus" + DATABASE, status).apply();
    }

    public static boolean getLoginStatus(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Defaults to false, so a fresh install, or a file wiped by clearAllValues, reads as
        // logged out.
        return sharedPreferences.getBoolean("loginStatus" + DATABASE, false);
    }

    public static void setUserId(Context context, int userId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Kept under its own key, separate from the "Id" key written by setId; the two ints are
        // never synced here.
        sharedPreferences.edit().putInt("userId" + DATABASE, userId).apply();
    }

    public static int getUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Returns 0 both when nothing was saved and when 0 was saved, so those two cases cannot be
        // told apart from this value.
        return sharedPreferences.getInt("userId" + DATABASE, 0);
    }

    public static void setDeviceId(Context context, String deviceId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("deviceId" + DATABASE, StaticClass.nullChecker(deviceId)).apply();
    }

    public static String getDeviceId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("deviceId" + DATABASE, "");
    }

    public static void setDeviceToken(Context context, String deviceToken){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // The raw token is stored without any prefix; getDeviceToken adds the prefix on read.
        sharedPreferences.edit().putString("DeviceToken" + DATABASE, StaticClass.nullChecker(deviceToken)).apply();
    }

    public static String getDeviceToken(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Reads "" when no token was saved.
        String token = sharedPreferences.getString("DeviceToken" + DATABASE, "");
        // An empty or missing token returns "" instead of "Bearer ", so a caller can test
        // isEmpty() to see whether a token exists; a stored "abc" comes back as "Bearer abc", the
        // HTTP bearer authorization form.
        if (StaticClass.nullChecker(token).isEmpty()){
            return "";
        }
        return "Bearer " + token;
    }

    public static void clearAllValues(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Removes every key in the file, not only login data: cart, appointments, order address,
        // API URL and music setting go too, so afterwards getMusicStatus reads true again and
        // getLoginStatus reads false.
        sharedPreferences.edit().clear().apply();
    }

    public static void setUsername(Context context, String username) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("username" + DATABASE, StaticClass.nullChecker(username)).apply();
    }

    public static String getUsername(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("username" + DATABASE, "");
    }

    public static void setPassword(Context context, String password) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("password" + DATABASE, StaticClass.nullChecker(password)).apply();
    }

    public static String getPassword(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("password" + DATABASE, "");
    }

    public static void setName(Context context, String name){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("name" + DATABASE, StaticClass.nullChecker(name)).apply();
    }

    public static String getName(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("name" + DATABASE, "");
    }

    public static void setMobileNo(Context context, String mobileNo){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("MobileNo" + DATABASE, StaticClass.nullChecker(mobileNo)).apply();
    }

    public static String getMobileNo(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("MobileNo" + DATABASE, "");
    }

    public static void setEmailId(Context context, String emailId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("EmailId" + DATABASE, StaticClass.nullChecker(emailId)).apply();
    }

    public static String getEmailId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("EmailId" + DATABASE, "");
    }

    public static void setUserImageUrl(Context context, String imageUrl) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("UserImageUrl" + DATABASE, StaticClass.nullChecker(imageUrl)).apply();
    }

    public static String getUserImageUrl(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("UserImageUrl" + DATABASE, "");
    }

    public static void setPlayerId(Context context, String playerId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("PlayerId" + DATABASE, StaticClass.nullChecker(playerId)).apply();
    }

    public static String getPlayerId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("PlayerId" + DATABASE, "");
    }

    public static void setPanditJiPlayerId(Context context, String playerId){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("PanditJiPlayerId" + DATABASE, StaticClass.nullChecker(playerId)).apply();
    }

    public static String getPanditJiPlayerId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("PanditJiPlayerId" + DATABASE, "");
    }

    public static void setRoleId(Context context, int roleId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // This stored role id is what isAdmin compares against.
        sharedPreferences.edit().putInt("roleId" + DATABASE, roleId).apply();
    }

    public static int getRoleId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("roleId" + DATABASE, 0);
    }

    public static void setAudioCallRate(Context context, String rate) {
        int irate = 0;
        // When StaticClass.nullChecker(rate) is empty the rate stays 0 and 0 is stored.
        if (!StaticClass.nullChecker(rate).isEmpty()) {
            // Parses the raw argument, so it must be a plain decimal integer: "12" stores 12,
            // while "12.5" or " 12" makes Integer.parseInt throw NumberFormatException before
            // anything is written.
            irate = Integer.parseInt(rate);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // The audio rate uses the key "rate", distinct from "videoCallRate" below, so the two
        // rates never overwrite each other.
        sharedPreferences.edit().putInt("rate" + DATABASE, irate).apply();
    }

    public static int getAudioCallRate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("rate" + DATABASE, 0);
    }

    public static void setVideoCallRate(Context context, String rate) {
        int irate = 0;
        if (!StaticClass.nullChecker(rate).isEmpty()) {
            // Same parsing rules as setAudioCallRate: empty input stores 0 and any non-integer
            // text throws before the write.
            irate = Integer.parseInt(rate);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("videoCallRate" + DATABASE, irate).apply();
    }

    public static int getVideoCallRate(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Returns 0 when no rate was saved, the same value an empty input string stores.
        return sharedPreferences.getInt("videoCallRate" + DATABASE, 0);
    }

    public static void setVideoCallEnable(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("VideoCallEnable" + DATABASE, status).apply();
    }

    public static boolean getVideoCallEnable(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("VideoCallEnable" + DATABASE, false);
    }

    public static void setPanditJiOnlineStatus(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("PanditJiOnlineStatus" + DATABASE, status).apply();
    }

    public static boolean getPanditJiOnlineStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("PanditJiOnlineStatus" + DATABASE, false);
    }

    public static void setAddAmountOnSplash(Context context, boolean status) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // The key literal begins with "set" and the getter repeats that exact literal; renaming
        // one without the other makes the getter always return its default false.
        sharedPreferences.edit().putBoolean("setAddAmountOnSplash" + DATABASE, status).apply();
    }

    public static boolean getAddAmountOnSplash(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("setAddAmountOnSplash" + DATABASE, false);
    }

    /**
     * Returns true only when the stored role id equals 3; the default 0, before setRoleId runs or
     * after clearAllValues, gives false.
     */
    public static boolean isAdmin(Context context) {
        int roleId = getRoleId(context);
        return roleId == 3;
    }

    public static void setId(Context context, int Id){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt("Id" + DATABASE, Id).apply();
    }

    public static int getId(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getInt("Id" + DATABASE, 0);
    }

    public static void setWalletAmount(Context context, double walletAmount){
        // The "00.00" pattern with Locale.ROOT formats at least two integer digits and exactly two
        // fraction digits with '.' as separator, so Double.parseDouble can read the text back
        // whatever the device locale. Example: 5.678 formats to "05.68" and parses to 5.68;
        // DecimalFormat rounds HALF_EVEN by default, so 1.125 becomes 1.12.
        DecimalFormat formatter = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        walletAmount = Double.parseDouble(formatter.format(walletAmount));
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Stored as a float because SharedPreferences has no double type; a float holds about
        // seven significant digits, so larger balances lose their last cents at this cast.
        sharedPreferences.edit().putFloat("walletAmount" + DATABASE, (float) walletAmount).apply();
    }

    public static double getWalletAmount(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Defaults to 0.0f when no amount was saved, which formats to "00.00" and returns 0.0.
        float amount = sharedPreferences.getFloat("walletAmount" + DATABASE, 0.0f);
        DecimalFormat formatter = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        // Reformatting removes float noise from the widening to double: 5.68 saved as a float
        // reads back as roughly 5.679999828, and formatting it to "05.68" returns 5.68.
        return Double.parseDouble(formatter.format(amount));
    }

    public static void setDOB(Context context, String dob) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("dob" + DATABASE, StaticClass.nullChecker(dob)).apply();
    }

    public static String getDOB(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("dob" + DATABASE, "");
    }

    public static void setState(Context context, String state) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("State" + DATABASE, StaticClass.nullChecker(state)).apply();
    }

    public static String getState(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("State" + DATABASE, "");
    }

    public static void setCity(Context context, String city) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("City" + DATABASE, StaticClass.nullChecker(city)).apply();
    }

    public static String getCity(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("City" + DATABASE, "");
    }

    public static void setMem1(Context context, String mem1) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Mem1 through Mem6 are six independent string keys with identical handling; none of them
        // reads or writes another.
        sharedPreferences.edit().putString("Mem1" + DATABASE, StaticClass.nullChecker(mem1)).apply();
    }

    public static String getMem1(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem1" + DATABASE, "");
    }

    public static void setMem2(Context context, String mem2) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Mem2" + DATABASE, StaticClass.nullChecker(mem2)).apply();
    }

    public static String getMem2(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem2" + DATABASE, "");
    }

    public static void setMem3(Context context, String mem3) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Mem3" + DATABASE, StaticClass.nullChecker(mem3)).apply();
    }

    public static String getMem3(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem3" + DATABASE, "");
    }

    public static void setMem4(Context context, String mem4) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Mem4" + DATABASE, StaticClass.nullChecker(mem4)).apply();
    }

    public static String getMem4(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem4" + DATABASE, "");
    }

    public static void setMem5(Context context, String mem5) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Mem5" + DATABASE, StaticClass.nullChecker(mem5)).apply();
    }

    public static String getMem5(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem5" + DATABASE, "");
    }

    public static void setMem6(Context context, String mem6) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("Mem6" + DATABASE, StaticClass.nullChecker(mem6)).apply();
    }

    public static String getMem6(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("Mem6" + DATABASE, "");
    }

    public static void addToCart(Context context, AstroProductModel product) {
        // Reads the current cart first, so the new item is appended to whatever is already stored.
        ArrayList<AstroProductModel> arrayList = getCartProduct(context);
        // Sets Quality to "1" on the caller's own object and leaves it that way after the call,
        // unlike addToCartWithNoDuplicates, which restores the old value.
        product.Quality = "1";
        // Appends without any duplicate check, so adding the same product twice stores two
        // entries.
        arrayList.add(product);
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("CartProduct" + DATABASE, StaticClass.nullChecker(new Gson().toJson(arrayList))).apply();
    }

    /**
     * Callback for addToCartWithNoDuplicates; each call of that method invokes exactly one of
     * these two methods, with a fixed message string.
     */
    public interface ErrorListener {
        void onError(String error);
        void onSuccess(String success);
    }

    /**
     * Adds the product only when no stored entry matches it, reporting the outcome through the
     * listener; the listener must not be null, since it is called on both paths.
     */
    public static void addToCartWithNoDuplicates(Context context, AstroProductModel product, ErrorListener listener) {
        ArrayList<AstroProductModel> arrayList = getCartProduct(context);
        // Saves the caller's Quality so it can be put back after the stored copy is forced to "1".
        String quality = product.Quality;
        boolean isDuplicate = false;
        for (AstroProductModel model : arrayList) {
            // An entry counts as a duplicate only when CategoryId and Id match with == and both
            // product_price and product_quality strings match ignoring case; the same product at
            // another price or quality is added as a separate entry.
            if (model.CategoryId == product.CategoryId &&
                    model.Id == product.Id &&
                    StaticClass.nullChecker(model.product_price).equalsIgnoreCase(StaticClass.nullChecker(product.product_price)) &&
                    StaticClass.nullChecker(model.product_quality).equalsIgnoreCase(StaticClass.nullChecker(product.product_quality))) {
                isDuplicate = true;
                break;
            }
        }
        if (!isDuplicate) {
            // Gson serializes the list while Quality is "1", so the stored JSON holds "1" even
            // though the caller's object gets its old value back two lines later.
            product.Quality = "1";
            arrayList.add(product);
            SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
            sharedPreferences.edit().putString("CartProduct" + DATABASE, StaticClass.nullChecker(new Gson().toJson(arrayList))).apply();
            product.Quality = quality;
            listener.onSuccess("item added to cart successfully.");
        } else {
            product.Quality = quality;
            // Nothing is written on this path; the stored cart is unchanged.
            listener.onError("This product has been added already.");
        }
    }

    /**
     * The index refers to the order of the list getCartProduct returns; an index outside that list
     * makes ArrayList.remove throw IndexOutOfBoundsException and nothing is stored.
     */
    public static void removeCartItem(Context context, int index) {
        ArrayList<AstroProductModel> arrayList = getCartProduct(context);
        // Because index is an int, this calls remove(int) by position, not remove(Object).
        arrayList.remove(index);
        // Calls the list overload, which overwrites the whole stored cart with the shortened list.
        addToCart(context, arrayList);
    }

    /**
     * Replaces the stored cart wholesale; an empty list is stored as "[]", which getCartProduct
     * parses back to an empty list.
     */
    public static void addToCart(Context context, ArrayList<AstroProductModel> arrayList){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("CartProduct" + DATABASE, StaticClass.nullChecker(new Gson().toJson(arrayList))).apply();
    }

    public static ArrayList<AstroProductModel> getCartProduct(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("CartProduct" + DATABASE, null);
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AstroProductModel objects rather than generic maps.
        Type type = new TypeToken<ArrayList<AstroProductModel>>() {}.getType();
        Gson gson = new Gson();
        // A missing key gives a new empty list; every call returns a freshly parsed list, so
        // changes to it reach storage only when written back with addToCart.
        if (!StaticClass.nullChecker(json).isEmpty()) {
            return gson.fromJson(json,type);
        }else {
            return new ArrayList<>();
        }
    }

    public static void setPendingCallHistory(Context context, CallHistoryModel callHistory){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Only one pending record is kept; each call overwrites the previous one. Passing null
        // stores the JSON text "null", which Gson parses back as null, so the getter then returns
        // null rather than its default.
        sharedPreferences.edit().putString("CallHistoryModel1" + DATABASE, StaticClass.nullChecker(new Gson().toJson(callHistory))).apply();
    }

    public static CallHistoryModel getPendingCallHistory(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("CallHistoryModel1" + DATABASE, null);
        // The default object with call history id "0" is returned only when nothing is stored; a
        // stored record is returned exactly as parsed.
        CallHistoryModel callHistoryModel = new CallHistoryModel();
        callHistoryModel.setCallHistoryId("0");
        Type type = new TypeToken<CallHistoryModel>() {}.getType();
        Gson gson = new Gson();
        if (!StaticClass.nullChecker(json).isEmpty()) {
            return gson.fromJson(json, type);
        }else {
            return callHistoryModel;
        }
    }

    public static void setTodayAppointmentsForAdmin(Context context, ArrayList<AppointmentModel> appointmentList){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Stores the whole list as one JSON string, so each call replaces the previous list
        // entirely.
        sharedPreferences.edit().putString("TodayAppointmentsForAdmin" + DATABASE, StaticClass.nullChecker(new Gson().toJson(appointmentList))).apply();
    }

    public static ArrayList<AppointmentModel> getTodayAppointmentsForAdmin(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        String json = sharedPreferences.getString("TodayAppointmentsForAdmin" + DATABASE, null);
        Type type = new TypeToken<ArrayList<AppointmentModel>>() {}.getType();
        Gson gson = new Gson();
        // Returns a new empty list when nothing has been stored, following the same pattern as
        // getCartProduct.
        if (!StaticClass.nullChecker(json).isEmpty()) {
            return gson.fromJson(json, type);
        }else {
            return new ArrayList<>();
        }
    }

    public static String getMyMatchIdsList(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Reads "" when no ids were saved.
        String jointIds = sharedPreferences.getString("MyMatchIdsList" + DATABASE, "");
        // Strips a single trailing comma from the comma-joined ids, so "4,7," returns "4,7"; only
        // one comma is removed, and "4,7,," returns "4,7,".
        if (jointIds.endsWith(",")){
            jointIds = jointIds.substring(0, jointIds.length() - 1);
        }
        return jointIds;
    }

    public static void setMyMatchIdsList(Context context, String ids){
        // Normalizes the argument before endsWith, so the trimming below runs on the nullChecker
        // result.
        ids = StaticClass.nullChecker(ids);
        // The setter trims one trailing comma too, so "4,7," is saved as "4,7"; the getter's check
        // then only matters for values left with a second trailing comma.
        if (ids.endsWith(",")){
            ids = ids.substring(0, ids.length() - 1);
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("MyMatchIdsList" + DATABASE, StaticClass.nullChecker(ids)).apply();
    }

    public static String getOrderEmail(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // The order delivery fields use their own keys, separate from the profile EmailId and City
        // keys, so editing one set leaves the other unchanged.
        return sharedPreferences.getString("OrderEmail" + DATABASE, "");
    }

    public static void setOrderEmail(Context context, String email){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("OrderEmail" + DATABASE, StaticClass.nullChecker(email)).apply();
    }

    public static String getOrderCity(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("OrderCity" + DATABASE, "");
    }

    public static void setOrderCity(Context context, String city){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("OrderCity" + DATABASE, StaticClass.nullChecker(city)).apply();
    }

    public static String getOrderPinCode(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("OrderPinCode" + DATABASE, "");
    }

    public static void setOrderPinCode(Context context, String pinCode){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("OrderPinCode" + DATABASE, StaticClass.nullChecker(pinCode)).apply();
    }

    public static String getOrderAddress(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        return sharedPreferences.getString("OrderAddress" + DATABASE, "");
    }

    public static void setOrderAddress(Context context, String address){
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString("OrderAddress" + DATABASE, StaticClass.nullChecker(address)).apply();
    }

    public static void setMusicStatus(Context context, boolean isEnable) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("MusicStatus" + DATABASE, isEnable).apply();
    }

    public static boolean getMusicStatus(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(DATABASE, Context.MODE_PRIVATE);
        // Defaults to true, unlike every other boolean here, so music reads as enabled until
        // setMusicStatus(false) is saved, and again after clearAllValues.
        return sharedPreferences.getBoolean("MusicStatus" + DATABASE, true);
    }

}
