/*
 * Binds activity_share_content, which has no variables. The public constructor asks mapBindings
 * for fourteen slots: the LinearLayout root at 0 and the thirteen views with ids at 1 to 13. The
 * private constructor casts slots 1 to 12 to their view types, wraps slot 13 in a new
 * HomeToolbarBinding2Impl, and passes all thirteen to MessageBinding in slot order before keeping
 * and tagging the root. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags
 * under the object's lock, and executeBindings writes no views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_share_content, the share screen: no variables; the toolbar with its home
 * toolbar (bound by HomeToolbarBinding2Impl over share_home_toolbar), the recipient lists, the
 * attachment preview and the composer row are looked up by id.
 */
public class ShareContentActivityBinding extends MessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_header, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_attachments_row, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_composer_row, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_attachment_layout, 4);
        // Two RecyclerViews sit at slots 5 and 6, so a swapped index here would still cast fine
        // and hand MessageBinding the wrong list.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_message_list, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_recipient_list, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_divider, 7);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_char_count_text, 8);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_send_label, 9);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_input_container, 10);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_message_input, 11);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_toolbar, 12);
        // Slot 13 is the highest index, which is why the array has fourteen slots; a new id needs
        // index 14 and a count of 15.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_home_toolbar, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShareContentActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0 plus the thirteen ids above at 1 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ShareContentActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The nested toolbar binding is built inside this argument list, so it exists before this
        // binding keeps its root or marks itself dirty.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.garlelia.android.crew.ui.message.components.AttachmentLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[10]
            , (android.widget.EditText) bindings[11]
            , (androidx.appcompat.widget.Toolbar) bindings[12]
            // The home toolbar is bound over its own container.
            , new HomeToolbarBinding2Impl(bindingComponent, (android.view.View) bindings[13])
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings; with no expressions, that pass only clears the
        // flag.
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
        // Accepts any variable and keeps nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Sets the flag back to 0, so hasPendingBindings reports false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
