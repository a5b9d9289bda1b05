/*
 * Concrete binding for a coworker row in the share-card selection list that only maps views and
 * tracks one dirty flag. The public constructor runs mapBindings over the root with the static id
 * table. The private constructor then casts each slot into a field, clears the root's tag,
 * registers itself on the root and requests a first rebind. The rebind itself does no view work:
 * executeBindings just clears the flag that invalidateAll set.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for coworker_selection_list_item (the share-card coworker row): no variables; the avatar,
 * the section mark, the name, description and status texts, the divider and the selection mark
 * are looked up by id.
 */
public class CoworkerSelectionListItemBinding extends ViewDataBinding {

    /**
     * This is null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id maps to the slot its view lands in, and the slot numbers must match the indexes
        // read in the private constructor. For example, share_coworker_status_text goes to slot 7
        // and is read back as bindings[7] into statusText.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_avatar, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_section, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_footer_text, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_title_text, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_divider, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_subtitle_text, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_status_text, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_coworker_name_text, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final io.crew.extendedui.avatar.AvatarImageView avatar;
    @NonNull
    public final View section;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final View divider;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView nameText;

    public CoworkerSelectionListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight ids above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array is the one mapBindings filled. A slot whose id is not found under the
     * root stays null and is stored as null.
     */
    private CoworkerSelectionListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.avatar = (io.crew.extendedui.avatar.AvatarImageView) bindings[1];
        this.section = (View) bindings[2];
        this.footerText = (TextView) bindings[3];
        this.titleText = (TextView) bindings[4];
        this.divider = (View) bindings[5];
        this.subtitleText = (TextView) bindings[6];
        this.statusText = (TextView) bindings[7];
        this.nameText = (TextView) bindings[8];
        // Slot 0 holds the root itself, so the cast requires the layout's root element to be a
        // LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // This clears the root's plain tag once mapping has read it, so code that later tags the
        // row starts from null.
        this.mboundView0.setTag(null);
        // This records the binding on the root, so DataBindingUtil.getBinding(root) returns this
        // object.
        setRootTag(root);
        // The binding is marked dirty and a first pass is scheduled, so hasPendingBindings reports
        // true until that pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are overwritten rather than ORed. With no variables, a single bit
                // stands for everything.
                mDirtyFlags = 0x1L;
        }
        // This schedules a pending pass instead of running it now. Several invalidations before
        // that pass lead to one executeBindings call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value.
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

    /**
     * The base class was given a field count of 0, so no observed field exists and no change is
     * reported.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to push into the views. Clearing the flags is the whole pass, and
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
