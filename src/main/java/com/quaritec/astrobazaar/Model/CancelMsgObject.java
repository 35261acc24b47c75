/*
 * Holds one message text with a selection flag, read by Gson or built by the two-argument
 * constructor.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CancelMsgObject implements Serializable {

    /*
    * message
    * IsSelected*/

    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("IsSelected")
    @Expose
    public boolean IsSelected;

    public CancelMsgObject(String message, boolean IsSelected) {
        this.message = message;
        this.IsSelected = IsSelected;
    }

    /**
     * Leaves message null and IsSelected false.
     */
    public CancelMsgObject() {

    }
}
