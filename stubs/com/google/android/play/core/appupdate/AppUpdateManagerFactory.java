// Stand-in for Google Play Core's in-app update API, which is not served here: the manager it
// creates always reports that no update is available.
package com.google.android.play.core.appupdate;

import android.content.Context;

public class AppUpdateManagerFactory {
    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager();
    }
}
