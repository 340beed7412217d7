package com.quavetia.frtyone.frtyone_service;

import android.view.View;
import android.widget.TextView;

public final class CandidateClickListener implements View.OnClickListener {
    public final TextView label;

    public CandidateClickListener(TextView label) {
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // Replaces the word in progress: it deletes as many characters before the cursor as
        // dictTracker shows (3 for "hel") and then commits the label. Clearing afterwards stops
        // a later tap from deleting again.
        int currentTxtSize = FrtyOneIME.dictTracker.getText().toString().length();
        FrtyOneIME.inputConnection.deleteSurroundingText(currentTxtSize, 0);
        FrtyOneIME.inputConnection.commitText(label.getText().toString(), 1);
        FrtyOneIME.dictTracker.setText("");
    }
}
