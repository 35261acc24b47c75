package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable, so the ratan element type must stay Serializable too. Numeric-looking values such
 * as categoryid and price arrive as strings, as in the sample below.
 */
public class AstroMintraProductModel implements Serializable {
    /*
    * id:335
categoryid:1128
categoryname:""
description:"These Gomed stone beads are very donut like apperance genuine gomed stone strands."
image:"/ak-sv-loose-71-small.jpg"
name:"Gomed A stone Loose"
price:"450"
ratan:[]
ratti1:"1000"
shape:""
size:""
sortorder:18
specification:""
    *
    * */
    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("categoryid")
    @Expose
    public String categoryid;
    @SerializedName("categoryname")
    @Expose
    public String categoryname;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("name")
    @Expose
    public String name;
    @SerializedName("price")
    @Expose
    public String price;
    @SerializedName("ratan")
    @Expose
    public ArrayList<AstroMintraRatanObject> ratan;
    @SerializedName("ratti1")
    @Expose
    public String ratti1;
    @SerializedName("shape")
    @Expose
    public String shape;
    @SerializedName("size")
    @Expose
    public String size;
    @SerializedName("sortorder")
    @Expose
    public int sortorder;
    @SerializedName("specification")
    @Expose
    public String specification;

    /**
     * Returns the int as text, so 18 becomes "18"; a missing key yields "0".
     */
    public String getSortorder() {
        return Integer.toString(sortorder);
    }

    public String getName() {
        return name;
    }
}
