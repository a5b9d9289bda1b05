/*
 * Connects a CalendarItemAssignmentViewModel to the action button of fragment_assignment. Setting
 * the model raises the single dirty bit and asks for a rebind. When the framework later runs
 * executeBindings, it clears the flags and replaces the button's click listener with the model's
 * submit method, or removes the listener when the model is null. The recycler view is only handed
 * to the base class and is not touched here.
 */
package app.databinding4;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;
import io.crew.calendar.assignment.CalendarItemAssignmentViewModel;

/**
 * Binding for fragment_assignment: the root at index 0 and the views below it looked up by id; the action button submits the assignment.
 */
public class AssignmentListBindingImpl extends AssignmentListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the array that mapBindings fills, so index 1 becomes the
        // recycler view and index 2 the button. The private constructor casts by these same
        // indexes.
        sViewsWithIds.put(R.id.assignment_recycler_view, 1);
        sViewsWithIds.put(R.id.action_button, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public AssignmentListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root and the 2 views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AssignmentListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (Button) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag on the root once mapBindings has read it. setRootTag then links the
        // root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starting dirty makes the first rebind run executeBindings, so the listener state is set
        // once even if no model is ever assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for later rather than running it immediately.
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
    public void setAssignment(@Nullable CalendarItemAssignmentViewModel assignment) {
        this.mAssignment = assignment;
        synchronized(this) {
            // OR-ing keeps the flag set if a rebind is already pending. Several setAssignment
            // calls before the next pass collapse into one executeBindings, which sees only the
            // last model.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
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
            // The flags are cleared under the lock before mAssignment is read. A setAssignment
            // that lands after this point marks the binding dirty again and gets its own pass.
            mDirtyFlags = 0;
        }
        // The model is read once into a local so the null check and the method reference use the
        // same instance. The reference is bound to submit of that instance, so switching models
        // needs a new pass to replace it.
        CalendarItemAssignmentViewModel assignment = mAssignment;
        // android:onClick="@{assignment::submit}"
        actionButton.setOnClickListener(assignment == null ? null : assignment::submit);
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
