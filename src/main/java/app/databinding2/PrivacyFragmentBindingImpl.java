/*
 * Constructs the privacy screen binding from an inflated tree: mapBindings collects the root and
 * the six views with ids into a seven-slot array, and the private constructor hands slots 1 to 6
 * to the parent in field order. After registering on the root it invalidates itself, which
 * schedules a pass; executeBindings only resets the dirty flag, so this class never writes to the
 * views.
 */
package app.databinding2;

import com.garlelia.android.crew.R;
import android.widget.Button;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for fragment_privacy: no variables; the views with ids are looked up for PrivacyFragmentBinding's fields.
 */
public class PrivacyFragmentBindingImpl extends PrivacyFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.body, 2);
        sViewsWithIds.put(R.id.acknowledge, 3);
        sViewsWithIds.put(R.id.privacy_learn_more, 4);
        sViewsWithIds.put(R.id.terms_learn_more, 5);
        // Slot numbers must line up with the casts in the constructor; sign_out is slot 6, the
        // last of seven.
        sViewsWithIds.put(R.id.sign_out, 6);
    }
    // views
    @NonNull
    private final View mboundView0;

    public PrivacyFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root and the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PrivacyFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: nothing is observed, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (Button) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[6]);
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
        // Only this binding's flag counts; it holds no included bindings to ask.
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
        // Taking the lock keeps the reset from racing a concurrent invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
