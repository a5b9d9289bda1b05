/*
 * Builds a CompactHeaderBinding from an inflated header. Thirteen ids map to slots 1 to 13, and
 * mapBindings fills a fourteen-slot array. The private constructor passes those slots to the base
 * and keeps slot 0 as the RelativeLayout root. With no expressions or observed fields, the only
 * state is one dirty flag that invalidateAll sets and executeBindings clears.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for time_off_list_toolbar: the root at index 0 and the header views below it looked up by id, with no
 * expressions to evaluate.
 */
public class ToolbarHeaderBinding extends CompactHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The three action buttons are numbered tertiary 10, secondary 11 and primary 12, the
        // reverse of the order in which they are passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.icon, 2);
        sViewsWithIds.put(R.id.title_container, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.subtitle_view, 6);
        sViewsWithIds.put(R.id.detail_view, 7);
        sViewsWithIds.put(R.id.badge_text, 8);
        sViewsWithIds.put(R.id.trailing_container, 9);
        sViewsWithIds.put(R.id.header_tertiary_action_button, 10);
        sViewsWithIds.put(R.id.header_secondary_action_button, 11);
        sViewsWithIds.put(R.id.header_primary_action_button, 12);
        sViewsWithIds.put(R.id.divider, 13);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ToolbarHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root and the 13 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * Each slot from 1 to 13 is passed once. container (1) goes first, title_text (4) comes before
     * title_container (3), and divider (13) is sixth. Moving one argument shifts views into the
     * wrong fields or fails a cast.
     */
    private ToolbarHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[4], (android.widget.RelativeLayout) bindings[3], (android.widget.TextView) bindings[6], (android.widget.TextView) bindings[7], (android.view.View) bindings[13], (android.widget.TextView) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (android.widget.ImageView) bindings[2], (android.widget.RelativeLayout) bindings[9], (android.widget.TextView) bindings[12], (android.widget.TextView) bindings[11], (android.widget.TextView) bindings[10]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass; until it runs, hasPendingBindings returns true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Reports success for any id while storing nothing.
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
            // Taking the same lock as invalidateAll and hasPendingBindings makes the cleared flag
            // visible to them on other threads.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
