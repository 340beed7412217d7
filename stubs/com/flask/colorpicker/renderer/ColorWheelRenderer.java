// Stand-in for the colour picker library's wheel renderer: a hue wheel of density sectors by density rings, white at the centre.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public final class ColorWheelRenderer {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    /** Draws the wheel centred in a width x height area. */
    public void draw(final Canvas canvas, final int width, final int height, final int density) {
        final int n = Math.max(2, density);
        final float cx = width / 2f;
        final float cy = height / 2f;
        final float radius = Math.min(width, height) / 2f;
        final float sweep = 360f / n;
        // Outer rings first; each inner disc paints over the middle of the one before.
        for (int ring = n - 1; ring >= 0; ring--) {
            final float r = radius * (ring + 1) / n;
            this.oval.set(cx - r, cy - r, cx + r, cy + r);
            for (int sector = 0; sector < n; sector++) {
                this.paint.setColor(color(sector, ring, n));
                canvas.drawArc(this.oval, sector * sweep, sweep, true, this.paint);
            }
        }
    }

    /** The colour drawn at (x, y), or null outside the wheel. */
    public Integer colorAt(final float x, final float y, final int width, final int height, final int density) {
        final int n = Math.max(2, density);
        final float radius = Math.min(width, height) / 2f;
        final double dx = x - width / 2f;
        final double dy = y - height / 2f;
        final double dist = Math.hypot(dx, dy);
        if (radius <= 0 || dist > radius) {
            return null;
        }
        final int ring = Math.min(n - 1, (int) (dist * n / radius));
        // Angles run clockwise from 3 o'clock, as drawArc draws them.
        double angle = Math.toDegrees(Math.atan2(dy, dx));
        if (angle < 0) {
            angle += 360;
        }
        final int sector = Math.min(n - 1, (int) (angle * n / 360));
        return color(sector, ring, n);
    }

    /** Hue by sector, saturation by ring (0 at the centre), full brightness. */
    private static int color(final int sector, final int ring, final int n) {
        return Color.HSVToColor(new float[] {sector * 360f / n, ring / (float) (n - 1), 1f});
    }
}
