/*
 * Holds the GoldStarCoworkerSelectView root of gold_star_coworker_selector_composer for
 * CoworkerSelectorComposerBinding. mapBindings is asked for a one-slot array, which is filled only
 * with the root because sViewsWithIds is null, and the private constructor keeps that slot. With
 * no variables or observed fields, executeBindings only clears the flag set by invalidateAll.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.message.GoldStarCoworkerSelectView;

/**
 * Binding for gold_star_coworker_selector_composer: no expressions and no views looked up by id.
 */
public class CoworkerSelectorComposerBindingImpl extends CoworkerSelectorComposerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no child is reached by id, so the bindings array holds just the root at index
     * 0.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final GoldStarCoworkerSelectView mboundView0;

    public CoworkerSelectorComposerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private CoworkerSelectorComposerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The cast throws ClassCastException if the layout root is not a
        // GoldStarCoworkerSelectView.
        this.mboundView0 = (GoldStarCoworkerSelectView) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag stores this binding on the root so a later bind on that view returns it.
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
        boolean variableSet = true;
            // Ignores both arguments; the layout declares no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag so hasPendingBindings returns false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
