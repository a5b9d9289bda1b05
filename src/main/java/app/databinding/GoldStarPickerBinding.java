/*
 * Wraps a ConstraintLayout row made of an included shout-out layout and a checkbox, exposing both
 * through CheckableItemBinding. The three slots are the root (0), the included binding (1, typed
 * AvatarThreeTextBinding) and the checkbox (2). The included binding is registered as a child and
 * observed as local field 0: a change on its field 0 sets dirty bit 0, invalidateAll sets bit 1,
 * and executeBindings clears both and then rebinds the child. The lifecycle owner and invalidation
 * are passed on to the child too.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

public class GoldStarPickerBinding extends CheckableItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final ConstraintLayout mboundView0;

    static {
        // 3 is the slot count; the include inside slot 0 fills slot 1 with the included layout's
        // binding.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"profile_goldstar_shoutout_view"}, new int[]{1}, new int[]{com.garlelia.android.crew.R.layout.profile_goldstar_shoutout_view});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        // Only the checkbox is looked up by id, at slot 2.
        sparseIntArray.put(com.garlelia.android.crew.R.id.gold_star_picker_checkbox, 2);
    }

    public GoldStarPickerBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includes, viewsWithIds));
    }

    private GoldStarPickerBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // One local field, the included row, stored as toggleRow; the checkbox comes from slot 2.
        super(dataBindingComponent, view, 1, (AvatarThreeTextBinding) objArr[1], (CheckBox) objArr[2]);
        this.mDirtyFlags = -1L;
        // Links the child before invalidateAll runs, so its changes come back through
        // onFieldChange as local field 0.
        setContainedBinding(this.toggleRow);
        ConstraintLayout constraintLayout = (ConstraintLayout) objArr[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 marks bit 0 and asks for a rebind; other ids return false.
     */
    private boolean onShoutoutChanged(AvatarThreeTextBinding avatarThreeTextBinding, int i) {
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
            // The mask is cleared before the child is run, so a change arriving meanwhile leaves a
            // new bit set.
            this.mDirtyFlags = 0L;
        }
        ViewDataBinding.executeBindingsOn(this.toggleRow);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Own mask first under the lock; the child is asked only when this mask is 0.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.toggleRow.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the full-rebind bit; the child is invalidated separately because its mask is
            // its own.
            this.mDirtyFlags = 2L;
        }
        this.toggleRow.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is observed; any other id returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onShoutoutChanged((AvatarThreeTextBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included row the same lifecycle owner as this binding.
        this.toggleRow.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports true.
        return true;
    }
}
