/*
 * Concrete binding for a four-view user item. mapBindings finds the avatar, user name and user
 * position by id at indices 1 to 3 and the root LinearLayout at 0, and the constructor passes them
 * to UserSummaryBinding. No data is bound: setVariable accepts any id without storing it,
 * onFieldChange ignores every change, and executeBindings only clears the dirty flag.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.AvatarImageView;

public class UserItemBinding extends UserSummaryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        viewIdToIndex.put(R.id.avatar, 1);
        viewIdToIndex.put(R.id.user_name, 2);
        viewIdToIndex.put(R.id.user_position, 3);
    }

    private long dirtyFlags = -1L;

    public UserItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewIdToIndex));
    }

    private UserItemBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // The 0 means no observable slots. Each index must agree with viewIdToIndex, or the cast
        // to AvatarImageView or TextView fails.
        super(bindingComponent, root, 0, (AvatarImageView) bindings[1], (LinearLayout) bindings[0], (TextView) bindings[2], (TextView) bindings[3]);
        // Resets the tag on the superclass's container view before setRootTag links the root view
        // to this binding.
        this.container.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }
}
