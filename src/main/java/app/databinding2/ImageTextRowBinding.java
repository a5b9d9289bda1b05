/*
 * Exposes primaryText from view_item_admin_command_center_banner with inflate and bind entry
 * points. Both routes use DataBindingUtil.getDefaultComponent() and cast the library's binding for
 * that layout to ImageTextRowBinding.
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
 * Binding for view_item_admin_command_center_banner: the banner text that opens the command center.
 */
public abstract class ImageTextRowBinding extends ViewDataBinding {


    @NonNull
    public final TextView primaryText;


    /**
     * localFieldCount passes straight to ViewDataBinding; primaryText is stored as given.
     */
    protected ImageTextRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView primaryText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
    }

    @NonNull
    public static ImageTextRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Goes through the deprecated inflateWithComponent with the default component, so both
        // inflate paths build the same kind of binding.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ImageTextRowBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ImageTextRowBinding>inflateInternal(inflater, R.layout.view_item_admin_command_center_banner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ImageTextRowBinding bind(@NonNull View view) {
        // Works only on a view inflated from view_item_admin_command_center_banner; the cast fails
        // with ClassCastException if the library returns another binding type.
        return (ImageTextRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_command_center_banner);
    }
}
