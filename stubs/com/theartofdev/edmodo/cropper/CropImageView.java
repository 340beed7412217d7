// Stand-in for the image cropper library's view: shows the picked image and cuts the largest centred region of the set aspect ratio.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public final class CropImageView extends ImageView {

    /** The crop frame, 1:1 until its aspect ratio is set. */
    public final CropOverlayView cropOverlayView = new CropOverlayView();

    private final Paint framePaint = new Paint();
    private final RectF frame = new RectF();
    private boolean fixedAspectRatio;
    private Bitmap bitmap;

    public CropImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.framePaint.setStyle(Paint.Style.STROKE);
        this.framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        this.framePaint.setColor(Color.WHITE);
    }

    /** With true the crop keeps the ratio of cropOverlayView; with false it is the whole image. */
    public void setFixedAspectRatio(final boolean fixed) {
        this.fixedAspectRatio = fixed;
        invalidate();
    }

    /**
     * Loads the image at uri through the ContentResolver (on the calling thread) and shows it.
     * A null or unreadable uri leaves the view empty.
     */
    public void setImageUriAsync(final Uri uri) {
        this.bitmap = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                this.bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                this.bitmap = null;
            }
        }
        setImageBitmap(this.bitmap);
    }

    /** The crop region cut from the loaded image, or null if none is loaded. */
    public Bitmap getCroppedImage() {
        if (this.bitmap == null) {
            return null;
        }
        final Rect r = cropRect();
        return Bitmap.createBitmap(this.bitmap, r.left, r.top, r.width(), r.height());
    }

    /** Outlines the crop region over the shown image. */
    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (this.bitmap == null) {
            return;
        }
        this.frame.set(cropRect());
        getImageMatrix().mapRect(this.frame);
        this.frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(this.frame, this.framePaint);
    }

    /** The largest centred region of the ratio (the whole image when the ratio is not fixed). */
    private Rect cropRect() {
        final int bw = this.bitmap.getWidth();
        final int bh = this.bitmap.getHeight();
        int w = bw;
        int h = bh;
        if (this.fixedAspectRatio && this.cropOverlayView.x > 0 && this.cropOverlayView.y > 0) {
            if ((long) bw * this.cropOverlayView.y > (long) bh * this.cropOverlayView.x) {
                w = (int) ((long) bh * this.cropOverlayView.x / this.cropOverlayView.y);
            } else {
                h = (int) ((long) bw * this.cropOverlayView.y / this.cropOverlayView.x);
            }
        }
        w = Math.max(1, w);
        h = Math.max(1, h);
        final int left = (bw - w) / 2;
        final int top = (bh - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    /** The crop frame: its aspect ratio x:y. */
    public static final class CropOverlayView {
        int x = 1;
        int y = 1;

        public void setAspectRatioX(final int x) {
            this.x = x;
        }

        public void setAspectRatioY(final int y) {
            this.y = y;
        }
    }
}
