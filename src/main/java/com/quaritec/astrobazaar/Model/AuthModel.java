/*
 * Groups a UserModel, two appointment counts and a list of AppointmentModel as Gson reads them
 * from one JSON reply, with plain getters and setters that check nothing.
 */
package com.quaritec.astrobazaar.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AuthModel implements Serializable {
    /**
     * Boxed Integer, so a missing key leaves null, and unboxing it into an int throws
     * NullPointerException.
     */
    @SerializedName("TotalAppointments")
    @Expose
    private Integer totalAppointments;
    @SerializedName("BookedAppointments")
    @Expose
    private Integer bookedAppointments;
    @SerializedName("UserData")
    @Expose
    private UserModel userData;
    @SerializedName("AppointmentList")
    @Expose
    private ArrayList<AppointmentModel> appointmentList;

    public UserModel getUserData() {
        return userData;
    }

    public void setUserData(UserModel userData) {
        this.userData = userData;
    }

    public Integer getTotalAppointments() {
        return totalAppointments;
    }

    public void setTotalAppointments(Integer totalAppointments) {
        this.totalAppointments = totalAppointments;
    }

    public Integer getBookedAppointments() {
        return bookedAppointments;
    }

    public void setBookedAppointments(Integer bookedAppointments) {
        this.bookedAppointments = bookedAppointments;
    }

    /**
     * Returns the stored list itself, so changing it changes this model; it is null when the key
     * was absent.
     */
    public ArrayList<AppointmentModel> getAppointmentList() {
        return appointmentList;
    }

    public void setAppointmentList(ArrayList<AppointmentModel> appointmentList) {
        this.appointmentList = appointmentList;
    }
}
