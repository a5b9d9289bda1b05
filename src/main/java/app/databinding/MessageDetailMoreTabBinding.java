/*
 * Maps a tabs-and-pager layout onto TabsPagerBinding: slot 0 is the custom pager root layout, slot
 * 1 the TabLayout and slot 2 the ViewPager. The static id table feeds mapBindings, and the private
 * constructor casts the slots into the parent's fields and keeps the root for itself. There are no
 * variables, included layouts or observed fields, so the one dirty bit is set by invalidateAll and
 * cleared by executeBindings, which binds nothing else.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout;
import com.google.android.material.tabs.TabLayout;

public class MessageDetailMoreTabBinding extends TabsPagerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    @NonNull
    private final MessageDetailMoreTabPagerLayout pagerLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.garlelia.android.crew.R.id.message_details_tab_layout, 1);
        sparseIntArray.put(com.garlelia.android.crew.R.id.message_details_view_pager, 2);
    }

    public MessageDetailMoreTabBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 3 slots: the root plus two id'd views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, includes, viewsWithIds));
    }

    private MessageDetailMoreTabBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // 0 local fields; slot 1 goes to the tab layout and slot 2 to the pager, matching the
        // static table.
        super(dataBindingComponent, view, 0, (TabLayout) objArr[1], (ViewPager) objArr[2]);
        this.mDirtyFlags = -1L;
        MessageDetailMoreTabPagerLayout messageDetailMoreTabPagerLayout = (MessageDetailMoreTabPagerLayout) objArr[0];
        this.pagerLayout = messageDetailMoreTabPagerLayout;
        // Removes the tag the layout placed on the root before setRootTag records this binding on
        // the view.
        messageDetailMoreTabPagerLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the mask is the entire rebind; no expressions are bound.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports true.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change calls for a rebind.
        return false;
    }
}
