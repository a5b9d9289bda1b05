/*
 * The typed handle for the viewitem_multi_member row layout, exposing its avatar, three text views
 * and check box as final fields. Callers either inflate the layout through one of the four inflate
 * overloads, all of which end in ViewDataBinding.inflateInternal with the default or given
 * component, or wrap an existing row root with bind. The concrete subclass fills the protected
 * constructor in the order avatar, name, position, location, check box, and its casts must follow
 * that same order.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;
import io.crew.extendedui.avatar.AvatarImageView;

/**
 * Base for viewitem_multi_member: a member's avatar, name, position and location, with a check box for multi-select.
 */
public abstract class UserRowBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userPosition;
    @NonNull
    public final TextView userLocation;
    @NonNull
    public final CheckBox checkbox;

    /**
     * Parameters are positional. The compiler catches a TextView passed for the check box, but the
     * three TextViews could be swapped without any error, leaving name, position and location in
     * each other's fields.
     */
    protected UserRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarImageView avatar
        , TextView userName
        , TextView userPosition
        , TextView userLocation
        , CheckBox checkbox
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.userName = userName;
        this.userPosition = userPosition;
        this.userLocation = userLocation;
        this.checkbox = checkbox;
    }

    @NonNull
    public static UserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // For list rows, pass the parent view group and false: the row's XML layout params are
        // then resolved against that parent, but the row is not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UserRowBinding>inflateInternal(inflater, R.layout.viewitem_multi_member, root, attachToRoot, component);
    }

    @NonNull
    public static UserRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout params from XML are not resolved against any
        // container.
        return ViewDataBinding.<UserRowBinding>inflateInternal(inflater, R.layout.viewitem_multi_member, null, false, component);
    }

    public static UserRowBinding bind(@NonNull View view) {
        // Delegates with the default component. If the view already carries a binding,
        // DataBindingUtil returns that one instead of building a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of viewitem_multi_member for the cast to this type to hold.
        return (UserRowBinding)bind(component, view, R.layout.viewitem_multi_member);
    }
}
