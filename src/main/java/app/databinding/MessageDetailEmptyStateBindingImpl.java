/*
 * Binds the message-detail empty state layout, whose root is itself a MessageDetailEmptyState
 * view. Four slots are mapped: the root at 0 and an icon, a label and a button at 1 to 3, all
 * passed to the base class. With no variables or observed fields, invalidation only sets one dirty
 * flag, and the next rebind clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailEmptyState;

public class MessageDetailEmptyStateBindingImpl extends MessageDetailEmptyStateBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.message_detail_empty_state_icon, 1);
        VIEW_IDS.put(R.id.message_detail_empty_state_label, 2);
        // The button takes slot 3, which is why slot 3 is the first argument passed to the base
        // constructor.
        VIEW_IDS.put(R.id.message_detail_empty_state_button, 3);
    }
    
    private long mDirtyFlags;
    
    public MessageDetailEmptyStateBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
    }
    
    private MessageDetailEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the button, icon, label and root in that order, so slot 3 is
        // cast first and slot 0 last. Each cast must match the view mapped into that slot.
        super(bindingComponent, root, 0
                , (Button) bindings[3], (ImageView) bindings[1], (TextView) bindings[2], (MessageDetailEmptyState) bindings[0]);
        this.mDirtyFlags = -1L;
        // The root is reached through the base field emptyState. Its layout tag is cleared so that
        // setRootTag can store this binding on it.
        this.emptyState.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One flag bit is enough because the layout has nothing else to track.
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
        // No observables are registered with the base class, so a field change never requests a
        // rebind.
        return false;
    }
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
}
