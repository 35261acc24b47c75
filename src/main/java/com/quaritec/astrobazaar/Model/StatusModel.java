/*
 * Carries a server reply's Status, Message and optional Id, all as strings bound to JSON keys by
 * Gson. The two- and three-argument constructors build replies in code, and the empty one leaves
 * every field null.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusModel implements Serializable {


    @Expose
    @SerializedName("Status")
    public String Status;

    @Expose
    @SerializedName("Message")
    public String Message;

    @Expose
    @SerializedName("Id")
    public String Id;

    public StatusModel(String status, String message) {
        Status = status;
        Message = message;
    }

    public StatusModel(String status, String message, String id) {
        Status = status;
        Message = message;
        Id = id;
    }

    public StatusModel() {
    }


}
