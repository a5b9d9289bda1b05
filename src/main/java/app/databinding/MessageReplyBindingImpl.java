/*
 * Binds a message reply entry whose root directly includes the message attestation layout.
 * mapBindings fills 19 slots, and slot 1 holds the attestation binding instead of a view. The
 * attestation binding is registered as contained, and every lifecycle step here is also applied to
 * it: invalidation, the pending check, the lifecycle owner and execution. The dirty bits are 0x2L
 * from invalidateAll and 0x1L when the attestation binding reports a whole change on local field
 * 0. No variable is read, so a pass only clears the bits and runs the attestation binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class MessageReplyBindingImpl extends MessageEntryLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 19 slots: the root at 0, the attestation include at 1 and ids at 2 to 18. setIncludes(0,
        // ...) puts the include directly under the root view.
        sIncludes = new ViewDataBinding.IncludedLayouts(19);
        sIncludes.setIncludes(0, 
            new String[] {"message_attestation"},
            new int[] {1},
            new int[] {com.garlelia.android.crew.R.layout.message_attestation});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.text_message_entry_name, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.text_to_text_layout, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_text_message_entry_avatar, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_icon, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quote_and_reply_message_container, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quote_and_reply_message_content, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_message_container, 8);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_text_message_entry_layout, 9);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_text_message_replied_to_text, 10);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_text_message_entry_content, 11);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_message_media_preview, 12);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.quoted_text_message_entry_overlay, 13);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_message_container, 14);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_text_message_entry_layout, 15);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_text_message_entry_content, 16);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.reply_text_message_entry_overlay, 17);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.popup_reactions_square, 18);
    }
    // views
    @NonNull
    private final com.garlelia.android.crew.ui.common.InterceptingLinearLayout mboundView0;

    public MessageReplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 19 must cover slot 18, the highest id slot; the include is turned into its
        // binding while the tree is walked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private MessageReplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, entry 0, carries changes from the attestation binding. That binding at
        // slot 1 is the first argument; the views follow in the superclass parameter order, not
        // slot order.
        super(bindingComponent, root, 1
            , (app.databinding.MessageAttestationBinding) bindings[1]
            , (android.widget.TextView) bindings[18]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.LinearLayout) bindings[9]
            , (android.view.View) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[14]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.view.View) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[3]
            );
        // The root is an InterceptingLinearLayout, kept privately because no superclass field
        // takes slot 0.
        this.mboundView0 = (com.garlelia.android.crew.ui.common.InterceptingLinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the attestation binding, so its rebind requests go
        // through this binding.
        setContainedBinding(this.attestationBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Without this, a full invalidate would leave the attestation views on their old values.
        attestationBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the attestation binding counts as pending here, even when this binding's
        // own bits are 0.
        if (attestationBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the attestation binding on the same lifecycle owner as this entry.
        attestationBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered slot; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onContainedChanged((app.databinding.MessageAttestationBinding) object, fieldId);
        }
        return false;
    }
    private boolean onContainedChanged(app.databinding.MessageAttestationBinding ContainedBinding, int fieldId) {
        // Only field id 0, a whole change, sets 0x1L. Example: starting from 0 after a pass, a
        // whole change gives 0x1L, hasPendingBindings returns true, and the next executeBindings
        // clears it back to 0.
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
        // Cleared before running the attestation binding, so a change it reports during that run
        // is kept for the next pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the attestation binding's pending bindings within this pass.
        executeBindingsOn(attestationBinding);
    }
    // dirty flags: 0x1L included binding changed, 0x2L set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
