/*
 * Describes one page of an image pager: an optional heading and subheading plus an int
 * imgaeResourceId. Its constructors take the image only, all three values, or none.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ViewPagerImageModel implements Serializable {
    @Expose
    @SerializedName("heading")
    public String heading;

    @Expose
    @SerializedName("subHeading")
    public String subHeading;

    /**
     * The JSON key uses the same spelling as the field, so the two must be changed together.
     */
    @Expose
    @SerializedName("imgaeResourceId")
    public int imgaeResourceId;

    public ViewPagerImageModel(int imgaeResourceId) {
        this.imgaeResourceId = imgaeResourceId;
    }

    public ViewPagerImageModel(String heading, String subHeading, int imgaeResourceId) {
        this.heading = heading;
        this.subHeading = subHeading;
        this.imgaeResourceId = imgaeResourceId;
    }

    public ViewPagerImageModel() {
    }
}
