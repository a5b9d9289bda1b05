/*
 * Concrete binding for the group-management screen, with a RelativeLayout root. It maps six slots:
 * the root, a LinearLayout that holds the includes, the header and search header bindings, the
 * list and the empty layout. Both included bindings are registered as contained bindings and
 * become local fields 0 and 1, which set bits 1 and 2 of dirtyFlags; bit 4 marks a full
 * invalidate. Every lifecycle and rebind method forwards to the header first and then to the
 * search header.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class ManageGroupsBindingImpl extends ManageGroupsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Slot 1 is kept separately from the emptyLayout field the superclass receives from slot 5; it
     * is the view that holds both includes.
     */
    @NonNull
    private final LinearLayout emptyLayout2;

    /**
     * -1 keeps every bit set until the first executeBindings, so the screen is pending from
     * creation.
     */
    private long dirtyFlags = -1L;

    public ManageGroupsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 root, 1 include holder, 2 header, 3 search header, 4 group_list, 5 empty
        // layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap));
    }

    private ManageGroupsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 covers header and searchHeader; the casts must match the slot
        // numbers set up in the static block.
        super(bindingComponent, root, 2, (RecyclerView) bindings[4], (HeaderBinding2) bindings[2],
                (LinearLayout) bindings[5], (SearchHeaderBinding) bindings[3]);
        // Contained registration routes a rebind requested by the header through this binding.
        this.setContainedBinding(this.header);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.emptyLayout2 = (LinearLayout) bindings[1];
        // Clears the mapping tag on the include holder after lookup, as is done for the root.
        this.emptyLayout2.setTag(null);
        this.setContainedBinding(this.searchHeader);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long flags = 0;
        synchronized (this) {
            // Flags are reset under the lock before the children run, so a child change flagged
            // during execution survives to the next pass.
            this.dirtyFlags = flags;
        }
        // Each child rebinds only if it has pending work; the header is handled before the search
        // header.
        executeBindingsOn(this.header);
        executeBindingsOn(this.searchHeader);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own flags are read under the lock; the children are asked outside it.
            long flags = this.dirtyFlags;
            if (flags != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        } else if (this.searchHeader.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 4 is the full-invalidate bit. For example, invalidateAll followed by a header change
            // gives 4 | 1 = 5, and a search header change on top of that gives 7.
            this.dirtyFlags = 4;
        }
        // Children are invalidated so that executeBindingsOn finds work pending in each of them.
        this.header.invalidateAll();
        this.searchHeader.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // Field 0 is handled as the header and field 1 as the search header; any other id returns
        // false.
        if (localFieldId == 0) {
            return onHeaderChanged((HeaderBinding2) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onSearchHeaderChanged((SearchHeaderBinding) object, fieldId);
    }

    private boolean onHeaderChanged(HeaderBinding2 headerBinding, int i) {
        // Only fieldId 0 marks bit 1; other ids change nothing.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSearchHeaderChanged(SearchHeaderBinding searchHeaderBinding, int i) {
        // Only fieldId 0 marks bit 2; other ids change nothing.
        if (i == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to both included bindings, so they follow this screen's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
        this.searchHeader.setLifecycleOwner(lifecycleOwner);
    }

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // Slot 1 holds the header include in slot 2 and the search_header include in slot 3.
        includedLayouts.setIncludes(1, new String[]{"header", "search_header"},
                new int[]{2, 3}, new int[]{R.layout.header, R.layout.search_header});
        viewIdMap = new SparseIntArray();
        // For example, R.id.group_list is slot 4, which the constructor casts to RecyclerView as
        // the first view argument.
        viewIdMap.put(R.id.group_list, 4);
        viewIdMap.put(R.id.manage_groups_layout_empty_layout, 5);
    }
}
