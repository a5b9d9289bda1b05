/*
 * Concrete binding for a text message entry whose content LinearLayout contains an included
 * attestation layout. The public constructor maps the inflated tree into ten slots: root at 0,
 * content layout at 1, included binding at 2, and id-mapped views at 3 to 9. The private
 * constructor hands these to the base class and makes this binding the container of header.
 * Invalidation, pending-binding checks, the lifecycle owner and execution are all forwarded to
 * header, so both layouts rebind together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class TextMessageEntryBindingImpl extends TextMessageEntryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the ten binding slots. The entry below says the view in slot 1 includes the
        // message_attestation layout, whose binding goes into slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"message_attestation"},
            new int[] {2},
            new int[] {R.layout.message_attestation});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_message_entry_name, 3);
        sViewsWithIds.put(R.id.reply_icon, 4);
        sViewsWithIds.put(R.id.text_message_entry_avatar, 5);
        sViewsWithIds.put(R.id.text_message_entry_layout, 6);
        sViewsWithIds.put(R.id.text_message_entry_content, 7);
        sViewsWithIds.put(R.id.popup_reactions_square, 8);
        sViewsWithIds.put(R.id.text_message_entry_overlay, 9);
    }
    // views
    @NonNull
    private final com.garlelia.android.crew.ui.common.InterceptingLinearLayout rootLayout;
    @NonNull
    private final LinearLayout contentLayout;
    // bit 0: the included attestation binding changed, bit 1: full rebind requested
    private long mDirtyFlags = -1L;

    public TextMessageEntryBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TextMessageEntryBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passing 1 as the local field count reserves local field id 0, which onFieldChange routes
        // to onAttestationChanged.
        super(bindingComponent, root, 1
            , (MessageAttestationBinding) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[9]
            );
        this.rootLayout = (com.garlelia.android.crew.ui.common.InterceptingLinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Makes this binding header's container, so a rebind that header requests is passed up to
        // this binding.
        setContainedBinding(header);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Returns true only when fieldId is 0, after setting bit 0. For example, flags of 0 become
     * 0x1, so hasPendingBindings turns true. Any other fieldId leaves the flags alone and returns
     * false.
     */
    private boolean onAttestationChanged(MessageAttestationBinding Attestation, int fieldId) {
        // field id 0 means "all properties changed"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only bit 1, dropping any pending bit 0, then invalidates header so both layouts
            // rebind.
            mDirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags can be clear while header still has work, so header's pending state is checked
        // as well.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // header gets the same owner, so both bindings run under one lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAttestationChanged((MessageAttestationBinding) object, fieldId);
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // After clearing its own flags, this binding runs header's pending bindings at once
        // instead of leaving them for a later pass.
        executeBindingsOn(header);
    }
}
