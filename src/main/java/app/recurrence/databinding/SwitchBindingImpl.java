/*
 * Builds the daily row holder, which sets its switch from the includeWeekends value of a
 * DailyOptions. setCheckedState stores the value, raises bit 0x1 and requests a rebind;
 * invalidateAll raises bit 0x2. executeBindings takes and clears the bits under the lock and sets
 * the switch when either bit was set. setVariable accepts no id, so the setter is the only way in.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the daily recurrence row: the include-weekends switch, checked from checkedState. Slot 0 is the root, the looked-up views follow in field order.
 */
public class SwitchBindingImpl extends SwitchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, cast to SwitchCompat by the constructor.
        sViewsWithIds.put(R.id.switch_control, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps everything pending until invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public SwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: the root at slot 0, the switch at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SwitchCompat) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is kept for checkedState changes.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No BR id is declared for checkedState; it is set through setCheckedState.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setCheckedState(@Nullable app.resources3.RecurrenceViewItem.DailyOptions checkedState) {
        this.mCheckedState = checkedState;
        synchronized(this) {
            // The OR keeps an earlier 0x2, so a set right after construction leaves 0x3.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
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
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses one value even if the setter runs
        // meanwhile.
        app.resources3.RecurrenceViewItem.DailyOptions checkedState = mCheckedState;
        // Default used when no model is set; with flags 0x3 and a model whose getIncludeWeekends
        // returns true, the switch is turned on.
        boolean includeWeekends = false;
        // Either a setCheckedState (0x1) or invalidateAll (0x2) reaches the switch, and setChecked
        // is called on every such pass.
        if ((dirtyFlags & 0x3L) != 0) {
            if (checkedState != null) {
                // read checkedState.includeWeekends
                includeWeekends = checkedState.getIncludeWeekends();
            }
            // A null checkedState leaves the switch off.
            this.switchControl.setChecked(includeWeekends);
        }
    }
}
