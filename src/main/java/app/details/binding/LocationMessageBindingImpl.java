/*
 * Binds the location message item. mapBindings collects the root and one TextView, and the private
 * constructor forwards that TextView as message, tags the root and marks the binding dirty.
 * executeBindings only clears dirtyFlags, so after the first pass hasPendingBindings returns false
 * until invalidateAll runs again.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class LocationMessageBindingImpl extends LocationMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The view whose id is button is placed in slot 1, and the constructor passes that slot on
        // as the message field.
        viewsWithIds.put(R.id.button, 1);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    private LocationMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The cast requires the view in slot 1 to be a TextView or a subclass of one; any other
        // view throws ClassCastException at construction.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
        );
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public LocationMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the view with the button id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    @SuppressWarnings({"StatementWithEmptyBody", "UnnecessaryLocalVariable", "unused"})
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings({"unused"})
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Every variable is accepted and ignored.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    @SuppressWarnings("all")  
    protected void executeBindings() {
        synchronized(this) {
                    dirtyFlags = 0;
        }

    }

}
