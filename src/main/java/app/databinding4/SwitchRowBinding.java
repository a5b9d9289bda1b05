/*
 * Binds a switch row. mapBindings puts the root ConstraintLayout at slot 0 and the views with ids
 * top_divider, cross_location_header, cl_switch and text_explanation at slots 1 to 4. The
 * constructor hands them to SwitchRowBaseBinding in that class's parameter order, so switchControl
 * comes from slot 3. No fields are observed and variables are ignored, so a bind pass only clears
 * dirtyFlags.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class SwitchRowBinding extends SwitchRowBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.top_divider, 1);
        viewIds.put(R.id.cross_location_header, 2);
        viewIds.put(R.id.cl_switch, 3);
        viewIds.put(R.id.text_explanation, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * All bits are set until the constructor's invalidateAll sets this to 1; executeBindings later
     * writes 0.
     */
    private long dirtyFlags = -1L;

    public SwitchRowBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 5, includedLayouts, viewIds));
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

    private SwitchRowBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the base constructor, not the slot numbers: 3, 2, 4, 1. Each cast
        // must match the view type at its slot, or construction fails with ClassCastException.
        super(bindingComponent, root, 0
                , (SwitchCompat) bindings[3]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (View) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
