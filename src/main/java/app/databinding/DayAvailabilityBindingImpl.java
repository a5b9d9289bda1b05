/*
 * Concrete binding for a day-availability row: a root LinearLayout and two TextViews, with no
 * variables and no observed fields. The public constructor asks mapBindings to fill a three-slot
 * array using viewIdMap. The private constructor passes slots 1 and 2 to the superclass and keeps
 * slot 0 as the root. Binding work is only the dirtyFlags value: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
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

public class DayAvailabilityBindingImpl extends AvailabilityDayEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts at -1, so the binding counts as pending from creation; every method reads or writes
     * it under the instance lock.
     */
    private long dirtyFlags = -1L;

    public DayAvailabilityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: index 0 is the root, and 1 and 2 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private DayAvailabilityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root, once the lookup is done.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means pending; executeBindings resets it to 0 when the rebind
            // scheduled by requestRebind runs.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and keeps nothing.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // R.id.day maps to slot 1, which the constructor casts to TextView and passes as the first
        // view argument.
        viewIdMap.put(R.id.day, 1);
        viewIdMap.put(R.id.day_availability, 2);
    }
}
