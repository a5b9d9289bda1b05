/*
 * Binds the more_details_read_and_unread layout and exposes its avatar, primary text,
 * acknowledgement text, see-more-or-less text, acknowledgement image and two buttons as public
 * fields. This binding assigns those fields itself from the slots mapBindings fills, instead of
 * passing them to a superclass constructor. The root, a LinearLayout, is kept privately; its tag
 * is cleared and this binding is attached to it. The layout has no variables or expressions, so
 * the dirty flag set by invalidateAll is simply cleared when the scheduled rebind runs.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Binding for more_details_read_and_unread: no variables; the views AcknowledgementViewHolder binds
 * are looked up by id.
 */
public class MoreDetailsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The private constructor reads slots 1 to 7 by index, so changing a number here needs the
        // matching change there.
        sViewsWithIds.put(R.id.more_details_avatar, 1);
        sViewsWithIds.put(R.id.more_details_primary_text, 2);
        sViewsWithIds.put(R.id.acknowledgement_text, 3);
        sViewsWithIds.put(R.id.acknowledgement_see_more_or_less, 4);
        sViewsWithIds.put(R.id.acknowledgement_image, 5);
        sViewsWithIds.put(R.id.more_details_action_button, 6);
        sViewsWithIds.put(R.id.more_details_secondary_button, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView acknowledgementText;
    @NonNull
    public final TextView acknowledgementSeeMoreOrLess;
    @NonNull
    public final ImageView acknowledgementImage;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final Button secondaryButton;

    /**
     * The public constructor hands the filled array to the private constructor, which does the
     * per-slot assignment.
     */
    public MoreDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root and the seven views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MoreDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // These casts fix the view types: more_details_avatar must be an AvatarImageView and the
        // two button ids must be Buttons, or construction throws ClassCastException.
        this.avatar = (AvatarImageView) bindings[1];
        this.primaryText = (TextView) bindings[2];
        this.acknowledgementText = (TextView) bindings[3];
        this.acknowledgementSeeMoreOrLess = (TextView) bindings[4];
        this.acknowledgementImage = (ImageView) bindings[5];
        this.actionButton = (Button) bindings[6];
        this.secondaryButton = (Button) bindings[7];
        // Each assignment reads its own slot, so their order does not matter. The root only needs
        // to be set before its tag is cleared.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag and schedules the first rebind once all fields are assigned.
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
            // The flag stays nonzero from construction until the first executeBindings.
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
        // There are no expressions, so no field is touched here and the rebind only marks the
        // binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
