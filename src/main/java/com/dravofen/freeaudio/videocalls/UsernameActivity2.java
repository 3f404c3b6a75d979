package com.dravofen.freeaudio.videocalls;

/**
 * Changes the signed-in user's username from the profile screen: the same form and writes as
 * UsernameActivity, then it returns to the profile.
 */
public class UsernameActivity2 extends UsernameActivity {
    @Override
    public void onSaved() {
        finish();
    }
}
