/*
 * Concrete binding for the avatar list item that only maps views. Six children are found by id,
 * the ConstraintLayout root is found by its tag, and no variables or LiveData are bound.
 * executeBindings just clears the single bit 0x1 set by invalidateAll, after which
 * hasPendingBindings reports false.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class AvatarItemBindingImpl extends AvatarItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Each number is the slot in the array that mapBindings returns; the private constructor
        // reads the same slots, so slot 2 is the avatar image and slot 6 the checkbox.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar_container, 1);
        sViewsWithIds.put(R.id.avatar, 2);
        sViewsWithIds.put(R.id.default_avatar, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.item_checkbox, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public AvatarItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                 @NonNull View view) {
        // Seven slots: the tagged root at 0 plus the six views mapped by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7,
                sIncludes, sViewsWithIds));
    }

    private AvatarItemBindingImpl(DataBindingComponent bindingComponent, View view,
                                  Object[] bindings) {
        // Zero local field slots: nothing observable is watched.
        super(bindingComponent, view, 0
                , (io.crew.extendedui.avatar.AvatarImageView) bindings[2]
                , (android.widget.FrameLayout) bindings[1]
                , (android.widget.TextView) bindings[3]
                , (android.widget.CheckBox) bindings[6]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps no value.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, every change report is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bit is the whole bind step; nothing in this layout is driven by data.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
