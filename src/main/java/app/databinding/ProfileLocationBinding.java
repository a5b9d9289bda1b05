/*
 * Binds the profile location layout by finding six views through their ids and handing them to
 * ViewLinearBinding; there are no variables or expressions to evaluate. The constructor maps the
 * view tree once, clears the root's tag, registers itself on the root and marks itself dirty. The
 * rebind that follows calls executeBindings, which only clears the dirty flag. After that,
 * hasPendingBindings reports false until invalidateAll runs again.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for profile_external_profiles: no variables; its home location (left) and position (right) are the
 * ViewLinearBinding the profile's ProfilePositionViewHolder binds.
 */
public class ProfileLocationBinding extends ViewLinearBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the ids start at 1, and the superclass arguments must use the same numbers.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.garlelia.android.crew.R.id.divider, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.left_container, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.left_text, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.right_container, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.right_text, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.footer_text, 6);
    }
    // views
    @NonNull
    private final View mboundView0;

    public ProfileLocationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and the six views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProfileLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 6 are passed in the order ViewLinearBinding expects: divider, left container,
        // left text, right container, right text, footer. A view of the wrong type makes its cast
        // throw here.
        super(bindingComponent, root, 0, (View) bindings[1], (android.widget.LinearLayout) bindings[2], (android.widget.TextView) bindings[3],
            (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[6]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
