package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

/**
 * The user's side of a video call with the consultant.
 */
public class UserVideoCallActivity extends CallActivity {
    public UserVideoCallActivity() {
        super("callVideo", false);
    }
}
