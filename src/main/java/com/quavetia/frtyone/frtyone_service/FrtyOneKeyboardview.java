/*
 * Draws a keyboard whose key backgrounds, label colour, size, font style and insets come from the
 * preference file the settings screen writes. onDraw lets KeyboardView draw first and then paints
 * over each key: drawKeyBackground draws the chosen drawable inside inset bounds, and drawKeyLabel
 * draws the label text or, when there is no label, the centred icon. Preferences are read again on
 * every draw.
 */
package com.quavetia.frtyone.frtyone_service;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import font.FontUtils;

import com.quavetia.frtyone.R;

import java.lang.reflect.Field;
import java.util.List;

public class FrtyOneKeyboardview extends KeyboardView {
    public SharedPreferences prefs;
    public Context context;

    public FrtyOneKeyboardview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Preferences
        try {
            prefs = context.getSharedPreferences("TOAUGFRTYONE", Context.MODE_PRIVATE);
            prefs.edit();
        } catch (Exception e) {
        }
    }

    @Override
    public final boolean isShifted() {
        return super.isShifted();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            List<Key> keys = null;
            Keyboard keyboard;

            if (null != (keyboard = getKeyboard())) {
                keys = keyboard.getKeys();
            }

            if (keys != null) {
                // Each key has its own try block, so one failing key does not stop the rest. The
                // background is drawn first, so the label lies on top of it.
                for (Key key : keys) {
                    try {
                        drawKeyBackground(prefs.getInt("key_bg", R.drawable.trsx_up_k01), canvas, key);
                        drawKeyLabel(canvas, key);
                    } catch (Exception e) {
                    }

                }
            }
        } catch (IndexOutOfBoundsException e) {
        }

    }

    public final void drawKeyLabel(Canvas canvas, Key key) {
        try {

            Rect bounds = new Rect();

            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);

            // A text_color of 0 means none was chosen, and every label is white. With a colour
            // set, keys coded 44 or 46, 5001–5012 or 6010–6055 stay white. A key labelled "..."
            // gets the chosen colour back because that check runs last.
            if (prefs.getInt("text_color", 0) == 0) {
                paint.setColor(Color.WHITE);
            } else {
                paint.setColor(prefs.getInt("text_color", 0));
                if (key.codes[0] == 44 || key.codes[0] == 46) {
                    paint.setColor(Color.WHITE);
                }
                if (key.codes[0] >= 5001 && key.codes[0] <= 5012) {
                    paint.setColor(Color.WHITE);
                }
                if (key.codes[0] >= 6010 && key.codes[0] <= 6055) {
                    paint.setColor(Color.WHITE);
                }
                if ("...".equals(String.valueOf(key.label))) {
                    paint.setColor(prefs.getInt("text_color", 0));
                }
            }

            if (key.label != null) {
                String label;
                // With a font style set, keys coded 97–122 and 65–90 take their text from
                // FontUtils by code rather than from their own label. Other keys keep their label.
                if (prefs.getInt("key_font_style", 0) != 0) {
                    String text = key.label.toString();
                    if (key.codes[0] >= 97 && key.codes[0] <= 122) {
                        text = FontUtils.styleLowerCase(key.codes[0], FontUtils.lowerCaseFonts);
                    } else if (key.codes[0] >= 65 && key.codes[0] <= 90) {
                        text = FontUtils.styleUpperCase(key.codes[0], FontUtils.upperCaseFonts);
                    }
                    label = text;
                } else {
                    label = key.label.toString();
                }
                String rawLabel = key.label.toString();
                // A label of five spaces is drawn at size 0 in the hide colour, so it shows
                // nothing.
                if (rawLabel.equals("     ")) {
                    paint.setTextSize(0);
                    paint.setColor(context.getResources().getColor(R.color.text_hide_color));
                } else {
                    int textSize = 0;
                    // Labels longer than one character on keys with fewer than two codes use
                    // KeyboardView's private mLabelTextSize, read by reflection; if that read
                    // fails, the size stays 0. Every other label uses key_size, default 60.
                    if (rawLabel.length() > 1 && key.codes.length < 2) {
                        try {
                            Field field = KeyboardView.class.getDeclaredField("mLabelTextSize");
                            field.setAccessible(true);
                            textSize = (Integer) field.get(this);
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    } else {
                        textSize = prefs.getInt("key_size", 60);
                    }

                    paint.setTextSize(textSize);
                }

                try {
                    // Bounds are measured on the raw label rather than the styled one. The
                    // baseline sits half the text height below the key centre: with key.y 0,
                    // height 100 and text height 40, y is 50 + 20 = 70.
                    paint.getTextBounds(rawLabel, 0, rawLabel.length(), bounds);

                    canvas.drawText(label,
                            key.x + (key.width / 2),
                            key.y + (key.height / 2) + (bounds.height() / 2),
                            paint
                    );
                } catch (java.lang.NullPointerException e) {

                }

            } else if (null != key.icon) {

                // The icon keeps its intrinsic size and is centred in the key: a 48-wide icon on a
                // 100-wide key at x 0 spans 26 to 74.
                key.icon.setBounds(
                        key.x + (key.width - key.icon.getIntrinsicWidth()) / 2,
                        key.y + (key.height - key.icon.getIntrinsicHeight()) / 2,
                        key.x + (key.width - key.icon.getIntrinsicWidth()) / 2 + key.icon.getIntrinsicWidth(),
                        key.y + (key.height - key.icon.getIntrinsicHeight()) / 2 + key.icon.getIntrinsicHeight()
                );
                key.icon.draw(canvas);
            }

        } catch (Exception e) {
        }
    }

    public final void drawKeyBackground(int resId, Canvas canvas, Key key) {
        try {

            Drawable background = context.getResources().getDrawable(resId);
            int[] state = key.getCurrentDrawableState();
            // A key whose first code is 0 keeps the drawable's default state. Every other key
            // takes on its current drawable state.
            if (key.codes[0] != 0)
                background.setState(state);

            // key_width insets the left and right edges, and key_height insets the top and bottom.
            // A 100 by 80 key at 0,0 with key_width 5 and key_height 4 gets the bounds 5, 4, 95,
            // 76.
            int keyheight = prefs.getInt("key_height", 0);
            int keywidth = prefs.getInt("key_width", 0);
            background.setBounds(key.x + keywidth, key.y + keyheight,
                    key.x + (key.width - keywidth),
                    key.y + (key.height - (2 * keyheight) + keyheight));

            background.draw(canvas);
        } catch (Exception e) {

        }
    }

}
