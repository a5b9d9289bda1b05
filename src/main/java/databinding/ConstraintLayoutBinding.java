/*
 * Data-binding class for a layout whose root is a ConstraintLayout and which declares no variables
 * or observed fields. A single dirty-flag long, guarded by synchronizing on this, tracks whether a
 * rebind is pending. It starts at -1, invalidateAll sets it to 1 and requests a rebind, and
 * executeBindings clears it to 0. The private constructor takes the views collected by
 * mapBindings, clears the root's tag, attaches this binding to the root and then invalidates.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class ConstraintLayoutBinding extends GroupsBindingBase {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds = null;

    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public ConstraintLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings is asked for one slot, the root at index 0; with no included layouts and no
        // id table, no further views are collected.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero value counts as pending, including the initial -1 before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 1L;
            }
            requestRebind();
        }

    /**
     * The layout has no variables, so nothing is stored and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private ConstraintLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
