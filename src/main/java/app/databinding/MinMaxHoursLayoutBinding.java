/*
 * Binds the min/max hours layout by finding its two hour inputs, their labels, a hint and a save
 * button by id, and passing them to the MinMaxHoursBinding constructor. mapBindings fills seven
 * slots: the root at 0, then the six views in the order given in sViewsWithIds. The private
 * constructor casts each slot to the type shown in its call, clears the root's tag and attaches
 * the binding to the root. The layout has no expressions, so rebinding only clears the dirty flag
 * that invalidateAll set.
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
 * Binding for min_max_hours_layout: no expressions; the views of MinMaxHoursBinding are looked up by id.
 */
public class MinMaxHoursLayoutBinding extends MinMaxHoursBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots run min input, min label, max input, max label, hint, save button. This matches
        // the cast sequence EditText, TextView, EditText, TextView, TextView, Button in the
        // private constructor, so renumbering here needs the same change there.
        sViewsWithIds.put(R.id.min_hours_input, 1);
        sViewsWithIds.put(R.id.min_hours_label, 2);
        sViewsWithIds.put(R.id.max_hours_input, 3);
        sViewsWithIds.put(R.id.max_hours_label, 4);
        sViewsWithIds.put(R.id.hours_hint, 5);
        sViewsWithIds.put(R.id.save_button, 6);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public MinMaxHoursLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The value 7 is one root slot plus the six ids above; it must grow with each id added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MinMaxHoursLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Swapping slots 1 and 3 would still cast, because both are EditText, but the min and max
        // inputs would reach each other's parameters.
        super(bindingComponent, root, 0
            , (EditText) bindings[1]
            , (TextView) bindings[2]
            , (EditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (Button) bindings[6]
            );
        // The layout root must be a FrameLayout for this cast to succeed.
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
        // With no expressions, clearing the flag completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
