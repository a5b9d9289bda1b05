/*
 * Binds the at-mention row layout. sViewsWithIds turns layout ids into slot numbers, and
 * mapBindings fills a four-slot array from the inflated tree. The private constructor hands slots
 * 1 to 3 to the base fields and keeps slot 0, the root LinearLayout. There are no variables or
 * observed fields, so invalidateAll, hasPendingBindings and executeBindings only move mDirtyFlags
 * between 0x1 and 0.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.crew.extendedui.avatar.AvatarImageView;

public class AtMentionBinding extends AtMentionBaseBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers start at 1 because mapBindings puts the root in slot 0; the array size of 4
        // passed below is these three entries plus the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.atMentionAvatarImageView, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.atMentionUserNameTextView, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.dividerView, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AtMentionBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AtMentionBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AvatarImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first rebind, so hasPendingBindings reports true
        // until executeBindings runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
