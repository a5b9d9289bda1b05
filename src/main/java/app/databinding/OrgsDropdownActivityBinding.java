/*
 * Binds the organizations dropdown screen and acts as the item-click callback for it. An
 * OrgsDropdownActivity set as variable 6 is stored in the base field activity. A click reported
 * through the listener created in the constructor calls finishActivity on that activity, if one is
 * set. The listener is attached to a bottom border view during the rebind that the 0x2 bit from
 * invalidateAll triggers. Setting the activity sets bit 0x1 instead, which needs no view update
 * because the activity is read at click time.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.home.OrgsDropdownActivity;
import com.google.android.material.appbar.AppBarLayout;
import widgets.ItemClickListener;

public class OrgsDropdownActivityBinding extends OrgsDropdownBinding implements ItemClickListener.ItemClickCallback {


    private static final ViewDataBinding.IncludedLayouts INCLUDES;
    
    
    private static final SparseIntArray VIEW_IDS;
    static {
        INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots 3 to 5 are found by id. Slots 1 and 2, the app bar layout and the bottom border,
        // are found through their layout tags, which the constructor then clears.
        VIEW_IDS.put(R.id.app_bar_layout_bottom_border, 3);
        VIEW_IDS.put(com.garlelia.android.crew.R.id.toolbar, 4);
        VIEW_IDS.put(R.id.orgs_dropdown_list, 5);
    }
    
    private long mDirtyFlags;
    
    @NonNull
    private final LinearLayout mRoot;
    
    @NonNull
    private final View bottomBorder;
    
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    
    public OrgsDropdownActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, INCLUDES, VIEW_IDS));
    }
    
    private OrgsDropdownActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order: the slot 3 view, the app bar layout from
        // slot 1, the list from slot 5 and the toolbar from slot 4.
        super(bindingComponent, root, 0
                , (View) bindings[3], (AppBarLayout) bindings[1], (RecyclerView) bindings[5], (Toolbar) bindings[4]);
        this.mDirtyFlags = -1L;
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        // Kept in this class, not in the base class, as the view that receives the click listener.
        this.bottomBorder = (View) bindings[2];
        this.bottomBorder.setTag(null);
        this.appBarLayout.setTag(null);
        setRootTag(root);
        // Created once, with this binding as its callback and an id of 1.
        this.clickListener = new widgets.ItemClickListener(this, 1);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Only id 6 is accepted. Any other id returns false, so the caller knows the variable was
        // not handled.
        if (6 == variableId) {
            setActivity((OrgsDropdownActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    @Override
    public void setActivity(@Nullable OrgsDropdownActivity Activity) {
        this.activity = Activity;
        synchronized(this) {
            // Bit 0x1 records the change, although executeBindings acts only on bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Property 6 matches the variable id that setVariable accepts.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
        
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only a full invalidation (bit 0x2) attaches the listener. For example, flags of 0x3,
        // from construction plus setActivity, attach it, while 0x1 alone does nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.bottomBorder.setOnClickListener(clickListener);
        }
    }
    
    @Override
    public final void onItemClick(int position, View view){
        // activity != null
        boolean activityJavaLangObjectNull = false;
        // activity
        OrgsDropdownActivity activity = this.activity;
        
        
        activityJavaLangObjectNull = (activity) != (null);
        // Nothing happens when no activity has been set.
        if (activityJavaLangObjectNull) {
            
            
            activity.finishActivity();
        }
    }
    
}
