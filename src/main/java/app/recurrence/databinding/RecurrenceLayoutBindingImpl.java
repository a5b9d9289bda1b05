/*
 * Builds the fragment_recurrence holder. It maps three views into fixed slots and accepts a
 * RecurrenceViewModel either by its setter or through setVariable with BR.viewModel, keeping
 * changes in a two-bit dirty word. Setting the model raises bit 0x1, notifies property observers
 * and requests a rebind; invalidateAll raises bit 0x2. executeBindings drains those bits without
 * writing to any view.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resourceids.BR;

/**
 * Binds fragment_recurrence: the list of recurrence rows and the done button. Slot 0 is the root, the looked-up views follow in field order.
 */
public class RecurrenceLayoutBindingImpl extends RecurrenceLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps R.id.recycler to slot 1, which the constructor casts to RecyclerView.
        sViewsWithIds.put(R.id.recycler, 1);
        // Maps R.id.done_button to slot 2, which the constructor casts to Button.
        sViewsWithIds.put(R.id.done_button, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 keeps every bit set until invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    public RecurrenceLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root at 0, the recycler at 1 and the done button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RecurrenceLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RecyclerView) bindings[1]
            , (Button) bindings[2]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is kept for viewModel changes.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false; a non-null value of another type passed with this id throws
        // ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((io.crew.recurrence.RecurrenceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable io.crew.recurrence.RecurrenceViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 from invalidateAll, so 0x2 | 0x1 gives 0x3.
            dirtyFlags |= 0x1L;
        }
        // Tells property-change listeners registered on this binding; the view rebind is requested
        // separately on the next line.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Zeroing under the lock means hasPendingBindings reports false as soon as this pass
            // has run.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

    }
}
