/*
 * Connects the crew_camera_layout view tree to CrewCameraLayoutBinding. mapBindings walks the tree
 * into an eleven-slot array, with the RelativeLayout root at slot 0 and ten children found through
 * sViewsWithIds at slots 1 to 10. The private constructor passes each slot to the base constructor
 * in that class's parameter order. There are no variables or expressions, so a rebind only clears
 * mDirtyFlags.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garlelia.android.crew.recording.AutoFitTextureView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for crew_camera_layout: no expressions; the root is the relative layout, the other views of CrewCameraLayoutBinding are looked up by id.
 */
public class CrewCameraLayoutBindingImpl extends CrewCameraLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each value is a slot in the bindings array; the highest, 10, is why 11 is passed to
        // mapBindings, and every slot is cast in the private constructor below.
        sViewsWithIds.put(R.id.preview_container, 1);
        sViewsWithIds.put(R.id.flash_button, 2);
        sViewsWithIds.put(R.id.switch_camera_button, 3);
        sViewsWithIds.put(R.id.elapsed_time_text, 4);
        sViewsWithIds.put(R.id.side_button, 5);
        sViewsWithIds.put(R.id.mode_button, 6);
        sViewsWithIds.put(R.id.shutter_button, 7);
        sViewsWithIds.put(R.id.video_shutter_button, 8);
        sViewsWithIds.put(R.id.capture_shutter_button, 9);
        sViewsWithIds.put(R.id.preview_view, 10);
    }

    public CrewCameraLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private CrewCameraLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor order, not slot order: capture_shutter_button is
        // slot 9 yet comes first as captureShutterButton, and slot 0, the root, fills cameraRoot.
        super(bindingComponent, root, 0
            , (Button) bindings[9]
            , (TextView) bindings[4]
            , (Button) bindings[2]
            , (Button) bindings[6]
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[1]
            , (AutoFitTextureView) bindings[10]
            , (Button) bindings[7]
            , (Button) bindings[5]
            , (Button) bindings[3]
            , (Button) bindings[8]
            );
        // Clears the root's tag before setRootTag stores this binding there.
        this.cameraRoot.setTag(null);
        setRootTag(root);
        // Starts the first rebind so executeBindings runs after creation.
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
            // No variables exist, so both arguments are ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag; hasPendingBindings then reports false until invalidateAll runs
            // again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
