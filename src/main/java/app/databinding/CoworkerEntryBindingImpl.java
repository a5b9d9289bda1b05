/*
 * Binds a coworker entry row that includes a week availability layout. mapBindings fills 23 slots,
 * and slot 2 holds the included layout's binding rather than a view. The included binding is
 * registered as contained and gets every lifecycle step forwarded to it: invalidation, pending
 * checks, the lifecycle owner and execution. Two dirty bits are kept: 0x2L from invalidateAll, and
 * 0x1L when the included binding reports a whole change through local field 0. No variables are
 * read, so a pass only clears the bits and flushes the included binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class CoworkerEntryBindingImpl extends UserAvailabilityPendingUserViewItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 23 slots: the root at 0, the included layout at 2 and ids at 3 to 22. setIncludes(1,
        // ...) places the include inside the view at slot 1, names it by its layout name and gives
        // it slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        sIncludes.setIncludes(1, 
            new String[] {"week_availability_layout"},
            new int[] {2},
            new int[] {com.garlelia.android.crew.R.layout.week_availability_layout});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar_layout, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar_image, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar_text, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar_icon, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.user_name, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.last_updated, 8);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.hours_desired, 9);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.shift_length_desired, 10);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.coworker_entry_status_layout, 11);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.change_date, 12);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.block_dot, 13);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.expiration_state, 14);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.notes_label, 15);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.notes, 16);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.future_availability_button, 17);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.pending_status_action_buttons, 18);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.approve_button, 19);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.message_button, 20);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.edit_button, 21);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.review_button, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public CoworkerEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the existing root view and fills the array from tags, sViewsWithIds
        // and sIncludes, turning the included view into its binding at slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private CoworkerEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: entry 0 of the registration table, which onFieldChange routes to the
        // included binding. Slot 1, the include's parent LinearLayout, goes second and the
        // included binding at slot 2 goes last.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (app.databinding.AvailabilityBindingBase) bindings[2]
            );
        // contentLayout is the superclass field filled from slot 1; its tag is cleared like the
        // root's.
        this.contentLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the included one, so rebind requests from the
        // included binding go through this binding.
        setContainedBinding(this.availabilityBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Forwarded so the included layout is also rebound on a full invalidate; without it only
        // this binding's bit would be set.
        availabilityBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here, even when this binding's
        // own bits are 0.
        if (availabilityBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the included binding on the same owner, so its lifecycle-aware updates follow this
        // row.
        availabilityBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 is known; any other id returns false, which means no rebind.
        switch (localFieldId) {
            case 0 :
                return onContainedChanged((app.databinding.AvailabilityBindingBase) object, fieldId);
        }
        return false;
    }
    private boolean onContainedChanged(app.databinding.AvailabilityBindingBase ContainedBinding, int fieldId) {
        // Field id 0 marks the whole included binding dirty, and any other field id is ignored.
        // Example: after construction the bits are 0x2L; a change then makes them 0x2L | 0x1L =
        // 0x3L, and hasPendingBindings returns true until executeBindings clears them.
        switch (fieldId) {
            // 0 is BR._all: the whole included binding changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits are cleared before the included binding runs, so a change it reports during its own
        // pass sets a bit again and is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the included binding's pending bindings as part of this pass.
        executeBindingsOn(availabilityBinding);
    }
    // dirty flags: 0x1L included binding changed, 0x2L set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
