/*
 * Binds a LinearLayout root that holds a repeat item, start and end time items and a weekday
 * picker, and passes them to PickItemsBinding. No variables are bound: setVariable accepts any id.
 * dirtyFlags only records whether executeBindings has run since the last invalidateAll.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


import com.garlelia.android.crew.ui.common.DayOfWeekPickerLayout;
import com.garlelia.android.crew.ui.common.pickitems.RepeatPickItem;
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem;

public class RepeatTimeBinding extends PickItemsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots match the array from mapBindings: root at 0, then repeat 1, start 2, end 3 and the
        // weekday layout 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.repeat, 1);
        sViewsWithIds.put(R.id.start, 2);
        sViewsWithIds.put(R.id.end, 3);
        sViewsWithIds.put(R.id.pick_weekday_layout, 4);
    }

    @NonNull
    private final LinearLayout rootLayout;
    // state
    private long dirtyFlags = -1L;

    public RepeatTimeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots in all: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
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

    private RepeatTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[3] (R.id.end) becomes endTime and bindings[2] (R.id.start) becomes startTime,
        // matching the superclass order of end, weekday, repeat, start.
        super(bindingComponent, root, 0, (TimePickItem) bindings[3], (DayOfWeekPickerLayout) bindings[4], (RepeatPickItem) bindings[1], (TimePickItem) bindings[2]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 1 and calls requestRebind, so a first executeBindings is scheduled.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
