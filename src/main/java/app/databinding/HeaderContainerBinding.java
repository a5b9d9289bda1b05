/*
 * Binds a layout whose root LinearLayout includes the shared header layout and holds a container
 * FrameLayout. The included header binding is owned by this one. Invalidation, pending-binding
 * checks, the lifecycle owner and rebinds are each passed down to it after this binding handles
 * its own single dirty flag. There are no variables or observed fields, so the header is the only
 * source of bind work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class HeaderContainerBinding extends FrameLayoutBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        // Three slots: the root at 0, the included header at 1 (its include tag sits directly
        // under slot 0) and the container at 2.
        INCLUDES = new ViewDataBinding.IncludedLayouts(3); INCLUDES.setIncludes(0, new String[] {"header"}, new int[] {1}, new int[] {R.layout.header});
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(com.garlelia.android.crew.R.id.container, 2);
    }
    
    private long mDirtyFlags;
    /**
     * Child binding for the included header, taken from slot 1 of the mapped array.
     */
    @Nullable
    private final HeaderBinding2 headerBinding;
    
    @NonNull
    private final LinearLayout mRoot;
    
    public HeaderContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEW_IDS));
    }
    
    private HeaderContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[2]);
        this.headerBinding = (HeaderBinding2) bindings[1];
        // Marks the header as contained by this binding, so the header's rebind requests are
        // routed through this one.
        setContainedBinding(this.headerBinding);
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Invalidating the header as well means the next executeBindings refreshes it along with
        // this binding.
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
        // Pending work in the header counts as pending here, even when this binding's own flag is
        // clear.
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
        // Forwarded so the included header uses the same lifecycle owner as this binding.
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs the header's bindings, and it does so only when the header has
        // pending work.
        executeBindingsOn(headerBinding);
    }
    
}
