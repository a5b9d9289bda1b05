/*
 * Hands out a view for each RecyclerView position; invalidate resets kept state.
 */
package viewcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemViewProvider {
    View obtainView(RecyclerView recyclerView, int position);
    void invalidate();
}
