/*
 * Checks that a theme picked from MainActivity's grid and applied in ApplyThemeActivity is saved
 * as theme_bg and is then drawn by the keyboard's background view. The keyboard is built first
 * from a saved theme, the theme is changed through the two screens, and the same background view
 * is checked again after the IME starts input once more. shownRes compares drawables by the
 * resource they were created from.
 */
package com.quavetia.frtyone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.GridView;
import android.widget.ImageView;

import com.quavetia.frtyone.frtyone_actvities.ApplyThemeActivity;
import com.quavetia.frtyone.frtyone_actvities.HomeActivity;
import com.quavetia.frtyone.frtyone_actvities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** Picking and applying a theme, and the keyboard drawing it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static int shownRes(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void appliedThemeIsSavedAndDrawnByTheKeyboard() {
        // Saved before the harness is built so the keyboard draws it from the start.
        ImeHarness.prefs().edit().putInt("theme_bg", R.mipmap.theme_neon_02).commit();
        ImeHarness h = new ImeHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        ImageView bg = h.root.findViewById(R.id.iv_grad_bg);
        assertEquals(R.mipmap.theme_neon_02, shownRes(bg));

        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        GridView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.gv_themes);
        // The test expects grid position 1 to open ApplyThemeActivity showing theme_neon_03.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent apply = app.getNextStartedActivity();
        assertEquals(ApplyThemeActivity.class.getName(), apply.getComponent().getClassName());
        // Built from the started intent so its extras reach the apply screen.
        ApplyThemeActivity applyScreen = Robolectric.buildActivity(ApplyThemeActivity.class, apply).setup().get();
        assertEquals(R.mipmap.theme_neon_03, shownRes(applyScreen.thumbnail));
        applyScreen.findViewById(R.id.ll_apply_theme).performClick();
        // Applying saves the shown theme and sets defalt_theme, toasts, and opens Home.
        assertEquals(R.mipmap.theme_neon_03, ImeHarness.prefs().getInt("theme_bg", 0));
        assertTrue(ImeHarness.prefs().getBoolean("defalt_theme", false));
        assertEquals("Theme Successfully Applied...", ShadowToast.getTextOfLatestToast());
        assertEquals(HomeActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        // The keyboard is not rebuilt; starting input again must repaint the same bg view with the
        // new theme.
        h.ime.onStartInputView(h.info, false);
        assertEquals(R.mipmap.theme_neon_03, shownRes(bg));
    }
}
