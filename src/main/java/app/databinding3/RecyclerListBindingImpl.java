/*
 * Binds the task editing screen: the root includes a header layout whose binding becomes a child
 * of this one, and a RecyclerView is found by id. The only expression enables the header's primary
 * action button from the view model's validationResult LiveData. Invalidation, pending checks, the
 * lifecycle owner and execution are all passed on to the header, so the two bind as one unit.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.HeaderBinding2;
import app.databinding.RecyclerListBinding;

/**
 * Binding for fragment_tasks_upsert: the included header and the list are looked up once; the
 * variable viewModel (TaskUpsertViewModel) enables the header's primary action while its
 * validationResult holds (a task needs a title).
 */
public class RecyclerListBindingImpl extends RecyclerListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Three view slots: 0 is the root, 1 is the included header and 2 is the list.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        // Layout index 0, the root, includes R.layout.header under the name header at binding slot
        // 1.
        sIncludes.setIncludes(0,
            new String[] {"header"},
            new int[] {1},
            new int[] {R.layout.header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
    }
    // views
    @NonNull
    private final View mboundView0;

    public RecyclerListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecyclerListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, index 0: the included header binding.
        super(bindingComponent, root, 2
            , (HeaderBinding2) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the header's container, so the header's rebind requests go through
        // this binding.
        setContainedBinding(this.header);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // The header is invalidated too, so its own views are rebound in the next pass.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, even when this binding is clean.
        return header.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (app.resourceids.BR.viewModel != variableId) return false;
        mViewModel = (io.crew.tasks.upsert.TaskUpsertViewModel) variable;
        synchronized(this) {
                // Bit 0x2 marks the view model as changed; the pass itself re-reads everything.
                mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
        return true;
    }

    /**
     * Null until setVariable stores a value. While it is null, executeBindings drops the
     * validationResult observer and leaves the button as it is.
     */
    @Nullable
    private io.crew.tasks.upsert.TaskUpsertViewModel mViewModel;

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header gets the same owner, so its LiveData observers follow the same lifecycle.
        header.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // slot 1: viewModel.validationResult
        if (localFieldId != 1) return false;
        synchronized(this) {
                // Slot 0 holds the header binding and its changes return false, so only
                // validationResult schedules a pass here.
                mDirtyFlags |= 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Boolean> valid = mViewModel != null ? mViewModel.getValidationResult() : null;
        updateLiveDataRegistration(1, valid);
        Boolean enabled = valid != null ? valid.getValue() : null;
        // A null value leaves the button as it is. For example, validationResult true enables it,
        // and a later false disables it on the next pass.
        if (enabled != null) header.primaryActionButton.setEnabled(enabled);
        // Runs the header's pending bindings in this same pass, after its button state is set.
        executeBindingsOn(header);
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
