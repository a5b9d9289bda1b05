package com.github.chrisbanes.photoview;

import android.widget.ImageView;

/** Stand-in (the photo view library is not served): told where a tap fell on the photo. */
public interface OnPhotoTapListener {
    /** x and y are fractions of the view's width and height, from 0 to 1. */
    void onPhotoTap(ImageView view, float x, float y);
}
