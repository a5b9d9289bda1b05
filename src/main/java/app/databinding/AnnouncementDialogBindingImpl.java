/*
 * Concrete binding for the announcement dialog layout, which has no data variables. It finds the
 * views once through mapBindings and hands them to AnnouncementDialogBinding. The static table
 * maps view ids to slots in the bindings array, and slot 0 holds the root LinearLayout. Dirty
 * flags exist only to complete the rebind cycle: executeBindings clears them and writes nothing to
 * the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class AnnouncementDialogBindingImpl extends AnnouncementDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 7 here are the indices the private constructor casts. Changing one side
        // without the other hands a view of the wrong type to the superclass and fails the cast.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.announcement_dialog_layout_no_network_banner, 1);
        sViewsWithIds.put(R.id.announcement_dialog_layout_settings_section, 2);
        sViewsWithIds.put(R.id.announcement_dialog_layout_only_admins_can_post_layout, 3);
        sViewsWithIds.put(R.id.announcement_dialog_layout_pin_layout, 4);
        sViewsWithIds.put(R.id.announcement_dialog_layout_theme_section, 5);
        sViewsWithIds.put(R.id.announcement_dialog_layout_background_recycler_view, 6);
        sViewsWithIds.put(R.id.announcement_dialog_layout_done_button, 7);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public AnnouncementDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the size of the bindings array: the root at index 0 plus the seven id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private AnnouncementDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[3]
            , (com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout) bindings[4]
            , (com.garlelia.android.crew.ui.settings.SectionLayout) bindings[2]
            , (com.garlelia.android.crew.ui.settings.SectionLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after mapping. setRootTag then records this binding on the root
        // view so that it can be looked up from that view later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough because nothing here is variable. Any nonzero value keeps
                // hasPendingBindings true until executeBindings runs.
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
    /**
     * Starts with every bit set, so a binding is pending from construction until invalidateAll
     * narrows the flags to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
