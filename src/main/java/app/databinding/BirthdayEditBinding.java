/*
 * Binds a birthday-editing screen made of a CoordinatorLayout root, an inner LinearLayout and two
 * included bindings: a header used as the toolbar, and a content panel. The constructors map four
 * slots and pass the coordinator and both includes to ActivityEditBirthdayBinding. They then
 * register each include as contained, so its rebind requests reach this binding. dirtyFlags uses
 * one bit for each include plus a third bit for a full invalidation. executeBindings clears the
 * flags and then runs both includes; hasPendingBindings, invalidateAll and setLifecycleOwner also
 * forward to both.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class BirthdayEditBinding extends ActivityEditBirthdayBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(4);
        // The includes sit inside slot 1, the LinearLayout, not inside the root: header goes to
        // slot 2 and content_edit_birthday to slot 3. No views are looked up by id, so
        // viewsWithIds is null.
        includedLayouts.setIncludes(1, new String[] {"header","content_edit_birthday"}, new int[] { 2,3 }, new int[] { R.layout.header, R.layout.content_edit_birthday });
        viewsWithIds = null;
    }

    public BirthdayEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(this.contentPanel);
        ViewDataBinding.executeBindingsOn(this.toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The content panel is checked before the toolbar, and pending work in either include
        // makes the whole binding pending.
        if (this.contentPanel.hasPendingBindings()) {
            return true;
        }
        if (this.toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x4 marks a full rebind and stays apart from 0x1 and 0x2, which onHeaderChanged
            // and onBirthdayContentChanged set. Example: invalidateAll followed by a header change
            // leaves 0x5 until executeBindings resets the flags to 0.
            dirtyFlags = 4L;
        }
        contentPanel.invalidateAll();
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the header and 1 is the content panel, matching the two observed
        // fields declared to the base. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onHeaderChanged((HeaderBinding2) object, fieldId);
            case 1 :
                return onBirthdayContentChanged((BirthdayBinding) object, fieldId);
        }
        return false;
    }

    private boolean onHeaderChanged(HeaderBinding2 header, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBirthdayContentChanged(BirthdayBinding birthdayContent, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private BirthdayEditBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The 2 is the local field count, one for each include handled in onFieldChange. Slot 0,
        // the CoordinatorLayout, goes to the base as its coordinator field, while the LinearLayout
        // in slot 1 stays private here.
        super(bindingComponent, root_, 2
            , (BirthdayBinding) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (HeaderBinding2) bindings[2]
            );

        // Makes this binding the toolbar's container, so a rebind request from the toolbar reaches
        // this binding. The content panel is registered the same way below.
        setContainedBinding(this.toolbar);

        // Slot 0 is the coordinator, so its tag is cleared here rather than the LinearLayout's.
        this.coordinator.setTag(null);
        setContainedBinding(this.contentPanel);

        this.rootLayout = (LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Invalidates both includes and schedules the first rebind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.contentPanel.setLifecycleOwner(lifecycleOwner);
        this.toolbar.setLifecycleOwner(lifecycleOwner);
    }

}
