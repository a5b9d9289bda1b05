/*
 * Reads a RecyclerView's orientation and reverse-layout flag from its layout manager. Both methods
 * require a LinearLayoutManager or a subclass such as GridLayoutManager; any other manager, or
 * none, makes them throw IllegalStateException.
 */
package app.ui.stickyheader;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class LinearStickyHeaderLayout implements StickyHeaderLayoutInfo {

    /**
     * Checked before the cast so a wrong manager fails with a descriptive IllegalStateException
     * instead of a ClassCastException; instanceof is false for null.
     */
    private void requireLinearLayoutManager(RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof LinearLayoutManager)) {
            throw new IllegalStateException("StickyListHeadersDecoration can only be used with a LinearLayoutManager.");
        }
    }

    @Override
    public int getOrientation(RecyclerView recyclerView) {
        //noinspection ConstantConditions
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        requireLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager)layoutManager).getOrientation();
    }

    @Override
    public boolean isReverseLayout(RecyclerView recyclerView) {
        //noinspection ConstantConditions
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        requireLinearLayoutManager(layoutManager);
        return ((LinearLayoutManager)layoutManager).getReverseLayout();
    }
}
