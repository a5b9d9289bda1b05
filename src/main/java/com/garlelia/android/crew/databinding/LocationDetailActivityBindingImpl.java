/*
 * Binds location_detail_activity, which declares no variables, so the views are looked up once and
 * never updated. mapBindings fills an array of six slots: index 0 is the root LinearLayout, and
 * indexes 1 to 5 are the views whose ids sViewsWithIds maps to them. The private constructor casts
 * slots 1 to 5 into the base class fields. The dirty flag goes from all ones to 0x1 on
 * invalidateAll, and then to 0 once executeBindings runs.
 */
package com.garlelia.android.crew.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.ui.settings.LongEnumConfigurationLayout;
import com.google.android.gms.maps.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for location_detail_activity: no expressions; the views of LocationDetailActivityBinding are looked up by id.
 */
public class LocationDetailActivityBindingImpl extends LocationDetailActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The numbers 1 to 5 are array indexes: each must match the cast of the same index in the
        // private constructor, and all must stay below the size 6 passed to mapBindings.
        sViewsWithIds.put(R.id.location_detail_address, 1);
        sViewsWithIds.put(R.id.location_detail_halo, 2);
        sViewsWithIds.put(R.id.location_detail_map, 3);
        sViewsWithIds.put(R.id.location_detail_no_members_available, 4);
        sViewsWithIds.put(R.id.location_detail_rv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public LocationDetailActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // If a view is missing from the inflated tree, its slot stays null, and that null goes
        // into the @NonNull field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LocationDetailActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (LongEnumConfigurationLayout) bindings[2]
            , (MapView) bindings[3]
            , (TextView) bindings[4]
            , (RecyclerView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // After lookup the root's tag is cleared, and setRootTag records this binding on the root
        // for later bind() calls.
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
            // Nothing is stored, and true is returned for any variableId.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can trigger a rebind.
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
