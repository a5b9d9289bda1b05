/*
 * Abstract binding that pairs a nested MessageDetailEmptyStateBinding panel with a RecyclerView
 * list, both set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryListBinding extends ViewDataBinding {
    @NonNull
    public final MessageDetailEmptyStateBinding summaryPanel;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView itemList;

    /**
     * Stores the nested binding and the list after forwarding the first three arguments to
     * ViewDataBinding.
     */
    protected SummaryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
        MessageDetailEmptyStateBinding summaryPanel,
        androidx.recyclerview.widget.RecyclerView itemList) {
            super(_bindingComponent, _root, _localFieldCount);
        this.summaryPanel = summaryPanel;
        this.itemList = itemList;
    }

}
