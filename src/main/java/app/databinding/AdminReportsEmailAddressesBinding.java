/*
 * Looks up five id-tagged views under a LinearLayout root and hands them to SearchListBinding in
 * that class's constructor order. Slots 1 and 2 are cast to TextView and EditText, slot 4 to
 * RecyclerView, and slots 3 and 5 to TextView. No variables or observed fields exist, so each
 * binding pass only clears the one dirty bit that construction and invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for admin_reports_email_addresses_layout: the address input with its add action, a progress line, the recipients
 * list and their count. No variables; the views are exposed through SearchListBinding's fields.
 */
public class AdminReportsEmailAddressesBinding extends SearchListBinding {

    /**
     * No included layouts, so no nested bindings are built.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.admin_reports_email_add, 1);
        sViewsWithIds.put(R.id.admin_reports_email_input, 2);
        sViewsWithIds.put(R.id.admin_reports_email_progress, 3);
        sViewsWithIds.put(R.id.admin_reports_email_list, 4);
        sViewsWithIds.put(R.id.admin_reports_email_count, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AdminReportsEmailAddressesBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: 0 for the root and 1 to 5 for the ids above. The casts below index into this
        // array, so it must hold slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AdminReportsEmailAddressesBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the tag the mapping step used to locate the root; setRootTag then registers this
        // binding on that view so the library can find it from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock keeps the flag write from racing a binding pass on another thread;
        // requestRebind runs after the lock is released.
        synchronized(this) {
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
        // There is no variable to store, so any id yields true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, and false means a field change never
        // schedules a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; after it hasPendingBindings reports false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
