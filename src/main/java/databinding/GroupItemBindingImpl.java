/*
 * Concrete binding for the group item layout. A static table maps the four view ids to slots 1 to
 * 4. mapBindings fills a five-element array whose slot 0 is the root ConstraintLayout, and the
 * private constructor hands those views to the superclass in its parameter order. Rebind state is
 * one synchronized dirty-flag long: -1 at start, 1 after invalidateAll, 0 after executeBindings.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

public class GroupItemBindingImpl extends GroupItemBinding {

    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray sparseIds = new SparseIntArray();
    static {
        // Slot numbers index the array returned by mapBindings; slot 0 is reserved for the root,
        // hence the count of 5 below.
        sparseIds.put(com.garlelia.android.crew.R.id.icon, 1);
        sparseIds.put(com.garlelia.android.crew.R.id.title, 2);
        sparseIds.put(com.garlelia.android.crew.R.id.description, 3);
        sparseIds.put(com.garlelia.android.crew.R.id.options, 4);
    }
    // non-zero while a rebind is pending
    private long mDirtyFlags = -1L;
    @NonNull
    private final ConstraintLayout rootLayout;

    public GroupItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includes, sparseIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            return false;
    }

    @Override
        public void invalidateAll() {
            synchronized(this) {
                mDirtyFlags = 1L;
            }
            requestRebind();
        }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist for this layout, so the call stores nothing and reports true for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private GroupItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order rather than slot order: description is slot 3,
        // icon slot 1, options slot 4 and title slot 2.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Setting the flag to 1 and requesting a rebind makes bindings run once after
        // construction.
        invalidateAll();
    }

}
