/*
 * Abstract binding for view_item_admin_inline_membership that exposes six views: two
 * BooleanConfigurationLayouts, two StatusConfigurationLayouts, a header TextView and a separator
 * View. There are four inflate overloads and two bind overloads. Each non-deprecated one adds
 * DataBindingUtil.getDefaultComponent() and forwards to its deprecated twin. That twin calls
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.view_item_admin_inline_membership. Subclasses hand the views to the protected
 * constructor, which assigns each one once.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.ui.settings.BooleanConfigurationLayout;
import com.garlelia.android.crew.ui.settings.StatusConfigurationLayout;

import com.garlelia.android.crew.R;

/**
 * Base for view_item_admin_inline_membership: the membership header and the join-link, coworker, group and add-coworker settings.
 */
public abstract class SettingsStatusBase extends ViewDataBinding {
    @NonNull
    public final BooleanConfigurationLayout adminLayoutEnableJoinLinkLayout;
    @NonNull
    public final StatusConfigurationLayout adminLayoutManageAllGroupsLayout;
    @NonNull
    public final StatusConfigurationLayout adminLayoutManageCoworkersLayout;
    @NonNull
    public final TextView adminLayoutMembershipHeaderText;
    /**
     * Typed as plain View, so only View methods are available on the separator without a cast.
     */
    @NonNull
    public final View adminLayoutMembershipSeparator;
    @NonNull
    public final BooleanConfigurationLayout adminLayoutOnlyAdminsCanAddCoworkersLayout;

    /**
     * Parameters follow field declaration order, and a subclass's super call must match it. Two
     * pairs share a type, so a swap within a pair would still compile.
     */
    protected SettingsStatusBase(Object _bindingComponent, View _root, int _localFieldCount
        , BooleanConfigurationLayout adminLayoutEnableJoinLinkLayout
        , StatusConfigurationLayout adminLayoutManageAllGroupsLayout
        , StatusConfigurationLayout adminLayoutManageCoworkersLayout
        , TextView adminLayoutMembershipHeaderText
        , View adminLayoutMembershipSeparator
        , BooleanConfigurationLayout adminLayoutOnlyAdminsCanAddCoworkersLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.adminLayoutEnableJoinLinkLayout = adminLayoutEnableJoinLinkLayout;
        this.adminLayoutManageAllGroupsLayout = adminLayoutManageAllGroupsLayout;
        this.adminLayoutManageCoworkersLayout = adminLayoutManageCoworkersLayout;
        this.adminLayoutMembershipHeaderText = adminLayoutMembershipHeaderText;
        this.adminLayoutMembershipSeparator = adminLayoutMembershipSeparator;
        this.adminLayoutOnlyAdminsCanAddCoworkersLayout = adminLayoutOnlyAdminsCanAddCoworkersLayout;
    }

    @NonNull
    public static SettingsStatusBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Four arguments select the deprecated overload that takes a component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsStatusBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot true adds the inflated view to root. With false, root
        // only provides layout parameters.
        return ViewDataBinding.<SettingsStatusBase>inflateInternal(inflater, R.layout.view_item_admin_inline_membership, root, attachToRoot, component);
    }

    @NonNull
    public static SettingsStatusBase inflate(@NonNull LayoutInflater inflater) {
        // Two arguments resolve to inflate(LayoutInflater, Object), not to the three-argument
        // overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SettingsStatusBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null parent and false leave the root detached, with no layout parameters from a
        // parent.
        return ViewDataBinding.<SettingsStatusBase>inflateInternal(inflater, R.layout.view_item_admin_inline_membership, null, false, component);
    }

    public static SettingsStatusBase bind(@NonNull View view) {
        // Resolves to this class's bind(View, Object). The library's bind takes the component
        // first and a layout id third, which is how the deprecated overload reaches it.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SettingsStatusBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_admin_inline_membership for the cast to this type to hold.
        return (SettingsStatusBase)bind(component, view, R.layout.view_item_admin_inline_membership);
    }
}
