/*
 * Lets the user choose the keyboard background: a picked and cropped photo, a solid colour,
 * dark-overlay and blur levels, and a default-theme switch, all stored in the TOAUGFRTYONE
 * SharedPreferences. onCreate sets the static instance and defers view lookup, preference reading
 * and listener wiring by 20 ms. Picking a photo runs as a chain of request codes. Permission
 * result 1 calls pickImage, which starts a GET_CONTENT chooser for result 1, whose URI goes into
 * pickedImageUri before CropActivity starts for result 2. On result 2 the static cropImageUri is
 * saved as bg_uri and applyBackground redraws the preview.
 */
package com.quavetia.frtyone.frtyone_actvities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.quavetia.frtyone.R;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

import app.emoji.EmojiCatalog;
import app.ui.listeners.AdapterStatusListener;
import app.ui.listeners.BgColorPickerClick;
import app.ui.listeners.BlurSeekListener;
import app.ui.listeners.DefaultThemeToggle;
import app.ui.listeners.NoOpClickListener;
import app.ui.listeners.PermissionRequestClick;
import app.ui.listeners.TransparencySeekListener;

public class PhotoActivity extends AppCompatActivity {
    public ImageView darkImage;
    public ImageView blurImage;
    public LinearLayout bgColorLayout;
    public LinearLayout changeImageLayout;
    public ImageView bgImage;
    public RelativeLayout defaultThemeLayout;
    public ImageView defaultThemeImage;
    public ImageView disablePhotoImage;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public SeekBar darkBgSeekBar;
    public SeekBar blurBgSeekBar;
    /**
     * The current live activity, used by the static helpers pickImage and createAppFolder; both
     * throw if called while it is null.
     */
    public static PhotoActivity instance;
    /**
     * Holds the URI returned by the image chooser until the crop step; cleared together with
     * cropImageUri once a crop is saved.
     */
    public static Uri pickedImageUri;
    /**
     * Read on result 2 as the final background URI; if it is still null then, the
     * NullPointerException is swallowed and nothing is saved.
     */
    public static Uri cropImageUri;
    public AdView adView;
    public ProgressDialog loadingDialog;
    
    public static void createAppFolder() {
        // The folder path is the external storage root plus the app_name string, so the name is
        // refreshed into EmojiCatalog.appName first.
        EmojiCatalog.appName = instance.getResources().getString(R.string.app_name);
        final StringBuilder sb = new StringBuilder(Environment.getExternalStorageDirectory().toString());
        sb.append("/");
        sb.append(EmojiCatalog.appName);
        final File file = new File(sb.toString());
        if (!file.exists()) {
            file.mkdirs();
        }
    }
    
    public final void hideKeyboard() {
        try {
            ((InputMethodManager)this.getSystemService("input_method")).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        catch (Exception ex) {}
    }

    public static void pickImage() {
        final Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.setType("image/*");
        PhotoActivity.instance.startActivityForResult(intent, 1);
    }
    
    @Override
    public final void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // A null intent carries no URI, so the flow stops before the crop screen starts.
                if (intent == null) {
                    return;
                }
                PhotoActivity.pickedImageUri = intent.getData();
                startActivityForResult(new Intent(getApplicationContext(), CropActivity.class), 2);
            } catch (NullPointerException ex) {
                return;
            }
        }
        try {
            if (requestCode == 2 && resultCode == RESULT_OK) {
                // bg_color is reset to 0 along with the new URI because applyBackground gives any
                // non-zero colour priority over an image.
                prefsEditor.putString("bg_uri", PhotoActivity.cropImageUri.toString());
                prefsEditor.putInt("bg_color", 0);
                prefsEditor.commit();
                // Both static URIs are cleared after the commit so that a later result cannot save
                // a stale crop.
                PhotoActivity.cropImageUri = null;
                PhotoActivity.pickedImageUri = null;
                final String bgUri = prefs.getString("bg_uri", "");
                prefs.getInt("theme_bg", 0);
                applyBackground(bgUri, prefs.getInt("bg_color", 0));
            }
            // Request 4 stores nothing here; it only re-reads bg_uri and bg_color and redraws the
            // preview.
            if (requestCode == 4 && resultCode == RESULT_OK) {
                final String bgUri = prefs.getString("bg_uri", "");
                prefs.getInt("theme_bg", 0);
                applyBackground(bgUri, prefs.getInt("bg_color", 0));
            }
            // Request 2000 creates the app folder only on API 30 (VERSION_CODES.R) or newer, and
            // only when all-files access is now granted.
            if (requestCode == 2000 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                createAppFolder();
            }
        }
        catch (NullPointerException ex2) {}
    }
    
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frtyone_photo);
        this.darkImage = this.findViewById(R.id.iv_dark_image);
        this.blurImage = this.findViewById(R.id.iv_blur);
        (this.loadingDialog = new ProgressDialog(this)).setTitle("Loading Ads");
        this.loadingDialog.setProgress(1);
        this.loadingDialog.setMax(100);
        this.loadingDialog.setMessage("Please Wait...");
        this.loadingDialog.setCanceledOnTouchOutside(false);
        LayoutInflater.from(this);
        // instance is set here, before any listener or the delayed setup
        // can call the static helpers, and cleared in onDestroy.
        this.prefs = this.getSharedPreferences("TOAUGFRTYONE", MODE_PRIVATE);
        this.prefsEditor = this.prefs.edit();
        PhotoActivity.instance = this;
        ((ImageView)this.findViewById(R.id.iv_back)).setOnClickListener(it -> this.onBackPressed());
        // Everything below runs 20 ms later on the main looper, so until then bgImage, the seek
        // bars and the other view fields are still null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                PhotoActivity.this.adView = PhotoActivity.this.findViewById(R.id.adView);
                // Ads are initialized on every fourth visit
                if (EmojiCatalog.photoVisitCount == 0 && EmojiCatalog.isNetworkConnected(PhotoActivity.this.getApplicationContext())) {
                    MobileAds.initialize(PhotoActivity.this, new AdapterStatusListener(PhotoActivity.this));
                }
                // The static counter runs 0, 1, 2, 3 and wraps from 4 back to 0, so with a network
                // connection visits 1, 5, 9 and so on initialize ads; the count advances even when
                // offline.
                EmojiCatalog.photoVisitCount++;
                if (EmojiCatalog.photoVisitCount == 4) {
                    EmojiCatalog.photoVisitCount = 0;
                }
                PhotoActivity.this.bgColorLayout = PhotoActivity.this.findViewById(R.id.iv_bg_color);
                PhotoActivity.this.changeImageLayout = PhotoActivity.this.findViewById(R.id.iv_change_image);
                PhotoActivity.this.bgImage = PhotoActivity.this.findViewById(R.id.iv_bg_image);
                PhotoActivity.this.defaultThemeLayout = PhotoActivity.this.findViewById(R.id.rl_default_theme);
                PhotoActivity.this.defaultThemeImage = PhotoActivity.this.findViewById(R.id.iv_default_theme);
                PhotoActivity.this.disablePhotoImage = PhotoActivity.this.findViewById(R.id.iv_disable_photo);
                PhotoActivity.this.darkBgSeekBar = PhotoActivity.this.findViewById(R.id.sb_dark_bg);
                PhotoActivity.this.blurBgSeekBar = PhotoActivity.this.findViewById(R.id.sb_blur_bg);
                PhotoActivity.this.prefs.getInt("dark_bg_transparancy", 0);
                PhotoActivity.this.darkBgSeekBar.setProgress(PhotoActivity.this.prefs.getInt("dark_bg_transparancy", 50));
                PhotoActivity.this.blurBgSeekBar.setProgress(PhotoActivity.this.prefs.getInt("blur_bg", 0));
                PhotoActivity.this.bgColorLayout.setOnClickListener(new BgColorPickerClick(PhotoActivity.this));
                PhotoActivity.this.changeImageLayout.setOnClickListener(new PermissionRequestClick());
                PhotoActivity.this.darkBgSeekBar.setOnSeekBarChangeListener(new TransparencySeekListener(PhotoActivity.this));
                PhotoActivity.this.blurBgSeekBar.setOnSeekBarChangeListener(new BlurSeekListener(PhotoActivity.this));
                // The default theme counts as on when defalt_theme has never been written; in that
                // state the toggle shows its on image and disablePhotoImage is shown.
                if (PhotoActivity.this.prefs.getBoolean("defalt_theme", true)) {
                    PhotoActivity.this.defaultThemeImage.setImageResource(R.mipmap.iv_t_on);
                    PhotoActivity.this.disablePhotoImage.setVisibility(View.VISIBLE);
                }
                else {
                    PhotoActivity.this.disablePhotoImage.setVisibility(View.GONE);
                    PhotoActivity.this.defaultThemeImage.setImageResource(R.mipmap.iv_t_off);
                }
                PhotoActivity.this.defaultThemeLayout.setOnClickListener(new DefaultThemeToggle(PhotoActivity.this));
                PhotoActivity.this.disablePhotoImage.setOnClickListener(new NoOpClickListener());
                final String bgUri = PhotoActivity.this.prefs.getString("bg_uri", "");
                PhotoActivity.this.prefs.getInt("theme_bg", 0);
                // The preview is drawn from saved values right after the views are bound, so it
                // shows the last stored background on every open.
                PhotoActivity.this.applyBackground(bgUri, PhotoActivity.this.prefs.getInt("bg_color", 0));
            }
        }, 20L);
    }
    
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Cleared only if it still points at this activity, so a newer instance created before
        // this one is destroyed keeps its reference.
        if (PhotoActivity.instance == this) PhotoActivity.instance = null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Permission request code 1 is separate from activity request code 1; a grant continues
        // straight into pickImage.
        if (requestCode == 1) {
            // An empty grantResults means the request was cancelled.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
            else {
                Toast.makeText(this.getApplicationContext(), "Try Again...Please Allow Permission to Set photo in Keyboard", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Precedence: a non-zero colour wins, then a non-empty URI loaded by Glide with full disk
     * caching, then the bundled theme_neon_02 image. Example: bg_color 0 with a saved content URI
     * loads the photo, while any non-zero colour shows that colour even if bg_uri is set.
     */
    public final void applyBackground(String url, int color) {
        try {
            // Image and background are reset first so that leftovers from an earlier mode don't
            // show under the new one; if bgImage is not yet bound, the exception is caught and
            // nothing changes.
            bgImage.setImageResource(0);
            bgImage.setBackgroundResource(0);
            bgImage.setVisibility(View.VISIBLE);
            if (color != 0) {
                bgImage.setImageResource(0);
                bgImage.setBackgroundResource(0);
                bgImage.setBackgroundColor(color);
            } else if (!url.equals("")) {
                Uri uri = Uri.parse(url);
                Glide.with(this.getApplicationContext()).load(uri).diskCacheStrategy(DiskCacheStrategy.ALL).into(bgImage);
            } else {
                bgImage.setImageResource(R.mipmap.theme_neon_02);
            }
        } catch (Exception ex) {

        }
    }
}
