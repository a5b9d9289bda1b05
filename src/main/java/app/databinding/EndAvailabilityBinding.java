/*
 * Binds the end-availability layout. The constructor maps the inflated tree into seven view slots,
 * passes six of them to the base class and tags the root with this binding. The layout has no
 * variables and no observed fields, so a rebind only clears the single dirty flag that
 * invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class EndAvailabilityBinding extends EndDateAvailabilityBinding  {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is reserved for
     * the root, so the ids start at 1.
     */
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.end_availability_title, 1);
        VIEW_IDS.put(R.id.end_date, 2);
        VIEW_IDS.put(R.id.select_a_date_radio_button, 3);
        VIEW_IDS.put(R.id.unsure_radio_button, 4);
        VIEW_IDS.put(R.id.never_radio_button, 5);
        VIEW_IDS.put(R.id.next_button, 6);
    }
    
    private long mDirtyFlags;
    
    @NonNull
    private final RelativeLayout mRoot;
    
    public EndAvailabilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0 plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEW_IDS));
    }
    
    private EndAvailabilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed in the base constructor's parameter order, not slot order. The
        // never button (slot 5) and next button (slot 6) come before the select-a-date (3) and
        // unsure (4) buttons, so reordering these casts would wire the wrong view to a field.
        super(bindingComponent, root, 0
                , (TextView) bindings[1], (TextView) bindings[2], (RadioButton) bindings[5], (Button) bindings[6], (RadioButton) bindings[3], (RadioButton) bindings[4]);
        this.mDirtyFlags = -1L;
        this.mRoot = (RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings read from the root, before setRootTag stores this
        // binding there.
        this.mRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, and it replaces the -1 set in the constructor.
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
        return false;
    }
    
        
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    
}
