/*
 * Binds onboard_add_coworker_by_contact by finding seven views by id and passing them to the
 * RecyclerFormBinding constructor in slot order. mapBindings fills eight slots, with the root at 0
 * and the views at 1 to 7. The private constructor casts each view slot to the type its position
 * requires, clears the root's tag and attaches the binding to the root. The layout has no
 * variables or expressions, so the rebind cycle only sets and clears a dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for onboard_add_coworker_by_contact: no variables; its lists, title, divider, empty text, progress bar and search field are found by id.
 */
public class OnboardSelsaTorByContactBinding extends RecyclerFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 7 are both RecyclerViews. Swapping list and secondary_list here would still
        // cast but would hand each list to the other's parameter.
        sViewsWithIds.put(R.id.list, 1);
        sViewsWithIds.put(R.id.title, 2);
        // The divider is cast only to View, so any view type is accepted for it.
        sViewsWithIds.put(R.id.divider, 3);
        sViewsWithIds.put(R.id.empty_text, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.search, 6);
        sViewsWithIds.put(R.id.secondary_list, 7);
    }
    // views
    @NonNull
    private final View mboundView0;

    /**
     * The value 8 is the root slot plus the seven ids; each added id needs the count raised by
     * one.
     */
    public OnboardSelsaTorByContactBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // slot 0 is the root, then the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private OnboardSelsaTorByContactBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]);
        // The root is kept as a plain View, so any root type is accepted.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The flag is nonzero from construction until the first executeBindings.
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
        // With nothing bound to an expression, clearing the flag completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
