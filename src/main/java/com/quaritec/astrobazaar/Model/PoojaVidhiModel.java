/*
 * Holds one pooja vidhi entry for Gson with two sets of fields: Id, Title, Description and
 * CreatedOn, and the lower-case id, date, title, content and image. Keys match case-sensitively,
 * so the casing a response uses decides which set holds data.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PoojaVidhiModel implements Serializable {

@SerializedName("Id")
@Expose
public int Id;
@SerializedName("Title")
@Expose
public String Title;
@SerializedName("Description")
@Expose
public String Description;
@SerializedName("CreatedOn")
@Expose
public String CreatedOn;
@SerializedName("id")
@Expose
public int id;
@SerializedName("date")
@Expose
public String date;
@SerializedName("title")
@Expose
public String title;
@SerializedName("content")
@Expose
public String content;
@SerializedName("image")
@Expose
public String image;
}
