/*
 * Binds a MessageDetailMoreView root holding a RecyclerView and an included empty-state binding,
 * and passes both to the SummaryListBinding base. The constructors map three slots, register the
 * include as contained, clear the root's tag and invalidate everything. The include is the one
 * observed field: a change to it reaches onFieldChange and sets bit 0x1, while invalidateAll uses
 * bit 0x2. executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each forward
 * to the include, which the base holds as summaryPanel.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView;

public class MessageDetailMoreBinding extends SummaryListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final MessageDetailMoreView messageDetailMoreView;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        // The root in slot 0 includes message_detail_empty_state at slot 1. The RecyclerView found
        // by id takes slot 2.
        includedLayouts.setIncludes(0, new String[] {"message_detail_empty_state"}, new int[] { 1 }, new int[] { R.layout.message_detail_empty_state });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.message_details_info_recyclerview, 2);
    }

    public MessageDetailMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the empty-state binding's pending work in the same pass.
        ViewDataBinding.executeBindingsOn(this.summaryPanel);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.summaryPanel.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is kept apart from 0x1, which onEmptyStateChanged sets. Either way the flag
            // stays non-zero until executeBindings.
            dirtyFlags = 2L;
        }
        summaryPanel.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the only observed field, the empty-state include. Any other id returns
        // false.
        switch (localFieldId) {
            case 0 :
                return onEmptyStateChanged((MessageDetailEmptyStateBinding) object, fieldId);
        }
        return false;
    }

    private boolean onEmptyStateChanged(MessageDetailEmptyStateBinding emptyState, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private MessageDetailMoreBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The 1 is the local field count, matching the single case in onFieldChange.
        super(bindingComponent, root_, 1
            , (MessageDetailEmptyStateBinding) bindings[1]
            , (RecyclerView) bindings[2]
            );

        this.messageDetailMoreView = (MessageDetailMoreView) bindings[0];
        // The root is slot 0 here as well, so its tag is cleared.
        this.messageDetailMoreView.setTag(null);
        // summaryPanel must be non-null here, because invalidateAll and setLifecycleOwner
        // call it directly.
        setContainedBinding(this.summaryPanel);
        setRootTag(root_);
        // Invalidates the include too and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.summaryPanel.setLifecycleOwner(lifecycleOwner);
    }

}
