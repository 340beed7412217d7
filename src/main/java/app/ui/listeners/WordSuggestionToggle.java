/*
 * Toggles the "word_suggestion" preference from SettingsActivity, defaulting to true when unset,
 * and switches wordSuggestionIcon between the on and off images. The keyboard is hidden first, and
 * the value is committed synchronously before the icon is updated, so the stored state and the
 * icon agree.
 */
package app.ui.listeners;

import android.view.View;

import com.quavetia.frtyone.R;
import com.quavetia.frtyone.frtyone_actvities.SettingsActivity;

public final class WordSuggestionToggle implements View.OnClickListener {

    public final SettingsActivity activity;

    public WordSuggestionToggle(final SettingsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        this.activity.hideKeyboard();
        if (this.activity.prefs.getBoolean("word_suggestion", true)) {
            this.activity.prefsEditor.putBoolean("word_suggestion", false);
            this.activity.prefsEditor.commit();
            this.activity.wordSuggestionIcon.setImageResource(R.mipmap.iv_t_off);
        } else {
            this.activity.prefsEditor.putBoolean("word_suggestion", true);
            this.activity.prefsEditor.commit();
            this.activity.wordSuggestionIcon.setImageResource(R.mipmap.iv_t_on);
        }
    }
}
