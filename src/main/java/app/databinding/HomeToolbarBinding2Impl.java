package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding with no variables for the share screen's home toolbar, bound over the toolbar's own
 * container (share_home_toolbar) inside activity_share_content.
 */
public class HomeToolbarBinding2Impl extends HomeToolbarBinding2 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_title_container, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_title_text, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_title_badge, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_org_switch_icon, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_header_content, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_avatar, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_search_button, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_search_edit_text, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public HomeToolbarBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0 plus the eight ids above at 1 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HomeToolbarBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[5]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.EditText) bindings[8]
            );
        // The root is the toolbar container inside the screen's layout; it carries no layout tag,
        // so it is taken as given rather than from the mapped slots.
        this.mboundView0 = (android.widget.LinearLayout) root;
        setRootTag(root);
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
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
