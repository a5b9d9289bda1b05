/*
 * Declares the binding for the view_item_recurrence_custom_options layout. It holds five public
 * final views from that layout, set once by the constructor, and offers static inflate and bind
 * entry points. The overloads that take no component pass DataBindingUtil.getDefaultComponent() to
 * the overloads that take one. Those overloads inflate or bind the layout through ViewDataBinding
 * and return a concrete subclass such as CustomRecurrenceBindingImpl.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the custom recurrence row: the interval and unit spinners, the weekly day radio group and the monthly day spinner.
 */
public abstract class CustomRecurrenceBinding extends ViewDataBinding {

    @NonNull
    public final Spinner valueSpinner;

    @NonNull
    public final Spinner timeSpinner;

    @NonNull
    public final RadioGroup weeklyOptions;

    @NonNull
    public final LinearLayout monthlyOptions;

    @NonNull
    public final Spinner dayOfMonthSpinner;

    /**
     * _localFieldCount sizes the binding's list of observed local fields.
     * CustomRecurrenceBindingImpl passes 0.
     */
    protected CustomRecurrenceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Spinner valueSpinner
        , Spinner timeSpinner
        , RadioGroup weeklyOptions
        , LinearLayout monthlyOptions
        , Spinner dayOfMonthSpinner
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.valueSpinner = valueSpinner;
        this.timeSpinner = timeSpinner;
        this.weeklyOptions = weeklyOptions;
        this.monthlyOptions = monthlyOptions;
        this.dayOfMonthSpinner = dayOfMonthSpinner;
    }

    @NonNull
    public static CustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot has LayoutInflater's meaning: when it is true and root is non-null, the
        // inflated row is added to root, and root is still used for layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CustomRecurrenceBinding>inflateInternal(inflater, R.layout.view_item_recurrence_custom_options, root, attachToRoot, component);
    }

    @NonNull
    public static CustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, through the overload below.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CustomRecurrenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and false, the root LinearLayout's layout_ attributes are not turned
        // into LayoutParams until a caller adds the row to a parent.
        return ViewDataBinding.<CustomRecurrenceBinding>inflateInternal(inflater, R.layout.view_item_recurrence_custom_options, null, false, component);
    }

    public static CustomRecurrenceBinding bind(@NonNull View view) {
        // Binds an already inflated row using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CustomRecurrenceBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_recurrence_custom_options for the cast to this type to hold.
        return (CustomRecurrenceBinding)bind(component, view, R.layout.view_item_recurrence_custom_options);
    }
}
