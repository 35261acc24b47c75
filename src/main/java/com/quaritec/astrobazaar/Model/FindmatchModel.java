/*
 * Holds one matrimony profile record as Gson reads it from JSON, with each public field bound to
 * the key named in its SerializedName annotation. Numbers and flags are typed here as int, double
 * and boolean, so Gson converts them while parsing. A key missing from the JSON leaves its field
 * at 0, false or null. Callers read and write the fields directly, and no method checks or
 * converts them.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FindmatchModel {
/**
 * Keys are matched case-sensitively, so "Id" in the JSON fills this field but "id" would not.
 */
@SerializedName("Id")
@Expose
public int Id;
@SerializedName("MemberId")
@Expose
public String MemberId;
@SerializedName("Gender")
@Expose
public String Gender;
@SerializedName("Name")
@Expose
public String Name;
@SerializedName("profilepic")
@Expose
public String profilepic;
@SerializedName("Caste")
@Expose
public String Caste;
@SerializedName("SubCaste")
@Expose
public String SubCaste;
/**
 * Numeric here, while MemberId above is kept as text.
 */
@SerializedName("UserId")
@Expose
public int UserId;
@SerializedName("BirthDateTime")
@Expose
public String BirthDateTime;
@SerializedName("PlaceOfBirth")
@Expose
public String PlaceOfBirth;
@SerializedName("Complexion")
@Expose
public String Complexion;
@SerializedName("Height")
@Expose
public String Height;
@SerializedName("Weight")
@Expose
public int Weight;
@SerializedName("IsVeg")
@Expose
public boolean IsVeg;
@SerializedName("IsAsmoker")
@Expose
public boolean IsAsmoker;
@SerializedName("IsRemarrying")
@Expose
public boolean IsRemarrying;
@SerializedName("IsLivingWithBoy")
@Expose
public boolean IsLivingWithBoy;
@SerializedName("NoOfSon")
@Expose
public int NoOfSon;
@SerializedName("NoOfDaughter")
@Expose
public int NoOfDaughter;
@SerializedName("EducationalQualification")
@Expose
public String EducationalQualification;
@SerializedName("ProfesionalQualification")
@Expose
public String ProfesionalQualification;
@SerializedName("IsEmployed")
@Expose
public boolean IsEmployed;
@SerializedName("Profession")
@Expose
public String Profession;
@SerializedName("IsManglik")
@Expose
public boolean IsManglik;
/**
 * Money amounts are parsed as double, so a value such as 12.5 keeps its fraction, where an int
 * field would fail to parse it.
 */
@SerializedName("Income")
@Expose
public double Income;
@SerializedName("Allowance")
@Expose
public double Allowance;
@SerializedName("HouseType")
@Expose
public String HouseType;
@SerializedName("PaymentId")
@Expose
public String PaymentId;
@SerializedName("IsPaid")
@Expose
public boolean IsPaid;
@SerializedName("Status")
@Expose
public String Status;
@SerializedName("CreatedBy")
@Expose
public String CreatedBy;
@SerializedName("CreatedOn")
@Expose
public String CreatedOn;
@SerializedName("ModifiedBy")
@Expose
public String ModifiedBy;
@SerializedName("ModifiedOn")
@Expose
public String ModifiedOn;
@SerializedName("paymentmode")
@Expose
public String paymentmode;
@SerializedName("transactionnumber")
@Expose
public String transactionnumber;
}
