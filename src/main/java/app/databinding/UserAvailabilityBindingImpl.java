/*
 * Exposes the caption and value text views of this layout to CaptionValueBinding's fields and
 * tracks a single dirty bit. The constructor maps the views and then marks the binding dirty, and
 * requestRebind schedules executeBindings. That method only clears the bit, because there are no
 * variables or expressions to apply.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for user_availability_requested_availability_view_item: no variables; it is the CaptionValueBinding its view holder reads,
 * with the caption and value text views bound.
 */
public class UserAvailabilityBindingImpl extends CaptionValueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These indexes must match the casts in the private constructor: index 1 becomes the
        // caption TextView and index 2 the value TextView.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.caption, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.value, 2);
    }
    // views
    @NonNull
    private final View mboundView0;

    public UserAvailabilityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root, caption and value.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private UserAvailabilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means the binding registers no observables. A view at slot 1 or 2 that
        // is not a TextView makes this cast throw ClassCastException.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[1], (android.widget.TextView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root, so a later lookup on the same view returns this
        // instance instead of mapping the tree again.
        setRootTag(root);
        // Runs after every field is assigned. It replaces the all-ones initial flag with 0x1 and
        // schedules the first pass.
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
        // Any id is accepted and its value dropped, because the layout declares no variables.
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
            // Nothing is written to views. Clearing the bit is what turns hasPendingBindings
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
