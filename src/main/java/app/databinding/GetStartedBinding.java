/*
 * Binds onboard_get_started: the root FrameLayout takes slot 0 and four views found by id take
 * slots 1 to 4. The private constructor casts those four, in the superclass's parameter order, to
 * a RelativeLayout, two TextViews and a CircularProgressButton for OnboardGetStartedBinding.
 * Nothing is bound to data, so the only state is mDirtyFlags: invalidateAll sets it to 1 and
 * requests a rebind, hasPendingBindings reports whether it is non-zero, and executeBindings zeroes
 * it.
 */
package app.databinding;

import android.view.View;

import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.onboarding.CircularProgressButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for onboard_get_started: no expressions; the views of OnboardGetStartedBinding are looked up by id.
 */
public class GetStartedBinding extends OnboardGetStartedBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.root_layout, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.progress_button, 3);
        sViewsWithIds.put(R.id.message_text, 4);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public GetStartedBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root at 0 plus root_layout, title_text, progress_button and message_text
        // at 1 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private GetStartedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast has to match both the type of the view at that id and the position of the
        // parameter in OnboardGetStartedBinding's constructor; a wrong type fails with
        // ClassCastException when the layout is bound.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[2]
            , (CircularProgressButton) bindings[3]
            , (TextView) bindings[4]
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
