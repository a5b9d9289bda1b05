/*
 * Concrete binding for a profile ConstraintLayout that maps twelve id-tagged child views and one
 * included layout and hands them to MessageItemBinding. Data flows from mapBindings into the
 * private constructor, which registers actions as a contained binding. Changes from actions then
 * arrive through onFieldChange and set a bit in mDirtyFlags, and executeBindings clears the flags
 * and runs the included binding. The layout declares no variables, so only the included binding
 * and invalidation drive rebinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding with one included layout, actions. Invalidation, pending checks, lifecycle owner and
 * execution must all be forwarded to it, or it falls out of step.
 */
public class ProfileBinding extends MessageItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fourteen slots in all: the include sits inside the view at slot 0 and takes slot 1, so
        // the id table starts at 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0
                , new String[] {"profile_header_cta_buttons"}
                , new int[] {1}
                , new int[] {R.layout.profile_header_cta_buttons});
        sViewsWithIds = new SparseIntArray();
        // Slots 2 to 13 follow the order of the ids here, but the private constructor reads them
        // out of order to fit the superclass parameters; for example, slot 4 (change button) is
        // the second view argument and slot 3 (image view) the third.
        sViewsWithIds.put(R.id.profile_avatar_container, 2);
        sViewsWithIds.put(R.id.profile_avatar_image_view, 3);
        sViewsWithIds.put(R.id.profile_avatar_image_change_button, 4);
        sViewsWithIds.put(R.id.profile_gold_star_container, 5);
        sViewsWithIds.put(R.id.profile_gold_star_drawable, 6);
        sViewsWithIds.put(R.id.profile_gold_star_label, 7);
        sViewsWithIds.put(R.id.profile_gold_star_count, 8);
        sViewsWithIds.put(R.id.profile_thanks_container, 9);
        sViewsWithIds.put(R.id.profile_thanks_drawable, 10);
        sViewsWithIds.put(R.id.profile_thanks_label, 11);
        sViewsWithIds.put(R.id.profile_thanks_count, 12);
        sViewsWithIds.put(R.id.profile_name, 13);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;

    public ProfileBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // A count of 14 covers the root, the include and the twelve id-tagged views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ProfileBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, which actions uses as field 0.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (app.databinding.LinearButtonBinding) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        // Links actions to this binding so its changes arrive in onFieldChange. This must run
        // after super has assigned actions.
        setContainedBinding(this.actions);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the invalidate-all flag. Bit 0, for actions changes, is set only by
                // onChangeCtaButtons.
                mDirtyFlags = 0x2L;
        }
        actions.invalidateAll();
        requestRebind();
    }

    /**
     * Example: right after invalidateAll, mDirtyFlags is 0x2, so this returns true even before
     * actions reports anything.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the own flags, so a clean parent with a dirty include still reports
        // pending work.
        if (actions.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Accepts any id and stores nothing, since the flag mapping lists no variables.
            return true;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        actions.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is actions, per the flag mapping. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                // The cast holds because local field 0 was registered with actions in the
                // constructor.
                return onChangeCtaButtons((app.databinding.LinearButtonBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCtaButtons(app.databinding.LinearButtonBinding CtaButtons, int fieldId) {
        switch (fieldId) {
            // field id 0 stands for a change of the whole included binding
            case 0: {
                synchronized(this) {
                        // The OR keeps bit 1 from invalidateAll; for example, 0x2 becomes 0x3.
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the base class the change matters, so it schedules a
                // rebind.
                return true;
            }
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared before the include runs, so a change reported during that run sets
            // a fresh bit instead of being erased.
            mDirtyFlags = 0;
        }
        executeBindingsOn(actions);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): actions
        flag 1 (0x2L): null
    flag mapping end*/
}
