// Stand-in for OneSignal, a push service that is not served here: it keeps the app id and the
// external user id it is given, and gives this device a player id made once per process. Setting
// the external user id succeeds; its handler is called on the main looper.
package com.onesignal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneSignal {
    private static final String PLAYER_ID = UUID.randomUUID().toString();
    private static String appId;
    private static boolean unsubscribeWhenNotificationsAreDisabled;
    private static String externalUserId;

    public interface OSExternalUserIdUpdateCompletionHandler {
        void onSuccess(JSONObject results);

        void onFailure(ExternalIdError error);
    }

    public static class ExternalIdError {
    }

    /** There is no push service to connect to, so nothing is set up. */
    public static void initWithContext(Context context) {
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean set) {
        unsubscribeWhenNotificationsAreDisabled = set;
    }

    public static OSDeviceState getDeviceState() {
        return new OSDeviceState(PLAYER_ID);
    }

    public static void setExternalUserId(String id, OSExternalUserIdUpdateCompletionHandler handler) {
        externalUserId = id;
        JSONObject results = new JSONObject();
        try {
            results.put("push", new JSONObject().put("success", true));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> handler.onSuccess(results));
    }
}
