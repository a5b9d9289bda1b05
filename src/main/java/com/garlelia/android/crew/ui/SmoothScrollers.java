package com.garlelia.android.crew.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * The smooth scrollers that ScrollingLinearLayoutManager switches between.
 */
final class SmoothScrollers {

    private SmoothScrollers() {
    }

    /**
     * Scrolls slowly and brings the target item to the start of the list.
     */
    static final class CustomSmoothScroller extends LinearSmoothScroller {

        /**
         * Milliseconds per inch: four times slower than LinearSmoothScroller's default of 25.
         */
        private static final float MILLISECONDS_PER_INCH = 100f;

        CustomSmoothScroller(@NonNull final Context context) {
            super(context);
        }

        @Override
        protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
            return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
        }

        @Override
        protected int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }

    /**
     * LinearSmoothScroller's own speed and snapping.
     */
    static final class DefaultSmoothScroller extends LinearSmoothScroller {

        DefaultSmoothScroller(@NonNull final Context context) {
            super(context);
        }
    }
}
