/*
 * Connects an audio message row layout to its view references and forwards all binding work to one
 * included attestation layout. The static block sizes the slot array (14), places the included
 * binding in slot 1 under the root in slot 0, and maps each id'd view to slots 2 to 13. The
 * private constructor then casts every slot into the parent's fields. A two-bit dirty mask tracks
 * pending work: bit 1 asks for a full rebind and bit 0 records a change reported by the included
 * binding. executeBindings, invalidateAll and setLifecycleOwner each also act on that included
 * binding, so the pair is rebound and observed together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.common.CircularTextureView;
import com.garlelia.android.crew.ui.common.InterceptingLinearLayout;

import io.crew.extendedui.avatar.AvatarImageView;

public class AudioMessageEntryBinding extends MediaPreviewBinding {

    /**
     * The include sits inside slot 0 and is inflated into slot 1, so that slot holds a
     * MessageAttestationBinding rather than a plain view.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    /**
     * Resource id to slot index; slots 0 and 1 are taken by the root and the include, so ids start
     * at 2.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    /**
     * Pending-work bitmask, read and written only under the instance lock: 1 means the included
     * binding changed, 2 means rebind everything, 0 means nothing is pending.
     */
    private long mDirtyFlags;

    @NonNull
    private final InterceptingLinearLayout mboundView0;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"message_attestation"}, new int[]{1}, new int[]{com.garlelia.android.crew.R.layout.message_attestation});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_message_entry_name, 2);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_entry_texture_view, 3);
        sparseIntArray.put(com.garlelia.android.crew.R.id.reply_icon, 4);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_message_entry_avatar, 5);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_message_entry_layout, 6);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_message_entry_container, 7);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_message_entry_content, 8);
        sparseIntArray.put(com.garlelia.android.crew.R.id.play_pause_button, 9);
        sparseIntArray.put(com.garlelia.android.crew.R.id.seek_bar, 10);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_caption, 11);
        sparseIntArray.put(com.garlelia.android.crew.R.id.audio_reactions_square, 12);
        sparseIntArray.put(com.garlelia.android.crew.R.id.text_message_entry_overlay, 13);
    }

    public AudioMessageEntryBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // mapBindings walks the view tree once and returns one object per slot; 14 is the highest
        // slot index used in the static tables (13) plus one.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, includes, viewsWithIds));
    }

    private AudioMessageEntryBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Arguments follow the parent's parameter order, not slot order: the first view is slot 11
        // (the caption id) and the included binding is slot 1. The 1 declares one observed local
        // field, which is that included binding.
        super(dataBindingComponent, view, 1, (TextView) objArr[11], (CircularTextureView) objArr[3], (AvatarImageView) objArr[5], (LinearLayout) objArr[7], (LinearLayout) objArr[8], (LinearLayout) objArr[6], (TextView) objArr[2], (TextView) objArr[12], (MessageAttestationBinding) objArr[1], (TextView) objArr[9], (TextView) objArr[4], (SeekBar) objArr[10], (View) objArr[13]);
        // -1 sets every bit; invalidateAll below narrows the mask to 2.
        this.mDirtyFlags = -1L;
        InterceptingLinearLayout interceptingLinearLayout = (InterceptingLinearLayout) objArr[0];
        this.mboundView0 = interceptingLinearLayout;
        // Removes the tag the layout placed on the root; setRootTag then records this binding
        // against the view.
        interceptingLinearLayout.setTag(null);
        // Runs before invalidateAll, so the child is already linked when the first rebind is
        // requested.
        setContainedBinding(this.messageAttestation);
        setRootTag(view);
        invalidateAll();
    }

    /**
     * Only field id 0 from the included binding sets bit 0 and returns true; any other id returns
     * false and leaves the mask unchanged.
     */
    private boolean onAttestationChanged(MessageAttestationBinding messageAttestationBinding, int i) {
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // The mask is cleared before the child runs, so a change that lands during the child
            // rebind sets a fresh bit and is not lost.
            this.mDirtyFlags = 0L;
        }
        // No expressions of its own are bound; the only work is running the included binding's
        // pending bindings.
        ViewDataBinding.executeBindingsOn(this.messageAttestation);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own mask under the lock first and asks the child only when that mask is
            // 0; the child call is made outside the lock.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return this.messageAttestation.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Sets only the full-rebind bit, then invalidates the child, whose mask is separate,
            // and schedules a rebind.
            this.mDirtyFlags = 2L;
        }
        this.messageAttestation.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included binding, is observed; for example, a call with
        // localFieldId 1 returns false.
        if (localFieldId != 0) {
            return false;
        }
        return onAttestationChanged((MessageAttestationBinding) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both observe against one lifecycle.
        this.messageAttestation.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for every id and value.
        return true;
    }
}
