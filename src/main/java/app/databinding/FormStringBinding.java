/*
 * Binds a form row whose root is a TitleStringLayout that holds title, description and error text
 * views. The public constructor collects the root and the three views into a four-slot array, and
 * the private constructor hands them to the superclass. The layout has no variables or observed
 * fields, so a bind pass does nothing but clear the dirty flag. invalidateAll, hasPendingBindings
 * and executeBindings share that flag under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class FormStringBinding extends ThreeTextViewBinding {

    /**
     * There are no included layouts, so mapBindings gets null here and looks up only the ids
     * listed in sViewsWithIds.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the bindings array; slot 0 holds the root, which is why
        // the array has 4 slots for 3 ids.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.form_title, 1);
        sViewsWithIds.put(R.id.form_description, 2);
        sViewsWithIds.put(R.id.form_error, 3);
    }
    // views
    @NonNull
    private final com.garlelia.android.crew.ui.addon.components.TitleStringLayout rootLayout;

    public FormStringBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FormStringBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in the order 2, 3, 1 (description, error, title) to match its
        // constructor, not in index order.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (com.garlelia.android.crew.ui.addon.components.TitleStringLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last so that a first bind pass is scheduled only once all fields are assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag used here; setting it marks a rebind as pending before
            // requestRebind schedules the pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flags is the whole pass, and
            // hasPendingBindings reports false until the next invalidateAll.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
