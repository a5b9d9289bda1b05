/*
 * Concrete binding that enables or disables the title TextView from the view model's hasItems
 * LiveData. setItem or setVariable store the model, and a LiveData change arrives through
 * onFieldChange; each path only sets a dirty bit under the lock and schedules a rebind.
 * executeBindings later takes the bits, re-registers the LiveData observer and pushes the unboxed
 * Boolean into title.setEnabled. Bit 0x1 is the LiveData, 0x2 the item and 0x4 a full invalidate.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.BR;

public class AssignedToListBindingImpl extends AssignedToListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the RecyclerView is found by id, into slot 2; the root (slot 0) and the title (slot
        // 1) are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recycler_view, 2);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;

    public AssignedToListBindingImpl(@Nullable DataBindingComponent bindingComponent,
                                     @NonNull View view) {
        // Three slots are mapped, and the private constructor reads them back by the same indexes.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3,
                sIncludes, sViewsWithIds));
    }

    private AssignedToListBindingImpl(DataBindingComponent bindingComponent, View view,
                                      Object[] bindings) {
        // One local field slot, id 0, is reserved for the hasItems LiveData watched in
        // executeBindings.
        super(bindingComponent, view, 1
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag once the view has been mapped.
        this.title.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;


        // The item is set under the BR.item id.
        if (BR.item == variableId) {
            // A value of another type under this id makes the cast throw ClassCastException.
            setItem((io.crew.tasks.assignedto.AssignedToViewModel) variable);
        } else {
            // Any other id returns false and leaves the binding untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the hasItems LiveData registered in executeBindings; reports for any
                // other slot are declined.
                return updateEnabledDirty((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean updateEnabledDirty(MutableLiveData<Boolean> LiveDataObj0, int fieldId) {
        // LiveData changes arrive with BR._all, which marks bit 0x1 and returns true so a rebind
        // follows; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@Nullable io.crew.tasks.assignedto.AssignedToViewModel Item) {
        this.mItem = Item;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set while this bind runs are kept
        // for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean enabledGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue = false;
        io.crew.tasks.assignedto.AssignedToViewModel item = this.mItem;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> enabled = null;

        // 0x7 covers all three bits, so any change re-reads the whole chain; for example setItem
        // sets 0x2, and 0x2 & 0x7 = 0x2, so hasItems is fetched again and re-registered.
        if ((dirtyFlags & 0x7L) != 0) {



                if (item != null) {
                    // read item.hasItems
                    enabled = item.getHasItems();
                }
                // Runs even when enabled is null, so a null item or a model without hasItems drops
                // the old observer on slot 0.
                updateLiveDataRegistration(0, enabled);


                // safeUnbox turns a null Boolean into false, so a null item, a null hasItems or an
                // unset value all leave the title disabled.
                if (enabled != null) {
                    // read item.hasItems.getValue()
                    enabledGetValue = enabled.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(item.hasItems.getValue())
                androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(enabledGetValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.title.setEnabled(androidxDatabindingViewDataBindingSafeUnboxEnabledGetValue);
        }
    }
}
