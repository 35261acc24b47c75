/*
 * Holds one order as Gson maps it from JSON: buyer and address details, totals and taxes as
 * double, dispatch and tracking data, payment details and the list of purchased items. All fields
 * are public and there are no methods, so callers read the fields directly. Any derived value,
 * such as a sum of the taxes, must be computed elsewhere.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OrderModel implements Serializable {

@SerializedName("Id")
@Expose
public int Id;
@SerializedName("UserId")
@Expose
public int UserId;
@SerializedName("OrderNumber")
@Expose
public String OrderNumber;
@SerializedName("OrderType")
@Expose
public String OrderType;
@SerializedName("email")
@Expose
public String email;
@SerializedName("name")
@Expose
public String name;
@SerializedName("address")
@Expose
public String address;
@SerializedName("city")
@Expose
public String city;
@SerializedName("pincode")
@Expose
public String pincode;
/**
 * A double, so amounts keep their fractions but may show binary rounding when added.
 */
@SerializedName("GrandTotal")
@Expose
public double GrandTotal;
@SerializedName("OrderStatus")
@Expose
public String OrderStatus;
@SerializedName("IsActive")
@Expose
public boolean IsActive;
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
@SerializedName("HandlingFee")
@Expose
public double HandlingFee;
@SerializedName("Tax")
@Expose
public double Tax;
@SerializedName("SGST")
@Expose
public double SGST;
@SerializedName("CGST")
@Expose
public double CGST;
@SerializedName("IGST")
@Expose
public double IGST;
@SerializedName("IsDispatched")
@Expose
public boolean IsDispatched;
@SerializedName("DispatchedBy")
@Expose
public String DispatchedBy;
@SerializedName("DispatchedOn")
@Expose
public String DispatchedOn;
@SerializedName("TrackingURL")
@Expose
public String TrackingURL;
@SerializedName("DocketNumber")
@Expose
public String DocketNumber;
@SerializedName("transactionnumber")
@Expose
public String transactionnumber;
@SerializedName("UserMobile")
@Expose
public String UserMobile;
@SerializedName("IsPaid")
@Expose
public boolean IsPaid;
@SerializedName("PaidOn")
@Expose
public String PaidOn;
@SerializedName("paymentmode")
@Expose
public String paymentmode;
/**
 * Gson builds this list from the JSON array using the declared element type; a missing key leaves
 * it null, not empty. Java serialization of an order also needs PurchaseItem to be Serializable.
 */
@SerializedName("purchaseItem")
@Expose
public ArrayList<PurchaseItem> purchaseItem;
}
