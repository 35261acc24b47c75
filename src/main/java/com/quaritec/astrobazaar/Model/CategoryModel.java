/*
 * Describes a category as Gson reads it, with public fields, a text form of its sort order and
 * constructors for partial builds.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CategoryModel implements Serializable {

    @SerializedName("Id")
    @Expose
    public int Id;
    @SerializedName("CategoryName")
    @Expose
    public String CategoryName;
    @SerializedName("CategoryImage")
    @Expose
    public String CategoryImage;
    @SerializedName("sortorder")
    @Expose
    public int sortorder;
    @SerializedName("CreatedBy")
    @Expose
    public String CreatedBy;
    @SerializedName("CreatedOn")
    @Expose
    public String CreatedOn;
    @SerializedName("ModifiedBy")
    @Expose
    public String ModifiedBy;
    @SerializedName("ModifiedOn")
    @Expose
    public String ModifiedOn;
    @SerializedName("IsActive")
    @Expose
    public boolean IsActive;
    @SerializedName("IsTop")
    @Expose
    public boolean IsTop;
    @SerializedName("IsSelected")
    @Expose
    public boolean IsSelected;

    /**
     * Returns sortorder as decimal text, e.g. 18 gives "18"; a missing key gives "0".
     */
    public String getSortorder() {
        return Integer.toString(sortorder);
    }

    /**
     * Sets only the name; Id and sortorder stay 0, the other strings null and all booleans false.
     */
    public CategoryModel(String Name) {
        this.CategoryName = Name;
    }
    public CategoryModel() {

    }

    /**
     * Leaves the Created and Modified fields null and IsActive, IsTop and IsSelected false.
     */
    public CategoryModel(int id, String categoryName, int sortorder, String categoryImage) {
        Id = id;
        CategoryName = categoryName;
        this.sortorder = sortorder;
        CategoryImage = categoryImage;
    }
}
