/*
 * Maps the assignee header layout's root and three views into AvatarHeaderBinding's fields and
 * runs an empty binding cycle. Construction maps four slots, clears the root tag, registers this
 * binding on the root and calls invalidateAll. executeBindings then only zeroes the dirty flag,
 * since there are no variables or observed fields.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_item_tasks_upsert_assigned_to: no variables; the assignee text, avatars and
 * edit action are looked up once.
 */
public class AvatarHeaderBindingImpl extends AvatarHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 3 are cast in the private constructor in this order: description, edit,
        // multiAvatar.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so three ids need a size of 4.
        sViewsWithIds.put(R.id.description, 1);
        sViewsWithIds.put(R.id.edit, 2);
        sViewsWithIds.put(R.id.multi_avatar, 3);
    }
    // views
    @NonNull
    private final View mboundView0;

    public AvatarHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AvatarHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so onFieldChange has nothing to track.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (io.crew.extendedui.avatar.MultiAvatarView2) bindings[3]
            );
        this.mboundView0 = (View) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed, since 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings zeroes the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any variable id is reported as set, though nothing is stored.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
