/*
 * Binds a LinearLayout holding five TextViews, a connection name and four action items, to the
 * superclass fields, with no variables or expressions. mapBindings fills a six-slot array, with
 * the root in slot 0 and the text views in slots 1 to 5 by view id. The private constructor passes
 * them on in the superclass's argument order, and the dirty flags only record whether a first bind
 * is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class ConnectionActionsBinding extends FiveTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // These slot numbers are the indexes read back in the private constructor; for example,
        // action_dont_show at slot 5 becomes the first superclass argument.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.connection_name, 1);
        viewIds.put(R.id.action_looking_for_work, 2);
        viewIds.put(R.id.action_looking_for_additional_work, 3);
        viewIds.put(R.id.action_not_looking_for_work, 4);
        viewIds.put(R.id.action_dont_show, 5);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public ConnectionActionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so a rebind just clears the flags.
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
        // Any id is reported as set even though no variable exists.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this layout uses.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ConnectionActionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 here means no observed local fields, so onFieldChange never has a field to handle.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[1]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used during mapping; setRootTag then stores this binding on the root
        // view.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
