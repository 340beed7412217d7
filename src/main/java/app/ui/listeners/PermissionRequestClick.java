package app.ui.listeners;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import java.util.Arrays;
import java.util.Objects;

import app.emoji.EmojiCatalog;

/**
 * Runtime permissions apply from API 23, so on 23 and up it asks for storage read and write
 * access.
 */
public final class PermissionRequestClick implements View.OnClickListener {
    @Override
    public final void onClick(final View v) {
        int faceCategory = EmojiCatalog.faceCategory;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 23) {
            if (sdkInt >= 23) {
                PhotoActivity photoActivity = PhotoActivity.instance;
                // Both names are checked below. Any empty entry throws before the request is sent.
                String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                int compatState = a0.c_2.b;
                // Reject null or empty permission names before requesting
                for (int index = 0; index < 2; index++) {
                    if (TextUtils.isEmpty(permissions[index])) {
                        throw new IllegalArgumentException("Permission request for permissions "
                                + Arrays.toString(permissions) + " must not contain null or empty values");
                    }
                }
                if (Build.VERSION.SDK_INT >= 23) {
                    if (photoActivity instanceof a0.c_2.d_2) {
                        Objects.requireNonNull(photoActivity);
                    }
                    a0.c_2.b_2.b(photoActivity, permissions, 1);
                } else if (photoActivity instanceof a0.c_2.c_3) {
                    new Handler(Looper.getMainLooper()).post(new a0.b_2(permissions, photoActivity));
                }
            } else {
                PhotoActivity.pickImage();
            }
        } else {
            // Below API 23 storage access comes with installation, so the folder is created and
            // the picker opens without a prompt.
            PhotoActivity.createAppFolder();
            PhotoActivity.pickImage();
        }
    }
}
