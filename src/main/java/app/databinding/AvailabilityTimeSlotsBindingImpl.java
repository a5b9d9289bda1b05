/*
 * Concrete binding for a layout rooted in a ScrollView that has four id-tagged views and no
 * variables. Construction fills a five-slot array through mapBindings, casts each slot to its
 * widget type and hands the four child views to the base class. It then stores this binding on the
 * root and schedules a first rebind. Binding only tracks and clears a dirty flag, because there is
 * no expression to evaluate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class AvailabilityTimeSlotsBindingImpl extends TimesOfDayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to the slot that mapBindings fills; slot 0 is reserved for the root
        // ScrollView, so the ids take slots 1 through 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.all_day_container, 1);
        sViewsWithIds.put(R.id.all_day_switch, 2);
        sViewsWithIds.put(R.id.time_slots, 3);
        sViewsWithIds.put(R.id.add_more_availability_button, 4);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;

    public AvailabilityTimeSlotsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 5 covers the root slot plus the four ids registered above; adding an id to
        // sViewsWithIds means raising it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AvailabilityTimeSlotsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go to the base constructor in its parameter order, not slot order: slot 4, the
        // button, comes first.
        super(bindingComponent, root, 0
            , (Button) bindings[4]
            , (LinearLayout) bindings[1]
            , (Switch) bindings[2]
            , (RecyclerView) bindings[3]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit replaces the all-ones starting value; any nonzero value makes
                // hasPendingBindings report true until executeBindings zeroes it.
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
            return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
}
