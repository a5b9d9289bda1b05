/*
 * Fills the views of CustomRecurrenceBinding from an inflated row. mapBindings walks the root into
 * a six-slot array keyed by sViewsWithIds, and the private constructor casts each slot to its
 * field's view type. The layout has no variables or observed fields, so setVariable always returns
 * false, onFieldChange reports no change, and executeBindings only clears the dirty flags.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the custom recurrence row: the interval and unit spinners, the weekly day radio group and the monthly day spinner. Slot 0 is the root, the looked-up views follow in field order.
 */
public class CustomRecurrenceBindingImpl extends CustomRecurrenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 must match the casts in the private constructor. Reordering one side
        // without the other would cast the wrong view.
        sViewsWithIds.put(R.id.value_spinner, 1);
        sViewsWithIds.put(R.id.time_spinner, 2);
        sViewsWithIds.put(R.id.weekly_options, 3);
        sViewsWithIds.put(R.id.monthly_options, 4);
        sViewsWithIds.put(R.id.day_of_month_spinner, 5);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending. invalidateAll then
     * narrows it to the single bit 0x1, and executeBindings clears it to 0.
     */
    private long dirtyFlags = -1L;

    public CustomRecurrenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the slot count: the root plus the five looked-up views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private CustomRecurrenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Spinner) bindings[1]
            , (Spinner) bindings[2]
            , (RadioGroup) bindings[3]
            , (LinearLayout) bindings[4]
            , (Spinner) bindings[5]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it immediately.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value, including the initial -1, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Nothing is bound here, so clearing the flags is all the work there is. After this,
            // hasPendingBindings returns false until the next invalidateAll.
            this.dirtyFlags = 0;
        }

    }
}
