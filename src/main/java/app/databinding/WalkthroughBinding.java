/*
 * Binds the walkthrough screen: a RelativeLayout root that includes the header layout and holds a
 * no-network banner, a pricing-plans button, an indicator layout, a view pager and a progress bar.
 * The header binding is contained in this one and observed as local field 0, and header changes
 * set dirty bit 0x1. invalidateAll sets bit 0x2 and invalidates the header too. Pending checks,
 * the lifecycle owner and rebinds are passed on to the header, and this binding's own rebind only
 * clears its flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.ViewPager;

import com.garlelia.android.crew.R;

public class WalkthroughBinding extends PagedLayoutBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        // Seven slots: the root at 0, the header include at 1 directly under the root, then the
        // five views found by id at 2 to 6.
        INCLUDES = new ViewDataBinding.IncludedLayouts(7); INCLUDES.setIncludes(0, new String[] {"header"}, new int[] {1}, new int[] {R.layout.header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.crew_pro_walkthrough_no_network_banner, 2);
        
        VIEW_IDS.put(R.id.pricing_plans, 3);
        
        VIEW_IDS.put(R.id.crew_pro_walkthrough_indicator_layout, 4);
        VIEW_IDS.put(R.id.crew_pro_walkthrough_view_pager, 5);
        VIEW_IDS.put(R.id.crew_pro_walkthrough_progress_bar, 6);
    }
    
    private long mDirtyFlags;
    
    @NonNull
    private final RelativeLayout mRoot;
    
    public WalkthroughBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    
    private WalkthroughBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single local field, the header, which onFieldChange handles. The views are
        // passed in the base constructor's order, not slot order.
        super(bindingComponent, root, 1
                , (HeaderBinding2) bindings[1], (LinearLayout) bindings[4], (TextView) bindings[2], (ProgressBar) bindings[6], (ViewPager) bindings[5], (Button) bindings[3]);
        // Marks the header as contained by this binding, so the header's rebind requests go
        // through this one.
        setContainedBinding(this.headerBinding);
        this.mDirtyFlags = -1L;
        this.mRoot = (RelativeLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh and is kept separate from the header-change bit
                // 0x1.
                mDirtyFlags = 0x2L;
        }
        headerBinding.invalidateAll();
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here.
        if (headerBinding.hasPendingBindings()) {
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
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: 
                return onHeaderChanged((HeaderBinding2) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 sets bit 0x1 and returns true; for example, flags of 0 become 0x1 and a rebind is
     * requested. Any other fieldId is ignored.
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
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared without being read, since only the header has bindings to run, and
            // executeBindingsOn runs them next.
            mDirtyFlags = 0;
        }
        executeBindingsOn(headerBinding);
    }
    
}
