/*
 * Describes one menu entry for Gson: an id and a title, plus two image fields, one text and one
 * int.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MenuModel implements Serializable {

@SerializedName("id")
@Expose
public int id;
@SerializedName("imgPath")
@Expose
public String imgPath;
@SerializedName("title")
@Expose
public String title;
@SerializedName("imgIntPath")
@Expose
public int imgIntPath;

}
