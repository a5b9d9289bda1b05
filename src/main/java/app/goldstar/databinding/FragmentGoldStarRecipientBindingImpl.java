/*
 * Maps the inflated fragment layout onto three slots and registers the included search binding as
 * a child. Slot 0 is the root ConstraintLayout, slot 1 the search binding and slot 2 the recycler.
 * It keeps a dirtyFlags bitmask guarded by synchronized(this). invalidateAll and whole-object
 * changes of the child set bits, and executeBindings clears them. Because the layout declares no
 * variables, executeBindings only forwards to the search binding, so every rebind here ends up
 * rebinding the child.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.BR;

public class FragmentGoldStarRecipientBindingImpl extends FragmentGoldStarRecipientBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table has three entries, one per slot. Entry 0 says the root view holds one include
        // of gold_star_recipient_search whose binding goes into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"gold_star_recipient_search"},
            new int[] {1},
            new int[] {R.layout.gold_star_recipient_search});
        sViewsWithIds = new SparseIntArray();
        // The recycler's id is looked up and stored in slot 2, which the private constructor casts
        // to RecyclerView.
        sViewsWithIds.put(R.id.recycler, 2);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starting at -1L sets every bit, so the binding reports pending work before the constructor's
     * invalidateAll runs.
     */
    private long dirtyFlags = -1L;
    public FragmentGoldStarRecipientBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an array of three entries using the include and id
        // tables above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentGoldStarRecipientBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves id 0, which onFieldChange routes to the search
        // binding.
        super(bindingComponent, root, 1
            , (RecyclerView) bindings[2]
            , (GoldStarRecipientSearchBinding) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root view's tag before setRootTag stores this binding on root.
        this.rootLayout.setTag(null);
        // Registers searchBinding as a contained child so it is tied to this binding and rebinds
        // through executeBindingsOn.
        setContainedBinding(this.searchBinding);

        setRootTag(root);
        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2L replaces any earlier bits with the invalidate-all bit.
                dirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the search bar.
        searchBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Work is pending if either this binding's flags are nonzero or the child still has
        // pending bindings.
        if (searchBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist in this layout, so every id is reported as accepted and nothing is
        // stored.
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner to the child so both bindings observe with one lifecycle.
        searchBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the search binding, so its changes are handled by
                // onSearchChange.
                return onSearchChange((GoldStarRecipientSearchBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSearchChange(GoldStarRecipientSearchBinding Search, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true. Any other field id
        // returns false and marks nothing dirty.
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs, so a change arriving during
            // the child's bind sets bits again rather than being lost.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(searchBinding);
    }
    // dirty flags: 0x1L search binding changed, 0x2L invalidate all
}
