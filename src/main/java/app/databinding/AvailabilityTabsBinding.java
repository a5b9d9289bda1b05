/*
 * Binds a layout holding a tab strip and a view pager, which are looked up once by id and handed
 * to the ManageAvailabilityBinding base. The public constructor maps the root into three slots.
 * The private one casts them, clears the root's tag, stores the binding on it and calls
 * invalidateAll. There are no variables, observed fields or includes, so executeBindings only
 * clears the dirty flag and hasPendingBindings reports whether the flag is still set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlelia.android.crew.R;
import com.google.android.material.tabs.TabLayout;

public class AvailabilityTabsBinding extends ManageAvailabilityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 means dirty until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 1 holds the TabLayout and slot 2 the ViewPager. Slot 0 is the root, so mapBindings
        // is told there are 3 slots.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.availability_tabs, 1);
        viewsWithIds.put(R.id.availability_items_container, 2);
    }

    public AvailabilityTabsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private AvailabilityTabsBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The base takes the pager before the tabs, so slot 2 is passed first.
        super(bindingComponent, root_, 0
            , (ViewPager) bindings[2]
            , (TabLayout) bindings[1]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Schedules the first rebind, so hasPendingBindings returns true until that rebind runs.
        invalidateAll();
    }

}
