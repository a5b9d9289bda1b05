/*
 * Concrete binding for a history screen: a LinearLayout root holding an included header and the
 * RecyclerView that becomes historyList. The header's HeaderBinding2 is registered as a contained
 * binding. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings all pass
 * through to it, so the header refreshes together with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class HistoryBinding extends HistoryRecyclerBinding {

    // views
    @Nullable
    private final HeaderBinding2 bindingHeader;

    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The include is a direct child of the root (slot 0) and its binding goes to slot 1; the
        // history RecyclerView takes slot 2, for three slots in all.
        includedLayouts.setIncludes(
                0, new String[] {"header"}, new int[] {1},
                new int[] { R.layout.header });
        viewIds = new SparseIntArray();
        viewIds.put(R.id.history, 2);
    }

    private long dirtyFlags = -1;

    public HistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIds));
    }

    private HistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RecyclerView) bindings[2]);
        this.bindingHeader = (HeaderBinding2) bindings[1];
        // setContainedBinding makes this binding the header's container before invalidateAll,
        // which then marks the header dirty as well.
        setContainedBinding(this.bindingHeader);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        bindingHeader.invalidateAll();
        requestRebind();
    }

    /**
     * True if either this binding or the header still has work, so callers also see pending header
     * work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (bindingHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        bindingHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
        // Runs the header's pending bindings in the same pass, after this binding's own flag is
        // cleared.
        executeBindingsOn(bindingHeader);
    }
}
