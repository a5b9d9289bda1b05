/*
 * Abstract binding for a list-item layout that exposes four TextViews as public final fields. The
 * generated implementation passes those views to the protected constructor, which forwards the
 * root and local field count to ViewDataBinding. The static inflate methods inflate the item
 * layout and cast the result to this type. The three-argument form supplies the default binding
 * component.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class GroupItemBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;
    @NonNull
    public final TextView icon;
    @NonNull
    public final TextView options;
    @NonNull
    public final TextView title;

    /**
     * Views arrive in the order description, icon, options, title; callers must match this order,
     * since all four share the TextView type and a swap would still compile.
     */
    protected GroupItemBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , TextView description
        , TextView icon
        , TextView options
        , TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.options = options;
        this.title = title;
    }

    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static GroupItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                  boolean attachToRoot, @Nullable Object component) {
        // The cast relies on the data-binding mapper creating a GroupItemBinding for this layout
        // resource.
        return (GroupItemBinding)ViewDataBinding.inflateInternal(inflater, com.garlelia.android.crew.R.layout.view_item_groups_list_group, root, attachToRoot, component);
    }
}
