/*
 * Carries a consultant's name, status, prices and call details as strings, plus an int id, for
 * Gson to map. Most accessors pass values through StaticClass.nullChecker, but those for
 * consultantToken and callType store and return the raw value, so they can return null. Both
 * argument constructors assign without nullChecker, leaving that to the getters.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

public class ConsultantModel implements Serializable {


    @SerializedName("consultantName")
    @Expose
    private String consultantName;
    @SerializedName("consultantStatus")
    @Expose
    private String consultantStatus;
    /**
     * Prices are strings, so any arithmetic on consultantPrice or audioCallPrice needs parsing by
     * the caller.
     */
    @SerializedName("consultantPrice")
    @Expose
    private String consultantPrice;
    @SerializedName("audioCallPrice")
    @Expose
    private String audioCallPrice;
    @SerializedName("callType")
    @Expose
    private String callType;
    @SerializedName("callStatus")
    @Expose
    private String callStatus;
    @SerializedName("callingPersonName")
    @Expose
    private String callingPersonName;
    @SerializedName("callingPersonMobileNo")
    @Expose
    private String callingPersonMobileNo;
    @SerializedName("consultantToken")
    @Expose
    private String consultantToken;
    /**
     * A missing key leaves 0, which looks the same as a real id of 0.
     */
    @SerializedName("consultantId")
    @Expose
    private int consultantId;
    @SerializedName("playerId")
    @Expose
    private String playerId;

    public String getConsultantName() {
        return StaticClass.nullChecker(consultantName);
    }

    public void setConsultantName(String consultantName) {
        this.consultantName = StaticClass.nullChecker(consultantName);
    }

    public String getConsultantStatus() {
        return StaticClass.nullChecker(consultantStatus);
    }

    public void setConsultantStatus(String consultantStatus) {
        this.consultantStatus = StaticClass.nullChecker(consultantStatus);
    }

    public String getConsultantPrice() {
        return StaticClass.nullChecker(consultantPrice);
    }

    public void setConsultantPrice(String consultantPrice) {
        this.consultantPrice = StaticClass.nullChecker(consultantPrice);
    }

    /**
     * The remaining fields stay null and consultantId 0 until set.
     */
    public ConsultantModel(String consultantName, String consultantStatus, String consultantPrice) {

        this.consultantName = consultantName;
        this.consultantStatus = consultantStatus;
        this.consultantPrice = consultantPrice;
    }

    /**
     * Only the status comes from the caller; the name and the price "20" are fixed literals.
     */
    public ConsultantModel(String consultantStatus) {
        this.consultantName = "Arjun Mehta";
        this.consultantStatus = consultantStatus;
        this.consultantPrice = "20";
    }

    public String getAudioCallPrice() {
        return StaticClass.nullChecker(audioCallPrice);
    }

    public void setAudioCallPrice(String audioCallPrice) {
        this.audioCallPrice = StaticClass.nullChecker(audioCallPrice);
    }

    /**
     * Leaves every string null and consultantId 0; Gson can instantiate through it.
     */
    public ConsultantModel() {

    }

    public String getCallStatus() {
        return StaticClass.nullChecker(callStatus);
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = StaticClass.nullChecker(callStatus);
    }

    public String getCallingPersonName() {
        return StaticClass.nullChecker(callingPersonName);
    }

    public void setCallingPersonName(String callingPersonName) {
        this.callingPersonName = StaticClass.nullChecker(callingPersonName);
    }

    /**
     * Unlike most getters here, returns the raw field, so null comes back when unset.
     */
    public String getConsultantToken() {
        return consultantToken;
    }

    public void setConsultantToken(String consultantToken) {
        this.consultantToken = consultantToken;
    }

    /**
     * Also returns the raw field, so it can be null.
     */
    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public int getConsultantId() {
        return consultantId;
    }

    public void setConsultantId(int consultantId) {
        this.consultantId = consultantId;
    }

    public String getCallingPersonMobileNo() {
        return StaticClass.nullChecker(callingPersonMobileNo);
    }

    public void setCallingPersonMobileNo(String callingPersonMobileNo) {
        this.callingPersonMobileNo = StaticClass.nullChecker(callingPersonMobileNo);
    }

    /**
     * playerId, unlike consultantToken, goes through nullChecker on both read and write.
     */
    public String getPlayerId() {
        return StaticClass.nullChecker(playerId);
    }

    public void setPlayerId(String playerId) {
        this.playerId = StaticClass.nullChecker(playerId);
    }
}
