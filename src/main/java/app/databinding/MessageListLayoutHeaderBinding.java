/*
 * Binds a header area that includes four other binding layouts (header, search header, new-message
 * banner and the to-field layout) plus a no-network banner text view. The four child bindings are
 * registered as contained and observed as local fields 0 to 3. A change in any of them sets that
 * child's own dirty bit, while invalidateAll sets a fifth bit. Invalidation, pending checks, the
 * lifecycle owner and rebinds are each passed on to the four children in the same header, detail,
 * body, footer order. This binding has no variables, so its own rebind only clears the flags
 * before running the children's bindings.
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
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class MessageListLayoutHeaderBinding extends DetailPanelBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        // Six slots: root 0, the includes at 1 to 4 in the listed order (header, search header,
        // banner, to-field) and the no-network banner at 5. setIncludes(0, ...) places the include
        // tags directly under the root.
        INCLUDES = new ViewDataBinding.IncludedLayouts(6); INCLUDES.setIncludes(0, new String[] {"header", "search_header", "message_list_new_message_banner", "message_list_layout_to"}, new int[] {1, 2, 3, 4}, new int[] {R.layout.header, R.layout.search_header,
                R.layout.message_list_new_message_banner, R.layout.message_list_layout_to});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.message_list_layout_no_network_banner, 5);
    }
    
    private long mDirtyFlags;
    
    @NonNull
    private final LinearLayout mRoot;
    
    public MessageListLayoutHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }
    
    private MessageListLayoutHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local fields, one per included binding, matching the four cases
        // in onFieldChange. The children are passed in the base constructor's order, not slot
        // order.
        super(bindingComponent, root, 4
                , (HeaderBinding2) bindings[1], (MessageListNewMessageBannerBinding) bindings[3], (TextView) bindings[5], (MessageGroupBinding) bindings[4], (SearchHeaderBinding) bindings[2]);
        // Each child is marked as contained by this binding, so the children's rebind requests go
        // through this one.
        setContainedBinding(this.headerBinding);
        setContainedBinding(this.bodyBinding);
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.detailBinding);
        // Set to all ones here, then replaced by 0x10 in invalidateAll.
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. It is kept apart from the four per-child bits,
                // 0x1, 0x2, 0x4 and 0x8, that the change handlers set.
                mDirtyFlags = 0x10L;
        }
        headerBinding.invalidateAll();
        detailBinding.invalidateAll();
        bodyBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a child change or a full invalidation, means a rebind is
            // pending. Otherwise each child is asked in turn, and the first one with pending work
            // ends the check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (detailBinding.hasPendingBindings()) {
            return true;
        }
        if (bodyBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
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
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.detailBinding.setLifecycleOwner(lifecycleOwner);
        this.bodyBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id: 0 is the search header, 1 the new-message banner, 2
        // the to-field layout and 3 the header, each cast to its binding type. Any other id is
        // ignored and returns false.
        switch (localFieldId) {
            case 0: 
                return onSearchHeaderChanged((SearchHeaderBinding) object, fieldId);
            case 1: 
                return onNewMessageBannerChanged((MessageListNewMessageBannerBinding) object, fieldId);
            case 2: 
                return onLayoutToChanged((MessageGroupBinding) object, fieldId);
            case 3: 
                return onHeaderChanged((HeaderBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks the header dirty, by setting bit 0x8. For example, with flags at 0, a
     * fieldId 0 change leaves 0x8 and returns true so a rebind is requested. Any other fieldId
     * returns false and changes nothing.
     */
    private boolean onHeaderChanged(HeaderBinding2 HeaderBinding2, int fieldId) {
        switch (fieldId) {
            case 0: 
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * A banner change with fieldId 0 sets bit 0x2.
     */
    private boolean onNewMessageBannerChanged(MessageListNewMessageBannerBinding MessageListNewMessageBannerBinding, int fieldId) {
        switch (fieldId) {
            case 0: 
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * A to-field change with fieldId 0 sets bit 0x4.
     */
    private boolean onLayoutToChanged(MessageGroupBinding MessageGroupBinding, int fieldId) {
        switch (fieldId) {
            case 0: 
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
        }
        return false;
    }
    /**
     * A search header change with fieldId 0 sets bit 0x1.
     */
    private boolean onSearchHeaderChanged(SearchHeaderBinding SearchHeaderBinding, int fieldId) {
        switch (fieldId) {
            case 0: 
                {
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
        synchronized(this) {
            // All bits are cleared without being read, since no view of this binding depends on
            // them. Each child then runs its own pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(detailBinding);
        executeBindingsOn(bodyBinding);
        executeBindingsOn(footerBinding);
    }
    
}
