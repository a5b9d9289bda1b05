/*
 * Fills UserBinding's avatar, name, position and container fields from
 * detail_viewitem_meeting_membership without binding any data to them. The root view serves twice:
 * as the container argument to the base constructor and as the local reference whose layout tag is
 * cleared. After the constructor marks the binding dirty, each rebind only resets the flag.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Binding for detail_viewitem_meeting_membership: the root LinearLayout at 0 and the avatar, name and position at 1 to 3,
 * as UserBinding (read by UserViewHolder) holds them. No variables.
 */
public class DetailViewitemMeetingMembershipBinding extends UserBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.position, 3);
    }
    // views
    @NonNull
    private final View mboundView0;

    public DetailViewitemMeetingMembershipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root at 0 and the three id-bearing views at 1 to 3, matching the indexes
        // registered above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DetailViewitemMeetingMembershipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is cast to LinearLayout for the base class, so this layout's root must be a
        // LinearLayout even though the local reference below only needs a View.
        super(bindingComponent, root, 0, (AvatarImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[0]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so hasPendingBindings reports true until the first rebind.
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
            // No expressions exist, so clearing the flag is the whole rebind and the three views
            // keep whatever content was last set on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
