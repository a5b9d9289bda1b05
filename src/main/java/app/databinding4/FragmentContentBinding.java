/*
 * Concrete FragmentContainerBinding for a layout whose root is a FrameLayout wrapping a fragment
 * container with id fragment_content. mapBindings fills a two-slot array, with the root at slot 0
 * and the container at slot 1. The private constructor passes slot 1 to the parent and keeps the
 * root privately. Dirty flags start fully set, invalidateAll sets them to 1 and requests a rebind,
 * and executeBindings clears them because nothing else is bound.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;


public class FragmentContentBinding extends FragmentContainerBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final FrameLayout mRootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_content, 1);
    }

    public FragmentContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Size 2 covers slot 0 (the root) and slot 1 (fragment_content).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 1L;
        }

        this.requestRebind();
    }

    private FragmentContentBinding(DataBindingComponent bindingComponent, @NonNull View root, Object[] bindings) {
        // The cast throws ClassCastException if the view with id fragment_content is not a
        // FragmentContainerView.
        super(bindingComponent, root, 0, (FragmentContainerView) bindings[1]);
        this.mRootLayout = (FrameLayout)bindings[0];
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        // Called after both fields are assigned, so a rebind never sees an unset root layout.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id by returning true, and keeps nothing.
        return true;
    }
}
