/*
 * Exposes the title view of view_item_admin_view_all_add_ons and two ways to get a binding for it:
 * inflating the layout, or calling bind on a view already inflated from it. IconTitleBindingImpl
 * supplies the title from its id slot 1.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_admin_view_all_add_ons: the title that opens all add-ons.
 */
public abstract class IconTitleBinding extends ViewDataBinding {


    @NonNull
    public final TextView title;


    /**
     * localFieldCount is handed unchanged to ViewDataBinding; IconTitleBindingImpl passes 0.
     */
    protected IconTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
    }

    @NonNull
    public static IconTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static IconTitleBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<IconTitleBinding>inflateInternal(inflater, R.layout.view_item_admin_view_all_add_ons, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static IconTitleBinding bind(@NonNull View view) {
        // The view must be the root of view_item_admin_view_all_add_ons; the result is cast to
        // IconTitleBinding, so a binding of another type throws ClassCastException.
        return (IconTitleBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_view_all_add_ons);
    }
}
