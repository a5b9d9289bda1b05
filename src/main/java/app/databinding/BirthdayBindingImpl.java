/*
 * Resolves the birthday layout's three child views by id under a ConstraintLayout root. No data is
 * bound, so executeBindings only clears the dirty flag. The constructor ends with invalidateAll,
 * so hasPendingBindings reports true until the first bind pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class BirthdayBindingImpl extends BirthdayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.monthSpinner, 1);
        sViewsWithIds.put(R.id.dividerView, 2);
        sViewsWithIds.put(R.id.birthdayLabel, 3);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    private long mDirtyFlags = -1;

    public BirthdayBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private BirthdayBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are unpacked in the parent constructor's parameter order: 3 for the label, 2 for
        // the divider, 1 for the spinner.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (View) bindings[2]
            , (Button) bindings[1]
            );
        this.mboundView0 = (ConstraintLayout) bindings[0];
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
        // Accepts any id and stores nothing, as this binding has no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flag is the whole bind; it ends the pending state set by invalidateAll.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
