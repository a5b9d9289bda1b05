/*
 * Binds notifications_sound_picker_layout to RadioOptionPairBinding by finding its two
 * RadioOptionView children by id; the root stays a plain View. No variables or expressions exist.
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one flag under
 * the object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for notifications_sound_picker_layout: no variables; its two RadioOptionViews are found by id.
 */
public class SoundOptionsBinding extends RadioOptionPairBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // first_option fills slot 1 and second_option fills slot 2, matching the order of the
        // superclass arguments.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_option, 1);
        sViewsWithIds.put(R.id.second_option, 2);
    }
    // views
    @NonNull
    private final View mboundView0;

    public SoundOptionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // slot 0 is the root, then the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SoundOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Both slots are cast to RadioOptionView, so a different view type under either id fails
        // here with ClassCastException.
        super(bindingComponent, root, 0
            , (com.garlelia.android.crew.ui.profile.RadioOptionView) bindings[1]
            , (com.garlelia.android.crew.ui.profile.RadioOptionView) bindings[2]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x1L and schedules a rebind.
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
        // Stores nothing and returns true for any variable id.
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
