package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_share_card, the share-card screen: no variables; the header and the search
 * header are the included header and search_header layouts (bound by their own bindings), the
 * card preview is bound by CrewCardBindingImpl over its container, and the coworker list, the
 * share button and the texts are looked up by id.
 */
public class ShareCardBindingImpl extends ContentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_crew_card, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_header, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_list_header, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_title, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_recycler, 5);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_divider, 6);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.share_card_subtitle, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ShareCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0 plus the seven ids above at 1 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ShareCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , new CrewCardBindingImpl(bindingComponent, (android.view.View) bindings[1])
            // The included layouts keep their own layout tags, so their bindings bind them.
            , new HeaderBindingImpl(bindingComponent, (android.view.View) bindings[2])
            , new SearchHeaderBindingImpl(bindingComponent, (android.view.View) bindings[3])
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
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
