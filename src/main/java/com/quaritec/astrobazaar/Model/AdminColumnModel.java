/*
 * Holds one attribute name with an integer value, either read by Gson from the "Attribute" and
 * "Value" keys or built by the constructor.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

public class AdminColumnModel {
    @SerializedName("Attribute")
    @Expose
    private String Attribute;
    @SerializedName("Value")
    @Expose
    private int Value;

    public AdminColumnModel(String attribute, int value) {
        this.Attribute = attribute;
        this.Value = value;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int value) {
        this.Value = value;
    }

    /**
     * Only the name is routed through StaticClass.nullChecker, and it has no setter, so after
     * construction only Gson changes it.
     */
    public String getAttribute() {
        return StaticClass.nullChecker(Attribute);
    }

}
