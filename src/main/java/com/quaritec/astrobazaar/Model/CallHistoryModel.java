/*
 * Records one call as strings: ids, caller and receiver details, timestamp, duration, per-minute
 * amount, amount deducted, creation time and a deletion flag. Every plain getter and setter, and
 * the ten-argument constructor, passes values through StaticClass.nullChecker. Gson writes the
 * private fields by reflection without the setters, so values it sets are checked only when a
 * getter reads them. getCallTimeStamp(String) reformats the stored timestamp via
 * DateUtils.formatDate.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

public class CallHistoryModel implements Serializable {

    @Expose
    @SerializedName("callHistoryId")
    private String callHistoryId;
    @Expose
    @SerializedName("callerName")
    private String callerName;
    @Expose
    @SerializedName("callerMobileNo")
    private String callerMobileNo;
    @Expose
    @SerializedName("callerType")
    private String callerType;
    /**
     * The JSON key is "callerId" while the field and accessors spell callerID; only the
     * SerializedName string has to match the JSON.
     */
    @Expose
    @SerializedName("callerId")
    private String callerID;
    @Expose
    @SerializedName("callTimeStamp")
    private String callTimeStamp;
    @Expose
    @SerializedName("callDuration")
    private String callDuration;
    /**
     * Money values are strings here, so any arithmetic on amountPerMin or amountDeducted needs
     * parsing by the caller.
     */
    @Expose
    @SerializedName("amountPerMin")
    private String amountPerMin;
    @Expose
    @SerializedName("receiverName")
    private String receiverName;
    @Expose
    @SerializedName("amountDeducted")
    private String amountDeducted;
    @SerializedName("createdAt")
    @Expose
    private String createdAt;
    /**
     * A string, not a boolean, so callers test its text; this class defines no allowed values.
     */
    @SerializedName("isUserCallDeleted")
    @Expose
    private String isUserCallDeleted;

    /**
     * Leaves every field null; Gson can instantiate through it.
     */
    public CallHistoryModel() {

    }

    /**
     * Argument order differs from field order: callerID comes fourth, before callerType, and all
     * ten are strings, so a swap still compiles. createdAt and isUserCallDeleted are not set here
     * and stay null.
     */
    public CallHistoryModel(String callHistoryId, String callerName, String callerMobileNo, String callerID,
                            String callerType, String callTimeStamp, String callDuration, String amountPerMin,
                            String receiverName, String amountDeducted) {
        this.callHistoryId = StaticClass.nullChecker(callHistoryId);
        this.callerName = StaticClass.nullChecker(callerName);
        this.callerMobileNo = StaticClass.nullChecker(callerMobileNo);
        this.callerID = StaticClass.nullChecker(callerID);
        this.callerType = StaticClass.nullChecker(callerType);
        this.callTimeStamp = StaticClass.nullChecker(callTimeStamp);
        this.callDuration = StaticClass.nullChecker(callDuration);
        this.amountPerMin = StaticClass.nullChecker(amountPerMin);
        this.receiverName = StaticClass.nullChecker(receiverName);
        this.amountDeducted = StaticClass.nullChecker(amountDeducted);
    }


    public String getCallHistoryId() {
        return StaticClass.nullChecker(callHistoryId);
    }

    public void setCallHistoryId(String callHistoryId) {
        this.callHistoryId = StaticClass.nullChecker(callHistoryId);
    }

    public String getCallerName() {
        return StaticClass.nullChecker(callerName);
    }

    public void setCallerName(String callerName) {
        this.callerName = StaticClass.nullChecker(callerName);
    }

    public String getAmountPerMin() {
        return StaticClass.nullChecker(amountPerMin);
    }

    public void setAmountPerMin(String amountPerMin) {
        this.amountPerMin = StaticClass.nullChecker(amountPerMin);
    }

    public String getCallerMobileNo() {
        return StaticClass.nullChecker(callerMobileNo);
    }

    public void setCallerMobileNo(String callerMobileNo) {
        this.callerMobileNo = StaticClass.nullChecker(callerMobileNo);
    }

    public String getReceiverName() {
        return StaticClass.nullChecker(receiverName);
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = StaticClass.nullChecker(receiverName);
    }

    public String getCallerID() {
        return StaticClass.nullChecker(callerID);
    }

    public void setCallerID(String callerID) {
        this.callerID = StaticClass.nullChecker(callerID);
    }

    public String getCallerType() {
        return StaticClass.nullChecker(callerType);
    }

    public void setCallerType(String callerType) {
        this.callerType = StaticClass.nullChecker(callerType);
    }

    public String getCallTimeStamp() {
        return StaticClass.nullChecker(callTimeStamp);
    }

    /**
     * Reads the stored text with the fixed pattern yyyy-MM-dd'T'HH:mm:ss, with no zone or
     * fractional seconds, and passes it with the caller's output pattern to DateUtils.formatDate.
     */
    public String getCallTimeStamp(String format) {
        String inputFormat = "yyyy-MM-dd'T'HH:mm:ss";
        return DateUtils.formatDate(this.getCallTimeStamp(), inputFormat, format);
    }

    public void setCallTimeStamp(String callTimeStamp) {
        this.callTimeStamp = StaticClass.nullChecker(callTimeStamp);
    }

    public String getAmountDeducted() {
        return StaticClass.nullChecker(amountDeducted);
    }

    public void setAmountDeducted(String amountDeducted) {
        this.amountDeducted = StaticClass.nullChecker(amountDeducted);
    }

    public String getCallDuration() {
        return StaticClass.nullChecker(callDuration);
    }

    public void setCallDuration(String callDuration) {
        this.callDuration = StaticClass.nullChecker(callDuration);
    }

    public String getCreatedAt() {
        return StaticClass.nullChecker(createdAt);
    }

    /**
     * createdAt has no constructor argument, so only this setter or Gson fills it.
     */
    public void setCreatedAt(String createdAt) {
        this.createdAt = StaticClass.nullChecker(createdAt);
    }

    public String getIsUserCallDeleted() {
        return StaticClass.nullChecker(isUserCallDeleted);
    }

    public void setIsUserCallDeleted(String isUserCallDeleted) {
        this.isUserCallDeleted = StaticClass.nullChecker(isUserCallDeleted);
    }
}
