/*
 * Adapts an inflated loading row to ProgressBarBinding. mapBindings fills a two-slot array from
 * the single id entry. The progress bar in slot 1 goes to the base constructor, and the root in
 * slot 0 is kept as a plain View. With no variables and no observed fields, invalidateAll,
 * hasPendingBindings and executeBindings only set, read and clear one dirty flag.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for time_off_loading_item: no variables; the list's loader row takes it as a ProgressBarBinding, so its
 * progress_bar is bound.
 */
public class TimeOffProgressBinding extends ProgressBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 matches the index read back as bindings[1] in the private constructor; slot 0
        // stays reserved for the root.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.progress_bar, 1);
    }
    // views
    @NonNull
    private final View mboundView0;

    public TimeOffProgressBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: the root and the progress bar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private TimeOffProgressBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing is ever registered for onFieldChange to report.
        super(bindingComponent, root, 0, (android.widget.ProgressBar) bindings[1]);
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
        // Returning false tells ViewDataBinding that a change needs no rebind, and with no
        // observed fields none arrives anyway.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no view updates after this, a pass only makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
