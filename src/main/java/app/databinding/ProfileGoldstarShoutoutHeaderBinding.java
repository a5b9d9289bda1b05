/*
 * Binds a shout-out header by position: the root must be a ViewGroup whose first child becomes the
 * superclass view and whose second child must be a TextView. It has no variables, so construction
 * sets the dirty flag and executeBindings only clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for profile_goldstar_shoutout_header: no variables; its ViewTextBinding views are the root's two children, in order.
 */
public class ProfileGoldstarShoutoutHeaderBinding extends ViewTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;

    public ProfileGoldstarShoutoutHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 slot: the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ProfileGoldstarShoutoutHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // getChildAt(1) returns null if the root has one child or none, which passes a null text
        // view instead of failing; a non-TextView at index 1 throws ClassCastException.
        super(bindingComponent, root, 0, ((android.view.ViewGroup) root).getChildAt(0), (android.widget.TextView) ((android.view.ViewGroup) root).getChildAt(1));
        // Slot 0 is the root, because no ids are mapped.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones initial value; requestRebind then schedules the pass
                // that runs executeBindings.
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
