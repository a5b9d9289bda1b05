/*
 * Binds the new-message banner layout by finding its three text views by id and handing them, in
 * slot order, to the MessageListNewMessageBannerBinding constructor. The public constructor runs
 * mapBindings over the root to fill a four-slot array. The private constructor then casts and
 * forwards the slots, clears the root's tag and attaches this binding to the root. The layout has
 * no variables or expressions, so the rebind cycle only moves a dirty flag: invalidateAll sets it
 * and schedules executeBindings, hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for message_list_new_message_banner, the include that message_list_layout_header's
 * MessageListLayoutHeaderBinding casts to MessageListNewMessageBannerBinding: its three text views. No variables.
 */
public class MessageListNewMessageBannerBindingImpl extends MessageListNewMessageBannerBinding {

    /**
     * Null means the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.primary_text, 1);
        sViewsWithIds.put(R.id.secondary_text, 2);
        sViewsWithIds.put(R.id.tertiary_text, 3);
    }

    public MessageListNewMessageBannerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 4 must be the largest slot in sViewsWithIds plus one; a count of 3 would make
        // mapBindings index past the array when it reaches tertiary_text's slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MessageListNewMessageBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass assigns by position, so slots 1, 2 and 3 become primaryText,
        // secondaryText and tertiaryText. The local field count is 0 because nothing is observed,
        // which is also why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        // Attaches this binding to the root view so the binding can later be found from that view.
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
        // There are no expressions to apply, so a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
