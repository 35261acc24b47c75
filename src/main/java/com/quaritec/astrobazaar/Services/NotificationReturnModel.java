package com.quaritec.astrobazaar.Services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The reply of ApiClient.sendNotification: the id of the sent notification and how many devices
 * it reached.
 */
public class NotificationReturnModel implements Serializable {

    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("recipients")
    @Expose
    public int recipients;
}
