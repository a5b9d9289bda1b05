/*
 * Finds the root LinearLayout and eight id-tagged views below it and hands the eight to
 * AvailabilityBindingBase: a schedule block and one TextView per weekday. No variables or observed
 * fields exist, so after construction sets the single dirty bit, a binding pass only clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for week_availability_layout: the root at index 0 and the schedule block and day texts below it looked up
 * by id, with no expressions to evaluate.
 */
public class AvailabilityBinding extends AvailabilityBindingBase {

    /**
     * No included layouts, hence no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 8 run Monday to Sunday, and the constructor passes them in that order, so the
        // parent receives the days in week order.
        sViewsWithIds.put(R.id.schedule_layout, 1);
        sViewsWithIds.put(R.id.monday, 2);
        sViewsWithIds.put(R.id.tuesday, 3);
        sViewsWithIds.put(R.id.wednesday, 4);
        sViewsWithIds.put(R.id.thursday, 5);
        sViewsWithIds.put(R.id.friday, 6);
        sViewsWithIds.put(R.id.saturday, 7);
        sViewsWithIds.put(R.id.sunday, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AvailabilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root and the 8 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private AvailabilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is cast to LinearLayout and slots 2 to 8 to TextView; a view of a different class
        // at one of those ids fails this cast at construction.
        super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (TextView) bindings[8]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapping, then setRootTag attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones starting value with the one bit in use, keeping
                // hasPendingBindings true until the next pass.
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
            // No variable exists to hold the value, so true comes back for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A local field count of 0 means no observed fields, so false here means no rebind is ever
        // scheduled by a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
