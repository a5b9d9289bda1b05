/*
 * Abstract binding for the weekly availability block, holding the schedule container and one
 * TextView per day in week order. The protected constructor takes views that a subclass has
 * resolved from the inflated layout and keeps them in final fields. The static inflate methods
 * build the layout and its binding in one step, while bind wraps a view that is already inflated.
 * The overloads that take no component fall back to DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

/**
 * Base for week_availability_layout: the weekly schedule block with one text per day, Monday to Sunday.
 */
public abstract class AvailabilityBindingBase extends ViewDataBinding {
    @NonNull
    public final LinearLayout scheduleLayout;
    @NonNull
    public final TextView monday;
    @NonNull
    public final TextView tuesday;
    @NonNull
    public final TextView wednesday;
    @NonNull
    public final TextView thursday;
    @NonNull
    public final TextView friday;
    @NonNull
    public final TextView saturday;
    @NonNull
    public final TextView sunday;

    /**
     * The day views arrive after the container in Monday-to-Sunday order. All seven are TextView,
     * so two swapped arguments still compile but bind a day to the wrong field.
     */
    protected AvailabilityBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout scheduleLayout
        , TextView monday
        , TextView tuesday
        , TextView wednesday
        , TextView thursday
        , TextView friday
        , TextView saturday
        , TextView sunday
        ) {
        // The base constructor stores the root and the local field count before any field here is
        // assigned. The count is only forwarded here.
        super(_bindingComponent, _root, _localFieldCount);
        this.scheduleLayout = scheduleLayout;
        this.monday = monday;
        this.tuesday = tuesday;
        this.wednesday = wednesday;
        this.thursday = thursday;
        this.friday = friday;
        this.saturday = saturday;
        this.sunday = sunday;
    }

    /**
     * This follows LayoutInflater.inflate: a non-null root supplies layout parameters for the new
     * root view, and attachToRoot decides whether the view is also added to root.
     */
    @NonNull
    public static AvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<AvailabilityBindingBase>inflateInternal(inflater, R.layout.week_availability_layout, root, attachToRoot, component);
    }

    /**
     * Inflates with a null parent and attachToRoot false. The returned root view has no parent and
     * gets no layout parameters from one.
     */
    @NonNull
    public static AvailabilityBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AvailabilityBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AvailabilityBindingBase>inflateInternal(inflater, R.layout.week_availability_layout, null, false, component);
    }

    /**
     * Wraps an existing view of this layout with the default component instead of inflating new
     * views.
     */
    public static AvailabilityBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AvailabilityBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of week_availability_layout for the cast to this type to hold.
        return (AvailabilityBindingBase)bind(component, view, R.layout.week_availability_layout);
    }
}
