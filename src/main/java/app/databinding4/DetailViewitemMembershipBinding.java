/*
 * Binds a membership row whose root holds an included avatar binding and five views found by id,
 * and passes each lifecycle step on to that child. mapBindings fills a seven-slot array, and the
 * private constructor hands the child and the views to the superclass, registers the child as
 * contained, tags the root and invalidates. invalidateAll, hasPendingBindings, setLifecycleOwner
 * and executeBindings each act on this binding and then on the child. onFieldChange turns a
 * whole-object change in local field 0 into dirty bit 0x1.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

import app.resourceids.BR;
import ui.binding.AvatarProgressBinding;

/**
 * Binding for detail_viewitem_membership: the root at 0, the included avatar_image_with_progress
 * at 1 and the five views with ids at 2 to 6. No expression is evaluated.
 */
public class DetailViewitemMembershipBinding extends MembershipBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Seven slots: the root at 0, the include at 1 and the ids at 2 to 6; the count must match
        // the 7 passed to mapBindings below.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The included avatar layout sits inside the root; its binding is stored in bindings[1].
        sIncludes.setIncludes(0, new String[] { "avatar_image_with_progress" }, new int[] { 1 }, new int[] { R.layout.avatar_image_with_progress });
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name_view, 2);
        sViewsWithIds.put(R.id.status_view, 3);
        sViewsWithIds.put(R.id.position_view, 4);
        sViewsWithIds.put(R.id.visiting_badge, 5);
        sViewsWithIds.put(R.id.info_button, 6);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public DetailViewitemMembershipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DetailViewitemMembershipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the included avatar binding, whose changes arrive in onFieldChange.
        super(bindingComponent, root, 1, (AvatarProgressBinding) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (ImageView) bindings[6]);
        // Sets this binding as the child's containing binding, so a rebind the child requests goes
        // through this one.
        setContainedBinding(this.avatarWithProgress);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the invalidate-all bit and replaces any pending 0x1 mark; the flag
                // starts at -1, all bits set, so the row counts as pending until its first
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        this.avatarWithProgress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own bit set, the row still counts as pending while the avatar has work.
        return this.avatarWithProgress.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for every id, so no variable set is ever reported as handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 with fieldId BR._all sets 0x1 and returns true; for example field 0
        // with any other field id returns false and leaves the flags unchanged.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the child the same lifecycle owner as this row.
        this.avatarWithProgress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // The flags are cleared first and read by nothing else here, then the avatar's pending
        // bindings run.
        executeBindingsOn(this.avatarWithProgress);
    }
    // dirty flags: 0x1L marks a change in the included avatar, 0x2L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
