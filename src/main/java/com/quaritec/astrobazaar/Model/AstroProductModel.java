/*
 * Holds a product in the layout Gson reads from JSON, or converts an AstroMintraProductModel into
 * it. The converting constructor parses the source's string category and price into ints, joins
 * the ratan sizes into Quality, and shares the source's ratan list instead of copying it.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;
import java.util.ArrayList;

public class AstroProductModel implements Serializable {
    /*
    * Id:0
CategoryId:1129
categoryname:""
ProductName:"New Fern Naag Aura Totka Pendant With 8-10Ml Siddh Parad."
ProductCode:"8_10"
Quality:null
product_price:null
product_quality:null
priceperratti:""
Description:"New Fern Naag Aura Totka Pendant With 8-10Ml Siddh Parad.<br>Dimension: approx 10mm without bail<br>Ratti: 2.00<br>Sold as individual piece"
SellingRate:0
PurchaseRate:0
oldrate:0
ProductImage:"/ak-sv-rfn-pn-6182.jpg"
CreatedBy:""
CreatedOn:""
ModifiedBy:""
ModifiedOn:""
ratan:[]
IsActive:true
    * */
    @SerializedName("Id")
    @Expose
    public int Id;
    @SerializedName("CategoryId")
    @Expose
    public int CategoryId;
    @SerializedName("categoryname")
    @Expose
    public String categoryname;
    @SerializedName("ProductName")
    @Expose
    public String ProductName;
    @SerializedName("ProductCode")
    @Expose
    public String ProductCode;
    @SerializedName("Quality")
    @Expose
    public String Quality;
    /**
     * The converting constructor never sets product_price or product_quality, so they stay null on
     * converted products.
     */
    @SerializedName("product_price")
    @Expose
    public String product_price;
    @SerializedName("product_quality")
    @Expose
    public String product_quality;
    @SerializedName("priceperratti")
    @Expose
    public String priceperratti;
    @SerializedName("Description")
    @Expose
    public String Description;
    @SerializedName("SellingRate")
    @Expose
    public int SellingRate;
    @SerializedName("PurchaseRate")
    @Expose
    public int PurchaseRate;
    @SerializedName("oldrate")
    @Expose
    public int oldrate;
    @SerializedName("ProductImage")
    @Expose
    public String ProductImage;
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
    @SerializedName("ratan")
    @Expose
    public ArrayList<AstroMintraRatanObject> ratan;
    @SerializedName("IsActive")
    @Expose
    public boolean IsActive;

    /**
     * Expects a non-null model whose ratan is a list, possibly empty, and whose categoryid is
     * empty or numeric text.
     */
    public AstroProductModel(AstroMintraProductModel model) {
        Id = model.id;
        // Only an empty result from StaticClass.nullChecker maps to 0; otherwise the raw string is
        // parsed, e.g. "1128" gives 1128, and this parse sits outside the try below.
        CategoryId=Integer.parseInt(StaticClass.nullChecker(model.categoryid).isEmpty()? "0":model.categoryid);
        categoryname = model.categoryname;
        ProductName = model.name;
        ProductCode = "";
        Quality = "";
        priceperratti = "";
        Description = model.description;
        // All three rates come from the one price string: "450" sets each to 450, while null,
        // blank or decimal text like "4.5" makes parseInt throw and every rate falls to 0.
        try {
            PurchaseRate = Integer.parseInt(model.price);
            SellingRate = Integer.parseInt(model.price);
            oldrate = Integer.parseInt(model.price);
        } catch (Exception e) {
            PurchaseRate = 0;
            SellingRate = 0;
            oldrate = 0;
        }
        ProductImage = model.image;
        // Assigns the same list object, so a change to either model's ratan shows in both.
        ratan = model.ratan;
        IsActive = true;
        // With an empty list, Quality and priceperratti keep the empty strings set above.
        if (model.ratan.size() > 0) {
            StringBuilder size = new StringBuilder();
            for (AstroMintraRatanObject ratanObject : model.ratan) {
                size.append(ratanObject.size + ",");
            }
            // drop the trailing comma
            Quality = size.toString().substring(0, size.toString().length() - 1);
            // Sizes "5" and "7" give Quality "5,7"; priceperratti comes from the first entry
            // alone.
            priceperratti = model.ratan.get(0).quality;
            IsActive = true;
        }
    }

    /**
     * Leaves every field at its Java default; Gson can use it when reading JSON.
     */
    public AstroProductModel() {

    }
}
