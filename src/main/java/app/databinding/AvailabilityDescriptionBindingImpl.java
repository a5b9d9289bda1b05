/*
 * Concrete binding for the availability description layout. It maps the view tree into a six-slot
 * array, hands the typed views to the base class and keeps the binding of an included
 * structured-availability layout. The layout holds no variables, so a rebind clears its own flag
 * and then runs the included binding's pending work. invalidateAll, hasPendingBindings and
 * setLifecycleOwner also forward to that included binding, so parent and child stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class AvailabilityDescriptionBindingImpl extends AvailabilityDescriptionBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private final app.databinding.StructuredAvailabilityDetailBinding mboundView1;

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // The include sits under the view in slot 1 (rootLayout), and its binding lands in slot 2,
        // which the constructor reads as mboundView1.
        includedLayouts.setIncludes(
                1, new String[] {"structured_availability_detail"}, new int[] {2},
                new int[] { R.layout.structured_availability_detail});
        viewIds = new SparseIntArray();
        viewIds.put(R.id.availability_description, 3);
        viewIds.put(R.id.availability_footnote, 4);
        viewIds.put(R.id.availability_action, 5);
    }

    /**
     * Starts as -1, with all bits set, so the binding reports pending work even before the
     * constructor's invalidateAll narrows it to 0x1; executeBindings resets it to 0.
     */
    private long dirtyFlags = -1;

    public AvailabilityDescriptionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIds));
    }

    /**
     * Slot 0 is the outer root, kept as the base class's root field, while slot 1 is an inner
     * LinearLayout. invalidateAll and hasPendingBindings dereference mboundView1, so slot 2 must
     * hold the included binding before invalidateAll runs.
     */
    private AvailabilityDescriptionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (TextView) bindings[5], (TextView) bindings[3], (LinearLayout) bindings[0], (TextView) bindings[4]);
        this.root.setTag(null);
        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.mboundView1 = (app.databinding.StructuredAvailabilityDetailBinding) bindings[2];
        setContainedBinding(this.mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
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
        executeBindingsOn(mboundView1);
    }
}
