/*
 * A linear RecyclerView layout manager that sends every smooth scroll through whichever of two
 * prebuilt scrollers is active. The ScrollModeSwitcher methods switch between them. Both scrollers
 * are built once in the constructor and reused, and the default one starts active. Switching while
 * the list is at its top scrolls again to position 0 with the newly chosen scroller.
 */
package com.garlelia.android.crew.ui;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.ui.common.ScrollModeSwitcher;

/**
 * Linear layout manager which has implementation of scrolling
 */
public final class ScrollingLinearLayoutManager extends LinearLayoutManager implements
        ScrollModeSwitcher {

    private final SmoothScrollers.CustomSmoothScroller customScroller;
    private final SmoothScrollers.DefaultSmoothScroller defaultScroller;

    private LinearSmoothScroller activeScroller;

    public ScrollingLinearLayoutManager(@NonNull final Context context) {
        super(context);
        customScroller = new SmoothScrollers.CustomSmoothScroller(context);
        defaultScroller = new SmoothScrollers.DefaultSmoothScroller(context);
        activeScroller = defaultScroller;
    }

    private boolean isAtTop() {
        final int firstVisiblePos =
                findFirstCompletelyVisibleItemPosition();
        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully visible, for
        // example in an empty list, and that case also counts as being at the top.
        return firstVisiblePos == 0 || firstVisiblePos == -1;
    }

    @Override
    public void useCustomScroller() {
        // The position is read before the swap, so the scroll back to 0 happens only if the list
        // was already at the top under the old scroller.
        final boolean stickToBottom = isAtTop();
        activeScroller = customScroller;
        if (stickToBottom) {
            // Passing null for the RecyclerView and the State works because the override below
            // ignores both and uses only the position.
            smoothScrollToPosition(null, null, 0);
        }
    }

    @Override
    public void useDefaultScroller() {
        final boolean stickToBottom = isAtTop();
        activeScroller = defaultScroller;
        if (stickToBottom) {
            smoothScrollToPosition(null, null, 0);
        }
    }

    @Override
    public void smoothScrollToPosition(final RecyclerView recyclerView,
                                       final RecyclerView.State state, final int position) {
        if (activeScroller == null) {
            return;
        }
        // The same scroller instance is reused on every call, so its target has to be set again
        // before each startSmoothScroll.
        activeScroller.setTargetPosition(position);
        startSmoothScroll(activeScroller);
    }
}
