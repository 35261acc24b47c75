package com.quaritec.astrobazaar.Activity.AudioVideoCallModule;

/**
 * The user's side of an audio call with the consultant.
 */
public class AudioCallUserActivity extends CallActivity {
    public AudioCallUserActivity() {
        super("callAudio", false);
    }
}
