/*
 * Binds a layout that is just one LinearLayout, with no ids, includes, variables or observed
 * fields. mapBindings is asked for one slot, which holds the root; the constructor keeps that
 * root, clears its tag and requests the first rebind. The only state is a one-bit dirty mask, set
 * by invalidateAll and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleLinearBinding extends PlaceholderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    public SingleLinearBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Both tables are null, so the only entry is the root at slot 0.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 1, includes, viewsWithIds));
    }

    private SingleLinearBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // The parent takes no views; only the root is kept here.
        super(dataBindingComponent, view, 0);
        // -1 sets every bit until invalidateAll narrows the mask to 1.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True until the first executeBindings and after each invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports true.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change ever calls for a rebind.
        return false;
    }
}
