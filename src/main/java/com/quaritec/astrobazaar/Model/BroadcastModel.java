/*
 * Pairs a message text with an appointment date string, both read by Gson into public fields.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BroadcastModel implements Serializable {

    @SerializedName("appointmentDate")
    @Expose
    public String appointmentDate;
    @SerializedName("message")
    @Expose
    public String message;
}
