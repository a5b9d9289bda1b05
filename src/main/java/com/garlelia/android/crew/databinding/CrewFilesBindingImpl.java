/*
 * Connects the crew_files_activity view tree to CrewFilesBinding. mapBindings fills a nine-slot
 * array with the BottomSheetLayout root at slot 0 and eight children found by the ids in
 * sViewsWithIds at slots 1 to 8. The private constructor then passes the slots to the base
 * constructor in its parameter order. With no variables or expressions, rebinding only clears
 * mDirtyFlags.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for crew_files_activity: no expressions; the root is the bottom sheet, the other views of CrewFilesBinding are looked up by id.
 */
public class CrewFilesBindingImpl extends CrewFilesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are numbered from 1 because slot 0 holds the root; the highest, 8, sets the array
        // size of 9 used below.
        sViewsWithIds.put(R.id.crew_files_help_view, 1);
        sViewsWithIds.put(R.id.crewfiles_empty_state_recycler_view, 2);
        sViewsWithIds.put(R.id.crewfiles_recycler_view, 3);
        sViewsWithIds.put(R.id.file_picker_fab, 4);
        sViewsWithIds.put(R.id.files_container, 5);
        sViewsWithIds.put(R.id.no_files_cant_upload, 6);
        sViewsWithIds.put(R.id.refresh_button, 7);
        sViewsWithIds.put(R.id.root_layout, 8);
    }

    public CrewFilesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CrewFilesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: the empty-state recycler view is slot 2 but the
        // second argument, and the help view, slot 1, comes third.
        super(bindingComponent, root, 0
            , (BottomSheetLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (LinearLayout) bindings[1]
            , (RecyclerView) bindings[3]
            , (FloatingActionButton) bindings[4]
            , (FrameLayout) bindings[5]
            , (TextView) bindings[6]
            , (Button) bindings[7]
            , (CoordinatorLayout) bindings[8]
            );
        // bottomsheet is the root from slot 0; its tag is cleared so setRootTag can store this
        // binding on it.
        this.bottomsheet.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first rebind.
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
            // No variables are declared in this layout, so neither argument is used.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag set by invalidateAll; nothing is written to the views.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
