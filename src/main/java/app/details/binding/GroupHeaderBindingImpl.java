/*
 * Finds the four TextViews of the group header layout in one pass, hands them to
 * GroupHeaderBinding and tracks a pending-rebind flag. The public constructor asks mapBindings for
 * a five-slot array. The private constructor reorders those slots into the superclass's
 * parameters, tags the root and invalidates. executeBindings then just clears dirtyFlags under the
 * object's lock.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GroupHeaderBindingImpl extends GroupHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Slot numbers per id: icon 1, name 2, parent_name 3, message 4; slot 0 is the root.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.icon, 1);
        viewsWithIds.put(R.id.name, 2);
        viewsWithIds.put(R.id.parent_name, 3);
        viewsWithIds.put(R.id.message, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    private GroupHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the superclass as bindings[1] icon, [4] message, [2] name, [3]
        // parentName; swapping any index would bind the wrong TextView to a field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public GroupHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids listed in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // The flag is set under the monitor shared with hasPendingBindings and
            // executeBindings, and requestRebind then schedules executeBindings.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings({"StatementWithEmptyBody", "UnnecessaryLocalVariable", "unused"})
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings({"unused"})
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("all")  
    protected void executeBindings() {
        synchronized(this) {
                    dirtyFlags = 0;
        }

    }

}
