/*
 * Gives the skeleton activity direct handles to its toolbar and navigation host, found once when
 * the binding is built. The constructor maps the inflated layout into an array, casts the slots
 * into fields, tags the root and invalidates. invalidateAll sets the dirty flag and requests a
 * rebind. executeBindings only clears the flag, since no value is bound to these views; screen
 * code sets them up itself.
 */
package skeletonbindings;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import androidx.fragment.app.FragmentContainerView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for activity_skeleton: the toolbar and the navigation host of the skeleton screens. No variables; slot 0 is the root, the looked-up views follow in field order.
 */
public class ActivitySkeletonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Each id maps a view to its slot in the bindings array; an id missing from the layout
        // leaves that slot null.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nav_host_fragment, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final FragmentContainerView navHostFragment;

    public ActivitySkeletonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two looked-up views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivitySkeletonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange is never reached with a real field.
        super(bindingComponent, root, 0);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is read by mapBindings; clearing it afterwards leaves the view's
        // tag free.
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.navHostFragment = (FragmentContainerView) bindings[2];
        // Tagging the root lets DataBindingUtil.getBinding(root) return this binding later.
        setRootTag(root);
        // Schedules the first pass, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from construction until the first executeBindings, because the flag
            // starts as all ones.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No layout variables exist, so every id returns false.
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so clearing the flags under the lock is all a pass does.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
