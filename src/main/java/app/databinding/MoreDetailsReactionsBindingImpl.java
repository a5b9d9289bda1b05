/*
 * Binds the more_details_reactions layout, a LinearLayout row whose avatar, title and icon are
 * exposed as public fields. mapBindings fills four slots, with the root at 0 and the three ids at
 * 1 to 3. The private constructor assigns each field from its slot, then clears the root's tag and
 * attaches the binding to the root. The layout has no variables or expressions, so the rebind that
 * invalidateAll schedules only clears the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Binding for more_details_reactions: no variables; the views ReactionsViewHolder binds are looked
 * up by id.
 */
public class MoreDetailsReactionsBindingImpl extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers are the indexes the private constructor reads: 1 for the avatar, 2
        // for the title and 3 for the icon.
        sViewsWithIds.put(R.id.more_details_reactions_avatar, 1);
        sViewsWithIds.put(R.id.more_details_reactions_title, 2);
        sViewsWithIds.put(R.id.more_details_reactions_icon, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The field is final and assigned once. If the layout lacks the matching id, its slot stays
     * null, and so does this field.
     */
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView icon;

    /**
     * The public constructor runs mapBindings; the private constructor consumes the resulting
     * array.
     */
    public MoreDetailsReactionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root and the three views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MoreDetailsReactionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // If more_details_reactions_avatar is not an AvatarImageView, this cast throws
        // ClassCastException; the title and icon casts need a TextView and an ImageView in the
        // same way.
        this.avatar = (AvatarImageView) bindings[1];
        this.title = (TextView) bindings[2];
        this.icon = (ImageView) bindings[3];
        // Casting slot 0 to LinearLayout requires the layout's root to be one.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
            // The flag is nonzero from construction until the first rebind has run
            // executeBindings.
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
        // With nothing bound to an expression, clearing the flag completes the rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
