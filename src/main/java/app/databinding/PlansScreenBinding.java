/*
 * Connects a PurchasePlansViewModel and a click listener to the submit button, whose list, button
 * and empty-text views ItemListBinding holds. setItem and setClickListener each store their value,
 * set their own dirty bit and request a rebind. executeBindings then reads the bits to decide
 * which of the two button properties to refresh. setVariable accepts only BR.item, so the listener
 * must come through setClickListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resourceids.BR;
import app.voip.PurchasePlansViewModel;

import com.garlelia.android.crew.R;

/**
 * Binding for voip_purchase_plans: the plans list, the empty text and the submit button, exposed
 * through ItemListBinding's fields. The item's view data enables the submit button, and the click
 * listener is set on it.
 */
public class PlansScreenBinding extends ItemListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each bound view takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.voip_purchase_plans_list, 1);
        sViewsWithIds.put(R.id.submit, 2);
        sViewsWithIds.put(R.id.voip_purchase_plans_empty, 3);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public PlansScreenBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlansScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 instead of OR-ing it drops any pending 0x1 or 0x2 bits. Nothing is
                // lost, because 0x4 passes both masks in executeBindings and refreshes both
                // properties.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false without storing anything.
        if (BR.item == variableId) {
            setItem((PurchasePlansViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable PurchasePlansViewModel item) {
        this.mItem = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        requestRebind();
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
        // The fields are read after the bits are cleared. A setter call that overlaps this rebind
        // sets its bit again, so its value is bound on a later pass rather than lost.
        final PurchasePlansViewModel item = mItem;
        final View.OnClickListener clickListener = mClickListener;
        // 0x5 means item or full rebind. After only setItem, dirtyFlags is 0x1: 0x1 & 0x5 = 0x1
        // refreshes enabled, while 0x1 & 0x6 = 0 leaves the listener as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            // No item leaves submit disabled, as the view data's default does.
            final boolean submitEnabled = item != null && item.getViewData().getSubmitEnabled();
            this.actionButton.setEnabled(submitEnabled);
        }
        // Runs for a new listener (0x2) or a full rebind (0x4). A null listener is passed on as
        // is, which removes the previous one.
        if ((dirtyFlags & 0x6L) != 0) {
            this.actionButton.setOnClickListener(clickListener);
        }
    }
    // dirty flags: 0x1L item, 0x2L click listener, 0x4L invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
