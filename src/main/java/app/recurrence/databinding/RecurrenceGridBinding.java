/*
 * Binds a ConstraintLayout root and six child views by id and hands them to
 * RecurrenceSettingsBinding. It binds no variables, so its only state is a dirty flag that
 * executeBindings clears and invalidateAll sets. The public constructor runs mapBindings first,
 * then the private one casts each slot and requests a first rebind.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class RecurrenceGridBinding extends RecurrenceSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each id maps to a slot in the array that mapBindings returns. Slot 0 is the root, so
        // slots 1 to 6 hold these views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.label, 2);
        sViewsWithIds.put(R.id.monthly_spinner, 3);
        sViewsWithIds.put(R.id.recurrence_select_multiple_days, 4);
        sViewsWithIds.put(R.id.grid_container, 5);
        sViewsWithIds.put(R.id.grid_recycler, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    // state
    private long dirtyFlags = -1L;

    public RecurrenceGridBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 7 slots: the root at 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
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

    private RecurrenceGridBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the order the superclass constructor takes them: divider 1, container
        // 5, recycler 6, label 2, spinner 3, switch 4.
        super(bindingComponent, root, 0, (View) bindings[1], (LinearLayout) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[2], (Spinner) bindings[3], (SwitchCompat) bindings[4]);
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
