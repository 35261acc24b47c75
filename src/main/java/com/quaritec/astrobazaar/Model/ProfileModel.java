/*
 * Describes a user profile as Gson maps it to and from JSON. Each public field is bound to the key
 * in its @SerializedName, and @Expose keeps the field in when Gson is built to include only
 * exposed fields. All values except Id are kept as raw strings, with no parsing or checks.
 * Serializable lets a whole profile be written with Java serialization.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProfileModel implements Serializable {
    /**
     * Gson skips a missing or null value for a primitive field, so Id stays 0 in that case.
     */
    @SerializedName("Id")
    @Expose
    public int Id;

    @SerializedName("name")
    @Expose
    public String name;

    @SerializedName("PhoneNumber")
    @Expose
    public String PhoneNumber;

    @SerializedName("Password")
    @Expose
    public String Password;

    @SerializedName("dob")
    @Expose
    public String dob;

    @SerializedName("AlternatePhoneNumber")
    @Expose
    public String AlternatePhoneNumber;

    @SerializedName("membershipstatus")
    @Expose
    public String membershipstatus;

    @SerializedName("memberdetailfirst")
    @Expose
    public String memberdetailfirst;

    @SerializedName("memberdetailsecond")
    @Expose
    public String memberdetailsecond;

    @SerializedName("memberdetailthird")
    @Expose
    public String memberdetailthird;

    @SerializedName("memberdetailfourth")
    @Expose
    public String memberdetailfourth;

    @SerializedName("memberdetailfifth")
    @Expose
    public String memberdetailfifth;

    @SerializedName("memberdetailsixth")
    @Expose
    public String memberdetailsixth;

    @SerializedName("State")
    @Expose
    public String State;

    @SerializedName("City")
    @Expose
    public String City;

}
