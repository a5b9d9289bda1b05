/*
 * Binds the prompt button layout for PromptButtonBinding. mapBindings walks the root's tree into
 * two slots, the root and the view with id button, and that button is handed to the superclass.
 * There are no expressions, so the binding's only state is the dirty flag: invalidateAll sets it
 * and executeBindings clears it.
 */
package app.databinding;

import android.view.View;

import android.widget.Button;
import com.garlelia.android.crew.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for prompt_button_layout: no expressions; the views of PromptButtonBinding are looked up by id.
 */
public class PromptButtonLayoutBinding extends PromptButtonBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.button, 1);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;

    public PromptButtonLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots, because the highest index in sViewsWithIds is 1 and slot 0 holds the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PromptButtonLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            );
        this.mboundView0 = (android.view.View) bindings[0];
        // Clearing the root's tag removes the layout tag the data binding library reads while
        // mapping. setRootTag then stores this binding on the root so it can be looked up from the
        // view.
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
            // A nonzero flag means a rebind is still due; executeBindings is the only place that
            // resets it to 0.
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
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
