/*
 * Binds a layout with no variables: the static id table places four views in slots 1 to 4 of a
 * five-slot array, with slot 0 the root, and the private constructor hands them to EditFormBinding
 * as one Button and three EditTexts. It then clears the tag of slot 0's view, stores itself on the
 * root and calls invalidateAll, whose dirty flag stays set until executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for resolution_contact_picker: no variables; its pick button and name, phone and crew user's phone fields are
 * the EditFormBinding the add-on form's ContactPickerLayout binds.
 */
public class AddContactBinding extends EditFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers must match the casts in the private constructor: slot 1 must be a
        // Button and slots 2 to 4 EditTexts, or construction throws ClassCastException.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.save_button, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.first_field, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.second_field, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.third_field, 4);
    }
    // views
    @NonNull
    private final View mboundView0;

    public AddContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the four views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AddContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.widget.Button) bindings[1], (android.widget.EditText) bindings[2],
            (android.widget.EditText) bindings[3], (android.widget.EditText) bindings[4]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writes the flag under the same lock that hasPendingBindings and executeBindings
                // take, then requests the rebind outside it.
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
        // Returns false since the layout has no observable fields to react to.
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
