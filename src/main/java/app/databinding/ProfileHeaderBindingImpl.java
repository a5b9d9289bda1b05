package app.databinding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.AvatarImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for orgs_dropdown_list_item: no expressions; the views of ProfileHeaderBinding are looked up by id.
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.primary_text, 2);
        sViewsWithIds.put(R.id.secondary_text, 3);
        sViewsWithIds.put(R.id.info_container, 4);
        sViewsWithIds.put(R.id.details_container, 5);
        sViewsWithIds.put(R.id.tertiary_text, 6);
        sViewsWithIds.put(R.id.details, 7);
        sViewsWithIds.put(R.id.quaternary_text, 8);
        sViewsWithIds.put(R.id.quinary_text, 9);
        sViewsWithIds.put(R.id.bottom_view, 10);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AvatarImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[6]
            , (View) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            , (View) bindings[10]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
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
