/*
 * Concrete binding for delivery_exception_user_entry that fills the three views of
 * AvatarRowBinding from mapped slots. The public constructor maps the root with the id table. The
 * private one passes slots 1 to 3 to the superclass as avatar, title and subtitle. It then clears
 * the root's tag, records itself on the root and requests a rebind whose only work is clearing the
 * dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for delivery_exception_user_entry: no variables; the avatar and the two texts are the AvatarRowBinding the
 * delivery exception list's UserViewHolder binds.
 */
public class DeliveryExceptionUserEntryBinding extends AvatarRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table is created at declaration and filled in the static block below. The ids avatar,
     * title and subtitle land in slots 1, 2 and 3.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.title, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.subtitle, 3);
    }
    // views
    @NonNull
    private final View mboundView0;

    public DeliveryExceptionUserEntryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DeliveryExceptionUserEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts fix the view types: avatar must be an AvatarImageView and title and subtitle
        // must be TextViews, or construction throws ClassCastException. A missing view leaves a
        // null slot, which casts without error.
        super(bindingComponent, root, 0, (io.crew.extendedui.avatar.AvatarImageView) bindings[1], (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3]);
        // Slot 0 is the root, kept only as a View.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Together with the all-ones initial flag, this leaves the binding pending until the
        // scheduled pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view receives a value, so the pass consists only of this reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
