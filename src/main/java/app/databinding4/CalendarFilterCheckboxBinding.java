/*
 * Exposes the one check box of view_item_calendar_filter_checkbox as a typed field. It offers the
 * usual ways to obtain a binding: inflating the layout into an optional parent, inflating it
 * detached, or attaching to a root inflated elsewhere. Each shortcut passes DataBindingUtil's
 * default component to the deprecated variant that takes an explicit one. The layout declares no
 * variables, so the check box is the whole public surface.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

/**
 * Base for view_item_calendar_filter_checkbox: the check box of one job filter.
 */
public abstract class CalendarFilterCheckboxBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    /**
     * _localFieldCount tells the base class how many observables the subclass watches, and the
     * check box comes from the subclass's slot array.
     */
    protected CalendarFilterCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    @NonNull
    public static CalendarFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // ViewDataBinding looks up the binding class registered for this layout id and returns it
        // typed as this class. With attachToRoot false, root only lends layout parameters.
        return ViewDataBinding.<CalendarFilterCheckboxBinding>inflateInternal(inflater, R.layout.view_item_calendar_filter_checkbox, root, attachToRoot, component);
    }

    @NonNull
    public static CalendarFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CalendarFilterCheckboxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the caller must add the binding's root to a container
        // itself.
        return ViewDataBinding.<CalendarFilterCheckboxBinding>inflateInternal(inflater, R.layout.view_item_calendar_filter_checkbox, null, false, component);
    }

    public static CalendarFilterCheckboxBinding bind(@NonNull View view) {
        // Inflates nothing; it builds the binding around a view tree that already exists.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CalendarFilterCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_calendar_filter_checkbox for the cast to this type to hold.
        return (CalendarFilterCheckboxBinding)bind(component, view, R.layout.view_item_calendar_filter_checkbox);
    }
}
