/*
 * Holds a PayU transaction result parsed by Gson, with private fields bound to the gateway's JSON
 * keys. Every String getter and setter passes its value through StaticClass.nullChecker. As a
 * result, code that reads through the getters gets the checked form, even though Gson writes the
 * fields directly by reflection and may leave them null. The two static status strings give fixed
 * values to compare with getStatus(). The Long id and Integer isSeamless are returned as stored
 * and can be null.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

public class PayuResponseModel implements Serializable {

/**
 * A boxed Long, so an absent key leaves null rather than 0, and callers unboxing it must check for
 * null.
 */
@SerializedName("id")
@Expose
private Long id;
@SerializedName("mode")
@Expose
private String mode;
@SerializedName("status")
@Expose
private String status;
@SerializedName("unmappedstatus")
@Expose
private String unmappedstatus;
@SerializedName("txnid")
@Expose
private String txnid;
@SerializedName("transaction_fee")
@Expose
private String transactionFee;
@SerializedName("amount")
@Expose
private String amount;
@SerializedName("discount")
@Expose
private String discount;
@SerializedName("addedon")
@Expose
private String addedon;
@SerializedName("productinfo")
@Expose
private String productinfo;
@SerializedName("firstname")
@Expose
private String firstname;
@SerializedName("email")
@Expose
private String email;
@SerializedName("phone")
@Expose
private String phone;
@SerializedName("field1")
@Expose
private String field1;
@SerializedName("field2")
@Expose
private String field2;
@SerializedName("field3")
@Expose
private String field3;
@SerializedName("field4")
@Expose
private String field4;
@SerializedName("field5")
@Expose
private String field5;
@SerializedName("field6")
@Expose
private String field6;
@SerializedName("field7")
@Expose
private String field7;
@SerializedName("field9")
@Expose
private String field9;
@SerializedName("payment_source")
@Expose
private String paymentSource;
@SerializedName("PG_TYPE")
@Expose
private String pgType;
@SerializedName("bank_ref_no")
@Expose
private String bankRefNo;
@SerializedName("ibibo_code")
@Expose
private String ibiboCode;
@SerializedName("error_code")
@Expose
private String errorCode;
@SerializedName("Error_Message")
@Expose
private String errorMessage;
/**
 * Boxed like id, and likewise not passed through nullChecker.
 */
@SerializedName("is_seamless")
@Expose
private Integer isSeamless;
@SerializedName("stringResponse")
@Expose
private String stringResponse;

/**
 * Static fields are skipped by Gson, so these two never appear in or come from the JSON.
 */
public static String TransactionStatusFailure = "fail";
public static String TransactionStatusSUCCESSFUL = "success";

/**
 * Returns the stored Long unchanged, null included.
 */
public Long getId() {
return id;
}

public void setId(Long id) {
this.id = id;
}

/**
 * Reads go through nullChecker because Gson sets the field directly and bypasses setMode.
 */
public String getMode() {
return StaticClass.nullChecker(mode);
}

/**
 * Setters apply nullChecker too, so a value stored through a setter is already in checked form,
 * and the getter then applies it a second time.
 */
public void setMode(String mode) {
this.mode = StaticClass.nullChecker(mode);
}

/**
 * Compare this with TransactionStatusSUCCESSFUL or TransactionStatusFailure. String equals is
 * case-sensitive, so "Success" would match neither.
 */
public String getStatus() {
return StaticClass.nullChecker(status);
}

public void setStatus(String status) {
this.status = StaticClass.nullChecker(status);
}

public String getUnmappedstatus() {
return StaticClass.nullChecker(unmappedstatus);
}

public void setUnmappedstatus(String unmappedstatus) {
this.unmappedstatus = StaticClass.nullChecker(unmappedstatus);
}

public String getTxnid() {
return StaticClass.nullChecker(txnid);
}

public void setTxnid(String txnid) {
this.txnid = StaticClass.nullChecker(txnid);
}

public String getTransactionFee() {
return StaticClass.nullChecker(transactionFee);
}

public void setTransactionFee(String transactionFee) {
this.transactionFee = StaticClass.nullChecker(transactionFee);
}

/**
 * Amount comes back as text; a caller needing a number must parse it, and the parse fails on
 * non-numeric text.
 */
public String getAmount() {
return StaticClass.nullChecker(amount);
}

public void setAmount(String amount) {
this.amount = StaticClass.nullChecker(amount);
}

public String getDiscount() {
return StaticClass.nullChecker(discount);
}

public void setDiscount(String discount) {
this.discount = StaticClass.nullChecker(discount);
}

public String getAddedon() {
return StaticClass.nullChecker(addedon);
}

public void setAddedon(String addedon) {
this.addedon = StaticClass.nullChecker(addedon);
}

public String getProductinfo() {
return StaticClass.nullChecker(productinfo);
}

public void setProductinfo(String productinfo) {
this.productinfo = StaticClass.nullChecker(productinfo);
}

public String getFirstname() {
return StaticClass.nullChecker(firstname);
}

public void setFirstname(String firstname) {
this.firstname = StaticClass.nullChecker(firstname);
}

public String getEmail() {
return StaticClass.nullChecker(email);
}

public void setEmail(String email) {
this.email = StaticClass.nullChecker(email);
}

public String getPhone() {
return StaticClass.nullChecker(phone);
}

public void setPhone(String phone) {
this.phone = StaticClass.nullChecker(phone);
}

/**
 * field1 to field9 are read and written the same way. There is no field8 in this model, so a
 * field8 key in the JSON is ignored.
 */
public String getField1() {
return StaticClass.nullChecker(field1);
}

public void setField1(String field1) {
this.field1 = StaticClass.nullChecker(field1);
}

public String getField2() {
return StaticClass.nullChecker(field2);
}

public void setField2(String field2) {
this.field2 = StaticClass.nullChecker(field2);
}

public String getField3() {
return StaticClass.nullChecker(field3);
}

public void setField3(String field3) {
this.field3 = StaticClass.nullChecker(field3);
}

public String getField4() {
return StaticClass.nullChecker(field4);
}

public void setField4(String field4) {
this.field4 = StaticClass.nullChecker(field4);
}

public String getField5() {
return StaticClass.nullChecker(field5);
}

public void setField5(String field5) {
this.field5 = StaticClass.nullChecker(field5);
}

public String getField6() {
return StaticClass.nullChecker(field6);
}

public void setField6(String field6) {
this.field6 = StaticClass.nullChecker(field6);
}

public String getField7() {
return StaticClass.nullChecker(field7);
}

public void setField7(String field7) {
this.field7 = StaticClass.nullChecker(field7);
}

public String getField9() {
return StaticClass.nullChecker(field9);
}

public void setField9(String field9) {
this.field9 = StaticClass.nullChecker(field9);
}

public String getPaymentSource() {
return StaticClass.nullChecker(paymentSource);
}

public void setPaymentSource(String paymentSource) {
this.paymentSource = StaticClass.nullChecker(paymentSource);
}

public String getPgType() {
return StaticClass.nullChecker(pgType);
}

public void setPgType(String pgType) {
this.pgType = StaticClass.nullChecker(pgType);
}

public String getBankRefNo() {
return StaticClass.nullChecker(bankRefNo);
}

public void setBankRefNo(String bankRefNo) {
this.bankRefNo = StaticClass.nullChecker(bankRefNo);
}

public String getIbiboCode() {
return StaticClass.nullChecker(ibiboCode);
}

public void setIbiboCode(String ibiboCode) {
this.ibiboCode = StaticClass.nullChecker(ibiboCode);
}

public String getErrorCode() {
return StaticClass.nullChecker(errorCode);
}

public void setErrorCode(String errorCode) {
this.errorCode = StaticClass.nullChecker(errorCode);
}

/**
 * The key Error_Message is mixed-case in the JSON and the Java name differs, which is why the
 * annotation matters here.
 */
public String getErrorMessage() {
return StaticClass.nullChecker(errorMessage);
}

public void setErrorMessage(String errorMessage) {
this.errorMessage = StaticClass.nullChecker(errorMessage);
}

/**
 * Returns null when the key was absent, so auto-unboxing this into an int would throw.
 */
public Integer getIsSeamless() {
return isSeamless;
}

public void setIsSeamless(Integer isSeamless) {
this.isSeamless = isSeamless;
}

public String getStringResponse() {
return StaticClass.nullChecker(stringResponse);
}

/**
 * Like the others, this setter stores the nullChecker result rather than the raw argument.
 */
public void setStringResponse(String stringResponse) {
this.stringResponse = StaticClass.nullChecker(stringResponse);
}

}
