/*
 * The typed handle for viewitem_single_member, exposing the avatar, a LinearLayout container, and
 * the name and position text views. A subclass builds it by passing the located views to the
 * protected constructor. Callers get instances from the inflate overloads, which resolve the
 * default component and end in ViewDataBinding.inflateInternal, or from bind on a root that is
 * already inflated. No variables or observable fields are declared here, so callers set view
 * content directly through the fields.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import io.crew.extendedui.avatar.AvatarImageView;

import com.garlelia.android.crew.R;

/**
 * Base for viewitem_single_member: a member avatar with name and position.
 */
public abstract class UserSummaryBinding extends ViewDataBinding {
    @NonNull
    public final AvatarImageView avatar;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView userName;
    @NonNull
    public final TextView userPosition;

    /**
     * The four views arrive by position. Name and position are both TextViews, so if a subclass
     * swapped them it would still compile and each text would show in the other's place.
     */
    protected UserSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AvatarImageView avatar
        , LinearLayout container
        , TextView userName
        , TextView userPosition
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatar = avatar;
        this.container = container;
        this.userName = userName;
        this.userPosition = userPosition;
    }

    @NonNull
    public static UserSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Resolves the default component, which may be null, and then uses the four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<UserSummaryBinding>inflateInternal(inflater, R.layout.viewitem_single_member, root, attachToRoot, component);
    }

    @NonNull
    public static UserSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut for inflating with no parent; the root comes back unattached and must be
        // added by the caller.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static UserSummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<UserSummaryBinding>inflateInternal(inflater, R.layout.viewitem_single_member, null, false, component);
    }

    public static UserSummaryBinding bind(@NonNull View view) {
        // Passes the view on with the default component. The view has to be the root of
        // viewitem_single_member.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UserSummaryBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of viewitem_single_member for the cast to this type to hold.
        return (UserSummaryBinding)bind(component, view, R.layout.viewitem_single_member);
    }
}
