/*
 * Concrete binding for activity_file_preview. A static table maps each view id to a slot from 1 to
 * 10 in the array that mapBindings fills, and slot 0 holds the root LinearLayout. The layout has
 * no variables and no observed fields, so rebinding only clears the dirty flag.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.afollestad.easyvideoplayer.EasyVideoPlayer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for activity_file_preview: no expressions; the views of ActivityFilePreviewBinding are looked up by id.
 */
public class ActivityFilePreviewBindingImpl extends ActivityFilePreviewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // These slot numbers are the indexes the private constructor casts from. A changed slot
        // must change the matching cast, or a view is cast to the wrong type.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.file_preview_image_view, 1);
        sViewsWithIds.put(R.id.file_preview_mime_type_text_view, 2);
        sViewsWithIds.put(R.id.file_preview_name_text_view, 3);
        sViewsWithIds.put(R.id.file_preview_pdf_view, 4);
        sViewsWithIds.put(R.id.file_preview_text_view, 5);
        sViewsWithIds.put(R.id.file_preview_video_view, 6);
        sViewsWithIds.put(R.id.next, 7);
        sViewsWithIds.put(R.id.pdf_nav_buttons, 8);
        sViewsWithIds.put(R.id.pdf_page_count, 9);
        sViewsWithIds.put(R.id.previous, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityFilePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots: slot 0 for the root plus the ten id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityFilePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to listen to.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (ImageView) bindings[4]
            , (LinearLayout) bindings[5]
            , (EasyVideoPlayer) bindings[6]
            , (Button) bindings[7]
            , (LinearLayout) bindings[8]
            , (TextView) bindings[9]
            , (Button) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag and then lets setRootTag store this binding on root, so later
        // binding lookups for that view find this instance.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A value of 1 marks the binding dirty, and requestRebind schedules
                // executeBindings to run.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true from invalidateAll until executeBindings resets the flag to 0.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no expressions to evaluate, binding only resets the flag, so hasPendingBindings
            // turns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
