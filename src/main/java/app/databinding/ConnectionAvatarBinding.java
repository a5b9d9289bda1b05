/*
 * Links a layout whose root LinearLayout holds an image view and a text view to the
 * AvatarTextBinding fields, with no variables, included layouts or observed fields. The three-slot
 * array from mapBindings puts the root at 0 and the two id'd views at 1 and 2. Its single dirty
 * bit is set by invalidateAll and cleared by executeBindings, which binds nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConnectionAvatarBinding extends AvatarTextBinding {

    /**
     * No included layouts, so every slot is either the root or an id'd view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final LinearLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.garlelia.android.crew.R.id.connection_avatar_view, 1);
        sparseIntArray.put(com.garlelia.android.crew.R.id.openBroadcastButton, 2);
    }

    public ConnectionAvatarBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includes, viewsWithIds));
    }

    private ConnectionAvatarBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 0 local fields means nothing is observed; slot 1 becomes the image view and slot 2 the
        // text view.
        super(dataBindingComponent, view, 0, (ImageView) objArr[1], (TextView) objArr[2]);
        // -1 marks every bit until invalidateAll narrows the mask to 1.
        this.mDirtyFlags = -1L;
        LinearLayout linearLayout = (LinearLayout) objArr[0];
        this.rootLayout = linearLayout;
        linearLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll until the next run.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts and ignores every variable id and value, reporting true each time.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change ever calls for a rebind.
        return false;
    }
}
