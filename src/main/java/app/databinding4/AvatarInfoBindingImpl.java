/*
 * Maps the views of detail_viewitem_external_user onto the fields of AvatarRowBaseBinding and
 * tracks nothing else. The constructor resolves the five id-bearing views into slots 1 to 5 and
 * passes them to the base class in that order. It then marks the binding dirty. The later rebind
 * merely clears the flag, because the layout holds no expressions.
 */
package app.databinding4;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for detail_viewitem_external_user: no variables; the avatar, the three texts and their container are the
 * AvatarRowBaseBinding the detail list's ExternalUserViewHolder binds.
 */
public class AvatarInfoBindingImpl extends AvatarRowBaseBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These slot numbers fix the order of the casts in the private constructor: 1 is the
        // avatar, 2 to 4 are the three texts, and 5 is the info container. A number changed
        // without a matching cast hands the wrong view to a field and fails the cast.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.avatar, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.primary_text, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.secondary_text, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.tertiary_text, 4);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.info_container, 5);
    }
    // views
    @NonNull
    private final View mboundView0;

    public AvatarInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root and the five views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AvatarInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are registered, so onFieldChange has nothing to react to and answers
        // false.
        super(bindingComponent, root, 0, (io.crew.extendedui.avatar.AvatarImageView) bindings[1], (android.widget.TextView) bindings[2],
            (android.widget.TextView) bindings[3], (android.widget.TextView) bindings[4], (android.widget.LinearLayout) bindings[5]);
        // The root is held as a plain View, so this layout's root may be of any view type.
        this.mboundView0 = (View) bindings[0];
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
            // With no expressions to evaluate, a rebind only clears the flag so that
            // hasPendingBindings turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
