/*
 * Binds profile_goldstar_shoutout_item, a FrameLayout whose one child is an included layout.
 * mapBindings builds the include's AvatarThreeTextBinding into slot 1, and the private constructor
 * passes it up as content. This binding has no expressions of its own, so invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each do this binding's flag work, if
 * any, and then pass the call on to content.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

/**
 * Binding for profile_goldstar_shoutout_item: the WrapperBinding the profile's gold-star row (GoldStarViewHolder) reads,
 * whose content is the included profile_goldstar_shoutout_view's binding (the giver's avatar and name, the reason, the date).
 */
public class GoldstarShoutoutBinding extends WrapperBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    static {
        // slot 0 the root, slot 1 the binding of the layout included under it
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The three arrays are parallel, with one entry here for the included layout: its name,
        // its slot and its layout resource.
        sIncludes.setIncludes(0
                , new String[]{"profile_goldstar_shoutout_view"}
                , new int[]{1}
                , new int[]{R.layout.profile_goldstar_shoutout_view});
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GoldstarShoutoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private GoldstarShoutoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (AvatarThreeTextBinding) bindings[1]
        );
        // Links content as a child, so a rebind it requests runs through this binding; this comes
        // before invalidateAll below, so the child's request made there already goes to this
        // binding.
        setContainedBinding(this.content);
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
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work while either this binding or content still has some, so a caller
        // that waits for a clean state also waits on the included view.
        return content.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        content.setLifecycleOwner(lifecycleOwner);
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
        // Runs content's pending bindings now, after this binding's own empty pass, instead of on
        // the child's own schedule.
        executeBindingsOn(content);
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
