// Stand-in for OneSignal's device state (the OneSignal push service is not served here).
package com.onesignal;

public class OSDeviceState {
    private final String userId;

    OSDeviceState(String userId) {
        this.userId = userId;
    }

    /** The player id of this device. */
    public String getUserId() {
        return userId;
    }
}
