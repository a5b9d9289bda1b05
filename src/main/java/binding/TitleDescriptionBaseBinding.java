/*
 * Abstract entry point for the bottom sheet header layout, holding its title and description
 * views. Its static inflate and bind methods go through ViewDataBinding, which returns the
 * concrete binding registered for baseui_bottomsheet_header_item, such as TitleDescriptionBinding.
 * The overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads that take one.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for baseui_bottomsheet_header_item: the bottom sheet header with its two texts.
 */
public abstract class TitleDescriptionBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextView descriptionView;
    @NonNull
    public final TextView titleView;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * TitleDescriptionBinding passes 0.
     */
    protected TitleDescriptionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView descriptionView
        , TextView titleView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.descriptionView = descriptionView;
        this.titleView = titleView;
    }

    @NonNull
    public static TitleDescriptionBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TitleDescriptionBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params, and the inflated view is not
        // added to it.
        return ViewDataBinding.<TitleDescriptionBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_header_item, root, attachToRoot, component);
    }

    @NonNull
    public static TitleDescriptionBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TitleDescriptionBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the inflated root gets no layout params from a parent and stays
        // detached.
        return ViewDataBinding.<TitleDescriptionBaseBinding>inflateInternal(inflater, R.layout.baseui_bottomsheet_header_item, null, false, component);
    }

    public static TitleDescriptionBaseBinding bind(@NonNull View view) {
        // view must already have been inflated from baseui_bottomsheet_header_item.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TitleDescriptionBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of baseui_bottomsheet_header_item for the cast to this type to hold.
        return (TitleDescriptionBaseBinding)bind(component, view, R.layout.baseui_bottomsheet_header_item);
    }
}
