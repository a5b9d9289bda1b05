/*
 * Binds a LinearLayout whose only content is an included toolbar container layout, exposing that
 * inner binding as containerItem. mapBindings gets two slots and no id table, so slot 0 is the
 * root and slot 1 the included LocationPickerBinding. The included binding is the single observed
 * local field: its field-0 changes set dirty bit 0, invalidateAll sets bit 1 and invalidates it,
 * and executeBindings clears the mask and rebinds it. hasPendingBindings is true if either this
 * mask or the child reports work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class LocationPickerToolbarBinding extends ContainerItemHolderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Null because no view in this layout is looked up by id; only the root and the include are
     * kept.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds = null;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includes = includedLayouts;
        // The include inside the root (slot 0) is inflated into slot 1.
        includedLayouts.setIncludes(0, new String[]{"location_picker_toolbar_container"}, new int[]{1}, new int[]{com.garlelia.android.crew.R.layout.location_picker_toolbar_container});
    }

    public LocationPickerToolbarBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 2 slots: the root and the included binding.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, includes, viewsWithIds));
    }

    private LocationPickerToolbarBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // One local field, the included container, stored as containerItem.
        super(dataBindingComponent, view, 1, (LocationPickerBinding) objArr[1]);
        this.mDirtyFlags = -1L;
        // Linked before invalidateAll, so the child's changes arrive as local field 0.
        setContainedBinding(this.containerItem);
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 sets bit 0 and returns true; other ids are ignored.
     */
    private boolean onToolbarContainerChanged(LocationPickerBinding locationPickerBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before the child is run, so a change made during the child rebind is kept as
            // a new bit.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.containerItem);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own mask is checked first; the child is asked only when this mask is 0, outside the
            // lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.containerItem.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Full-rebind bit; the child keeps its own mask and is invalidated next.
            this.mDirtyFlags = 2L;
        }
        this.containerItem.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed.
        if (localFieldId != 0) {
            return false;
        }
        return onToolbarContainerChanged((LocationPickerBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included container the same lifecycle owner.
        this.containerItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports true.
        return true;
    }
}
