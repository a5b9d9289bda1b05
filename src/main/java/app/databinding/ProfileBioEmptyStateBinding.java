/*
 * Concrete binding for a ConstraintLayout holding a plain View and three TextViews, with no
 * variables and no expressions to evaluate. mapBindings fills a five-slot array, and the private
 * constructor passes the children to ThreeTextBinding and tags the root. The remaining methods
 * only raise and clear one dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class ProfileBioEmptyStateBinding extends ThreeTextBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds a plain View and slots 2 to 4 are TextViews; the constructor passes slot 4
        // ahead of slots 2 and 3.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.profile_bio_label, 2);
        sViewsWithIds.put(R.id.profile_bio_text, 3);
        sViewsWithIds.put(R.id.profile_bio_add_label, 4);
    }
    // views
    @NonNull
    private final ConstraintLayout rootView;

    public ProfileBioEmptyStateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ProfileBioEmptyStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootView.setTag(null);
        setRootTag(root);
        // This runs after the field initializer: Java assigns mDirtyFlags all ones once super
        // returns, and this call then narrows it to 0x1.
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
                // Stays nonzero from construction until the first executeBindings, so a new
                // binding always reports pending work.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Returns true for every id without storing the value.
            return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }



    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing else runs here because the flag mapping lists no variables or expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
