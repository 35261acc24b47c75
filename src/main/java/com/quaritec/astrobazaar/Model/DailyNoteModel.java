/*
 * Represents one note with an id, a timestamp, a description, audit fields and a completion flag,
 * mapped by Gson. The string getters and setters pass values through StaticClass.nullChecker, but
 * the fields are public and Gson writes them directly, so reading a field rather than its getter
 * skips that step.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.quaritec.astrobazaar.CommonClasses.StaticClass;

import java.io.Serializable;

public class DailyNoteModel implements Serializable {

    @SerializedName("Id")
    @Expose
    public int Id;
    /**
     * Timestamp and the audit fields stay raw strings; no format is parsed or enforced here.
     */
    @SerializedName("Timestamp")
    @Expose
    public String Timestamp;
    @SerializedName("Description")
    @Expose
    public String Description;
    @SerializedName("CreatedOn")
    @Expose
    public String CreatedOn;
    @SerializedName("CreatedBy")
    @Expose
    public String CreatedBy;
    @SerializedName("ModifiedOn")
    @Expose
    public String ModifiedOn;
    @SerializedName("ModifiedBy")
    @Expose
    public String ModifiedBy;
    /**
     * A missing key reads as false, so an unknown state looks like not completed.
     */
    @SerializedName("IsCompleted")
    @Expose
    public boolean IsCompleted;

    /**
     * Id is 0 when the key is absent, and neither accessor checks it.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        this.Id = id;
    }

    public String getTimestamp() {
        return StaticClass.nullChecker(Timestamp);
    }

    public void setTimestamp(String timestamp) {
        this.Timestamp = StaticClass.nullChecker(timestamp);
    }

    public String getDescription() {
        return StaticClass.nullChecker(Description);
    }

    public void setDescription(String description) {
        this.Description = StaticClass.nullChecker(description);
    }

    public String getCreatedOn() {
        return StaticClass.nullChecker(CreatedOn);
    }

    public void setCreatedOn(String createdOn) {
        this.CreatedOn = StaticClass.nullChecker(createdOn);
    }

    public String getCreatedBy() {
        return StaticClass.nullChecker(CreatedBy);
    }

    public void setCreatedBy(String createdBy) {
        this.CreatedBy = StaticClass.nullChecker(createdBy);
    }

    public String getModifiedOn() {
        return StaticClass.nullChecker(ModifiedOn);
    }

    public void setModifiedOn(String modifiedOn) {
        this.ModifiedOn = StaticClass.nullChecker(modifiedOn);
    }

    public String getModifiedBy() {
        return StaticClass.nullChecker(ModifiedBy);
    }

    public void setModifiedBy(String modifiedBy) {
        this.ModifiedBy = StaticClass.nullChecker(modifiedBy);
    }

    public boolean getIsCompleted() {
        return IsCompleted;
    }

    /**
     * Stores the flag as given, with no other field updated alongside.
     */
    public void setIsCompleted(boolean isCompleted) {
        IsCompleted = isCompleted;
    }
}
