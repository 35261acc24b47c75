/*
 * Holds one message in a query conversation, read from JSON by Gson into private fields. Every
 * string getter and setter passes its value through StaticClass.nullChecker, so values that Gson
 * fills and values set in code come out the same way. getCreatedAt(String) reformats the stored
 * timestamp through DateUtils. getTitle picks which name to show depending on whether the stored
 * preferences mark the current user as admin.
 */
package com.quaritec.astrobazaar.Model;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;
import com.quaritec.astrobazaar.DataStroage.MySharedPreference;

import java.io.Serializable;

public class QueryItemModel implements Serializable {

    @SerializedName("queryMessage")
    @Expose
    private String queryMessage;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("userMobileNo")
    @Expose
    private String userMobileNo;

    @SerializedName("receiverName")
    @Expose
    private String receiverName;

    @SerializedName("playerId")
    @Expose
    private String playerId;

    @SerializedName("attachmentFileUrl")
    @Expose
    private String attachmentFileUrl;

    @SerializedName("mimeType")
    @Expose
    private String mimeType;

    /**
     * Gson writes the private field directly without calling the setter, so the check is applied
     * here on read as well as in the setter.
     */
    public String getQueryMessage() {
        return StaticClass.nullChecker(queryMessage);
    }

    public void setQueryMessage(String queryMessage) {
        this.queryMessage = StaticClass.nullChecker(queryMessage);
    }

    public String getCreatedAt() {
        return StaticClass.nullChecker(createdAt);
    }


    /**
     * Passes the stored createdAt, the fixed pattern yyyy-MM-dd'T'HH:mm:ss and the caller's
     * outputFormat to DateUtils.formatDate, so callers choose only the shape of the result.
     */
    public String getCreatedAt(String outputFormat) {
        return DateUtils.formatDate(getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", outputFormat);
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = StaticClass.nullChecker(createdAt);
    }

    public String getUserName() {
        return StaticClass.nullChecker(userName);
    }

    public void setUserName(String userName) {
        this.userName = StaticClass.nullChecker(userName);
    }

    public String getUserMobileNo() {
        return StaticClass.nullChecker(userMobileNo);
    }

    public void setUserMobileNo(String userMobileNo) {
        this.userMobileNo = StaticClass.nullChecker(userMobileNo);
    }

    public String getReceiverName() {
        return StaticClass.nullChecker(receiverName);
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = StaticClass.nullChecker(receiverName);
    }

    public String getPlayerId() {
        return StaticClass.nullChecker(playerId);
    }

    public void setPlayerId(String playerId) {
        this.playerId = StaticClass.nullChecker(playerId);
    }

    /**
     * When MySharedPreference.isAdmin reports true for this context, the sender's userName is
     * shown; otherwise receiverName is shown. The context is needed only for that preference
     * lookup.
     */
    public String getTitle(Context mContext) {
        return MySharedPreference.isAdmin(mContext) ? getUserName() : getReceiverName();

    }

    public String getUserId() {
        return StaticClass.nullChecker(userId);
    }

    public void setUserId(String userId) {
        this.userId = StaticClass.nullChecker(userId);
    }

    /**
     * attachmentFileUrl and mimeType are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    public String getAttachmentFileUrl() {
        return StaticClass.nullChecker(attachmentFileUrl);
    }

    public void setAttachmentFileUrl(String attachmentFileUrl) {
        this.attachmentFileUrl = StaticClass.nullChecker(attachmentFileUrl);
    }

    public String getMimeType() {
        return StaticClass.nullChecker(mimeType);
    }

    public void setMimeType(String mimeType) {
        this.mimeType = StaticClass.nullChecker(mimeType);
    }
}
