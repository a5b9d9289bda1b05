/*
 * Gives callers typed access to the list and empty-state text of requested_availability_layout,
 * plus the static ways to get a binding for it. Each inflate overload without a component fills in
 * DataBindingUtil's default component and ends in ViewDataBinding.inflateInternal with that layout
 * id. bind does the same for an existing view through ViewDataBinding.bind. The concrete subclass
 * supplies both views, already looked up, to the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;

/**
 * Base for requested_availability_layout: the list of members whose availability was requested and the text shown when it is empty.
 */
public abstract class RequestedAvailabilityLayoutBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView itemList;
    @NonNull
    public final TextView emptyText;

    protected RequestedAvailabilityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView itemList
        , TextView emptyText
        ) {
        // _localFieldCount is the number of observable fields the subclass tracks;
        // RemindAllListBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    @NonNull
    public static RequestedAvailabilityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RequestedAvailabilityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false the inflated view is not added to root, though root may still
        // supply its layout params.
        return ViewDataBinding.<RequestedAvailabilityLayoutBinding>inflateInternal(inflater, R.layout.requested_availability_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RequestedAvailabilityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RequestedAvailabilityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view comes out detached and without layout params from a
        // parent.
        return ViewDataBinding.<RequestedAvailabilityLayoutBinding>inflateInternal(inflater, R.layout.requested_availability_layout, null, false, component);
    }

    public static RequestedAvailabilityLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RequestedAvailabilityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of requested_availability_layout for the cast to this type to hold.
        return (RequestedAvailabilityLayoutBinding)bind(component, view, R.layout.requested_availability_layout);
    }
}
