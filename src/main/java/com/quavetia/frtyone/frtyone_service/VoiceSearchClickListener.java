package com.quavetia.frtyone.frtyone_service;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;

/**
 * Starts the system's hands-free voice search from the keyboard's voice button. The clicked view
 * belongs to the IME, a service, so the activity needs a new task.
 */
public final class VoiceSearchClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_VOICE_SEARCH_HANDS_FREE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            v.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // No voice search app on the device: the tap does nothing, as the web search does.
        }
    }
}
