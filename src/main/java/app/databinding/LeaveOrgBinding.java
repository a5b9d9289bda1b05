/*
 * Binds the leave-organization card. Nine view slots are mapped from the inflated tree, and all of
 * them are passed to the base class, whose fields then hold them. The root LinearLayout in slot 0
 * is passed as one of those views instead of being kept in a field here. Nothing is bound from
 * data, so a rebind just clears the single dirty flag.
 */
package app.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LeaveOrgBinding extends DetailCardBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slot numbers for mapBindings. Slot 0 is the root, so the eight named views take slots 1
        // to 8.
        VIEW_IDS.put(R.id.cancel_button, 1);
        VIEW_IDS.put(R.id.leave_org_container_layout, 2);
        VIEW_IDS.put(R.id.organization_icon_layout, 3);
        VIEW_IDS.put(R.id.organization_icon_image_view, 4);
        VIEW_IDS.put(R.id.organization_icon_text_view, 5);
        VIEW_IDS.put(R.id.leave_org_title, 6);
        VIEW_IDS.put(R.id.leave_org_subtitle, 7);
        VIEW_IDS.put(R.id.leave_button, 8);
    }
    
    private long mDirtyFlags;
    
    public LeaveOrgBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEW_IDS));
    }
    
    private LeaveOrgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order. For example, the leave
        // button (slot 8) is the second argument and the root (slot 0) is the fourth.
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (Button) bindings[8], (LinearLayout) bindings[2], (LinearLayout) bindings[0], (TextView) bindings[7], (TextView) bindings[6], (ImageView) bindings[4], (FrameLayout) bindings[3], (TextView) bindings[5]);
        // Set to all ones here, then replaced by the 0x1 that invalidateAll writes.
        this.mDirtyFlags = -1L;
        // Clears the layout tag on the root (slot 0, secondContainer) before it is tagged with this binding.
        this.secondContainer.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings. Its only effect is to reset the flag to zero, after which
        // hasPendingBindings reports false.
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
        return false;
    }
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
}
