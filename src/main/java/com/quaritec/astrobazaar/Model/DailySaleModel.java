/*
 * Holds one sale item as Gson reads it: id, sequence, signed weight, a text order status and the
 * item_name_en and item_name_hn names. String accessors run StaticClass.nullChecker, and the three
 * ints have getters only.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

/**
 * The sample below shows item_weight as -1, so weight is signed and may be negative. order_status
 * is a string, not a number.
 */
public class DailySaleModel implements Serializable {
    /*{ "item_master_id": 2, "item_sequence": 1, "item_weight": -1, "order_status": "1", "item_name_hn": "third1", "item_name_en": "third1" }*/
    @SerializedName("item_master_id")
    @Expose
    private int item_master_id;
    /**
     * Nothing in this class sets item_sequence, item_master_id or item_weight; Gson fills them
     * from their keys.
     */
    @SerializedName("item_sequence")
    @Expose
    private int item_sequence;
    @SerializedName("item_weight")
    @Expose
    private int item_weight;
    @SerializedName("order_status")
    @Expose
    private String order_status;
    @SerializedName("item_name_hn")
    @Expose
    private String item_name_hn;
    @SerializedName("item_name_en")
    @Expose
    private String item_name_en;

    /**
     * Status is text, e.g. "1" in the sample, so compare it as a string.
     */
    public String getOrderStatus() {
        return StaticClass.nullChecker(order_status);
    }

    public void setOrderStatus(String order_status) {
        this.order_status = StaticClass.nullChecker(order_status);
    }

    public int getItemWeight() {
        return item_weight;
    }

    public String getItemNameHn() {
        return StaticClass.nullChecker(item_name_hn);
    }

    public void setItemNameHn(String item_name_hn) {
        this.item_name_hn = StaticClass.nullChecker(item_name_hn);
    }

    public String getItemNameEn() {
        return StaticClass.nullChecker(item_name_en);
    }

    public void setItemNameEn(String item_name_en) {
        this.item_name_en = StaticClass.nullChecker(item_name_en);
    }

    public int getItemMasterId() {
        return item_master_id;
    }

    public int getItemSequence() {
        return item_sequence;
    }

    /**
     * Takes item_name_en first and item_name_hn second, both strings, so a swap compiles. The ints
     * stay 0 and order_status null; with no no-arg constructor, Gson may build instances without
     * running this one.
     */
    public DailySaleModel(String item_name_en, String item_name_hn) {
        this.item_name_hn = item_name_hn;
        this.item_name_en = item_name_en;
    }
}
