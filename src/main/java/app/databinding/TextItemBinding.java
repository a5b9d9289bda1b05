/*
 * Binds a layout that is a single TextView, with no ids, variables or expressions. mapBindings
 * gets one slot and no id map, so bindings[0] is the root TextView itself, and the superclass
 * receives no views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class TextItemBinding extends ViewOnlyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds = null;

    // views
    @NonNull
    private final TextView textView;

    // runtime
    private long dirtyFlags = -1;

    public TextItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 1 covers only the root; with a null id map, no child is looked up.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // There is nothing to bind; clearing the flags ends the pending state.
            this.dirtyFlags = 0;
        }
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
        // Any id is reported as set even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit, 0x1, marks full invalidation.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives 0 observed fields and no views beyond the root.
        super(bindingComponent, root, 0
        );
        this.textView = (android.widget.TextView) bindings[0];
        // The root TextView's mapping tag is cleared before setRootTag stores this binding on it.
        this.textView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
