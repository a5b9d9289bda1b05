/*
 * Binds one inbox entry row. mapBindings fills fourteen slots from the inflated tree, thirteen by
 * id and the root FrameLayout at 0. The constructor casts each slot to its view type and hands
 * them to InboxEntryBinding: swipe background and content, entry container, icon, three avatar
 * views, text views and two indicators. No data is bound; the dirty flag, set by invalidateAll and
 * cleared by executeBindings, is the only state.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_item_inbox_entry: no variables; the views are looked up by id.
 */
public class ConversationItemBindingImpl extends InboxEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values slot numbers; mapBindings uses it to place each found view in
     * the array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot numbers follow layout order, from 1; slot 0 is the root.
        sViewsWithIds.put(R.id.swipe_background, 1);
        sViewsWithIds.put(R.id.swipeable_content, 2);
        sViewsWithIds.put(R.id.entry_container, 3);
        sViewsWithIds.put(R.id.icon_image_view, 4);
        sViewsWithIds.put(R.id.multi_avatar_solo, 5);
        sViewsWithIds.put(R.id.multi_avatar_primary, 6);
        sViewsWithIds.put(R.id.multi_avatar_secondary, 7);
        sViewsWithIds.put(R.id.title_text_view, 8);
        sViewsWithIds.put(R.id.subtitle_text_view, 9);
        sViewsWithIds.put(R.id.description_text_view, 10);
        sViewsWithIds.put(R.id.timestamp_text_view, 11);
        sViewsWithIds.put(R.id.unread_indicator, 12);
        sViewsWithIds.put(R.id.muted_indicator, 13);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ConversationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: the root at 0 plus the thirteen ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    /**
     * The parent's arguments take slots out of numeric order. Description text comes first from
     * slot 10, then the entry container from 3 and the icon from 4. The avatars come as primary 6,
     * secondary 7, solo 5. Each index must match its id in sViewsWithIds, or a field gets the
     * wrong view or the cast throws ClassCastException.
     */
    private ConversationItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's field order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (io.crew.extendedui.avatar.AvatarImageView2) bindings[6]
            , (io.crew.extendedui.avatar.AvatarImageView2) bindings[7]
            , (io.crew.extendedui.avatar.AvatarImageView2) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[1]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[12]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings read on the root; setRootTag then stores this binding there.
        this.mboundView0.setTag(null);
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
            // Non-zero from construction until executeBindings clears it, and again after each
            // invalidateAll.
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
