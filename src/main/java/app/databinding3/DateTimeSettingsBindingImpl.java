/*
 * Concrete binding for the date and time settings layout that only maps views. Twelve children are
 * found by id and the ConstraintLayout root by its tag, then passed to the base constructor in its
 * own parameter order. No variable or LiveData is bound: invalidateAll marks bit 0x1 and
 * executeBindings clears it without updating any view.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class DateTimeSettingsBindingImpl extends DateTimeSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot numbers follow the layout order, not the field order; the Barrier in slot 10 and
        // the Groups in slots 11 and 12 come last.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.date_label, 1);
        sViewsWithIds.put(R.id.date_switch, 2);
        sViewsWithIds.put(R.id.disabled, 3);
        sViewsWithIds.put(R.id.time_label, 4);
        sViewsWithIds.put(R.id.time_switch, 5);
        sViewsWithIds.put(R.id.date_value_label, 6);
        sViewsWithIds.put(R.id.date_value, 7);
        sViewsWithIds.put(R.id.time_value, 8);
        sViewsWithIds.put(R.id.timezone_value, 9);
        sViewsWithIds.put(R.id.barrier, 10);
        sViewsWithIds.put(R.id.dateGroup, 11);
        sViewsWithIds.put(R.id.timeGroup, 12);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public DateTimeSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                       @NonNull View view) {
        // Thirteen slots: the tagged root at 0 and the twelve views mapped by id at 1 to 12.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 13,
                sIncludes, sViewsWithIds));
    }

    private DateTimeSettingsBindingImpl(DataBindingComponent bindingComponent, View view,
                                        Object[] bindings) {
        // Arguments are ordered as the base constructor expects, so slots are read out of order;
        // for example the first view passed is the Barrier from slot 10 and the third is the date
        // label from slot 1.
        super(bindingComponent, view, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[10]
                , (androidx.constraintlayout.widget.Group) bindings[11]
                , (android.widget.TextView) bindings[1]
                , (androidx.appcompat.widget.SwitchCompat) bindings[2]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (androidx.constraintlayout.widget.Group) bindings[12]
                , (android.widget.TextView) bindings[4]
                , (androidx.appcompat.widget.SwitchCompat) bindings[5]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Forces one initial bind pass, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing in this layout depends on data, so binding only resets the flag.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
