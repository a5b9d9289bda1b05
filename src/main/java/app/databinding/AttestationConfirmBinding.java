/*
 * Maps five id-tagged views under a frame layout root into MessageAttestationBinding, then
 * performs binding passes that evaluate nothing. Construction fills six slots, casts slots 1 and 3
 * to LinearLayout and 2, 4 and 5 to TextView, and sets the one dirty bit; executeBindings clears
 * it.
 */
package app.databinding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlelia.android.crew.R;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for message_attestation: no expressions; the views of MessageAttestationBinding are looked up by id.
 */
public class AttestationConfirmBinding extends MessageAttestationBinding {

    /**
     * Null since no other layouts are included, so no nested bindings exist.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The slot numbers fix the casts below: slots 1 and 3 must hold LinearLayouts and slots 2,
        // 4 and 5 TextViews, or construction fails on the cast.
        sViewsWithIds.put(R.id.attestation_confirmed_layout, 1);
        sViewsWithIds.put(R.id.confirmation_text, 2);
        sViewsWithIds.put(R.id.attestation_confirm_pending_layout, 3);
        sViewsWithIds.put(R.id.body_text, 4);
        sViewsWithIds.put(R.id.header_text, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public AttestationConfirmBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AttestationConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the tag that marked the root during mapping; setRootTag then attaches this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Held under the lock so a pass on another thread sees either the old value or
                // this bit, not a partial write.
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
            // With no variables, nothing is kept and the answer is true for any id.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed because the local field count is 0, so no change can trigger a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The only work here is clearing the pending state that invalidateAll set.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
