/*
 * Binds a LongEnumInputLayout root that holds a prompt TextView and a value TextView, passed to
 * the PrimarySecondaryBinding base as its two text views. The constructors map three slots, clear
 * the root's tag, store the binding on it and request the first rebind. No variables or observed
 * fields are bound, so the remaining methods only manage one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.addon.components.LongEnumInputLayout;

public class LongEnumInputBinding extends PrimarySecondaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LongEnumInputLayout enumInputLayout;

    /**
     * -1 means pending until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // The prompt goes to slot 1 and the value to slot 2, and the private constructor passes
        // them to the base in that order.
        viewsWithIds.put(R.id.form_enum_prompt, 1);
        viewsWithIds.put(R.id.form_enum_value, 2);
    }

    public LongEnumInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private LongEnumInputBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        super(bindingComponent, root_, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );

        // Slot 0 is the custom LongEnumInputLayout itself, so this cast needs the layout's root
        // view to be of that type.
        this.enumInputLayout = (LongEnumInputLayout) bindings[0];
        this.enumInputLayout.setTag(null);
        setRootTag(root_);
        // Schedules the first rebind, so hasPendingBindings stays true until it runs.
        invalidateAll();
    }

}
