/*
 * Binds review_availability_layout, which has no variables. mapBindings fills an eight-slot array
 * with the LinearLayout root at 0 and the seven views with ids at the indices sViewsWithIds
 * assigns, 1 to 7. The private constructor casts slots 1 to 7 to their view types and passes them
 * in that order to ReviewAvailabilityBindingBase, then keeps and tags the root and marks the
 * binding dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under the
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;

/**
 * Binding for review_availability_layout: the root at index 0 and the views below it looked up by id, with no expressions to evaluate.
 */
public class ReviewAvailabilityBinding extends ReviewAvailabilityBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.day_list, 2);
        // Index order must match the base constructor's parameter order: hours_desired_text goes
        // to slot 3, which is the third view argument and becomes hoursDesiredText.
        sViewsWithIds.put(R.id.hours_desired_text, 3);
        sViewsWithIds.put(R.id.shift_length_text, 4);
        sViewsWithIds.put(R.id.availability_changes_text, 5);
        sViewsWithIds.put(R.id.secondary_button, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public ReviewAvailabilityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root and the 7 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ReviewAvailabilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (Button) bindings[6], (Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind; executeBindings then just clears the
        // flag, so no view is written.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag makes hasPendingBindings report false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
