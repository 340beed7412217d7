// Stand-in for the colour picker library's view: touching the drawn wheel picks the colour under the finger.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

public final class ColorPickerView extends View {

    /** The wheel's shape. */
    public enum WHEEL_TYPE { FLOWER, CIRCLE }

    /** Told each colour picked. */
    public final List<OnColorSelectedListener> listeners = new ArrayList<>();

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer;
    private int density = 10;
    private int selectedColor = Color.WHITE;
    private float markerX = -1;
    private float markerY = -1;

    public ColorPickerView(final Context context) {
        super(context);
        this.markerPaint.setStyle(Paint.Style.STROKE);
        this.markerPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        this.markerPaint.setColor(Color.DKGRAY);
    }

    public void setRenderer(final ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    /** Rings and hue sectors in the wheel. */
    public void setDensity(final int density) {
        this.density = density;
        invalidate();
    }

    public int getSelectedColor() {
        return this.selectedColor;
    }

    /**
     * This stub only stores the colour: the marker stays where it was and the view is not redrawn,
     * unlike the library, which places its marker on the matching colour.
     */
    public void setSelectedColor(final int color) {
        this.selectedColor = color;
    }

    /** Square, 240dp by default, smaller if the parent allows less. */
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int preferred = (int) (240 * getResources().getDisplayMetrics().density);
        final int width = resolveSize(preferred, widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(width, heightMeasureSpec));
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (this.renderer == null) {
            return;
        }
        this.renderer.draw(canvas, getWidth(), getHeight(), this.density);
        if (this.markerX >= 0) {
            canvas.drawCircle(this.markerX, this.markerY, 6 * this.markerPaint.getStrokeWidth(), this.markerPaint);
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        final int action = event.getActionMasked();
        if (this.renderer == null || (action != MotionEvent.ACTION_DOWN
                && action != MotionEvent.ACTION_MOVE && action != MotionEvent.ACTION_UP)) {
            return super.onTouchEvent(event);
        }
        final Integer color = this.renderer.colorAt(event.getX(), event.getY(), getWidth(), getHeight(), this.density);
        if (color != null) {
            this.selectedColor = color;
            this.markerX = event.getX();
            this.markerY = event.getY();
            invalidate();
            // Every down, move and up inside the wheel tells each listener, unlike the library,
            // which tells its selected listeners only when the finger lifts.
            for (final OnColorSelectedListener listener : this.listeners) {
                listener.onColorSelected(color);
            }
        }
        return true;
    }
}
