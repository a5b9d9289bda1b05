/*
 * A concrete binding for viewitem_multi_member that finds the row's five child views once and
 * never writes data to them. mapBindings fills a six-slot array using the id-to-slot table built
 * in the static block. The private constructor hands slots 1 to 5 to the base class and keeps slot
 * 0 as the root LinearLayout. After construction, the only changing state is mDirtyFlags, which
 * invalidateAll sets and executeBindings clears under this object's lock.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;
import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Binding for viewitem_multi_member: the root at index 0 and the views below it looked up by id, with no expressions to evaluate.
 */
public class UserRowBindingImpl extends UserRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Built once when the class loads and shared by every row instance. Each slot here must
        // match a cast in the private constructor; for example, user_position maps to 3, and
        // bindings[3] becomes userPosition.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.user_name, 2);
        sViewsWithIds.put(R.id.user_position, 3);
        sViewsWithIds.put(R.id.user_location, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public UserRowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root and the 5 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private UserRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A ClassCastException here means a view with one of these ids in the layout has a
        // different class than the cast expects.
        super(bindingComponent, root, 0, (AvatarImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (CheckBox) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Each new row schedules one pass at creation, and that pass only clears the flag.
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
        // Only the dirty flag is checked, because no child layouts are included (sIncludes is
        // null).
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every variable id is refused with false, and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return false;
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
