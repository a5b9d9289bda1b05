/*
 * Reports a RecyclerView's layout orientation and whether it lays out items in reverse.
 */
package app.ui.stickyheader;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderLayoutInfo {

    int getOrientation(RecyclerView recyclerView);

    boolean isReverseLayout(RecyclerView recyclerView);
}
