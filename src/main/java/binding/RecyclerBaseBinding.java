/*
 * Abstract holder of the RecyclerView of the bottom sheet list layout. Its static factories
 * inflate or bind baseui_bottomsheet_layout and return the result as this type. All overloads
 * reach inflateInternal or bind with that one layout id. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). RecyclerBinding supplies the view through the protected
 * constructor.
 */
package binding;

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
 * Base for baseui_bottomsheet_layout: the bottom sheet list.
 */
public abstract class RecyclerBaseBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * RecyclerBinding passes 0 for the local field count and the RecyclerView it found by id.
     */
    protected RecyclerBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView recyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static RecyclerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true and a non-null root, the inflated view is added to root. With
        // false, root only supplies the layout params.
        return ViewDataBinding.<RecyclerBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_layout, root, attachToRoot, component);
    }

    @NonNull
    public static RecyclerBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static RecyclerBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, the layout_ attributes of the inflated root give no layout params
        // until it is added to one.
        return ViewDataBinding.<RecyclerBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_layout, null, false, component);
    }

    public static RecyclerBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RecyclerBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of baseui_bottomsheet_layout for the cast to this type to hold.
        return (RecyclerBaseBinding)bind(component, view, R.layout.baseui_bottomsheet_layout);
    }
}
