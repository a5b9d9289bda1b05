/*
 * Wraps location_picker_toolbar_container and passes the content view, content layout, title text
 * and toolbar to LocationPickerBinding. mapBindings fills five slots from the id map, and the
 * private constructor casts them in the superclass order, which differs from slot order.
 * setVariable routes only BR.viewModel to setViewModel, which stores the model without marking
 * anything dirty. invalidateAll uses the 0x2 bit, and executeBindings clears all bits without
 * updating any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.profile.location.adapter.LocationPickerAdapterViewModel;

/**
 * Binding for location_picker_toolbar_container, the include that location_picker_activity_layout's
 * LocationPickerToolbarBinding casts to LocationPickerBinding: the toolbar, its title and the content
 * container. The view model is only kept (no expression reads it).
 */
public class LocationPickerBindingImpl extends LocationPickerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.home_activity_toolbar, 2);
        sViewsWithIds.put(R.id.title_text, 3);
        sViewsWithIds.put(R.id.content_view, 4);
    }

    public LocationPickerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LocationPickerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order is content_view (slot 4), content_layout (1), title_text (3), toolbar
        // (2). Changing the map without changing these indexes would hand the wrong view to a
        // field or fail a cast.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any other bits, and is nonzero, so hasPendingBindings reports true
                // until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the BR.viewModel id is accepted; any other id returns false and its value is
        // ignored. A non-null value of another type fails the cast with ClassCastException.
        if (app.resourceids.BR.viewModel == variableId) {
            setViewModel((LocationPickerAdapterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable LocationPickerAdapterViewModel ViewModel) {
        // Stores into the inherited mViewModel only; no dirty bit is set and no rebind is
        // requested.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x2L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
