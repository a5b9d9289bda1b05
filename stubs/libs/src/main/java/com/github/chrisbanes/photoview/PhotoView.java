package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the photo view library's view (not served): an ImageView that fits its photo,
 * reports single taps to an {@link OnPhotoTapListener}, and, when zoomable, scales the photo with a
 * pinch between its fitted size and the maximum scale.
 */
public class PhotoView extends ImageView {

    private OnPhotoTapListener photoTapListener;
    private boolean zoomable = true;
    private float maximumScale = 3f;
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    public boolean isZoomable() {
        return zoomable;
    }

    /** Turning zoom off puts the photo back to its fitted size. */
    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            zoomTo(1f, getWidth() / 2f, getHeight() / 2f);
        }
    }

    public float getMaximumScale() {
        return maximumScale;
    }

    public void setMaximumScale(float maximumScale) {
        // This stub takes any value without a range check. The library throws
        // IllegalArgumentException unless minimum, medium and maximum scale are in increasing
        // order.
        this.maximumScale = maximumScale;
    }

    private void zoomTo(float target, float focusX, float focusY) {
        scale = Math.max(1f, Math.min(target, maximumScale));
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        Matrix fit = new Matrix();
        if (getDrawable() != null) {
            fit.setRectToRect(new android.graphics.RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight()),
                    new android.graphics.RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        fit.postScale(scale, scale, focusX, focusY);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(fit);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (zoomable) {
            scaleDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP && event.getPointerCount() == 1
                && photoTapListener != null && getWidth() > 0 && getHeight() > 0) {
            // Here the fractions are of the view, and any one-finger ACTION_UP counts, drags
            // included. The library reports only a confirmed single tap that lands on the photo,
            // with fractions of the displayed photo.
            photoTapListener.onPhotoTap(this, event.getX() / getWidth(), event.getY() / getHeight());
        }
        return super.onTouchEvent(event);
    }
}
