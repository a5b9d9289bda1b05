/*
 * Exposes the single RecyclerView of the fragment_multiday_time_off layout and the static
 * factories that inflate that layout or wrap an inflated root. The overloads without a component
 * fill in DataBindingUtil.getDefaultComponent(). Every inflate path ends in
 * ViewDataBinding.inflateInternal with this layout's id. The concrete subclass finds the list and
 * passes it to the protected constructor.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;

/**
 * Base for fragment_multiday_time_off: the list of members off on one day.
 */
public abstract class MultidayTimeOffBinding extends ViewDataBinding {
    /**
     * The only view this binding exposes. Its adapter and layout manager are not set here, so the
     * caller must supply them.
     */
    @NonNull
    public final RecyclerView recycler;

    /**
     * The list is stored once, in a final field.
     */
    protected MultidayTimeOffBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recycler
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public static MultidayTimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Attaches to root only when attachToRoot is true. Otherwise root just provides layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MultidayTimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MultidayTimeOffBinding>inflateInternal(inflater, R.layout.fragment_multiday_time_off, root, attachToRoot, component);
    }

    @NonNull
    public static MultidayTimeOffBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MultidayTimeOffBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the caller must add the returned root view
        // to the hierarchy.
        return ViewDataBinding.<MultidayTimeOffBinding>inflateInternal(inflater, R.layout.fragment_multiday_time_off, null, false, component);
    }

    /**
     * Wraps an existing root view of this layout, using the default component.
     */
    public static MultidayTimeOffBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MultidayTimeOffBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_multiday_time_off for the cast to this type to hold.
        return (MultidayTimeOffBinding)bind(component, view, R.layout.fragment_multiday_time_off);
    }
}
