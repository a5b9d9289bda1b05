/*
 * Gives typed access to the views of location_detail_activity. These are a MapView, a TextView for
 * the address, a LongEnumConfigurationLayout for the halo, a RecyclerView, and a second TextView
 * whose id names the case of no members. Both inflate pairs inflate the layout with
 * ViewDataBinding.inflateInternal. Both bind overloads wrap a view already inflated from it.
 * Overloads without a component delegate with DataBindingUtil.getDefaultComponent().
 * LocationDetailActivityBindingImpl sets all five fields once, through the protected constructor,
 * in the order they are declared.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.ui.settings.LongEnumConfigurationLayout;
import com.google.android.gms.maps.MapView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for location_detail_activity: a location's map, address and halo size, and the members on site.
 */
public abstract class LocationDetailActivityBinding extends ViewDataBinding {
    @NonNull
    public final TextView locationDetailAddress;
    @NonNull
    public final LongEnumConfigurationLayout locationDetailHalo;
    /**
     * The MapView is only handed over here; its lifecycle calls are left to the code that holds
     * the binding.
     */
    @NonNull
    public final MapView locationDetailMap;
    @NonNull
    public final TextView locationDetailNoMembersAvailable;
    @NonNull
    public final RecyclerView locationDetailRv;

    /**
     * The view arguments come in field order, and LocationDetailActivityBindingImpl passes them
     * cast from bindings[1] to bindings[5] in that same order.
     */
    protected LocationDetailActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView locationDetailAddress
        , LongEnumConfigurationLayout locationDetailHalo
        , MapView locationDetailMap
        , TextView locationDetailNoMembersAvailable
        , RecyclerView locationDetailRv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.locationDetailAddress = locationDetailAddress;
        this.locationDetailHalo = locationDetailHalo;
        this.locationDetailMap = locationDetailMap;
        this.locationDetailNoMembersAvailable = locationDetailNoMembersAvailable;
        this.locationDetailRv = locationDetailRv;
    }

    @NonNull
    public static LocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only gives layout parameters; with true, the layout is
        // added to root as well.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LocationDetailActivityBinding>inflateInternal(inflater, R.layout.location_detail_activity, root, attachToRoot, component);
    }

    @NonNull
    public static LocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so parent layout parameters from the layout file are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LocationDetailActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The layout is inflated detached, with null for parent and false for attaching.
        return ViewDataBinding.<LocationDetailActivityBinding>inflateInternal(inflater, R.layout.location_detail_activity, null, false, component);
    }

    public static LocationDetailActivityBinding bind(@NonNull View view) {
        // Use this when the view was inflated elsewhere, for example by setContentView, and is the
        // root of location_detail_activity.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LocationDetailActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of location_detail_activity for the cast to this type to hold.
        return (LocationDetailActivityBinding)bind(component, view, R.layout.location_detail_activity);
    }
}
