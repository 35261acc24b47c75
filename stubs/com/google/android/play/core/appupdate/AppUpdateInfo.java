// Stand-in for Google Play Core's in-app update info (Play Core is not served here): it carries
// the availability that the stand-in AppUpdateManager found.
package com.google.android.play.core.appupdate;

public class AppUpdateInfo {
    private final int updateAvailability;

    AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }
}
