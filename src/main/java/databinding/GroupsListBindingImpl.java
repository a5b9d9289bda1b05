/*
 * Concrete binding for the groups list layout. A static id table places the RecyclerView in slot
 * 1, and mapBindings fills a two-element array whose slot 0 is the root ConstraintLayout. The
 * private constructor passes the RecyclerView to the superclass, detaches the root's tag, attaches
 * this binding to the root and invalidates. A synchronized dirty-flag long records whether a
 * rebind is pending.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class GroupsListBindingImpl extends GroupsListFragmentBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    static {
        // Slot 1 matches the array index read in the private constructor; changing one requires
        // changing the other.
        sparseIds.put(com.garlelia.android.crew.R.id.recycler_view, 1);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public GroupsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 for the root and index 1 for the RecyclerView found through the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts at -1, so a pending rebind is reported until executeBindings first
            // clears it.
            if (mDirtyFlags != 0) {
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
            requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables; any id is accepted without storing the value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private GroupsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Invalidating last ensures the flag is 1 and a rebind is queued only once the views are
        // in place.
        invalidateAll();
    }

}
