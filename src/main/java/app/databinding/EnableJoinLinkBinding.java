/*
 * Concrete binding for activity_enable_join_link that maps a title, a description and a switch
 * into typed fields. The public constructor runs mapBindings over the root with the three-entry id
 * table. The private constructor casts the slots, clears the root's tag, registers itself on the
 * root and requests a rebind. Because no variable is bound, executeBindings only clears the dirty
 * flag.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_enable_join_link: no variables; the title, the description and the
 * enable switch are looked up by id.
 */
public class EnableJoinLinkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers here must match the indexes read in the private constructor. For
        // example, enable_switch goes to slot 3 and is read as bindings[3].
        sViewsWithIds.put(com.garlelia.android.crew.R.id.enable_title, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.enable_description, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.enable_switch, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final TextView enableTitle;
    @NonNull
    public final TextView enableDescription;
    @NonNull
    public final SwitchCompat enableSwitch;

    public EnableJoinLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0 plus the three ids above at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    /**
     * The array comes from mapBindings, and an id that is not found leaves its slot null.
     */
    private EnableJoinLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.enableTitle = (TextView) bindings[1];
        this.enableDescription = (TextView) bindings[2];
        // The view with id enable_switch must be a SwitchCompat or a subclass of it, or
        // construction throws ClassCastException.
        this.enableSwitch = (SwitchCompat) bindings[3];
        // Slot 0 is the root, which must be a LinearLayout for this cast.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // This stores the binding on the root so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The pass is scheduled rather than run, so repeated invalidation before it runs leads to
        // one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Both the all-ones start value and 0x1L count as pending.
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
        // With nothing to push into the views, resetting the flag completes the pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
