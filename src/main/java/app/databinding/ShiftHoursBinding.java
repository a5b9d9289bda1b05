/*
 * Wraps min_max_shift_layout in a binding that has no variables and no expressions. The
 * constructor resolves the root and seven views by id and hands the seven to MinMaxShiftBinding.
 * invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the object's lock,
 * and a rebind only clears it.
 */
package app.databinding;

import android.view.View;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import com.garlelia.android.crew.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for min_max_shift_layout: no expressions; the views of MinMaxShiftBinding are looked up by id.
 */
public class ShiftHoursBinding extends MinMaxShiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is left for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.value_edit, 1);
        sViewsWithIds.put(R.id.label_text, 2);
        sViewsWithIds.put(R.id.unit_text, 3);
        sViewsWithIds.put(R.id.max_edit, 4);
        sViewsWithIds.put(R.id.min_text, 5);
        sViewsWithIds.put(R.id.shift_text, 6);
        sViewsWithIds.put(R.id.apply_button, 7);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ShiftHoursBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 8 is the root plus the seven ids mapped above, so a new id needs both a new
        // entry and a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShiftHoursBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 7 are passed in the order the superclass constructor takes them. A view of
        // another type under one of these ids throws ClassCastException here.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (EditText) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (Button) bindings[7]
            );
        // The root must be a FrameLayout or this cast throws ClassCastException.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with 0x1L and asks for a first rebind.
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
        // No view is written; clearing the flag is what makes hasPendingBindings return false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
