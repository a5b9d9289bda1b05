package com.lyft.android.scissors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the crop library's view (not served): shows its image centre-cropped to a viewport
 * of the given width-to-height ratio, and {@link #crop()} returns that viewport as a bitmap.
 */
public class CropView extends ImageView {

    private float viewportRatio = 1f;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setViewportRatio(float ratio) {
        this.viewportRatio = ratio;
        requestLayout();
    }

    /** The centre of the image, as large as fits, in the viewport's ratio; null without an image. */
    public Bitmap crop() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        Bitmap source;
        if (drawable instanceof BitmapDrawable) {
            source = ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = Math.max(1, drawable.getIntrinsicWidth());
            int h = Math.max(1, drawable.getIntrinsicHeight());
            source = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(new Canvas(source));
        }
        int width = source.getWidth();
        int height = Math.round(width / viewportRatio);
        if (height > source.getHeight()) {
            height = source.getHeight();
            width = Math.round(height * viewportRatio);
        }
        return Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2,
                Math.max(1, width), Math.max(1, height));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, Math.round(width / viewportRatio));
    }
}
