/*
 * Binds the today calendar screen. mapBindings spreads the tree into 22 slots: the
 * ConstraintLayout root at 0, the content row at 1, seven included day-column bindings at 2 to 8
 * and the remaining views at 9 to 21. The seven children are registered as contained bindings and
 * as local fields 0 to 6, so a change one of them reports sets its own bit in dirtyFlags.
 * executeBindings clears the flags and then runs each child's pending work. invalidateAll,
 * hasPendingBindings and setLifecycleOwner fan out to all seven children in the same order.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.BR;

public class FragmentCalendarTodayBindingImpl extends FragmentCalendarTodayBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    static
    {
        // Seven includes go inside slot 1. Each names the same day-column layout and lands in one
        // of slots 2 to 8, so the count of 22 covers slots 0 through 21.
        includedLayouts = new ViewDataBinding.IncludedLayouts(22);
        includedLayouts.setIncludes(1, new String[] {"fragment_calendar_today_day_column", "fragment_calendar_today_day_column", "fragment_calendar_today_day_column", "fragment_calendar_today_day_column", "fragment_calendar_today_day_column", "fragment_calendar_today_day_column", "fragment_calendar_today_day_column"}, new int[] {2, 3, 4, 5, 6, 7, 8}, new int[] {R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column, R.layout.fragment_calendar_today_day_column});
    }

    private static final SparseIntArray viewIds;

    static
    {
        // Views found by id get slots 9 to 21. The constructor casts each slot to the type its
        // field expects, so changing a slot here must be matched there.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.divider, 9);
        viewIds.put(R.id.recycler, 10);
        viewIds.put(R.id.empty_state, 11);
        viewIds.put(R.id.add_new_shift, 12);
        viewIds.put(R.id.add_new_meeting, 13);
        viewIds.put(R.id.add_photo_schedule, 14);
        viewIds.put(R.id.add_new_shift_cover, 15);
        viewIds.put(R.id.add_new_timeoff, 16);
        viewIds.put(R.id.item_actions, 17);
        viewIds.put(R.id.get_cover_container, 18);
        viewIds.put(R.id.get_shift_cover, 19);
        viewIds.put(R.id.get_time_off_container, 20);
        viewIds.put(R.id.get_time_off, 21);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * One bit per child, from 0x1 for dayColumn1 up to 0x40 for dayColumn7, plus 0x80 set by
     * invalidateAll. It starts with all bits set, so the binding is pending until its first bind.
     */
    private long dirtyFlags = -1L;

    public FragmentCalendarTodayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 22, includedLayouts, viewIds));
    }

    /**
     * Only the BR.dayColumn field counts as a change. Any other field id returns false,
     * and no bit is set.
     */
    private boolean onDayColumn1Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                // Example: if dayColumn1 reports BR.dayColumn while 0x80 is set, the flags become
                // 0x81.
                dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    private boolean onDayColumn2Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    /**
     * Column 6 owns bit 0x20. The second argument is the field id that onFieldChange received, not
     * the local slot.
     */
    private boolean onDayColumn6Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }

    private boolean onDayColumn7Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
                return true;
            }
        }
        return false;
    }

    private boolean onDayColumn4Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
                return true;
            }
        }
        return false;
    }

    private boolean onDayColumn5Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
                return true;
            }
        }
        return false;
    }

    private boolean onDayColumn3Change(DayColumnBaseBinding component, int localFieldId) {
        if (localFieldId == BR.dayColumn) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared under the lock before the children run. A change reported during a
            // child's bind therefore sets a fresh bit that keeps the binding pending.
            dirtyFlags = 0L;
        }
        // Each child runs its own pending bindings here, in column order 1 to 7.
        executeBindingsOn(dayColumn1);
        executeBindingsOn(dayColumn2);
        executeBindingsOn(dayColumn3);
        executeBindingsOn(dayColumn4);
        executeBindingsOn(dayColumn5);
        executeBindingsOn(dayColumn6);
        executeBindingsOn(dayColumn7);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        // The parent counts as pending whenever any child is, even with dirtyFlags at zero; the
        // checks stop at the first true.
        if (dayColumn1.hasPendingBindings()) {
            return true;
        }
        if (dayColumn2.hasPendingBindings()) {
            return true;
        }
        if (dayColumn3.hasPendingBindings()) {
            return true;
        }
        if (dayColumn4.hasPendingBindings()) {
            return true;
        }
        if (dayColumn5.hasPendingBindings()) {
            return true;
        }
        if (dayColumn6.hasPendingBindings()) {
            return true;
        }
        if (dayColumn7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any per-child bits set earlier are dropped and only 0x80
            // remains.
            dirtyFlags = 0x80L;
        }
        // Children are invalidated before requestRebind, so every column reports pending when the
        // scheduled pass runs.
        dayColumn1.invalidateAll();
        dayColumn2.invalidateAll();
        dayColumn3.invalidateAll();
        dayColumn4.invalidateAll();
        dayColumn5.invalidateAll();
        dayColumn6.invalidateAll();
        dayColumn7.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 to 6 match dayColumn1 to dayColumn7, and any other id returns false
        // without marking anything. Example: id 4 goes to onDayColumn5Change, which sets 0x10 when
        // fieldId is BR.dayColumn.
        switch (localFieldId) {
            case 0 :
                return onDayColumn1Change((DayColumnBaseBinding) object, fieldId);
            case 1 :
                return onDayColumn2Change((DayColumnBaseBinding) object, fieldId);
            case 2 :
                return onDayColumn3Change((DayColumnBaseBinding) object, fieldId);
            case 3 :
                return onDayColumn4Change((DayColumnBaseBinding) object, fieldId);
            case 4 :
                return onDayColumn5Change((DayColumnBaseBinding) object, fieldId);
            case 5 :
                return onDayColumn6Change((DayColumnBaseBinding) object, fieldId);
            case 6 :
                return onDayColumn7Change((DayColumnBaseBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Passes the same owner to every child, so their observers follow the parent's lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.dayColumn1.setLifecycleOwner(lifecycleOwner);
        this.dayColumn2.setLifecycleOwner(lifecycleOwner);
        this.dayColumn3.setLifecycleOwner(lifecycleOwner);
        this.dayColumn4.setLifecycleOwner(lifecycleOwner);
        this.dayColumn5.setLifecycleOwner(lifecycleOwner);
        this.dayColumn6.setLifecycleOwner(lifecycleOwner);
        this.dayColumn7.setLifecycleOwner(lifecycleOwner);
    }

    private FragmentCalendarTodayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven local fields, one per day column, matching the cases in onFieldChange. The casts
        // rely on the slot layout set up by the two static blocks.
        super(bindingComponent, root, 7
                , (TextView) bindings[13]
                , (TextView) bindings[12]
                , (TextView) bindings[15]
                , (TextView) bindings[16]
                , (TextView) bindings[14]
                , (View) bindings[9]
                , (LinearLayout) bindings[11]
                , (FrameLayout) bindings[18]
                , (LinearLayout) bindings[19]
                , (LinearLayout) bindings[21]
                , (LinearLayout) bindings[20]
                , (LinearLayout) bindings[1]
                , (DayColumnBaseBinding) bindings[2]
                , (DayColumnBaseBinding) bindings[3]
                , (DayColumnBaseBinding) bindings[4]
                , (DayColumnBaseBinding) bindings[5]
                , (DayColumnBaseBinding) bindings[6]
                , (DayColumnBaseBinding) bindings[7]
                , (DayColumnBaseBinding) bindings[8]
                , (LinearLayout) bindings[17]
                , (RecyclerView) bindings[10]
        );
        this.content.setTag(null);
        // Registering each child as contained links it to this binding, so a rebind the child
        // requests is handled by this parent.
        setContainedBinding(this.dayColumn1);
        setContainedBinding(this.dayColumn2);
        setContainedBinding(this.dayColumn3);
        setContainedBinding(this.dayColumn4);
        setContainedBinding(this.dayColumn5);
        setContainedBinding(this.dayColumn6);
        setContainedBinding(this.dayColumn7);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidateAll runs last, after every field and child is in place, because it touches all
        // seven children and schedules the first bind.
        invalidateAll();
    }

}
