/*
 * Builds the JSON request body for a OneSignal push notification. The constructor fills a heading,
 * a body text, one recipient id and a fixed data type. Gson then writes the nested objects, so the
 * output looks like
 * {"headings":{"en":...},"contents":{"en":...},"data":{"type":"messageNotification"}} plus app_id
 * and one recipient array.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

public class OneSignalNotificationModel implements Serializable {

@SerializedName("app_id")
@Expose
private String appId;
@SerializedName("include_external_user_ids")
@Expose
private String[] includeExternalUserIds;
@SerializedName("include_player_ids")
@Expose
private String[] includePlayerIds;
@SerializedName("headings")
@Expose
private Headings headings;
@SerializedName("contents")
@Expose
private Contents contents;
@SerializedName("data")
@Expose
private DataModel data;

/**
 * The recipient goes into one array chosen by id length. Any other length, such as 20 characters,
 * sets neither array, and Gson's default settings omit the null arrays.
 */
public OneSignalNotificationModel(String sHeadings, String sContents, String sIncludePlayerIds) {
// An empty body is replaced by fixed text, so the message shown is never blank.
String vContents = StaticClass.nullChecker(sContents).isEmpty() ? "New Media Received" : sContents;
this.headings = new Headings(sHeadings);
this.contents = new Contents(vContents);
this.appId = "YOUR_ONESIGNAL_APP_ID";

// a 36-character id is a player id, a 16-character one an external user id
if (StaticClass.nullChecker(sIncludePlayerIds).length() == 36) {
    this.includePlayerIds = new String[]{sIncludePlayerIds};
} else if (StaticClass.nullChecker(sIncludePlayerIds).length() == 16) {
    this.includeExternalUserIds = new String[]{sIncludePlayerIds};
}
this.data = new DataModel("messageNotification");
}

/**
 * A non-static inner class, so each instance belongs to an outer model; Gson writes its en field
 * as a nested object.
 */
public class Headings implements Serializable {

    @SerializedName("en")
    @Expose
    protected String en;

    public Headings(String en) {
        this.en = StaticClass.nullChecker(en);
    }

    private String getEn() {
        return StaticClass.nullChecker(en);
    }
}

public class Contents implements Serializable {

    @SerializedName("en")
    @Expose
    protected String en;

    public Contents(String en) {
        this.en = StaticClass.nullChecker(en);
    }

    private String getEn() {
        return StaticClass.nullChecker(en);
    }
}

public class DataModel implements Serializable {

    @SerializedName("type")
    @Expose
    protected String type;

    public DataModel(String type) {
        this.type = StaticClass.nullChecker(type);
    }

    private String getType() {
        return StaticClass.nullChecker(type);
    }
}

}
