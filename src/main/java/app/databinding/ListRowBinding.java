/*
 * Binds a list row: a root LinearLayout holding an inner row layout, an image, a badge image,
 * title and subtitle TextViews and an accessory Button, all found by id, with no variables.
 * mapBindings fills seven slots, the root in 0 and the six views in 1 to 6. The private
 * constructor passes slots 1 to 6 to the superclass in its own argument order, and the dirty flags
 * only record whether the first bind has run.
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

public class ListRowBinding extends ButtonImageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.row_layout, 1);
        viewIds.put(R.id.row_image, 2);
        viewIds.put(R.id.row_badge, 3);
        // This id is written with the full package name while its neighbours use the imported R;
        // both name the same class.
        viewIds.put(com.garlelia.android.crew.R.id.title, 4);
        viewIds.put(R.id.subtitle, 5);
        viewIds.put(R.id.accessory_action_button, 6);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public ListRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        // There is nothing to evaluate, so the bind just clears the flags.
        synchronized (this) {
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
        // Any id is reported as set; nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ListRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass, not the slots: the button from slot 6 comes first and
        // the title from slot 4 comes last.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[6]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[4]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then stores this binding on the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }
}
