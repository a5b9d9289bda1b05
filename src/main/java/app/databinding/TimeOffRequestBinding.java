/*
 * Wires a time-off request layout into TimeOffRequestBaseBinding. The constructor maps the view
 * tree into twenty slots, casts each slot to its view type and passes the views on in the base
 * constructor's parameter order. After construction the binding marks itself dirty and asks for a
 * rebind. Since it holds no state, setVariable, onFieldChange and executeBindings do no view work.
 */
package app.databinding;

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
 * Binds a layout with a LinearLayout root to the nineteen child views of TimeOffRequestBaseBinding.
 * It declares no variables, so a rebind only clears the dirty flag.
 */
public class TimeOffRequestBinding extends TimeOffRequestBaseBinding {

    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Null because the layout has no include tags, so mapBindings creates no nested bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();

    static {

        // Each id gets its own slot in the bindings array. Slot 0 is the root, so these ids use
        // slots 1 to 19.
        viewIds.put(R.id.timeOffDetail, 1);
        viewIds.put(R.id.avatarContainer, 2);
        viewIds.put(R.id.profileLayoutPictureAvatar, 3);
        viewIds.put(R.id.timeOffInfoContainer, 4);
        viewIds.put(R.id.firstSlot, 5);
        viewIds.put(R.id.timeAgo, 6);
        viewIds.put(R.id.secondSlot, 7);
        viewIds.put(R.id.thirdSlot, 8);
        viewIds.put(R.id.pendingControls, 9);
        viewIds.put(R.id.placerHolderAdmin, 10);
        viewIds.put(R.id.approveRequest, 11);
        viewIds.put(R.id.denyRequest, 12);
        viewIds.put(R.id.reviewedContainer, 13);
        viewIds.put(R.id.placerHolderCoworker, 14);
        viewIds.put(R.id.status, 15);
        viewIds.put(R.id.listsSeparator, 16);
        viewIds.put(R.id.reasonLabel, 17);
        viewIds.put(R.id.pendingIcon, 18);
        viewIds.put(R.id.statusIcon, 19);
    }

    /**
     * -1 sets every bit, so hasPendingBindings is true from construction until the first
     * executeBindings writes 0.
     */
    private long dirtyFlags = -1;

    public TimeOffRequestBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the root slot plus the nineteen mapped ids. A smaller count would leave the higher
        // slots out of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, includedLayouts, viewIds));
    }

    private TimeOffRequestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor does not take the views in slot order: it starts with slot 11
        // (approveRequest), then slots 2 and 12, and ends with slots 17, 18 and 19. Slot 16,
        // listsSeparator, is cast only to View. Reordering these arguments changes which field
        // gets which view, and a wrong cast throws ClassCastException here.
        super(bindingComponent, root, 0,
                (TextView) bindings[11], (LinearLayout) bindings[2], (TextView) bindings[12], (TextView) bindings[5],
                (View) bindings[16], (LinearLayout) bindings[9], (TextView) bindings[10], (TextView) bindings[14],
                (AvatarImageView) bindings[3], (LinearLayout) bindings[13], (TextView) bindings[7],
                (TextView) bindings[15], (TextView) bindings[8], (TextView) bindings[6], (LinearLayout) bindings[1],
                (LinearLayout) bindings[4], (TextView) bindings[17], (TextView) bindings[18], (TextView) bindings[19]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's view tag before setRootTag stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for any id and stores nothing, as this binding has no variable fields.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
            this.dirtyFlags = 0;
        }
    }
}
