/*
 * Binds the multi-assign screen. A root FrameLayout wraps a LinearLayout that includes the header
 * and search header layouts, plus a no-network banner, a progress bar, two recycler views and a
 * bottom button. The two included bindings are contained in this one and observed as local fields
 * 0 and 1, and each sets its own dirty bit when it changes. invalidateAll sets a third bit and
 * invalidates both children. Pending checks, the lifecycle owner and rebinds are forwarded to the
 * children, while this binding's own rebind only clears its flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public class MultiAssignBinding extends DualListBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        // Nine slots: the root FrameLayout at 0, the inner LinearLayout at 1, the header at 2 and
        // the search header at 3. setIncludes(1, ...) attaches the include tags to the
        // LinearLayout in slot 1 rather than to the root.
        INCLUDES = new ViewDataBinding.IncludedLayouts(9); INCLUDES.setIncludes(1, new String[] {"header", "search_header"}, new int[] {2, 3}, new int[] {R.layout.header, R.layout.search_header});
        VIEW_IDS = new SparseIntArray();
        // The remaining views take slots 4 to 8 by id.
        VIEW_IDS.put(R.id.multi_assign_layout_no_network_banner, 4);
        
        VIEW_IDS.put(R.id.multi_assign_layout_loading, 5);
        VIEW_IDS.put(R.id.multi_assign_layout_coworkers_search, 6);
        VIEW_IDS.put(R.id.multi_assign_layout_coworkers, 7);
        VIEW_IDS.put(R.id.multi_assign_layout_bottom_button, 8);
    }
    
    private long mDirtyFlags;
    
    @NonNull
    private final FrameLayout mFrameRoot;
    
    @NonNull
    private final LinearLayout mLinearRoot;
    
    public MultiAssignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    
    private MultiAssignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of local fields, one for each included binding, matching the two
        // cases in onFieldChange.
        super(bindingComponent, root, 2
                , (HeaderBinding2) bindings[2], (TextView) bindings[8], (RecyclerView) bindings[7], (RecyclerView) bindings[6], (ProgressBar) bindings[5], (TextView) bindings[4], (SearchHeaderBinding) bindings[3]);
        setContainedBinding(this.headerBinding);
        this.mDirtyFlags = -1L;
        this.mFrameRoot = (FrameLayout) bindings[0];
        // Both root-level layouts carry layout tags, and each tag is cleared here. Only the outer
        // root then receives this binding through setRootTag.
        this.mFrameRoot.setTag(null);
        this.mLinearRoot = (LinearLayout) bindings[1];
        this.mLinearRoot.setTag(null);
        // Registers the second included binding as contained, in the same way as the header above.
        setContainedBinding(this.footerBinding);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-refresh bit. Bits 0x1 and 0x2 are set by header and search
                // header changes.
                mDirtyFlags = 0x4L;
        }
        headerBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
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
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header and 1 is the search header. Any other id returns false.
        switch (localFieldId) {
            case 0: 
                return onHeaderChanged((HeaderBinding2) object, fieldId);
            case 1: 
                return onSearchHeaderChanged((SearchHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * A fieldId 0 change sets bit 0x1 and returns true; for example, flags of 0x2 become 0x3. Any
     * other fieldId changes nothing.
     */
    private boolean onHeaderChanged(HeaderBinding2 HeaderBinding2, int fieldId) {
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
    /**
     * Works the same way for the search header, using bit 0x2.
     */
    private boolean onSearchHeaderChanged(SearchHeaderBinding SearchHeaderBinding, int fieldId) {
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
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, because only the children have bindings to
            // run.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
        executeBindingsOn(footerBinding);
    }
    
}
