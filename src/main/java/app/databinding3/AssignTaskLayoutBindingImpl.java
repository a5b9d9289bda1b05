/*
 * Turns the inflated assign-task layout into AssignTaskLayoutBinding's typed fields and keeps its
 * two included bindings in step with it. Construction maps eight slots, links the includes and
 * schedules a first pass. invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings
 * each act on this binding and then on both includes. There are no variables of its own, so a pass
 * only clears the flags and runs the includes.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.card.CrewCardView;

import app.databinding.HeaderBinding2;
import app.databinding.SearchHeaderBinding;

/**
 * Binds assign_task_layout: a LinearLayout root that holds the header and search-header includes,
 * plus five views found by id.
 */
public class AssignTaskLayoutBindingImpl extends AssignTaskLayoutBinding  {

    /**
     * Tells mapBindings which slots of the root hold included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDES;

    /**
     * Each id's slot must match the cast at that index in the private constructor.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        // Eight slots. The includes live in the root (slot 0) and fill slots 1 and 2; slots 3 to
        // 7 come from view ids and are cast by index in the constructor.
        INCLUDES = new ViewDataBinding.IncludedLayouts(8);
        INCLUDES.setIncludes(0, new String[] {"header", "search_header"}, new int[] {1, 2}, new int[] {R.layout.header, R.layout.search_header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.assign_task_layout_card_preview, 3);
        VIEW_IDS.put(R.id.assign_task_layout_loading, 4);
        VIEW_IDS.put(R.id.assign_task_layout_coworkers, 5);
        VIEW_IDS.put(R.id.assign_task_layout_coworkers_search, 6);
        VIEW_IDS.put(R.id.assign_task_layout_bottom_button, 7);
    }

    /**
     * Bit 0x1 marks the header, 0x2 the search header and 0x4 a full rebind.
     */
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout mRoot;

    public AssignTaskLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 8 equals the size given to INCLUDES and the highest slot in VIEW_IDS plus
        // one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEW_IDS));
    }

    private AssignTaskLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: id 0 is the header and id 1 the search header.
        super(bindingComponent, root, 2
                , (HeaderBinding2) bindings[1], (SearchHeaderBinding) bindings[2], (CrewCardView) bindings[3]
                , (ProgressBar) bindings[4], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (TextView) bindings[7]);
        // Linking each include to this binding routes its rebind requests through this one.
        setContainedBinding(this.headerInclude);
        setContainedBinding(this.searchHeaderInclude);
        // Every bit is set first; invalidateAll below narrows it to 0x4.
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        // The root's tag is cleared before setRootTag stores this binding on it.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bits 0x1 and 0x2 belong to the two includes, so 0x4 is the full-rebind bit.
                mDirtyFlags = 0x4L;
        }
        headerInclude.invalidateAll();
        searchHeaderInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are read under the lock and the includes are asked afterwards, so pending work
        // in either include keeps this binding pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerInclude.hasPendingBindings()) {
            return true;
        }
        if (searchHeaderInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as accepted, and nothing is stored.
        return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // Both includes get the same owner, so their observation follows the same lifecycle as
        // this binding.
        super.setLifecycleOwner(lifecycleOwner);
        this.headerInclude.setLifecycleOwner(lifecycleOwner);
        this.searchHeaderInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header and 1 the search header; any other id returns false.
        switch (localFieldId) {
            case 0:
                return onHeaderChanged(fieldId);
            case 1:
                return onSearchHeaderChanged(fieldId);
        }
        return false;
    }

    private boolean onHeaderChanged(int fieldId) {
        // Only field id 0, which data binding uses for a change of the whole object, dirties the
        // header; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSearchHeaderChanged(int fieldId) {
        // Same rule as onHeaderChanged, but sets bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Clearing this binding's flags does not run the includes, so each is executed here.
        executeBindingsOn(headerInclude);
        executeBindingsOn(searchHeaderInclude);
    }

}
