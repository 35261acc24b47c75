/*
 * Summarises one user's query thread: the user's identity, the thread's time and read state, an
 * unread counter and the list of QueryItemModel messages, all filled from JSON by Gson. The string
 * accessors pass through StaticClass.nullChecker in the same way as QueryItemModel's. The list
 * accessors replace null with an empty list, so callers can iterate without a null test.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.DateUtils;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;
import java.util.ArrayList;

public class QueryMasterModel implements Serializable {


    @SerializedName("userName")
    @Expose
    private String userName;

    @SerializedName("userId")
    @Expose
    private String userId;


    @SerializedName("userMobileNo")
    @Expose
    private String userMobileNo;


    @SerializedName("playerId")
    @Expose
    private String playerId;

    @SerializedName("createdAt")
    @Expose
    private String createdAt;

    /**
     * Stays 0 when the JSON omits it. Nothing here ties it to the number of unread items in
     * queryList.
     */
    @SerializedName("unreadCount")
    @Expose
    private int unreadCount;

    /**
     * Gson binds this field to the JSON key isRead. The JSON key decides the mapping, not the
     * accessor names isRead and setRead.
     */
    @SerializedName("isRead")
    @Expose
    private boolean isRead;

    @SerializedName("queryList")
    @Expose
    private ArrayList<QueryItemModel> queryList;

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


    public String getPlayerId() {
        return StaticClass.nullChecker(playerId);
    }

    public void setPlayerId(String playerId) {
        this.playerId = StaticClass.nullChecker(playerId);
    }

    public String getUserId() {
        return StaticClass.nullChecker(userId);
    }

    public void setUserId(String userId) {
        this.userId = StaticClass.nullChecker(userId);
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * A missing list returns a fresh empty ArrayList that is not stored, so items added to the
     * returned list are lost; use setQueryList to attach a list.
     */
    public ArrayList<QueryItemModel> getQueryList() {
        return queryList == null ? new ArrayList<>() : queryList;
    }

    public void setQueryList(ArrayList<QueryItemModel> queryList) {
        this.queryList = queryList == null ? new ArrayList<>() : queryList;
    }

    public String getCreatedAt() {
        return StaticClass.nullChecker(createdAt);
    }


    public String getCreatedAt(String outputFormat) {
        return DateUtils.formatDate(getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss", outputFormat);
    }


    public void setCreatedAt(String createdAt) {
        this.createdAt = StaticClass.nullChecker(createdAt);
    }


    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
