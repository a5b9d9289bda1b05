/*
 * Wraps an inflated location_picker_item root and gives ConstraintTextBinding the root as a
 * ConstraintLayout and the label as a TextView. mapBindings fills two slots: the root at 0 and the
 * label at 1 from the id map. The root is both passed to the superclass and kept as mboundView0.
 * Its tag is cleared before the root tag is set and invalidateAll marks the binding dirty; with no
 * variables, executeBindings only clears the flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for location_picker_item: no variables; the root (rootLayout) and its label are the ConstraintTextBinding the
 * location picker's LocationItemViewHolder binds.
 */
public class LocationPickerResultBinding extends ConstraintTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Created at declaration, which runs before the static block below because static initializers
     * run in textual order, so the put there finds a non-null map.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.garlelia.android.crew.R.id.label, 1);
    }
    // views
    @NonNull
    private final View mboundView0;

    public LocationPickerResultBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private LocationPickerResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A root that is not a ConstraintLayout fails this cast at construction.
        super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.TextView) bindings[1]);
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
