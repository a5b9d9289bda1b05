/*
 * Binds the availability upsell layout, whose root is a ConstraintLayout, to the six views
 * declared by ImageTextsBinding. It holds no variables, so setVariable accepts any id without
 * storing it, onFieldChange ignores every change and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class AvailabilityUpsellBinding extends ImageTextsBinding {

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Slot 0 is the root, so the six ids take slots 1 to 6 and mapBindings is asked for seven
     * slots.
     */
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {

        viewIds.put(R.id.availability_upsell_icon, 1);
        viewIds.put(R.id.upsell_title_container, 2);
        viewIds.put(R.id.upsell_title, 3);
        viewIds.put(R.id.upsell_description, 4);
        viewIds.put(R.id.learn_more, 5);
        viewIds.put(R.id.dismiss, 6);
    }

    /**
     * Starts at -1, so hasPendingBindings is true until the first executeBindings sets it to 0;
     * invalidateAll sets it to 0x1 and asks for a rebind.
     */
    private long dirtyFlags = -1;

    public AvailabilityUpsellBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includedLayouts, viewIds));
    }

    private AvailabilityUpsellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in the order 1, 6, 5, 4, 3, 2. Each cast must match the
        // view type found at that id, or construction throws ClassCastException.
        super(bindingComponent, root, 0,
                (ImageView) bindings[1], (TextView) bindings[6], (TextView) bindings[5], (TextView) bindings[4],
                (TextView) bindings[3], (LinearLayout) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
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

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
