/*
 * Concrete binding for a row with a CheckBox and two TextViews under a root LinearLayout, with no
 * variables and no observed fields. mapBindings fills four slots from viewIdMap. The private
 * constructor passes the check box in slot 3 first, then the text views in slots 1 and 2. Only
 * dirtyFlags tracks pending work: invalidateAll sets it to 1 and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class DayAvailabilityItemBindingImpl extends CheckBoxRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public DayAvailabilityItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots, because the highest index in viewIdMap is 3 and slot 0 is the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdMap));
    }

    private DayAvailabilityItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and argument order differ, since slot 3 goes first. If the viewIdMap indexes
        // change without these casts changing with them, a TextView in the CheckBox position
        // throws ClassCastException at runtime.
        super(bindingComponent, root, 0, (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and calls requestRebind, so a first executeBindings is scheduled
        // right after construction.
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
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observed field can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.day_name, 1);
        viewIdMap.put(R.id.times, 2);
        // R.id.day_availability_check_box takes slot 3, the one cast to CheckBox in the
        // constructor.
        viewIdMap.put(R.id.day_availability_check_box, 3);
    }
}
