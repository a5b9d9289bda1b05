/*
 * Binds the alert layout's views and reads no variables. The public constructor has mapBindings
 * walk the root view into an 11-slot array, and the private constructor passes typed slots to the
 * superclass. After that, one dirty flag is the only state: invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reports it, and executeBindings clears it. No view values are
 * written, so a pass only resets that flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AlertBindingImpl extends AlertBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers for views found by id. Slot 0 is kept for the root, so the ids take 1 to 10
        // and the array needs 11 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.alertAvatarIcon, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.alertInfoContainer, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.exception_title, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.exception_description, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.exception_status, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.alertActionContainer, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.exception_editable, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.view, 8);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.guideline, 9);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.guideline_end, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AlertBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 11 must be the highest slot in sViewsWithIds plus one. sIncludes stays null
        // because nothing is included.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private AlertBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing here is observed. Arguments follow the superclass
        // parameter order, not slot order: slot 6 goes first and slot 1 second.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.view.View) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the marker tag the binding layout gave the root; setRootTag then stores this
        // binding on the root so it can be looked up from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so the all-ones starting value is replaced with 0x1L
        // and the first pass is scheduled.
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
        // Uses the same monitor as invalidateAll and hasPendingBindings, so the flag is always
        // read and written under one lock.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
