/*
 * Binds a layout whose FrameLayout root holds one view with id R.id.button, which goes to the
 * TextOnlyBinding constructor as a TextView. The binding tracks no observable fields and ignores
 * every variable, so its bind cycle does nothing but set and clear a dirty flag.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class ButtonBinding extends TextOnlyBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps R.id.button to slot 1 of the array that mapBindings fills; slot 0 is the root.
     */
    private static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.button, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts with all bits set, so the binding counts as pending until its first executeBindings;
     * invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;

    public ButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of two slots: the root plus the button.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must be the view registered for R.id.button above, or the cast fails.
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
