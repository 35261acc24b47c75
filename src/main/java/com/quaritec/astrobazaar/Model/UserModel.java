/*
 * Represents an account as exchanged with the server through Gson: login details, device and
 * player ids, user type and a wallet balance. Only walletBalance is private, and its getter and
 * setter round it to two decimal places. The phone number accessors pass through
 * StaticClass.nullChecker.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UserModel implements Serializable {

    @Expose
    @SerializedName("Id")
    public int Id;

    @Expose
    @SerializedName("Name")
    public String Name;

    @Expose
    @SerializedName("Email")
    public String Email;

    @Expose
    @SerializedName("PhoneNumber")
    public String PhoneNumber;

    @Expose
    @SerializedName("Password")
    public String Password;

    @Expose
    @SerializedName("deviceid")
    public String deviceid;

    @Expose
    @SerializedName("playerId")
    public String playerId;

    /**
     * Kept private so code reads and writes it through the rounding accessors. Gson still fills it
     * directly by reflection.
     */
    @Expose
    @SerializedName("walletBalance")
    private double walletBalance;

    @Expose
    @SerializedName("UserType")
    public String UserType;

    @Expose
    @SerializedName("mymatches")
    public String mymatches;

    public UserModel() {
    }

    public UserModel(String name, String email, String phoneNumber, String password, String deviceid, String playerId, int id) {
        Name = name;
        Email = email;
        PhoneNumber = phoneNumber;
        Password = password;
        this.deviceid = deviceid;
        this.playerId = playerId;
        Id = id;
    }

    /**
     * Rounds again on read because Gson sets the field without calling the setter. The pattern
     * 00.00 with US symbols turns 5.678 into "05.68", which parses back to 5.68. The US symbols
     * keep '.' as the decimal point, so Double.parseDouble can read the text in any device locale.
     */
    public double getWalletBalance() {
        DecimalFormat decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));
        String val = decimalFormat.format(walletBalance);
        return Double.parseDouble(val);
    }

    /**
     * Stores the same two-decimal value that the getter would return. For example, -3.2 is
     * formatted to "-03.20" and kept as -3.2; the pattern has no grouping, so 12345.6 becomes
     * "12345.60".
     */
    public void setWalletBalance(double walletBalance) {
        DecimalFormat decimalFormat = new DecimalFormat("00.00", DecimalFormatSymbols.getInstance(Locale.US));
        String val = decimalFormat.format(walletBalance);
        this.walletBalance = Double.parseDouble(val);
    }

    public String getPhoneNumber() {
        return StaticClass.nullChecker(PhoneNumber);
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = StaticClass.nullChecker(phoneNumber);
    }
}
