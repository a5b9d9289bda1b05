/*
 * Binds the location map item. mapBindings finds the MapView by id, and the private constructor
 * passes it to LocationMapBinding, tags the root and invalidates. executeBindings just clears the
 * dirty flag. hasPendingBindings, invalidateAll and executeBindings share dirtyFlags under this
 * object's lock, so a rebind request is visible to the check that follows it.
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


public class LocationMapBindingImpl extends LocationMapBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The map id takes slot 1 of the two-slot array built in the public constructor.
        viewsWithIds.put(R.id.map, 1);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1;

    private LocationMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.gms.maps.MapView) bindings[1]
        );
        // Slot 0 holds the root view, cast to ConstraintLayout; a layout with another root type
        // would fail this cast.
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public LocationMapBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 2 covers the root plus the map.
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
                // Any nonzero value, including the initial -1, counts as pending.
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings({"unused"})
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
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
