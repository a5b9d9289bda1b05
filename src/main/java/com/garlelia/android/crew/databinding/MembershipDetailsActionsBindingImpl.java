/*
 * Binds membership_details_actions, which declares no variables, so the views are found once and
 * nothing is bound later. mapBindings fills six slots: the root LinearLayout at 0, and the five
 * TextViews at the indexes given to their ids in sViewsWithIds. The private constructor casts
 * slots 1 to 5 into the base class in parameter order. invalidateAll sets the dirty flag to 0x1
 * and requests a rebind, and executeBindings sets it back to 0.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for membership_details_actions: no expressions; the views of MembershipDetailsActionsBinding are looked up by id.
 */
public class MembershipDetailsActionsBindingImpl extends MembershipDetailsActionsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The ids are numbered in alphabetical order, which is the constructor's parameter order;
        // a new view must take the next index and a larger size for mapBindings.
        sViewsWithIds.put(R.id.action_call, 1);
        sViewsWithIds.put(R.id.action_message, 2);
        sViewsWithIds.put(R.id.action_remove_from_conversation, 3);
        sViewsWithIds.put(R.id.action_view_profile, 4);
        sViewsWithIds.put(R.id.member_name, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MembershipDetailsActionsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 is one root slot plus five id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MembershipDetailsActionsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag after lookup; setRootTag then records this binding on the root.
        this.mboundView0.setTag(null);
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
            // True is returned for any id, and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no field change can mark the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
