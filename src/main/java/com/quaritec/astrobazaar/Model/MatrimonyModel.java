/*
 * Carries a matrimony profile between JSON and the app. Gson fills the private fields from the
 * keys named in their SerializedName annotations, and the app reads and changes them through plain
 * getters and setters that neither check nor convert values. Apart from the int Id, every field is
 * a String, including yes/no flags, counts and money, so any parsing into numbers or booleans
 * falls to the caller. Because the class is Serializable, an instance can also be written and read
 * back with Java serialization.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson works on the fields, not on the accessors below. Renaming a getter or setter leaves the
 * JSON unchanged, while changing a SerializedName value changes which key is read.
 */
public class MatrimonyModel  implements Serializable {

    /**
     * The only numeric field; a missing key leaves it 0.
     */
    @SerializedName("Id")
    @Expose
    private int Id;
    /**
     * Text here, though FindmatchModel holds a key of the same name as an int.
     */
    @SerializedName("UserId")
    @Expose
    private String UserId;
    @SerializedName("Gender")
    @Expose
    private String Gender;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("profilepic")
    @Expose
    private String profilepic;
    @SerializedName("Caste")
    @Expose
    private String Caste;
    @SerializedName("SubCaste")
    @Expose
    private String SubCaste;
    @SerializedName("BirthDateTime")
    @Expose
    private String BirthDateTime;
    @SerializedName("PlaceOfBirth")
    @Expose
    private String PlaceOfBirth;
    @SerializedName("Complexion")
    @Expose
    private String Complexion;
    @SerializedName("Height")
    @Expose
    private String Height;
    /**
     * Weight and the flags and counts after it are stored as text, so a JSON value like 65 or true
     * arrives as the string form of that value.
     */
    @SerializedName("Weight")
    @Expose
    private String Weight;
    /**
     * A flag held as text: code that needs a boolean must compare or parse the string itself, and
     * must allow for null when the key was absent.
     */
    @SerializedName("IsVeg")
    @Expose
    private String IsVeg;
    @SerializedName("IsAsmoker")
    @Expose
    private String IsAsmoker;
    @SerializedName("IsRemarrying")
    @Expose
    private String IsRemarrying;
    @SerializedName("NoOfSon")
    @Expose
    private String NoOfSon;
    @SerializedName("NoOfDaughter")
    @Expose
    private String NoOfDaughter;
    @SerializedName("IsLivingWithBoy")
    @Expose
    private String IsLivingWithBoy;
    @SerializedName("EducationalQualification")
    @Expose
    private String EducationalQualification;
    @SerializedName("ProfesionalQualification")
    @Expose
    private String ProfesionalQualification;
    @SerializedName("IsEmployed")
    @Expose
    private String IsEmployed;
    @SerializedName("Profession")
    @Expose
    private String Profession;
    @SerializedName("IsManglik")
    @Expose
    private String IsManglik;
    /**
     * Income and Allowance are text too, so arithmetic needs a parse, which fails for a
     * non-numeric value.
     */
    @SerializedName("Income")
    @Expose
    private String Income;
    @SerializedName("Allowance")
    @Expose
    private String Allowance;
    @SerializedName("HouseType")
    @Expose
    private String HouseType;
    /**
     * Also a string; unlike FindmatchModel, no boolean conversion happens when it is read.
     */
    @SerializedName("IsPaid")
    @Expose
    private String IsPaid;
    @SerializedName("PaymentId")
    @Expose
    private String PaymentId;
    @SerializedName("transactionnumber")
    @Expose
    private String transactionnumber;
    @SerializedName("paymentmode")
    @Expose
    private String paymentmode;

    public int getId() {
        return Id;
    }

    /**
     * Setters store the argument as given, null included, with no trimming or validation.
     */
    public void setId(int id) {
        Id = id;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public String getCaste() {
        return Caste;
    }

    public void setCaste(String caste) {
        Caste = caste;
    }

    public String getSubCaste() {
        return SubCaste;
    }

    public void setSubCaste(String subCaste) {
        SubCaste = subCaste;
    }

    public String getBirthDateTime() {
        return BirthDateTime;
    }

    public void setBirthDateTime(String birthDateTime) {
        BirthDateTime = birthDateTime;
    }

    public String getPlaceOfBirth() {
        return PlaceOfBirth;
    }

    public void setPlaceOfBirth(String placeOfBirth) {
        PlaceOfBirth = placeOfBirth;
    }

    public String getComplexion() {
        return Complexion;
    }

    public void setComplexion(String complexion) {
        Complexion = complexion;
    }

    public String getHeight() {
        return Height;
    }

    public void setHeight(String height) {
        Height = height;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    /**
     * Returns the raw text of the flag, or null if the JSON lacked the key and no setter ran.
     */
    public String getIsVeg() {
        return IsVeg;
    }

    public void setIsVeg(String isVeg) {
        IsVeg = isVeg;
    }

    public String getIsAsmoker() {
        return IsAsmoker;
    }

    public void setIsAsmoker(String isAsmoker) {
        IsAsmoker = isAsmoker;
    }

    public String getIsRemarrying() {
        return IsRemarrying;
    }

    public void setIsRemarrying(String isRemarrying) {
        IsRemarrying = isRemarrying;
    }

    public String getNoOfSon() {
        return NoOfSon;
    }

    /**
     * Accepts any text; nothing checks that it is a whole number.
     */
    public void setNoOfSon(String noOfSon) {
        NoOfSon = noOfSon;
    }

    public String getNoOfDaughter() {
        return NoOfDaughter;
    }

    public void setNoOfDaughter(String noOfDaughter) {
        NoOfDaughter = noOfDaughter;
    }

    public String getIsLivingWithBoy() {
        return IsLivingWithBoy;
    }

    public void setIsLivingWithBoy(String isLivingWithBoy) {
        IsLivingWithBoy = isLivingWithBoy;
    }

    public String getEducationalQualification() {
        return EducationalQualification;
    }

    public void setEducationalQualification(String educationalQualification) {
        EducationalQualification = educationalQualification;
    }

    public String getProfesionalQualification() {
        return ProfesionalQualification;
    }

    public void setProfesionalQualification(String profesionalQualification) {
        ProfesionalQualification = profesionalQualification;
    }

    public String getIsEmployed() {
        return IsEmployed;
    }

    public void setIsEmployed(String isEmployed) {
        IsEmployed = isEmployed;
    }

    public String getProfession() {
        return Profession;
    }

    public void setProfession(String profession) {
        Profession = profession;
    }

    public String getIsManglik() {
        return IsManglik;
    }

    public void setIsManglik(String isManglik) {
        IsManglik = isManglik;
    }

    public String getIncome() {
        return Income;
    }

    /**
     * Stored as given, so a caller that sums incomes must parse this value first.
     */
    public void setIncome(String income) {
        Income = income;
    }

    public String getAllowance() {
        return Allowance;
    }

    public void setAllowance(String allowance) {
        Allowance = allowance;
    }

    public String getHouseType() {
        return HouseType;
    }

    public void setHouseType(String houseType) {
        HouseType = houseType;
    }

    public String getIsPaid() {
        return IsPaid;
    }

    public void setIsPaid(String isPaid) {
        IsPaid = isPaid;
    }

    public String getPaymentId() {
        return PaymentId;
    }

    public void setPaymentId(String paymentId) {
        PaymentId = paymentId;
    }

    /**
     * The lower-case t in the accessor name does not affect JSON, which follows the field and its
     * annotation.
     */
    public String gettransactionnumber() {
        return transactionnumber;
    }

    public void settransactionnumber(String transactionnumber) {
        this.transactionnumber = transactionnumber;
    }

    public String getpaymentmode() {
        return paymentmode;
    }

    /**
     * Like the other setters, this overwrites the previous value with no check.
     */
    public void setpaymentmode(String paymentmode) {
        this.paymentmode = paymentmode;
    }
}
