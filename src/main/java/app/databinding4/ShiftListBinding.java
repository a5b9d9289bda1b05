/*
 * Concrete CalendarCoverageBinding for a ConstraintLayout that holds a recycler, an empty-state
 * container and an add-shift view. mapBindings returns four slots (root, recycler, empty_state,
 * add_shift), and the private constructor reorders them into the parent's textView, linearLayout
 * and recyclerView fields. It binds no variables, so executeBindings just clears the dirty flags
 * set at construction or by invalidateAll.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public class ShiftListBinding extends CalendarCoverageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler, 1);
        sViewsWithIds.put(R.id.empty_state, 2);
        sViewsWithIds.put(R.id.add_shift, 3);
    }

    public ShiftListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 plus the three ids registered in the static table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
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

    private ShiftListBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The parent order is textView, linearLayout, recyclerView, so slots are taken as 3
        // (add_shift), 2 (empty_state), 1 (recycler); a type mismatch in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[3], (LinearLayout) bindings[2], (RecyclerView) bindings[1]);
        this.mRootLayout = (ConstraintLayout)bindings[0];
        // Clears the root's plain tag, then setRootTag attaches this binding to the root.
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Last, so every field is assigned before a rebind is requested.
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
