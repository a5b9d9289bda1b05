/*
 * Builds a ToolbarScreenBinding from an inflated screen that has no data expressions. The static
 * table gives each of 37 view ids a slot from 1 to 37, and mapBindings fills a 38-slot array from
 * the view tree. The private constructor passes every slot except 0 to the base and keeps slot 0
 * as the root LinearLayout. After construction the binding tracks only one dirty flag:
 * invalidateAll sets it, hasPendingBindings reads it, and executeBindings clears it, so a rebind
 * never changes a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for time_off_list: the root at index 0 and the views below it looked up by id, with no expressions to
 * evaluate.
 */
public class TimeOffRequestBindingImpl extends ToolbarScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Adding a view means giving it the next free slot, raising the array size in the public
        // constructor to match, and passing that slot at the right base parameter. Every slot must
        // stay below that size.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.top_toolbar, 3);
        sViewsWithIds.put(R.id.intro_container, 4);
        sViewsWithIds.put(R.id.detail_text, 5);
        sViewsWithIds.put(R.id.icon_image, 6);
        sViewsWithIds.put(R.id.subtitle_text, 7);
        sViewsWithIds.put(R.id.title_text, 8);
        sViewsWithIds.put(R.id.count_text, 9);
        sViewsWithIds.put(R.id.action_icon, 10);
        sViewsWithIds.put(R.id.action_text, 11);
        sViewsWithIds.put(R.id.name_text, 12);
        sViewsWithIds.put(R.id.avatar_image, 13);
        sViewsWithIds.put(R.id.date_text, 14);
        sViewsWithIds.put(R.id.empty_text, 15);
        sViewsWithIds.put(R.id.nothing_found_message, 16);
        sViewsWithIds.put(R.id.pending_container, 17);
        sViewsWithIds.put(R.id.pending_reviewed_list, 18);
        sViewsWithIds.put(R.id.container, 19);
        sViewsWithIds.put(R.id.content, 20);
        sViewsWithIds.put(R.id.content_container, 21);
        sViewsWithIds.put(R.id.card_body, 22);
        sViewsWithIds.put(R.id.action_area, 23);
        sViewsWithIds.put(R.id.action_description, 24);
        sViewsWithIds.put(R.id.avatar_view, 25);
        sViewsWithIds.put(R.id.message_time, 26);
        sViewsWithIds.put(R.id.phone, 27);
        sViewsWithIds.put(R.id.phone_description, 28);
        sViewsWithIds.put(R.id.status_text, 29);
        sViewsWithIds.put(R.id.connection_status, 30);
        sViewsWithIds.put(R.id.connection_time_container, 31);
        sViewsWithIds.put(R.id.connection_time_text, 32);
        sViewsWithIds.put(R.id.download_progress, 33);
        sViewsWithIds.put(R.id.download_queue, 34);
        sViewsWithIds.put(R.id.empty_image, 35);
        sViewsWithIds.put(R.id.empty_message, 36);
        sViewsWithIds.put(R.id.search_recycler, 37);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public TimeOffRequestBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 38 slots: the root and the 37 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot from 1 to 37 is used exactly once. For example, slot 23 (action_area) comes first
     * as a LinearLayout, and slot 1 (app_bar) comes ninth as an AppBarLayout. A cast that
     * disagrees with the view's type in the layout throws ClassCastException when the binding is
     * built.
     */
    private TimeOffRequestBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[23], (android.view.View) bindings[20], (android.widget.TextView) bindings[24], (android.widget.ImageView) bindings[10], (android.widget.TextView) bindings[32], (android.widget.RelativeLayout) bindings[31], (android.widget.LinearLayout) bindings[22], (android.widget.TextView) bindings[33], (com.google.android.material.appbar.AppBarLayout) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[19], (android.widget.LinearLayout) bindings[30], (androidx.recyclerview.widget.RecyclerView) bindings[37], (android.widget.TextView) bindings[34], (android.widget.LinearLayout) bindings[21], (android.widget.TextView) bindings[36], (android.widget.ImageView) bindings[25], (android.widget.TextView) bindings[26], (android.widget.TextView) bindings[27], (android.widget.ImageView) bindings[35], (android.widget.TextView) bindings[28], (android.widget.TextView) bindings[29], (android.widget.LinearLayout) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[2], (android.widget.LinearLayout) bindings[4], (android.widget.TextView) bindings[5], (android.widget.ImageView) bindings[6], (android.widget.TextView) bindings[7], (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[12], (android.widget.ImageView) bindings[13], (android.widget.TextView) bindings[14], (android.widget.TextView) bindings[15], (android.widget.TextView) bindings[16], (android.widget.LinearLayout) bindings[17], (androidx.recyclerview.widget.RecyclerView) bindings[18]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag was only used to locate it during mapping, so it is cleared before the
        // binding is stored on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ends construction with the binding dirty and a first pass scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever the flag held, including the all-ones starting value; any
                // non-zero value counts as pending.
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
        // Returns true for any id and stores nothing, as there are no variables to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields registered, this is never given a field to report, and false
        // requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view updates follow, so the whole pass amounts to hasPendingBindings turning
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
