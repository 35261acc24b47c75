/*
 * Carries one appointment slot as public fields filled by Gson, with no logic; AuthModel holds a
 * list of these, and Serializable lets an instance be passed whole.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AppointmentModel implements Serializable {
    @SerializedName("Id")
    @Expose
    public int Id;
    @SerializedName("TokenNumber")
    @Expose
    public int TokenNumber;
    @SerializedName("IsRunning")
    @Expose
    public boolean IsRunning;
    @SerializedName("AppointmentStatus")
    @Expose
    public String AppointmentStatus;
    @SerializedName("BookedByName")
    @Expose
    public String BookedByName;
    @SerializedName("BookedByNumber")
    @Expose
    public String BookedByNumber;
    /**
     * Times and dates stay raw strings and nothing here parses them, so their format is whatever
     * the JSON sends.
     */
    @SerializedName("BookedOn")
    @Expose
    public String BookedOn;
    @SerializedName("CancelledOn")
    @Expose
    public String CancelledOn;
    @SerializedName("Date")
    @Expose
    public String Date;
    @SerializedName("FromTime")
    @Expose
    public String FromTime;
    /**
     * IsBooked, IsPaid and IsCancelled are independent flags with nothing keeping them consistent;
     * a missing key leaves false.
     */
    @SerializedName("IsBooked")
    @Expose
    public boolean IsBooked;
    @SerializedName("IsPaid")
    @Expose
    public boolean IsPaid;
    @SerializedName("SlotLength")
    @Expose
    public int SlotLength;
    @SerializedName("IsCancelled")
    @Expose
    public boolean IsCancelled;
    /**
     * Gson matches these lowercase key strings exactly, so the Java field can be renamed but the
     * SerializedName text cannot.
     */
    @SerializedName("email")
    @Expose
    public String email;
    @SerializedName("paymentmode")
    @Expose
    public String paymentmode;
    @SerializedName("transactionnumber")
    @Expose
    public String transactionnumber;
    /**
     * A missing paidamount or Fees reads as 0, which looks the same as a real zero.
     */
    @SerializedName("paidamount")
    @Expose
    public int paidamount;
    @SerializedName("Fees")
    @Expose
    public int Fees;
    @SerializedName("UppayeFile")
    @Expose
    public String UppayeFile;
    @SerializedName("PaymentId")
    @Expose
    public int PaymentId;
}
