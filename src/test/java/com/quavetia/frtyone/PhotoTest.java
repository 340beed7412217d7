/*
 * Checks PhotoActivity's background settings: the colour picker, picking and cropping an image,
 * the dark and blur bars, and the default-theme toggle. It also checks that the keyboard draws the
 * stored colour. open builds the activity and runs 20 ms of main-looper time so work posted during
 * setup finishes. pick clicks a row, finds the ColorPickerView in the dialog that opens by walking
 * its view tree, touches it and presses a dialog button. The image test runs the whole flow by
 * hand, feeding each result back to PhotoActivity: permission answers, the pick result, then a
 * CropActivity built from the crop intent.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.quavetia.frtyone.frtyone_actvities.CropActivity;
import com.quavetia.frtyone.frtyone_actvities.PhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.flask.colorpicker.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {

    private static PhotoActivity open() {
        PhotoActivity a = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        idle(20);
        return a;
    }

    static void idle(long ms) {
        // idleFor runs every task due within ms of fake time, so idle(0) runs only what is due
        // now.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static void touch(View v, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows 10 ms after the down at the same point, a tap.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens the picker from row, touches the wheel's right edge (hue 0) and presses button; returns the colour there. */
    static int pick(Activity a, int row, int button) {
        a.findViewById(row).performClick();
        idle(0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView p = find(d.getWindow().getDecorView());
        // 95% of the width at half the height is right of the wheel's centre on its horizontal
        // line, where hue is 0.
        touch(p, p.getWidth() * 0.95f, p.getHeight() / 2f);
        d.getButton(button).performClick();
        idle(0);
        // The expected colour is computed here and not read from the picker, so the test compares
        // it with what the activity stores.
        return Color.HSVToColor(new float[]{0, 10 / 11f, 1});
    }

    private static ColorPickerView find(View v) {
        // Depth-first search of the dialog's view tree; null when no picker is found under v.
        if (v instanceof ColorPickerView) return (ColorPickerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ColorPickerView p = find(((ViewGroup) v).getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** Cancel keeps the image; ok stores the touched colour, clears the image and shows the colour. */
    @Test
    public void colourPickerStoresColourAndClearsImage() {
        // A stored image Uri lets the test see whether a colour choice clears it.
        ImeHarness.prefs().edit().putString("bg_uri", "file:///x.png").commit();
        PhotoActivity a = open();
        pick(a, R.id.iv_bg_color, Dialog.BUTTON_NEGATIVE);
        assertEquals("file:///x.png", ImeHarness.prefs().getString("bg_uri", ""));
        int c = pick(a, R.id.iv_bg_color, Dialog.BUTTON_POSITIVE);
        assertEquals(c, ImeHarness.prefs().getInt("bg_color", 0));
        // The fallback is null, so the key must really hold "" after ok.
        assertEquals("", ImeHarness.prefs().getString("bg_uri", null));
        assertEquals(c, ((ColorDrawable) a.findViewById(R.id.iv_bg_image).getBackground()).getColor());
    }

    /** A refused permission toasts; a granted one picks, crops at 7:6 and stores the crop's Uri, or the picked one. */
    @Test
    public void pickAndCropStoresCroppedImage() throws Exception {
        ImeHarness.prefs().edit().putInt("bg_color", Color.RED).commit();
        PhotoActivity a = open();
        a.findViewById(R.id.iv_change_image).performClick();
        // Discards any activity start from the click, so the later assertNull sees only starts
        // after the denial.
        shadowOf(a).getNextStartedActivity();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        String[] perms = shadowOf(a).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.READ_EXTERNAL_STORAGE", perms[0]);
        // -1 is PackageManager.PERMISSION_DENIED; 0 below is PERMISSION_GRANTED.
        a.onRequestPermissionsResult(1, perms, new int[]{-1});
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Try Again"));
        assertNull(shadowOf(a).getNextStartedActivity());

        a.onRequestPermissionsResult(1, perms, new int[]{0});
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals(1, pick.requestCode);
        File png = new File(a.getCacheDir(), "p.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // A 700 by 300 PNG in the cache dir stands as the picked image, returned as a file
            // Uri.
            Bitmap.createBitmap(700, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));

        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(2, crop.requestCode);
        // CropActivity is built from the crop intent PhotoActivity sent.
        CropActivity c = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        c.findViewById(R.id.iv_next).performClick();
        // 100 ms of looper time lets the crop's posted work finish before its result is read.
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, null);

        Uri stored = Uri.parse(ImeHarness.prefs().getString("bg_uri", ""));
        // The crop is written under the app's external Downloads dir.
        assertEquals(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath(),
                new File(stored.getPath()).getParent());
        // The fallback is -1, so a stored 0 shows the colour was reset.
        assertEquals(0, ImeHarness.prefs().getInt("bg_color", -1));
        assertNull(a.findViewById(R.id.iv_bg_image).getBackground());
        Bitmap out = BitmapFactory.decodeFile(stored.getPath());
        // Cropping the 700 by 300 image at 7:6 keeps the full height and gives a width of 300 * 7
        // / 6 = 350.
        assertEquals(350, out.getWidth());
        assertEquals(300, out.getHeight());

        // An image that can't be read gives no crop to write: the picked image is passed on.
        PhotoActivity.pickedImageUri = Uri.fromFile(new File(a.getCacheDir(), "gone.png"));
        c = Robolectric.buildActivity(CropActivity.class).setup().get();
        c.findViewById(R.id.iv_next).performClick();
        idle(100);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(PhotoActivity.pickedImageUri, PhotoActivity.cropImageUri);
    }

    /** Ending a drag on either bar stores its value and sets its overlay's alpha. */
    @Test
    public void barDragEndSetsOverlayAlpha() {
        PhotoActivity a = open();
        int[][] bars = {{R.id.sb_dark_bg, R.id.iv_dark_image}, {R.id.sb_blur_bg, R.id.iv_blur}};
        String[] keys = {"dark_bg_transparancy", "blur_bg"};
        for (int i = 0; i < 2; i++) {
            SeekBar bar = a.findViewById(bars[i][0]);
            // A tap at 20% of the bar's width must give a progress between 1 and 49.
            touch(bar, bar.getWidth() * 0.2f, bar.getHeight() / 2f);
            int p = bar.getProgress();
            assertTrue(p > 0 && p < 50);
            assertEquals(p, ImeHarness.prefs().getInt(keys[i], -1));
            // Alpha is progress / 100; the 1e-6 tolerance covers float rounding.
            assertEquals(p / 100f, a.findViewById(bars[i][1]).getAlpha(), 1e-6);
        }
    }

    /** The default-theme row flips defalt_theme from its default on and shows the cover exactly while on. */
    @Test
    public void defaultThemeToggleFlipsCover() {
        PhotoActivity a = open();
        View cover = a.findViewById(R.id.iv_disable_photo);
        // defalt_theme defaults to on, so the cover starts shown.
        assertEquals(View.VISIBLE, cover.getVisibility());
        a.findViewById(R.id.rl_default_theme).performClick();
        assertFalse(ImeHarness.prefs().getBoolean("defalt_theme", true));
        assertEquals(View.GONE, cover.getVisibility());
        a.findViewById(R.id.rl_default_theme).performClick();
        assertTrue(ImeHarness.prefs().getBoolean("defalt_theme", false));
        assertEquals(View.VISIBLE, cover.getVisibility());
    }

    /** With the default theme off the keyboard draws the stored colour behind the keys. */
    @Test
    public void keyboardDrawsStoredColour() {
        // With the default theme off and a stored colour, the new harness's gradient view takes
        // that colour as its background.
        ImeHarness.prefs().edit().putBoolean("defalt_theme", false).putInt("bg_color", 0xFF112233).commit();
        ImeHarness h = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        assertEquals(0xFF112233, ((ColorDrawable) h.root.findViewById(R.id.iv_grad_bg).getBackground()).getColor());
    }
}
