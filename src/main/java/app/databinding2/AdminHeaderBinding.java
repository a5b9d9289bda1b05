/*
 * Gives typed access to the title TextView of the view_item_admin_header layout, set once by a
 * subclass. It also offers the static inflate and bind entry points that build such a binding
 * through ViewDataBinding.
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
 * Binding for view_item_admin_header: a section title.
 */
public abstract class AdminHeaderBinding extends ViewDataBinding {


    @NonNull
    public final TextView titleText;


    /**
     * _localFieldCount is passed on to ViewDataBinding as the number of observed fields; the title
     * view comes from the subclass's lookup.
     */
    protected AdminHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
    }

    @NonNull
    public static AdminHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static AdminHeaderBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates view_item_admin_header and builds its binding with the given component; inflate
        // passes the default one.
        return ViewDataBinding.<AdminHeaderBinding>inflateInternal(inflater, R.layout.view_item_admin_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdminHeaderBinding bind(@NonNull View view) {
        return (AdminHeaderBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_header);
    }
}
