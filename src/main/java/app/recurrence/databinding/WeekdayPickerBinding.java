/*
 * Binds a ConstraintLayout root with seven weekday check boxes, found by id, and passes them to
 * WeekdayCheckBoxesBinding. It has no variables or expressions: executeBindings just clears
 * dirtyFlags, and invalidateAll sets it to 1 and asks for a rebind.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class WeekdayPickerBinding extends WeekdayCheckBoxesBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots follow week order, Sunday 1 through Saturday 7, with the root at slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_sunday, 1);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_monday, 2);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_tuesday, 3);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_wednesday, 4);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_thursday, 5);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_friday, 6);
        sViewsWithIds.put(R.id.recurrence_frequency_weekly_saturday, 7);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // state
    private long dirtyFlags = -1L;

    public WeekdayPickerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 8 slots: the root plus the seven check boxes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        return true;
    }

    private WeekdayPickerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The week-ordered slots are reordered to the superclass's alphabetical parameters: friday
        // 6, monday 2, saturday 7, sunday 1, thursday 5, tuesday 3, wednesday 4.
        super(bindingComponent, root, 0, (CheckBox) bindings[6], (CheckBox) bindings[2], (CheckBox) bindings[7], (CheckBox) bindings[1], (CheckBox) bindings[5], (CheckBox) bindings[3], (CheckBox) bindings[4]);
        rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's own tag, then setRootTag attaches this binding to root.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
