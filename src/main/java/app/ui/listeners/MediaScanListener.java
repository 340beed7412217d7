/*
 * Scan completion callback that ignores the scanned path and content URI it receives.
 */
package app.ui.listeners;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {

    @Override
    public final void onScanCompleted(final String path, final Uri uri) {
        // No-op
    }
}
