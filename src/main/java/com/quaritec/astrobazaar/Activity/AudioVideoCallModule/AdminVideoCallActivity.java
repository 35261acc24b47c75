package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

/**
 * The consultant's side of a video call, opened on accepting it.
 */
public class AdminVideoCallActivity extends CallActivity {
    public AdminVideoCallActivity() {
        super("callVideo", true);
    }
}
