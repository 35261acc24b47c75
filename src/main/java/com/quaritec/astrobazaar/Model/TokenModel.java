/*
 * Holds a token string and its validTo time, both kept as raw text read from JSON by Gson.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TokenModel implements Serializable {

    @Expose
    @SerializedName("token")
    public String token;

    @Expose
    @SerializedName("validTo")
    public String validTo;
}
