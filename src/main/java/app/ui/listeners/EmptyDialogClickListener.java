/*
 * Dialog button handler that does nothing; used for Cancel, which then just closes the dialog.
 */
package app.ui.listeners;

import android.content.DialogInterface;

public final class EmptyDialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // No-op. empty listener
    }
}
