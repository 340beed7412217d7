package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.quavetia.frtyone.frtyone_service.FrtyOneIME;

import font.FontUtils;

/**
 * A tap on the keyboard's font list saves the row's style as "key_font_style", makes it the
 * current style, then redraws the list's check marks and the keys.
 */
public final class FontItemClickListener implements AdapterView.OnItemClickListener {

    public final FrtyOneIME ime;

    public FontItemClickListener(final FrtyOneIME ime) {
        super();
        this.ime = ime;
    }

    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        // FontAdapter checks the row whose fontIndexes value equals the saved style.
        int style = this.ime.fontIndexes.get(position);
        this.ime.prefsEditor.putInt("key_font_style", style);
        this.ime.prefsEditor.commit();
        FontUtils.applyFontStyle(style);
        FrtyOneIME.fontAdapter.notifyDataSetChanged();
        FrtyOneIME.keyboardView.invalidateAllKeys();
    }
}
