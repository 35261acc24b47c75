/*
 * Holds one line of a purchase: the product, its unit SellingRate, the quantity, display fields
 * and audit fields, each bound to a JSON key by Gson. It can be built empty, from four core
 * values, or copied from an AstroProductModel. The four-value and product forms leave PurchaseId,
 * Id, IsActive and the audit fields at null, 0 or false.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PurchaseItem implements Serializable {

    @Expose
    @SerializedName("PurchaseId")
    public int PurchaseId;

    @Expose
    @SerializedName("ProductId")
    public int ProductId;

    @SerializedName("SellingRate")
    @Expose
    public double SellingRate;

    @SerializedName("quantity")
    @Expose
    public int quantity;

    @Expose
    @SerializedName("ProductName")
    public String ProductName;

    @Expose
    @SerializedName("product_image_url")
    public String product_image_url;

    @Expose
    @SerializedName("product_quality")
    public String product_quality;


    @Expose
    @SerializedName("product_price")
    public String product_price;

    @Expose
    @SerializedName("product_category")
    public String product_category;

    @Expose
    @SerializedName("Id")
    public int Id;

    @Expose
    @SerializedName("IsActive")
    public boolean IsActive;


    @Expose
    @SerializedName("CreatedBy")
    public String CreatedBy;

    @Expose
    @SerializedName("ModifiedBy")
    public String ModifiedBy;


    @Expose
    @SerializedName("CreatedOn")
    public String CreatedOn;

    @Expose
    @SerializedName("ModifiedOn")
    public String ModifiedOn;

    public PurchaseItem() {
    }

    public PurchaseItem(int productId, double sellingRate, int quantity, String productName) {
        ProductId = productId;
        SellingRate = sellingRate;
        this.quantity = quantity;
        ProductName = productName;
    }

    /**
     * Copies a product into a purchase line. The product's Quality text becomes quantity, so "3"
     * gives 3. A non-integer text throws NumberFormatException, and a null categoryname throws
     * NullPointerException, before the remaining fields are set.
     */
    public PurchaseItem(AstroProductModel item) {
        this.ProductId = item.Id;
        this.SellingRate = item.SellingRate;
        this.quantity = Integer.parseInt(item.Quality);
        this.ProductName = item.ProductName;
        this.product_image_url = item.ProductImage;
        // The category is stored lower-cased, so "Gems" becomes "gems".
        this.product_category = item.categoryname.toLowerCase();
        this.product_price = item.product_price;
        this.product_quality = item.product_quality;
    }
}
