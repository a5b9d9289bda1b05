/*
 * Provides typed, final handles on the organization header's logo image, its no-logo text, the
 * name and the name edit control, built from view_item_admin_organization_header. Callers either
 * inflate a new header, going through inflateWithComponent with the default component, or bind a
 * header already in the tree with bind. A subclass finds the views and passes them to the
 * constructor.
 */
package app.databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_admin_organization_header: the organization's logo (or its placeholder), name and edit button.
 */
public abstract class OrganizationLayoutBinding extends ViewDataBinding {


    @NonNull
    public final ImageView logoImageView;

    @NonNull
    public final TextView noLogo;

    @NonNull
    public final TextView organizationName;

    @NonNull
    public final TextView organizationNameEdit;


    /**
     * The four views are stored as passed; the order here is the order a subclass must supply them
     * in.
     */
    protected OrganizationLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView logoImageView, TextView noLogo, TextView organizationName, TextView organizationNameEdit) {
        super(_bindingComponent, _root, _localFieldCount);
        this.logoImageView = logoImageView;
        this.noLogo = noLogo;
        this.organizationName = organizationName;
        this.organizationNameEdit = organizationNameEdit;
    }

    @NonNull
    public static OrganizationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static OrganizationLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<OrganizationLayoutBinding>inflateInternal(inflater, R.layout.view_item_admin_organization_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OrganizationLayoutBinding bind(@NonNull View view) {
        // Wraps an existing view instead of inflating; the view must come from
        // view_item_admin_organization_header, since the layout id picks which binding class is
        // built.
        return (OrganizationLayoutBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_admin_organization_header);
    }
}
