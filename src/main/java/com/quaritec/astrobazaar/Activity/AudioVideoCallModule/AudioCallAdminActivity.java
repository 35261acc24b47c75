package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

/**
 * The consultant's side of an audio call, opened on accepting it.
 */
public class AudioCallAdminActivity extends CallActivity {
    public AudioCallAdminActivity() {
        super("callAudio", true);
    }
}
