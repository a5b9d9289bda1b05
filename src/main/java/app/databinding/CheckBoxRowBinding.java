/*
 * Abstract binding for a day-of-week row with a CheckBox and title and subtitle TextViews. A
 * subclass hands the three views to the protected constructor, which keeps them in final fields.
 * The static inflate overloads create the day_of_week_entry layout with its binding, and bind
 * wraps a row that is already inflated. The overloads without a component use DataBindingUtil's
 * default component.
 */
package app.databinding;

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

/**
 * Base for day_of_week_entry: a day name, its times and the check box that selects the day.
 */
public abstract class CheckBoxRowBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    /**
     * The check box comes first, then the title, then the subtitle. The last two share a type, so
     * swapping them compiles but puts each text in the wrong place.
     */
    protected CheckBoxRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , CheckBox checkBox
        , TextView titleText
        , TextView subtitleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    /**
     * For a list row, pass the parent with attachToRoot false. The row then gets the parent's
     * layout parameters but is added by the list.
     */
    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CheckBoxRowBinding>inflateInternal(inflater, R.layout.day_of_week_entry, root, attachToRoot, component);
    }

    @NonNull
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CheckBoxRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CheckBoxRowBinding>inflateInternal(inflater, R.layout.day_of_week_entry, null, false, component);
    }

    /**
     * Binds a row view that already exists, such as a reused list row, without inflating it again.
     */
    public static CheckBoxRowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CheckBoxRowBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of day_of_week_entry for the cast to this type to hold.
        return (CheckBoxRowBinding)bind(component, view, R.layout.day_of_week_entry);
    }
}
