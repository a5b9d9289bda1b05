/*
 * Concrete ShiftsFilterBinding for a LinearLayout-rooted filter layout with nineteen views that
 * have ids. The static table gives each id a slot from 1 to 19, and mapBindings fills a
 * twenty-slot array with the root at slot 0. The private constructor casts slots into the parent's
 * parameters in the parent's order, not in slot order. The binding observes nothing and holds no
 * variables, so its dirty flag only records whether invalidateAll has run since the last
 * executeBindings.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class ShiftsFilterDetailBinding extends ShiftsFilterBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Adding an id here needs a matching slot number below the array size passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shifts, 1);
        sViewsWithIds.put(R.id.events_shifts_group, 2);
        sViewsWithIds.put(R.id.events_shifts_all_shifts, 3);
        sViewsWithIds.put(R.id.events_shifts_assigned_shifts, 4);
        sViewsWithIds.put(R.id.events_shifts_requestable_shifts, 5);
        sViewsWithIds.put(R.id.events_shifts_pending_requests, 6);
        sViewsWithIds.put(R.id.cross_location_shifts, 7);
        sViewsWithIds.put(R.id.events_cross_location_shifts_group, 8);
        sViewsWithIds.put(R.id.events_xloc_all_shifts, 9);
        sViewsWithIds.put(R.id.events_xloc_assigned_shifts, 10);
        sViewsWithIds.put(R.id.events_xloc_requestable_shifts, 11);
        sViewsWithIds.put(R.id.events_xloc_pending_requests, 12);
        sViewsWithIds.put(R.id.meetings, 13);
        sViewsWithIds.put(R.id.time_off, 14);
        sViewsWithIds.put(R.id.photo_schedules, 15);
        sViewsWithIds.put(R.id.job_label, 16);
        sViewsWithIds.put(R.id.job_list, 17);
        sViewsWithIds.put(R.id.clear_all, 18);
        sViewsWithIds.put(R.id.apply, 19);
    }

    public ShiftsFilterDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root plus the nineteen ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private ShiftsFilterDetailBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // Pairs fields with ids: titleView apply (19), subtitleView clear_all (18), allDayCheckBox
        // cross_location_shifts (7), groupRadioGroup events_cross_location_shifts_group (8),
        // allShiftsRadio 3, assignedShiftsRadio 4, locationRadioGroup events_shifts_group (2),
        // requestableRadio events_shifts_pending_requests (6), pendingRadio
        // events_shifts_requestable_shifts (5), xlocAllRadio 9, xlocAssignedRadio 10,
        // xlocRequestableRadio events_xloc_pending_requests (12), xlocPendingRadio
        // events_xloc_requestable_shifts (11), emptyText job_label (16), shiftsList job_list (17),
        // showAllCheckBox meetings (13), showAssignedCheckBox photo_schedules (15),
        // showRequestableCheckBox shifts (1), showPendingCheckBox time_off (14).
        super(bindingComponent, root, 0, (TextView) bindings[19], (TextView) bindings[18], (CheckBox) bindings[7], (RadioGroup) bindings[8], (RadioButton) bindings[3], (RadioButton) bindings[4], (RadioGroup) bindings[2], (RadioButton) bindings[6], (RadioButton) bindings[5], (RadioButton) bindings[9], (RadioButton) bindings[10], (RadioButton) bindings[12], (RadioButton) bindings[11], (TextView) bindings[16], (RecyclerView) bindings[17], (CheckBox) bindings[13], (CheckBox) bindings[15], (CheckBox) bindings[1], (CheckBox) bindings[14]);
        this.mRootLayout = (LinearLayout)bindings[0];
        // Slot 0 is the root LinearLayout; its plain tag is cleared before setRootTag records this
        // binding on it.
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Called last, so all nineteen fields and the root are set before a rebind is requested.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
}
