/*
 * On a click, asks for storage read and write permissions on Android 6.0 and later, using
 * PhotoActivity's static instance and request code 1; the answer arrives in that activity's
 * permission result callback. Older versions grant these permissions at install, so there it
 * creates the app folder and opens the image picker directly.
 */
package app.ui.listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;

import androidx.core.app.ActivityCompat;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

public final class PermissionRequestClick implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= Build.VERSION_CODES.M) {
            if (sdkInt >= Build.VERSION_CODES.M) {
                PhotoActivity photoActivity = PhotoActivity.instance;
                String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                ActivityCompat.requestPermissions(photoActivity, permissions, 1);
            } else {
                PhotoActivity.pickImage();
            }
        } else {
            PhotoActivity.createAppFolder();
            PhotoActivity.pickImage();
        }
    }
}
