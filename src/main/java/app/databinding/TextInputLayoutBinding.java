/*
 * Concrete binding for a custom TextInputLayout root holding a prompt TextView and an EditText,
 * with no variables or expressions. mapBindings builds a three-slot array, and the private
 * constructor passes the field and prompt to TextInputBinding and tags the root. The dirty-flag
 * methods only record whether the initial rebind has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.addon.components.TextInputLayout;

public class TextInputLayoutBinding extends TextInputBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The prompt goes to slot 1 and the field to slot 2, but the superclass takes the EditText
        // first, so the constructor reads slot 2 before slot 1.
        sViewsWithIds.put(R.id.text_input_prompt, 1);
        sViewsWithIds.put(R.id.text_input_field, 2);
    }
    // views
    @NonNull
    private final TextInputLayout rootView;

    public TextInputLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TextInputLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootView = (com.garlelia.android.crew.ui.addon.components.TextInputLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then stores this binding on the root under its
        // own key.
        this.rootView.setTag(null);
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
            // This turns false only after executeBindings clears the bit; requestRebind alone does
            // not clear it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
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
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
