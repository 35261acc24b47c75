/*
 * Describes one ratan entry, read by Gson into public fields with no logic.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AstroMintraRatanObject implements Serializable {
    @SerializedName("id")
    @Expose
    public int id;
    /**
     * AstroProductModel joins every entry's size into its Quality text and takes the first entry's
     * quality as priceperratti.
     */
    @SerializedName("size")
    @Expose
    public String size;
    @SerializedName("quality")
    @Expose
    public String quality;
    @SerializedName("pid")
    @Expose
    public int pid;
    @SerializedName("pname")
    @Expose
    public String pname;
}
